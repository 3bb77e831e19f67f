/*
 * Hosts video playback through a CPCController. It sizes a 16:9 video frame with a loading overlay
 * and gets the controller from CloudPathManager, initializing it again when needed. After a 1000
 * ms delay it starts one of three setup paths: live with a media token, authenticated VOD, or free
 * VOD, chosen by the fields a newInstance factory filled. The fragment registers itself as the
 * VideoPlayerStatus of the receiver returned by VideoPlayerBroadcastReceiver.getInstance, and the
 * overridden interface methods update shared state such as cpcController, isPlayerReady,
 * mPlayerStopped and totalDuration. Controls for pause, seek, jump to live and captions call the
 * controller directly and swap three icon views; setup failures post a delayed network-error
 * report to the activity.
 */
package com.aldetia.tve.client.mobile.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.CPCController;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.CloudPathManager;
import com.aldetia.tve.client.core.managers.VideoPlayerConfigurationManager;
import com.aldetia.tve.client.core.managers.WatchContentManager;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.PreferencesUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.core.views.video.ProgressWheel;
import com.aldetia.tve.client.core.views.video.VideoPlayerBroadcastReceiver;
import com.aldetia.tve.client.core.views.video.VideoPlayerStatus;
import com.aldetia.tve.mobile.R;

import io.realm.Realm;

import java.util.HashMap;

public class VideoPlayerFragment extends Fragment implements VideoPlayerStatus {

    private static final String LOG_TAG = VideoPlayerFragment.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in onCreateView, so these fields are null before the view exists.
     */
    @Bind(R.id.playe_frame_loading_layout) LinearLayout layoutFrameLoading;
    @Bind(R.id.progress_loader_wheel) ProgressWheel progressLoaderWheel;

    private FrameLayout videoFrame = null;
    private Context mContext;

    private Realm mRealm;
    private String mvpdId;
    private String currentChannel = null;
    private CPCController   cpcController;

    /**
     * Stays 0 until the totalDuration callback arrives; getCurrentTime compares it with 3600000 ms
     * and passes it on for the progress value.
     */
    private long totalDuration = 0;
    /**
     * Resume point for VOD; when nonzero it is cast to int and passed to playVideo under
     * resumeFromKey.
     */
    private long progress;
    private String mType;
    private String mEventID;
    private String mMediaToken;
    private String mExternalAdvertiserID;
    private String mResourceID;
    private CPCEntity mCPCEntity;


    /**
     * Assigned only by the newInstance factories. onCreateView starts playback only when this and
     * mEventID are non-null, and every error report goes to it.
     */
    private VideoPlayerActivity videoPlayerActivity;

    private ClosedCaptionsFormat closedCaptionsFormat;

    /**
     * True only from the live factory, and returned unchanged by checkLivePlayer.
     */
    private boolean isLivePlayer;

    /**
     * Once true, both token setup paths reauthorize the running player with the new token instead
     * of calling playVideo again.
     */
    private boolean isPlayerReady = false;
    /**
     * Each setUpPlayer sets it false; stopPlayer or the isPlayerStopped callback sets it true.
     * onPause and stopPlayer check it so they do not act on a player that is already stopped.
     */
    private boolean mPlayerStopped = false;

    private Utilities utils;
    public static final String TITLE = "Title";
    private static final String OPC_TEXT_KEY = "text";
    private static final String OPC_PROGRESS_KEY = "progress";

    private LinearLayout videoContainer;

    ViewGroup.LayoutParams loaderParams;

    @Bind(R.id.layout_metadata) LinearLayout mLayoutMetadata;
    @Bind(R.id.text_show_title) TextView mShowTitle;
    @Bind(R.id.text_episode_title) TextView mEpisodeTitle;
    @Bind(R.id.text_metadata) TextView mMetadata;
    Episode mEpisode;

    private VideoPlayerBroadcastReceiver mVideoPlayerBroadcastReceiver;

    private static final String TESTING_BEACONS_TAG = "TESTING BEACONS";

    /**
     * Free VOD factory: no media token is set, so the delayed setup takes the path without a
     * token, and the entity supplies the advertiser id and the metadata text.
     */
    public static VideoPlayerFragment newInstance(VideoPlayerActivity vpa, String eventID, String type, long progress, CPCEntity cpcEntity){
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.videoPlayerActivity = vpa;
        fragment.mEventID = eventID;
        fragment.mType = type;
        fragment.progress = progress;
        fragment.mCPCEntity = cpcEntity;
        fragment.isLivePlayer = false;

        return fragment;
    }


    /**
     * Live factory: it sets a token and a resource id but no progress or entity, so
     * setLoadingLayout hides the metadata. The live setup runs only if type equals "LIVE" ignoring
     * case; any other type goes to authenticated VOD.
     */
    public static VideoPlayerFragment newInstance(VideoPlayerActivity vpa, String eventID, String mediaToken,  String type, String resourceID){
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.videoPlayerActivity = vpa;
        fragment.mEventID = eventID;
        fragment.mMediaToken = mediaToken;
        fragment.mType = type;
        fragment.mResourceID = resourceID;
        fragment.isLivePlayer = true;

        return fragment;
    }

    /**
     * Authenticated VOD factory: the token, advertiser id, resource id and resume progress all go
     * into the playVideo options.
     */
    public static VideoPlayerFragment newInstance(VideoPlayerActivity vpa, String eventID, String mediaToken, String externalAdvertiserID, String type, String resourceID, long progress, CPCEntity cpcEntity){
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.videoPlayerActivity = vpa;
        fragment.mEventID = eventID;
        fragment.mMediaToken = mediaToken;
        fragment.mExternalAdvertiserID = externalAdvertiserID;
        fragment.mType = type;
        fragment.mResourceID = resourceID;
        fragment.progress = progress;
        fragment.mCPCEntity = cpcEntity;
        fragment.isLivePlayer = false;

        return fragment;
    }

    /**
     * Replaced by a string resource at the start of free VOD setup.
     */
    private String ANVATO_KEY = "USA_ANV_";

    /**
     * onAttach runs before onCreateView, while videoContainer is still null, so on the first
     * attach both layout methods return without changes. onCreateView repeats this choice once the
     * views exist.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        if (DeviceProfileUtils.isInLandscapeOrientation(mContext)) {
            landscapeFullScreen(mContext);
        } else {
            portraitFullScreen(mContext);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Timber.tag(TESTING_BEACONS_TAG).d("=> VIDEOPLAYERFRAGMENT : ON CREATE");

        // The receiver gets this fragment as its VideoPlayerStatus, and the interface methods
        // overridden below are how it reaches the fragment.
        mVideoPlayerBroadcastReceiver = VideoPlayerBroadcastReceiver.getInstance();
        mVideoPlayerBroadcastReceiver.setVideoPlayerStatus(this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Timber.tag(TESTING_BEACONS_TAG).d("=> VIDEOPLAYERFRAGMENT : ON CREATE VIEW");
        Timber.tag(TESTING_BEACONS_TAG).d("=> VIDEOPLAYERFRAGMENT : fragment.videoPlayerActivity => " + videoPlayerActivity);
        Timber.tag(TESTING_BEACONS_TAG).d("=> VIDEOPLAYERFRAGMENT : fragment.mEventID => " + mEventID);

        View view = inflater.inflate(R.layout.player_fragment_video_player, container, false);

        ButterKnife.bind(this, view);

        videoFrame = (FrameLayout) view.findViewById(R.id.videoFrame);

        videoContainer = (LinearLayout) view.findViewById(R.id.videoContainer);
        currentChannel = VideoPlayerConfigurationManager.getInstance().getRequestor();

        // Closed and cleared in onDestroyView; the service provider lookup below reads from it.
        mRealm = Realm.getDefaultInstance();

        // A missing service provider surfaces as a NullPointerException. mvpdId then stays null,
        // and every setup path skips setMVPD.
        try {
            mvpdId = AuthManager.getInstance().getServiceProvider(mRealm).getId();
        }
        catch (NullPointerException npe){
            npe.printStackTrace();
        }

        if (mContext != null) {

            if (DeviceProfileUtils.isInLandscapeOrientation(mContext)) {
                landscapeFullScreen(mContext);
            } else {
                portraitFullScreen(mContext);
            }
        }

        String loadingProgress = getString(R.string.loading);

        // Shows the spinner with the loading text and, when mCPCEntity is set, the show metadata;
        // it stays up until setLoadingLayout is called again with another visibility.
        setLoadingLayout(View.VISIBLE, loadingProgress, true);

        // If the event id or the activity is missing, nothing is started and the loader is left
        // visible.
        if(mEventID != null && videoPlayerActivity != null) {

            // Both branches do the same wiring in the same order: take the controller, hand it to
            // the receiver, register the receivers, then load the player view. The second branch
            // waits for the asynchronous initAgain to succeed first.
            if (CloudPathManager.getInstance().isCPCInitialized()){

                cpcController = CloudPathManager.getInstance().getCPCController();
                mVideoPlayerBroadcastReceiver.setCPCController(cpcController);
                mVideoPlayerBroadcastReceiver.registerCloudPathReceivers(getActivity());
                loadCPCPlayerView();

            }else {

                Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT: CPC Initialization Fired.");

                CloudPathManager.getInstance().initAgain(getContext(), new CloudPathManager.CloudPathManagerInitCallback() {

                    @Override
                    public void onSuccess() {

                        Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT: CPC CONFIG SUCCESS.");

                        cpcController = CloudPathManager.getInstance().getCPCController();


                        mVideoPlayerBroadcastReceiver.setCPCController(cpcController);
                        mVideoPlayerBroadcastReceiver.registerCloudPathReceivers(getActivity());

                        loadCPCPlayerView();

                    }

                    @Override
                    public void onFailure() {

                        Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT: CPC CONFIG FAILURE");
                        // An initialization failure is reported as "GENERIC_ERROR", not as the
                        // network error used by the setup failure runnable.
                        videoPlayerActivity.handleErrorObserver("GENERIC_ERROR");

                    }
                });
            }
        }

        return view;
    }

    /**
     * Needs cpcController to be set already, as both callers in onCreateView ensure. The frame is
     * attached to the controller before the delayed setup runs.
     */
    public void loadCPCPlayerView(){

        cpcController.setPlayerView(videoFrame);

        Handler handler = new Handler();

        // After 1000 ms, a setup path is chosen: a token with type LIVE starts live playback, a
        // token with any other type starts authenticated VOD, and no token starts free VOD.
        // Exceptions are logged and reported to the activity as a network error.
        handler.postDelayed(new Runnable() {
            public void run() {

                try{

                    if(mMediaToken != null) {

                        if ("LIVE".equalsIgnoreCase(mType)){

                            Timber.tag(TESTING_BEACONS_TAG).d("LIVE WITH MEDIA TOKEN");

                            setUpPlayer(mMediaToken, mResourceID);
                        }else {

                            Timber.tag(TESTING_BEACONS_TAG).d("VOD WITH MEDIA TOKEN");

                            setUpPlayer(mEventID, mMediaToken, mExternalAdvertiserID, mResourceID, progress, mCPCEntity);
                        }

                    }else{

                        Timber.tag(TESTING_BEACONS_TAG).d("VOD WITHOUT MEDIA TOKEN");

                        setUpPlayer(mEventID,progress, mCPCEntity);
                    }


                }catch(Exception e){
                    Timber.d(e.toString());

                    progressLoaderWheel.removeCallbacks(mFailedAuthenticationRunnable);
                    progressLoaderWheel.postDelayed(mFailedAuthenticationRunnable,2000);
                }
            }
        }, 1000);
    }

    /**
     * Any exception from the controller, including a null controller, is only logged.
     */
    public void play(View v){

        try {
           cpcController.play();
        }catch(Exception ex){
            Timber.d(ex.toString());
        }

    }

    /**
     * Toggles between resume and pause and sets all three icons to match. Each argument must be an
     * ImageView or the cast throws.
     */
    public void pause(View imageView1, View imageView2, View imageView3){

        if(cpcController.isPaused()){

            cpcController.playerResume();

            ((ImageView)imageView1).setImageResource(R.drawable.player_pause);
            ((ImageView)imageView2).setImageResource(R.drawable.player_pause);
            ((ImageView)imageView3).setImageResource(R.drawable.player_pause);

        }else {

            cpcController.playerPause();

            ((ImageView)imageView1).setImageResource(R.drawable.player_play);
            ((ImageView)imageView2).setImageResource(R.drawable.player_play);
            ((ImageView)imageView3).setImageResource(R.drawable.player_play);

        }

    }


    /**
     * Unlike stopPlayer, this neither checks nor sets mPlayerStopped.
     */
    public void stop(){

        if(cpcController != null) {
            cpcController.playerStop();
        }
    }



    /**
     * Free VOD setup: plays eventID on the controller's first channel, with the entity's
     * advertiser id and an optional resume point. A null controller or entity raises a
     * NullPointerException, which is caught and turned into the delayed failure report.
     */
    public void setUpPlayer(String eventID, long progress, CPCEntity cpcEntity) throws Exception {

        Timber.d("EPISODE FREE");

        mPlayerStopped = false;

        mEventID = eventID;
        mCPCEntity = cpcEntity;

        ANVATO_KEY = getResources().getString(R.string.video_anvato_key);


        ANVATO_KEY = getResources().getString(R.string.video_anvato_key);

        try {

            // Cancels any failure report still pending from an earlier attempt before trying
            // again.
            progressLoaderWheel.removeCallbacks(mFailedAuthenticationRunnable);

            if (mvpdId != null)
                cpcController.setMVPD(mvpdId);

            String channelString = cpcController.getChannel()[0].id;
            Timber.tag(TESTING_BEACONS_TAG).d("Current Channel -> " + channelString);
            HashMap<String, Object> options = new HashMap<>();

            options.put(CloudpathShared.externalAdvertiseIdKey, cpcEntity.getExternalAdvertiserID());

            // Zero means start from the beginning. For example, progress 125 puts Integer 125
            // under resumeFromKey; both branches then make the same playVideo call.
            if (progress != 0) {

                Integer resumeTo = (int) progress;

                Timber.tag(TESTING_BEACONS_TAG).d("RESUME TO " +resumeTo);

                options.put(CloudpathShared.resumeFromKey, resumeTo);
                cpcController.playVideo(channelString, eventID, options);

            } else {

                cpcController.playVideo(channelString, eventID, options);

            }

        } catch (NullPointerException e) {

            e.printStackTrace();

            progressLoaderWheel.removeCallbacks(mFailedAuthenticationRunnable);
            progressLoaderWheel.postDelayed(mFailedAuthenticationRunnable,2000);

        }
    }


    /**
     * Called with the controller the receiver holds. It turns on autoplay and unmuted start,
     * applies a saved postal code, attaches the frame, and then runs the same delayed three-way
     * setup as loadCPCPlayerView.
     */
    @Override
    public void setCPCControllerConfig(CPCController pCpcController) {

       cpcController = pCpcController;
       cpcController.setAutoPlay(true);
       cpcController.setMuteOnStart(false);


        // The default "" means no postal code is stored, and in that case the geo settings are not
        // touched.
        String postalCode = PreferencesUtils.getString(getContext(), "PostalCode", "");
        if (!postalCode.equalsIgnoreCase("")) {
            cpcController.setGeoLocation(postalCode);
            cpcController.setServiceZip(postalCode);
        }

        cpcController.setPlayerView(videoFrame);

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {

                try{

                    if(mMediaToken != null) {

                        if ("LIVE".equalsIgnoreCase(mType)){

                            Timber.tag(TESTING_BEACONS_TAG).d("LIVE WITH MEDIA TOKEN");

                            setUpPlayer(mMediaToken, mResourceID);
                        }else {

                            Timber.tag(TESTING_BEACONS_TAG).d("VOD WITH MEDIA TOKEN");

                            setUpPlayer(mEventID, mMediaToken, mExternalAdvertiserID, mResourceID, progress, mCPCEntity);
                        }

                    }else{

                        Timber.tag(TESTING_BEACONS_TAG).d("VOD WITHOUT MEDIA TOKEN");

                        setUpPlayer(mEventID,progress, mCPCEntity);
                    }


                }catch(Exception e){
                    Timber.d(e.toString());

                    progressLoaderWheel.removeCallbacks(mFailedAuthenticationRunnable);
                    progressLoaderWheel.postDelayed(mFailedAuthenticationRunnable,2000);
                }
            }
        }, 1000);

        // Stores the version strings reported by the controller in the default shared preferences.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        sharedPreferences.edit()
                .putString("anvato_version", pCpcController.anvatoVerison())
                .putString("cloudpath_version", pCpcController.cpcVersion()).apply();
    }


    /**
     * Live setup: it uses mediaToken and resourceID only and ignores mEventID. Before the player
     * is ready it starts playback; after that it only swaps in the new token.
     */
    public void setUpPlayer(String mediaToken,String resourceID) throws Exception {

        Timber.tag(TESTING_BEACONS_TAG).d("LIVE STREAMING");

        mPlayerStopped = false;

        if(!isPlayerReady) {

            try {

                progressLoaderWheel.removeCallbacks(mFailedAuthenticationRunnable);

                cpcController.setResourceID(resourceID);

                if (mvpdId != null)
                    cpcController.setMVPD(mvpdId);

                // Always uses the first channel the controller returns; an empty array throws out
                // of this method and is handled by the caller's catch.
                String channelString = cpcController.getChannel()[0].id;

                Timber.tag(TESTING_BEACONS_TAG).d("Current Channel -> " +channelString);

                HashMap<String, Object> options = new HashMap<>();

                options.put(CloudpathShared.mediaTokenKey, mediaToken);

                // Live playback passes the CloudpathShared.CPLive constant as the event, with the
                // token in the options.
                String liveEvent = CloudpathShared.CPLive;

                cpcController.playVideo(channelString, liveEvent, options);

            } catch (NullPointerException e) {
                e.printStackTrace();

                progressLoaderWheel.removeCallbacks(mFailedAuthenticationRunnable);
                progressLoaderWheel.postDelayed(mFailedAuthenticationRunnable,2000);

            }

        }else{

            // The player is already running, so it is reauthorized with the new resource id and
            // token rather than restarted.
            cpcController.setResourceID(resourceID);
            cpcController.reAuthorize(mediaToken);
        }

    }

    /**
     * Authenticated VOD setup. It stores eventID and cpcEntity for later progress saving and
     * metadata, then either starts playVideo with the advertiser id, token and resume point, or
     * reauthorizes a player that is already ready.
     */
    public void setUpPlayer(String eventID, String mediaToken, String externalAdvertiserID, String resourceID, long progress, CPCEntity cpcEntity) throws Exception {

        Timber.tag(TESTING_BEACONS_TAG).d("EPISODE AUTH");

        mPlayerStopped = false;

        mEventID = eventID;
        mCPCEntity = cpcEntity;

        if(!isPlayerReady) {

            try {

                progressLoaderWheel.removeCallbacks(mFailedAuthenticationRunnable);

                cpcController.setResourceID(resourceID);

                if (mvpdId != null)
                    cpcController.setMVPD(mvpdId);

                String channelString = cpcController.getChannel()[0].id;

                Timber.tag(TESTING_BEACONS_TAG).d("Current Channel -> " +channelString);

                HashMap<String, Object> options = new HashMap<>();

                options.put(CloudpathShared.externalAdvertiseIdKey, externalAdvertiserID);
                options.put(CloudpathShared.mediaTokenKey, mediaToken);

                // For example, progress 0 logs a start from the beginning and omits resumeFromKey,
                // while progress 300 adds Integer 300.
                if (progress != 0) {

                    Integer resumeTo = (int) progress;

                    Timber.tag(TESTING_BEACONS_TAG).d("RESUME TO " +resumeTo);

                    options.put(CloudpathShared.resumeFromKey, resumeTo);
                    cpcController.playVideo(channelString, eventID, options);

                } else {

                    Timber.tag(TESTING_BEACONS_TAG).d("START FROM BEGINNNING");

                    cpcController.playVideo(channelString, eventID, options);

                }

            } catch (NullPointerException e) {
                e.printStackTrace();

                progressLoaderWheel.removeCallbacks(mFailedAuthenticationRunnable);
                progressLoaderWheel.postDelayed(mFailedAuthenticationRunnable,2000);

            }

        }else{

            cpcController.setResourceID(resourceID);
            cpcController.reAuthorize(mediaToken);
        }
    }

    @Override
    public void createVideoPlayer() {

        // Builds the controller's player inside videoFrame, with the activity as context;
        // cpcController must already be set.
        cpcController.createVideoPlayer(videoPlayerActivity, videoFrame);

    }

    @Override
    public void isPlayerReady(boolean isPlayerReady) {

        // Whichever value arrives, the controller is also unmuted on every call.
        this.isPlayerReady = isPlayerReady;

        cpcController.unMute();

    }

    @Override
    public boolean checkLivePlayer() {
        return isLivePlayer;
    }

    // Posted with a delay when player setup fails; reports a network error to the activity.
    Runnable mFailedAuthenticationRunnable = new Runnable() {
        public void run() {

            videoPlayerActivity.handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverNetworkError.toString());
        }
    };

    @Override
    public void setLoadingLayout(int visibility, String loadingProgress, boolean displayMetadata) {

        // Only the visible case starts the spinner with white text; any other visibility stops it.
        layoutFrameLoading.setVisibility(visibility);

        if(visibility == View.VISIBLE) {

            progressLoaderWheel.setText(loadingProgress);
            progressLoaderWheel.setTextColor(Color.WHITE);
            progressLoaderWheel.startSpinning();

        }else{

            progressLoaderWheel.stopSpinning();
        }

        // Metadata is shown only when the caller asks for it and an entity exists. jumpToLive
        // passes false, and the live factory leaves mCPCEntity null, so both hide it.
        if (displayMetadata) {
            if (mCPCEntity != null) {
                mLayoutMetadata.setVisibility(View.VISIBLE);

                mShowTitle.setText(mCPCEntity.getShowName());
                mEpisodeTitle.setText(mCPCEntity.getFormattedDisplaySubtitle());
                mMetadata.setText(mCPCEntity.getFormattedDisplayAvailability());
            } else {
                mLayoutMetadata.setVisibility(View.GONE);
            }
        } else {
            mLayoutMetadata.setVisibility(View.GONE);
        }

    }

    @Override
    public void totalDuration(int totalDuration) {
        // Widened from int into the long field that getCurrentTime reads.
        this.totalDuration = totalDuration;
    }

    @Override
    public void isPlaying(boolean isPlaying) {

    }

    public void showCC(Boolean flag){

        // Does nothing before the controller is set.
        if(cpcController != null)
            cpcController.setClosedCaptionEnabled(flag);

    }

    /**
     * Converts a seekPercent in tenths of a percent into seconds using integer steps, resuming
     * first if the player is paused. For example, 500 with a 600000 ms duration gives 500/10 = 50,
     * then 50 * 600 / 100 = 300 seconds.
     */
    protected void seekToTime(int seekPercent, View imageView1, View imageView2, View imageView3){

        float timeToSeek = (seekPercent/10 * (cpcController.getVodDuration() / 1000) / 100);
        Timber.d("SEEK", "vodDuration = " + cpcController.getVodDuration());
        Timber.d("SEEK", "timeToSeek = " + timeToSeek);

        if(cpcController.isPaused()){

            cpcController.playerResume();

            ((ImageView)imageView1).setImageResource(R.drawable.player_pause);
            ((ImageView)imageView2).setImageResource(R.drawable.player_pause);
            ((ImageView)imageView3).setImageResource(R.drawable.player_pause);

        }

        cpcController.seekToTime(timeToSeek);
    }

    /**
     * Same conversion as seekToTime, but it always resumes and shows the pause icons, whatever the
     * current state.
     */
    protected void seekToTimeOnResume(int seekPercent, View imageView1, View imageView2, View imageView3) throws Exception{

        float timeToSeek = (seekPercent/10 * (cpcController.getVodDuration() / 1000) / 100);
        Timber.d("SEEK", "vodDuration = " + cpcController.getVodDuration());
        Timber.d("SEEK", "timeToSeek = " + timeToSeek);

        cpcController.playerResume();

        ((ImageView)imageView1).setImageResource(R.drawable.player_pause);
        ((ImageView)imageView2).setImageResource(R.drawable.player_pause);
        ((ImageView)imageView3).setImageResource(R.drawable.player_pause);

        cpcController.seekToTime(timeToSeek);

    }

    /**
     * Shows the buffering text without metadata, seeks to the live edge and sets the pause icons.
     * Exceptions are printed and the loader stays visible.
     */
    public void jumpToLive(View imageView1, View imageView2, View imageView3) {

        try {

            Timber.tag(TESTING_BEACONS_TAG).d("Seek to Live");
            String loadingProgress = getString(R.string.buffering);

            setLoadingLayout(View.VISIBLE,loadingProgress,false);

            cpcController.seekToLive();

            ((ImageView)imageView1).setImageResource(R.drawable.player_pause);
            ((ImageView)imageView2).setImageResource(R.drawable.player_pause);
            ((ImageView)imageView3).setImageResource(R.drawable.player_pause);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * "text" gives a clock string and "progress" gives the value from
     * Utilities.getProgressPercentage as a string. Any other key, or a negative current time,
     * returns "".
     */
    protected String getCurrentTime(String opc){

        String time = "";

        if(cpcController.getCurrentTime() >= 0){

            if(opc.equals(OPC_TEXT_KEY)) {

                // Hours appear only when the total duration is at least 3600000 ms, one hour. For
                // example, 3725000 ms with a 4000000 ms total gives hours 1, minutes 2 and seconds
                // 5, formatted as "01:02:05".
                boolean isMoreThanHour = totalDuration >= 3600000;

                String hours = Integer.toString((int) (cpcController.getCurrentTime() / 3600000 % 24));
                String minutes = Integer.toString((int) (cpcController.getCurrentTime() / 60000 % 60));
                String seconds = Integer.toString((int) (cpcController.getCurrentTime() / 1000 ) % 60);

                time = (isMoreThanHour ? "0"+hours + ":" : "") + (minutes.length() == 1 ? "0"+minutes : minutes ) + ":" + (seconds.length() == 1 ? "0"+seconds : seconds);

            }else if(opc.equals(OPC_PROGRESS_KEY)){

                utils = new Utilities();

                long currentTime = cpcController.getCurrentTime();

                int progress = utils.getProgressPercentage(currentTime, totalDuration);

                time = Integer.toString(progress);
            }


        }

        return time;
    }

    /**
     * Current position in whole seconds; a zero or negative time returns 1. For example, 95400 ms
     * gives 95.
     */
    protected long getCurrentTime(){

        return (cpcController.getCurrentTime() > 0) ? (cpcController.getCurrentTime()/1000) : 1;

    }

    /**
     * Does nothing until onCreateView has set videoContainer. After that it also needs videoFrame
     * and layoutFrameLoading, which are set in the same pass.
     */
    public void portraitFullScreen(Context context){

        if (videoContainer != null) {

            ViewGroup.LayoutParams     params = videoContainer.getLayoutParams();

            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            videoContainer.setLayoutParams(params);

            Display        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point          size    = new Point();

            display.getSize(size);

            ViewGroup.LayoutParams     parla = videoFrame.getLayoutParams();

            // 16:9 video height for the screen width
            parla.height = (size.x * 9) / 16;

            videoFrame.setLayoutParams(parla);

            loaderParams = layoutFrameLoading.getLayoutParams();

            // The loader gets the same 16:9 height as the video frame, so it covers only the video
            // area; a width of 1080 gives 9720 / 16 = 607.
            loaderParams.height = (size.x * 9) / 16;

            layoutFrameLoading.setLayoutParams(loaderParams);

        }

    }

    /**
     * The container fills its parent and the frame keeps a 16:9 height from the display width,
     * while the loader overlay fills its parent instead of matching the frame.
     */
    public void landscapeFullScreen(Context context){

        if(videoContainer != null){

        Display display  = ((WindowManager)context.getSystemService(Context
                .WINDOW_SERVICE)).getDefaultDisplay();
        Point   size     = new Point();

        display.getSize(size);

        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();

        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        videoContainer.setLayoutParams(params);

            ViewGroup.LayoutParams parla = videoFrame.getLayoutParams();

            parla.height = (size.x * 9) / 16;

            videoFrame.setLayoutParams(parla);

            loaderParams = layoutFrameLoading.getLayoutParams();

            loaderParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            layoutFrameLoading.setLayoutParams(loaderParams);

        }

    }

    public void resumePlayer(){

        cpcController.playerResume();

    }

    @Override
    public void onPause() {

        super.onPause();

        Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT: ON PAUSE");

        // Progress is saved before the pause, while the controller still reports the current time.
        saveWatchProgress();

        try {

            // Pauses only a player that is playing and not stopped; exceptions are logged and
            // printed.
            if(cpcController != null && !cpcController.isPaused() && !mPlayerStopped) {

                cpcController.playerPause();

                Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT: PLAYER PAUSED");

            }

        } catch (Exception e) {

            Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT: PLAYER PAUSED ERROR");

            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Closes the Realm opened in onCreateView and nulls it, so a second call skips the close.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT: ON DESTROY VOD");

        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }

    }

    protected void setIsPlayerReady(boolean isPlayerReady) {
        this.isPlayerReady = isPlayerReady;
    }

    @Override
    public void isPlayerStopped(boolean isStopped) {

        mPlayerStopped = isStopped;

    }

    /**
     * The mPlayerStopped guard makes repeated calls stop the player only once.
     */
    @Override
    public void stopPlayer() {

        if(cpcController != null && !mPlayerStopped) {

            cpcController.playerStop();

            mPlayerStopped = true;

            Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT:  STOPPLAYER -> PLAYER STOP FIRED");

        }
    }

    /**
     * Saves progress and stops the player first; the receivers are unregistered only when a
     * controller exists.
     */
    public void unregisterEvents() {

        Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT: UNREGISTEREVENTS");

        postProgressEvent();

        if(cpcController != null) {

            releaseCPC();

            mVideoPlayerBroadcastReceiver.unregisterEvents(videoPlayerActivity);

        }

    }

    public void releaseCPC() {

        Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT: RELEASECPC -> Inside");

    }

    @Override
    public void postProgressEvent() {

        // Saved first: stopping the player clears its current time.
        saveWatchProgress();

        stopPlayer();

    }

    /**
     * Runs only when mType is exactly "VOD"; this check is case-sensitive, unlike the "LIVE"
     * check. The position is sent in whole seconds, for example 95400 ms becomes 95.
     */
    private void saveWatchProgress() {
        if ("VOD".equals(mType)) {

            Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT:  POSTPROGRESSEVENT -> INSIDE");

            if(cpcController != null) {

                Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERFRAGMENT:  POSTPROGRESSEVENT -> CPCCONTROLLER NOT NULL");

                long progress = cpcController.getCurrentTime()/1000;

                WatchContentManager.getInstance().endProgressEvent(mEpisode, mEventID, progress);
            }
        }
    }
}
