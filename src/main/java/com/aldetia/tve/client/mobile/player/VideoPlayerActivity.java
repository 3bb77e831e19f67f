/*
 * Hosts playback of one content entity taken from the launching intent and runs everything around
 * the player fragment: sign-in and authorization, player controls for phone, tablet landscape and
 * tablet portrait, ads, end cards, live schedule trays and error screens. Start-up runs onCreate,
 * then either the storage-permission path or setAllLayouts, then checkAuthentication, playEpisode
 * and updateAuthorization, which creates or reconfigures VideoPlayerFragment. The fragment and
 * presenter call back through the handle* methods to switch layouts. Several java.util.Timer
 * fields drive progress, buffering deadlines, control auto-hide and the end-card countdown; their
 * tasks post work back with runOnUiThread, and cancelTimers stops them on exit.
 */
package com.aldetia.tve.client.mobile.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.adobe.mobile.Analytics;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jakewharton.rxrelay.PublishRelay;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.base.activity.PresenterActivity;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.managers.AdobePassConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.ConnectivityStatusManager;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.managers.LiveStreamingContentManager;
import com.aldetia.tve.client.core.model.auth.ChannelResource;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.mvpd.AdobePassError;
import com.aldetia.tve.client.core.model.mvpd.GlobalSettings;
import com.aldetia.tve.client.core.model.mvpd.ServiceProvider;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.tracking.KorchavaTracker;
import com.aldetia.tve.client.core.tracking.VideoTrackingEvent;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.CustomSlidingTabStrip;
import com.aldetia.tve.client.core.ui.anim.ExpandAnimation;
import com.aldetia.tve.client.core.ui.expandablerecyclerview.adapater.ExpandableRecyclerAdapter;
import com.aldetia.tve.client.core.ui.expandablerecyclerview.model.ParentListItem;
import com.aldetia.tve.client.core.ui.font.FontTextView;
import com.aldetia.tve.client.core.ui.image.AspectRatioImageView;
import com.aldetia.tve.client.core.ui.list.ListItemView;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.TimeZoneUtils;
import com.aldetia.tve.client.core.utils.FlagUtils;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.aldetia.tve.client.core.utils.PermissionRequestUtils;
import com.aldetia.tve.client.core.utils.PlaceHolder;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.core.utils.StringUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.core.views.video.NetworkChangeInterface;
import com.aldetia.tve.client.core.views.video.NetworkChangeReceiver;
import com.aldetia.tve.client.core.views.video.PlayerChromeInterface;
import com.aldetia.tve.client.core.views.video.VideoPlayerBroadcastReceiver;
import com.aldetia.tve.client.core.views.video.VideoPlayerCallbacks;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.player.adapter.EpisodesImageAdapter;
import com.aldetia.tve.client.mobile.player.adapter.LiveContentExpandableAdapter;
import com.aldetia.tve.client.mobile.player.adapter.LivePanelPagerAdapter;
import com.aldetia.tve.client.mobile.player.customviews.VideoShowImage;
import com.aldetia.tve.client.mobile.player.model.LiveContentChild;
import com.aldetia.tve.client.mobile.player.model.LiveContentParent;
import com.aldetia.tve.client.mobile.player.presenter.VideoPlayerInterfaceView;
import com.aldetia.tve.client.mobile.player.presenter.VideoPlayerPresenter;
import com.aldetia.tve.client.mobile.settings.SettingsFragment;
import com.aldetia.tve.client.mobile.showdetail.ShowDetailsFragment;
import com.aldetia.tve.mobile.R;
import com.trello.rxlifecycle.ActivityEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.parceler.Parcels;

import rx.Subscriber;

/**
 * This one object is the listener for clicks, seek-bar drags, network changes, player broadcast
 * callbacks, navigation requests and presenter results, so all of those arrive on the fields below
 * and share their state.
 */
public class VideoPlayerActivity extends PresenterActivity<VideoPlayerPresenter> implements VideoPlayerCallbacks, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		PlayerChromeInterface, NetworkChangeInterface, NavigationDelegate, VideoPlayerInterfaceView {

	private static final String LOG_TAG = VideoPlayerActivity.class.getSimpleName();

	/**
	 * Keys of the Bundle built in authorizationSubscriptions, playEpisode and nextEpisode and read
	 * back in updateAuthorization; a writer and reader that disagree on a key get null or the
	 * default value.
	 */
	private static final String BUNDLE_KEY_EVENT_ID = "eventID";
	private static final String BUNDLE_KEY_PARENT_GUID = "parentGuid";
	private static final String BUNDLE_KEY_MEDIA_TOKEN = "mediaToken";
	private static final String BUNDLE_KEY_EXTERNAL_ADVERTISER_ID = "externalAdvertiserID";
	private static final String BUNDLE_KEY_ENTITLEMENT = "entitlement";
	private static final String BUNDLE_KEY_TYPE = "type";
	private static final String BUNDLE_KEY_RESOURCE_ID = "resourceID";
	private static final String BUNDLE_KEY_PROGRESS = "progress";
	/**
	 * Public so any launcher can add it; onCreate only checks that the extra exists and ignores
	 * its value, and when present finish() also starts RootActivity.
	 */
	public static final String BUNDLE_NO_HISTORY = "BUNDLE_NO_HISTORY";

	/**
	 * Used as Bundle keys for displayError, which shows the key as the title and the value as the
	 * description.
	 */
	private static final String USER_NOT_AUTHENTICATED_ERROR = "User not Authenticated Error";
	private static final String USER_NOT_AUTHORIZED_ERROR = "User not Authorized Error";

	/**
	 * handleErrorObserver compares the incoming message with this before trying to map it onto a
	 * CloudpathShared.CPErrorObserver constant.
	 */
	private static final String GENERIC_ERROR = "GENERIC_ERROR";
	private static final String VIDEO_TYPE = "video";
	private static final String ORIENTATION_PORTRAIT = "PORTRAIT";
	private static final String ORIENTATION_LANDSCAPE = "LANDSCAPE";
	/**
	 * Seek-bar scale: setElapseTime sets the max of all three bars to this, onPause saves and
	 * onResume restores positions in this range, and onStopTrackingTouch passes values in this
	 * range to the fragment.
	 */
	private static final int MAX_PROGRESS = 1000;
	private static final String TESTING_BEACONS_TAG = "TESTING BEACONS";
	private static final String ELLIPSIS = "...";

	/**
	 * Fractions handed to ExpandAnimation for frameTouch (LARGE) and framePanelMenu (SMALL) when
	 * the side panel opens; the INIT_ values are the closed state, so on a phone the video goes
	 * from 1.0 to 0.8 and the panel from 0.0 to 0.2.
	 */
	private static final float WIDTH_LARGE = 0.5f;
	private static final float WIDTH_SMALL = 0.4f;
	private static final float LIVE_WIDTH_LARGE = 0.5f;
	private static final float LIVE_WIDTH_SMALL = 0.5f;
	private static final float INIT_WIDTH_LARGE = 1.0f;
	private static final float INIT_WIDTH_SMALL = 0.0f;
	private static final float PHONE_WIDTH_LARGE = 0.8f;
	private static final float PHONE_WIDTH_SMALL = 0.2f;

	private static final String PERMISSION_ASKED_LOCATION = "PERMISSION_ASKED_LOCATION";

	private static final String VIDEO_PLAYER_OPC_TEXT = "text";
	private static final String VIDEO_PLAYER_OPC_PROGRESS = "progress";

	/**
	 * ANIMATION_TIME is in milliseconds for the panel animations; DEFAULT_TIME_HIDE_CONTROLS is
	 * the number of one-second ticks of hideControlsTimer before an open panel closes itself.
	 */
	private static final int ANIMATION_TIME = 400;
	private static final int DEFAULT_TIME_HIDE_CONTROLS = 5;
	/**
	 * End-card countdown length in seconds, kept as a string and parsed on every tick of
	 * endCardTimer.
	 */
	private static final String ENDCARD_COUNTDOWN_TIME = "15";
	/**
	 * Shared-preference keys: the caption choice is read in onCreate and written in finish(); the
	 * seek position is written in onPause and read in onResume.
	 */
	private static final String CLOSE_CAPTIONS = "close_captions";
	private static final String ON_PAUSE_SEEK_PROGRESS = "on_pause_seek_progress";

	/**
	 * Used when the app config has no cpc_restart_count value, so the third buffering deadline in
	 * a row shows the playback-settings dialog instead of the generic error.
	 */
	private static final int ABR_RESTART_COUNTER_DEFAULT = 3;

	/**
	 * These views are filled by ButterKnife.bind(this) in onCreate, right after setContentView.
	 * The layout holds separate control sets for tablet landscape, phone and tablet portrait
	 * (suffixes none, Phone and Port), and most updates touch all three.
	 */
	@Bind(R.id.frame_touch)
	FrameLayout frameTouch;
	@Bind(R.id.layout_touch_division)
	LinearLayout layoutTouchDivision;
	@Bind(R.id.frame_panel_menu)
	FrameLayout framePanelMenu;
	@Bind(R.id.frame_container)
	FrameLayout frameContainer;
	@Bind(R.id.frame_ad)
	FrameLayout frameAd;
	@Bind(R.id.tag_upper_left_end_card)
	TextView flagTextViewEndCard;


	// Player Panel
	@Bind(R.id.layout_panel_episodes)
	LinearLayout layoutPanelEpisodes;
	@Bind(R.id.layout_panel_episodes_phone)
	LinearLayout layoutPanelEpisodesPhone;
	@Bind(R.id.layout_panel_port)
	LinearLayout layoutPanelPort;
	@Bind(R.id.layout_panel_episodes_port)
	LinearLayout layoutPanelEpisodesPort;

	// Player Video window
	@Bind(R.id.list_episodes)
	RecyclerView listEpisodes;
	@Bind(R.id.pause_video)
	ImageView pauseVideo;
	@Bind(R.id.pause_video_phone)
	ImageView pauseVideoPhone;
	@Bind(R.id.pause_video_port)
	ImageView pauseVideoPort;
	@Bind(R.id.image_full_screen)
	ImageView fullScreen;
	@Bind(R.id.next_arrow)
	ImageView nextArrow;
	@Bind(R.id.image_close_caption)
	ImageView showCC;
	@Bind(R.id.image_close_caption_phone)
	ImageView showCCPhone;
	@Bind(R.id.image_close_caption_port)
	ImageView showCCPort;
	@Bind(R.id.layout_error_generic)
	LinearLayout layoutPlayerErrorGeneric;
	@Bind(R.id.layout_error_unable_to_connect)
	LinearLayout layoutPlayerErrorUnableToConnect;
	@Bind(R.id.layout_error_not_available_time)
	LinearLayout layoutPlayerErrorNotAvailableTime;
	@Bind(R.id.layout_error_not_available_location)
	LinearLayout layoutPlayerErrorNotAvailableLocation;
	@Bind(R.id.layout_error_commercial_break)
	LinearLayout layoutPlayerErrorCommercialBreak;
	@Bind(R.id.layout_error_live_not_available)
	LinearLayout layoutPlayerErrorLiveNotAvailable;
	@Bind(R.id.text_error_title_alert)
	FontTextView textErrorTitleAlert;
	@Bind(R.id.text_error_description)
	FontTextView textErrorDescription;
	@Bind(R.id.text_current_time)
	TextView textCurrentTime;
	@Bind(R.id.text_current_time_phone)
	TextView textCurrentTimePhone;
	@Bind(R.id.text_current_time_port)
	TextView textCurrentTimePort;
	@Bind(R.id.text_duration_time)
	TextView textDurationTime;
	@Bind(R.id.text_duration_time_phone)
	TextView textDurationTimePhone;
	@Bind(R.id.text_duration_time_port)
	TextView textDurationTimePort;
	@Bind(R.id.seek_bar_player)
	SeekBar playerSeekBar;
	@Bind(R.id.seek_bar_player_phone)
	SeekBar playerSeekBarPhone;
	@Bind(R.id.seek_bar_player_port)
	SeekBar playerSeekBarPort;
	@Bind(R.id.layout_panel_live)
	LinearLayout layoutPanelLive;
	@Bind(R.id.layout_panel_live_port)
	LinearLayout layoutPanelLivePort;
	@Bind(R.id.layout_panel_live_phone)
	LinearLayout layoutPanelLivePhone;
	@Bind(R.id.layout_live_seek_bar)
	LinearLayout layoutLiveSeekBar;
	@Bind(R.id.layout_live_seek_bar_phone)
	LinearLayout layoutLiveSeekBarPhone;
	@Bind(R.id.layout_label_playing_phone)
	LinearLayout layoutLabelPlayingPhone;
	@Bind(R.id.layout_live_seek_bar_port)
	LinearLayout layoutLiveSeekBarPort;
	@Bind(R.id.layout_jump_to_live)
	LinearLayout layoutJumpToLive;
	@Bind(R.id.layout_jump_to_live_phone)
	LinearLayout layoutJumpToLivePhone;
	@Bind(R.id.layout_jump_to_live_port)
	LinearLayout layoutJumpToLivePort;
	@Bind(R.id.layout_live_schedule_phone)
	LinearLayout layoutLiveSchedulePhone;
	@Bind(R.id.pause_live_video)
	ImageView pauseLiveVideo;
	@Bind(R.id.pause_live_video_phone)
	ImageView pauseLiveVideoPhone;
	@Bind(R.id.pause_live_video_port)
	ImageView pauseLiveVideoPort;
	@Bind(R.id.image_jump_to_live)
	ImageView imageJumpToLive;
	@Bind(R.id.image_jump_to_live_phone)
	ImageView imageJumpToLivePhone;
	@Bind(R.id.image_jump_to_live_port)
	ImageView imageJumpToLivePort;
	@Bind(R.id.image_live_full_screen)
	ImageView liveFullScreen;
	@Bind(R.id.button_close_schedule)
	ImageView buttonCloseSchedule;
	@Bind(R.id.text_label_playing_show_name)
	TextView textLabelPlayingShowName;
	@Bind(R.id.text_label_playing_show_title)
	TextView textLabelPlayingShowTitle;
	@Bind(R.id.image_live_close_caption)
	ImageView showLiveCC;
	@Bind(R.id.image_live_close_caption_phone)
	ImageView showLiveCCPhone;
	@Bind(R.id.image_live_close_caption_port)
	ImageView showLiveCCPort;
	@Bind(R.id.live_content_recycler_view)
	RecyclerView liveContentRecyclerView;
	@Bind(R.id.live_content_recycler_phone)
	RecyclerView liveContentRecyclerPhone;

	@Bind(R.id.text_go_to_show_page_phone)
	TextView textGoToShowPhone;

	@Bind(R.id.go_to_show_phone)
	LinearLayout goToShowPhone;

	@Bind(R.id.text_ad_duration)
	TextView textAdDuration;

	@Bind(R.id.tabs)
	CustomSlidingTabStrip tabsStrip;
	@Bind(R.id.viewpager)
	ViewPager viewPager;
	@Bind(R.id.layout_controls_port)
	LinearLayout layoutControlsPort;
	@Bind(R.id.more_episodes_layout_port)
	LinearLayout layoutMoreEpisodesPort;
	@Bind(R.id.layout_live_controls_port)
	LinearLayout layoutLiveControlsPort;
	@Bind(R.id.layout_go_to_show_port)
	LinearLayout layoutGoToShowPort;
	@Bind(R.id.image_current_show)
	VideoShowImage imageCurrentShow;
	@Bind(R.id.list_episodes_port)
	RecyclerView listEpisodesPort;

	@Bind(R.id.custom_list_item_view)
	ListItemView customListItemView;

	@Bind(R.id.custom_list_item_view_port)
	ListItemView customListItemViewPort;

	//EndCard
	@Bind(R.id.layout_left_endcard)
	LinearLayout layoutLeftEndCard;
	@Bind(R.id.layout_endcard_episodes)
	LinearLayout layoutEndCardEpisodes;
	@Bind(R.id.image_up_next_episode)
	AspectRatioImageView imageUpNextEpisode;
	@Bind(R.id.text_up_next_episode)
	FontTextView textUpNextEpisode;
	@Bind(R.id.text_episodes_number_endcard)
	TextView textEpisodeNumberTextView;
	@Bind(R.id.show_name_endcard)
	TextView showNameEndCard;
	@Bind(R.id.text_go_to_show)
	FontTextView textGoToShow;
	@Bind(R.id.endcard_go_to_show)
	LinearLayout endCardGoToShow;

	// Variables
	private String type;
	/**
	 * Set to ORIENTATION_PORTRAIT when setCurrentEpisode runs in landscape and skips binding the
	 * show image; onConfigurationChanged binds it on the next rotation to portrait and then clears
	 * the value.
	 */
	private String vodState;
	/**
	 * Names the orientation whose live tray still needs building: feedContentTrayFromDB sets
	 * PORTRAIT after building the tablet pager and LANDSCAPE after building the list, and
	 * onConfigurationChanged builds the missing one once, then clears the value.
	 */
	private String liveState;
	/**
	 * True while the side panel is open (frameTouch shrunk, framePanelMenu shown); switchPanel
	 * only animates when it is true, so calling it with the panel closed does nothing.
	 */
	private boolean panelFlag = false;
	/**
	 * Caption on/off state shared by the VOD and live caption buttons; toggled in onClick, applied
	 * by setCC and saved in finish().
	 */
	private boolean ccFlag = false;
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch, so that dragging a seek bar keeps
	 * resetting the hide-controls countdown.
	 */
	private boolean onTrackingTouch = false;
	/**
	 * Set when a full-screen button forces landscape; when the landscape configuration change
	 * arrives, onConfigurationChanged calls unlockFullscreen, which releases the orientation 2.5 s
	 * later.
	 */
	private boolean fullScreenLocked = false;

	private boolean isWaiting = false;
	/**
	 * isAdPlaying is set by handleAdLayout and cleared by handleVodLayout and handleLiveLayout;
	 * onPause, onResume and rotation handling branch on it. isVODPlaying decides in
	 * updateAuthorization whether to create the fragment or reuse it; isLivePlaying is only set in
	 * handleLiveLayout.
	 */
	private boolean isAdPlaying = false;
	private boolean isVODPlaying = false;
	private boolean isLivePlaying = false;
	/**
	 * True after a live pause has widened the jump-to-live button, so a second pause does not
	 * resize again; jumping to live and onResume shrink it back and clear the flag.
	 */
	private boolean jumpToLiveActive = false;

	/**
	 * LayoutParams of frameContainer from the last setLayoutParams call; in portrait its height is
	 * the 16:9 video height, which callers subtract from height to size the panel under the video.
	 */
	private ViewGroup.LayoutParams params;
	private ViewGroup.LayoutParams adParams;
	private ViewGroup.LayoutParams endCardParams;

	/**
	 * Screen height in pixels, set only by setLayoutParams in portrait; read together with
	 * params.height, so setLayoutParams(ORIENTATION_PORTRAIT) must run before any code that uses
	 * it.
	 */
	int height;
	/**
	 * Decremented once a second on the UI thread by the hide-controls timer and reset from
	 * UI-thread touches.
	 */
	int timeToHideControls;

	/**
	 * Set in onPause and cleared at the end of onResume, so onResume can tell a return from the
	 * background from the first resume; only the former seeks, resumes the player and restarts the
	 * progress timer.
	 */
	boolean isOnPause = false;
	/**
	 * Guards the live schedule reload in startProgress, so the 30-second task triggers only one
	 * reload until feedContentTrayFromDB finishes and clears it.
	 */
	boolean isJumping = false;
	/**
	 * While true, onNotAuthorized shows no mapped error and the home button authenticates again
	 * instead of leaving.
	 */
	private boolean authenticationError = false;

	/**
	 * Ad cue-point positions kept for redrawing after a tablet rotation. Markers drawn in
	 * landscape are stored under PORTRAIT and those drawn in portrait under LANDSCAPE, so each key
	 * names the orientation that will need them; each entry is removed once redrawn.
	 */
	private Map<String, double[]> markersMap;

	boolean isPhone = false;
	private boolean askedForLocationPermission;
	private boolean haveShownPermissionRationale;

	/**
	 * Set by the first onConnectivityStateChange so later changes are ignored, and cleared when
	 * the home button is pressed; handleErrorObserver also reads it to choose the mobile-data
	 * settings message.
	 */
	private boolean isConnectivityErrorThrown ;

	/**
	 * Assigned only on the storage-permission path in initializeVideoPlayerActivity; the
	 * permission helpers, the rationale dialog and initAuthManager use it, so they depend on that
	 * assignment having run.
	 */
	private Context mContext;

	private List<Episode> mEpisodes;
	private Show mShow;

	/**
	 * Set when the buffering deadline fires. While true, a new waiting state does not restart the
	 * buffering counter, switchPanel keeps the toolbar visible in landscape, and the home button
	 * retries playback instead of leaving.
	 */
	private boolean isBufferingTimeError;

	private List<LiveScheduleEntry> mLiveScheduleEntryList;
	private LiveContentExpandableAdapter mLiveContentExpandableAdapter;

	Toolbar mToolbar;
	private AuthManager mAuthManager;
	/**
	 * The entity being played: read from the intent in onCreate, replaced by playEpisode when the
	 * guid differs and by nextEpisode; most flows dereference it, so the intent must carry
	 * CPCEntity.CPC_ENTITY.
	 */
	private CPCEntity mCPCEntity;

	private Episode mCurrentEpisode;
	/**
	 * Episode that was playing before nextEpisode switched; its guid is passed to both episode
	 * adapters in setRecyclerView, or an empty string when none.
	 */
	private Episode mJustWatchedEpisode;
	/**
	 * System UI flags saved by showFullImmersiveMode while not immersive, and written back when it
	 * leaves immersive mode.
	 */
	private int defaultPlayerUIOptions = 0;
	private NetworkChangeReceiver mNetworkChangeReceiver;
	private VideoTrackingEvent mVideoTrackingEvent;
	private VideoPlayerBroadcastReceiver mVideoPlayerBroadcastReceiver;
	VideoPlayerFragment mVideoPlayerFragment;

	/**
	 * adCount, adCountdown and mCurrentAd store the values from handleAdLayout; nextEpisode and
	 * handleInitializeCurrentAdNumber reset the ad number to 1. secondsCountdown counts end-card
	 * ticks and is reset in handleVodLayout.
	 */
	private int adCount;
	private int adCountdown;
	private int secondsCountdown;
	/**
	 * Each java.util.Timer runs its tasks on its own background thread, so every task that touches
	 * views hops to the UI thread with runOnUiThread. A cancelled Timer cannot accept new tasks,
	 * which is why code that cancels progressBarTimer creates a fresh one before startProgress
	 * schedules again.
	 */
	private Timer adTimer = null;
	Timer progressBarTimer;
	private Timer bufferingTimer;
	Timer endCardTimer;
	private Timer hideControlsTimer;

	private boolean mNoHistory = false;

	private GlobalSettings mGlobalSettings;
	private HashMap<String, AdobePassError> mMVPDErrorMappings;
	private HashMap<String, AdobePassError> mServiceProviderErrorMappings;
	private ServiceProvider mServiceProviderSettings;

	private boolean mAuthenticatedSuccessfully = false;
	private int mCurrentAd = 1;

	/**
	 * Fired by playEpisode right after authorizationSubscriptions; the not-authorized stream uses
	 * it with skipUntil, so only events after that point reach onNotAuthorized.
	 */
	private PublishRelay<Void> ignorePreviousEntriesStream = PublishRelay.create();

	/**
	 * abrRestartCounter and abrRestartWaitTime come from the app config in onCreate;
	 * abrErrorsCount counts buffering deadlines and is reset to 0 when it reaches
	 * abrRestartCounter.
	 */
	private int abrRestartCounter;
	int abrRestartWaitTime;
	private int abrErrorsCount;
	/**
	 * Set when the user retries after a buffering error; both tracking builders then report a
	 * manual initiation instead of an automatic one.
	 */
	private boolean isContentRestarted;
	/**
	 * Start time of the second live schedule entry, set only by the tablet landscape branch of
	 * feedContentTrayFromDB; while it is 0 the live progress task never reloads the tray.
	 */
	long nextScheduleItem;
	/**
	 * Last player time above 1 seen by the VOD progress task; the buffering retry in
	 * onOptionsItemSelected restarts the entity from this point.
	 */
	long storedCurrentTime;
	/**
	 * Set once the storage permission has been requested, either from the rationale dialog or from
	 * onRequestPermissionsResult, so checkExternalStoragePermission does not ask again.
	 */
	private boolean askedForStorage ;


	/*
* +++++++++++++++++++++++++++++++++++++
* LIFECYCLE
* +++++++++++++++++++++++++++++++++++++
*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: setContentView and ButterKnife.bind must come before setListeners and any
		// view access, and the auth settings, error mappings, restart limits and caption flag must
		// be loaded before initializeVideoPlayerActivity starts playback.
		super.onCreate(savedInstanceState);
		Timber.tag(LOG_TAG).d(LOG_TAG, "=> onCreate");
		setContentView(R.layout.player_activity_video);
		ButterKnife.bind(this);

		mToolbar = (Toolbar) findViewById(com.cylara.cpc.core.R.id.toolbar);
		mToolbar.setBackground(getResources().getDrawable(R.drawable.toolbar_background_transparent));
		setSupportActionBar(mToolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		// Only the presence of the extra counts, so any value, even false, makes finish() launch
		// RootActivity.
		mNoHistory = getIntent().hasExtra(BUNDLE_NO_HISTORY);

		// The shared receiver instance delivers player broadcasts to this activity through the
		// VideoPlayerCallbacks methods below.
		mVideoPlayerBroadcastReceiver = VideoPlayerBroadcastReceiver.getInstance();
		mVideoPlayerBroadcastReceiver.setVideoPlayerCallbacks(this);
		mAuthenticatedSuccessfully = false;

		mAuthManager = AuthManager.getInstance();
		// Either settings object may be null; the matching error-mapping field then stays null and
		// the lookups used by onNotAuthorized skip that source.
		mGlobalSettings = mAuthManager.getGlobalMvpdSettings(getRealm());
		mServiceProviderSettings = mAuthManager.getServiceProvider(getRealm());

		isPhone = AppConfigUtils.getInstance().isPhone();

		if (mGlobalSettings != null) {
			mMVPDErrorMappings = mGlobalSettings.getAdobePassErrorMappings();
		}

		if (mServiceProviderSettings != null) {
			mServiceProviderErrorMappings = mServiceProviderSettings.getAdobePassErrorMappings();
		}

		// cpc_restart_wait_time must be present and numeric, since it is parsed with no fallback;
		// cpc_restart_count is optional. Example: wait 10 and count 3 give a deadline after about
		// ten seconds of unbroken buffering and the settings dialog on every third deadline.
		abrRestartWaitTime = Integer.parseInt(AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("cpc_restart_wait_time"));
		if (AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("cpc_restart_count") != null) {
			abrRestartCounter = Integer.parseInt(AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("cpc_restart_count"));
		} else {
			abrRestartCounter = ABR_RESTART_COUNTER_DEFAULT;
		}

		markersMap = new HashMap<>();

		// Screen always on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Initialize List of Episodes
		mEpisodes = new ArrayList<>();
		// Progress
		progressBarTimer = new Timer();
		// Setup Listeners
		setListeners();

		//Get Close Captions
		ccFlag = VideoSharedPreferences.getInstance().getBoolean(this, CLOSE_CAPTIONS, false);

		// The entity is unwrapped from the Parceler wrapper the launcher put in the intent; the
		// extra is required, as the next line already dereferences the result.
		if (getIntent() != null) {
			mCPCEntity = Parcels.unwrap(getIntent().getParcelableExtra(CPCEntity.CPC_ENTITY));
			Timber.tag(TESTING_BEACONS_TAG).d("=> VOD TYPE : " + mCPCEntity.getVodType());
		}
		initializeVideoPlayerActivity();
	}


	/**
	 * Runs initialization again one second later through a Handler on the calling thread's looper;
	 * runDelayedInitialization only forwards to initializeVideoPlayerActivity.
	 */
	private void delayInitializeVideoPlayerActivity() {
		Timber.tag(TESTING_BEACONS_TAG).d("=> VIDEOPLAYERACTIVITY : DELAY INITIALIZE VIDEOPLAYER ACTIVITY");
		new Handler().postDelayed(() -> runDelayedInitialization(), 1000);
	}

	final void runDelayedInitialization() {
		initializeVideoPlayerActivity();
	}


	/**
	 * Chooses between two start paths. When isSplashLaunched is false, the activity checks the
	 * storage permission and later initialises AuthManager in initAuthManager, which continues
	 * through continueInitializeVideoPlayerActivity; otherwise layouts are set and authentication
	 * checked at once. Both paths end with setAllLayouts, clearing the in-process-of-playing flag,
	 * then checkAuthentication.
	 */
	private void initializeVideoPlayerActivity() {

		Gson gson = new Gson();


		Timber.tag(TESTING_BEACONS_TAG).d("=> VIDEOPLAYERACTIVITY : isSplashLaunched"+ AppConfigurationManager.getInstance().isSplashLaunched);
		Timber.tag(TESTING_BEACONS_TAG).d("=> VIDEOPLAYERACTIVITY : CPCENTITY => "+
				gson.toJson(mCPCEntity));

		if (!AppConfigurationManager.getInstance().isSplashLaunched) {
			mContext = this;
			checkExternalStoragePermission();
		} else {
			setAllLayouts(mCPCEntity.getType());
			Timber.tag(TESTING_BEACONS_TAG).d("=> VIDEOPLAYERACTIVITY : AFTER SET ALL LAYOUTS");
			AuthManager.getInstance().setInProcessOfPlayingContent(false);
			checkAuthentication(mCPCEntity);
		}


	}




	/**
	 * Start-up continues whatever the user chose: the grant result is checked but both outcomes
	 * reach initAuthManager. Only REQUEST_EXTERNAL_STORAGE is handled; other request codes do
	 * nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case PermissionRequestUtils.REQUEST_EXTERNAL_STORAGE:
				askedForStorage = true;
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission was granted

				}

				// continue with initializing App
				initAuthManager();
				break;
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Subscribes to four auth streams, each taking only its first matching event and bound to the
	 * activity lifecycle on the main thread. The authorized event is zipped with a RESUME event
	 * from lifecycle(), so the player is set up only alongside a resume; its handler packs the
	 * token and entity fields into the Bundle read by updateAuthorization.
	 */
	private void authorizationSubscriptions() {
		AuthEventEmitter eventEmitter = AuthManager.getInstance().getAuthEventEmitter();

		eventEmitter.getAuthorized()
				.first()
				.compose(this.bindToLifecycleMainThread())
				.zipWith(lifecycle().filter(VideoPlayerActivity::isResumeEvent), VideoPlayerActivity::combineAuthorizedEvent)
				.subscribe(new Subscriber<AuthEventEmitter.AuthorizedEvent>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						Timber.d("authorizationSubscriptions onError =>", e.getMessage());

					}

					@Override
					public void onNext(AuthEventEmitter.AuthorizedEvent e) {
						String shortMediaToken = e.token;
						CPCEntity cpcEntity = e.cpcEntity;
						String channel = AdobePassConfigurationManager.getInstance().getAdobePassRequestor();
						// The resource id given to the player is the string form of a
						// ChannelResource built from the requestor and the authorized entity.
						ChannelResource channelResource = new ChannelResource(channel, cpcEntity);
						Bundle bundle = new Bundle();
						bundle.putString(BUNDLE_KEY_EVENT_ID, cpcEntity.getGuid());
						bundle.putString(BUNDLE_KEY_PARENT_GUID, cpcEntity.getParentGuid());
						bundle.putString(BUNDLE_KEY_MEDIA_TOKEN, shortMediaToken);
						bundle.putString(BUNDLE_KEY_EXTERNAL_ADVERTISER_ID, cpcEntity.getExternalAdvertiserID());
						bundle.putString(BUNDLE_KEY_ENTITLEMENT, cpcEntity.getEntitlement());
						bundle.putString(BUNDLE_KEY_TYPE, cpcEntity.getType());
						bundle.putString(BUNDLE_KEY_RESOURCE_ID, channelResource.toString());
						bundle.putLong(BUNDLE_KEY_PROGRESS, cpcEntity.getProgress());
						amcTrackerTrackAuthorized(cpcEntity);
						updateAuthorization(bundle, cpcEntity);
					}
				});

		// skipUntil drops not-authorized events that arrive before playEpisode fires
		// ignorePreviousEntriesStream.
		eventEmitter.getNotAuthorized()
				.skipUntil(ignorePreviousEntriesStream)
				.first()
				.compose(this.bindToLifecycleMainThread())
				.subscribe(this::onNotAuthorized);

		// Only authentication events flagged authenticatedFromPlayer pass, so sign-ins started
		// elsewhere do not restart playback here.
		eventEmitter.getAuthenticated()
				.filter(VideoPlayerActivity::hasAuthenticatedFromPlayer)
				.first()
				.compose(this.bindToLifecycleMainThread())
				.subscribe(this::onAuthenticatedFromPlayer);

		eventEmitter.getNotAuthenticated()
				.filter(VideoPlayerActivity::isAuthenticatedFromPlayer)
				.first()
				.compose(this.bindToLifecycleMainThread())
				.subscribe(this::onNotAuthenticatedFromPlayer);
	}

	/**
	 * Filter for the zip above; ActivityEvent is an enum, so equals compares identity.
	 */
	static Boolean isResumeEvent(ActivityEvent e) {
		return e.equals(ActivityEvent.RESUME);
	}

	/**
	 * Zip combiner that keeps the authorization event and drops the lifecycle event, whose only
	 * role is to gate when the pair is emitted.
	 */
	static AuthEventEmitter.AuthorizedEvent combineAuthorizedEvent(AuthEventEmitter.AuthorizedEvent authorizedEvent, ActivityEvent activityEvent) {
		return authorizedEvent;
	}

	/**
	 * Tries three mapping lookups in order, by error description, by error code, then the entry
	 * stored under the default key, and shows the first hit. With no mapping the raw description
	 * is shown under USER_NOT_AUTHORIZED_ERROR. Nothing is shown while authenticationError is set,
	 * but the not-authorized analytics call always runs.
	 */
	final void onNotAuthorized(AuthEventEmitter.NotAuthorizedEvent e) {
		Timber.tag(LOG_TAG).d("=> onEvent NotAuthorized: ErrorDetails %s", e.errorDescription);
		if (!authenticationError) {
			//Verify Mappings By Error Description = String
			AdobePassError displayAdobePassError = getAuthzErrorMappingsByDescription(e, mMVPDErrorMappings, mServiceProviderErrorMappings);
			if (displayAdobePassError != null) {
				displayError(layoutPlayerErrorGeneric, displayAdobePassError);
			} else {
				//Verify Mappings By Error Code int
				displayAdobePassError = getAuthzErrorMappingsByCode(e, mMVPDErrorMappings, mServiceProviderErrorMappings);
				if (displayAdobePassError != null) {
					displayError(layoutPlayerErrorGeneric, displayAdobePassError);
				} else {
					//GetDefault Error Mappings
					displayAdobePassError = getAuthzErrorMappingsDefault(e, mMVPDErrorMappings, mServiceProviderErrorMappings);
					if (displayAdobePassError != null) {
						displayError(layoutPlayerErrorGeneric, displayAdobePassError);
					} else {
						//Display Authorization Error Description
						Bundle errorBundle = new Bundle();
						errorBundle.putString(USER_NOT_AUTHORIZED_ERROR, e.errorDescription);
						displayError(layoutPlayerErrorGeneric, errorBundle);
					}
				}
			}
		}

		if (isLivePlaying) {
		}
		AdobeMobileAnalytics.getInstance(this).trackNotAuthorized(this, null,
				AuthManager.getInstance().getProviderName(), AuthManager.getInstance().getAuthFailedAttemptCount());
	}

	/**
	 * Same test as isAuthenticatedFromPlayer; both only read the event's authenticatedFromPlayer
	 * field.
	 */
	static Boolean hasAuthenticatedFromPlayer(AuthEventEmitter.AuthenticationInitiationEvent e) {
		return e.authenticatedFromPlayer;
	}

	/**
	 * Clears authenticationError and replays playEpisode with the current entity, which subscribes
	 * again and asks for authorization.
	 */
	final void onAuthenticatedFromPlayer(AuthEventEmitter.AuthenticationInitiationEvent e) {
		mAuthenticatedSuccessfully = true;
		Timber.d("=> onEvent AuthenticationFromPlayerEvent: %s", e.toString());
		Timber.tag(LOG_TAG).d("=> onEvent AuthenticationEvent->provider: " + e.provider.getName());
		authenticationError = false;

		playEpisode(this, mCPCEntity);
	}

	static Boolean isAuthenticatedFromPlayer(AuthEventEmitter.AuthenticationInitiationEvent e) {
		return e.authenticatedFromPlayer;
	}

	/**
	 * A failed sign-in started from the player closes it; the overridden finish() then saves the
	 * caption choice and stops the timers.
	 */
	final void onNotAuthenticatedFromPlayer(AuthEventEmitter.AuthenticationInitiationEvent e) {
		mAuthenticatedSuccessfully = false;
		finish();
	}

	private void amcTrackerTrackAuthorized(CPCEntity cpcEntity) {
		AdobeMobileAnalytics.getInstance(this).trackAuthorized(this, cpcEntity,
				AuthManager.getInstance().getProviderName(), AuthManager.getInstance().getAdobePassGuid());
	}

	/**
	 * Free assets and signed-in users go straight to playEpisode. Otherwise one-shot subscriptions
	 * are made before authenticate(true) is called, so the outcome cannot be missed: failure
	 * finishes, success plays the entity, and an uninitialised API closes the player. Each
	 * subscription ends at DESTROY; the success stream also stops at the first not-authenticated
	 * event.
	 */
	protected void checkAuthentication(CPCEntity cpcEntity) {
		Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYER ACTIVITY: CHECKAUTHENTICATION => "+cpcEntity.getEntitlement());
		// The comparison is exact and case-sensitive, so only an entitlement equal to free skips
		// authentication.
		boolean isFreeAsset = "free".equals(cpcEntity.getEntitlement());

		if (isFreeAsset || mAuthManager.isAuthenticated()) {
			Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYER ACTIVITY: CHECKAUTHENTICATION => FREE ASSET AND AUTHENTICATED");
			playEpisode(this, cpcEntity);
		} else if (!mAuthManager.isAuthenticated()) {
			Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYER ACTIVITY: CHECKAUTHENTICATION => AUTH ASSET AND NOT AUTHENTICATED");
			AuthEventEmitter authEventEmitter = AuthManager.getInstance().getAuthEventEmitter();
			authEventEmitter.getNotAuthenticated().take(1).takeUntil(lifecycle().filter(ev -> ev == ActivityEvent.DESTROY)).subscribe(this::onAuthenticationFailed);
			authEventEmitter.getAuthenticated().take(1).takeUntil(authEventEmitter.getNotAuthenticated())
					.takeUntil(lifecycle().filter(ev -> ev == ActivityEvent.DESTROY)).subscribe(e -> onAuthenticationSucceeded(
					cpcEntity, e));
			authEventEmitter.getNotInitiated().take(1).takeUntil(lifecycle().filter(ev -> ev == ActivityEvent.DESTROY)).subscribe(this::onApiNotInitiated);
			AuthManager.getInstance().authenticate(true);
		} else {
			authenticationError = true;
			if (mMVPDErrorMappings != null) {
				if (mMVPDErrorMappings.containsKey("User Not Authenticated Error")) {
					AdobeMobileAnalytics.getInstance(this).trackNotAuthenticated(this, "not_authenticated");
					mAuthManager.authenticate(true);
				}
			} else {
				//Default Authentication Error Description
				Bundle errorBundle = new Bundle();
				errorBundle.putString(USER_NOT_AUTHENTICATED_ERROR, "Unable to play unauthorized content");
				displayError(layoutPlayerErrorGeneric, errorBundle);
			}
			AdobeMobileAnalytics.getInstance(this).trackNotAuthenticated(this, AuthManager.getInstance().getProviderName());
		}
	}

	final void onAuthenticationFailed(AuthEventEmitter.AuthenticationInitiationEvent e) {
		mAuthenticatedSuccessfully = false;
		Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYER ACTIVITY: CHECKAUTHENTICATION => Authentication FAILED");
		finish();
	}

	final void onAuthenticationSucceeded(CPCEntity cpcEntity, AuthEventEmitter.AuthenticationInitiationEvent e) {
		Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYER ACTIVITY: CHECKAUTHENTICATION => Authentication SUCCESS");
		playEpisode(this, cpcEntity);
	}

	/**
	 * Unlike onAuthenticationFailed this leaves through closeVideoPlayer, which also opens
	 * RootActivity.
	 */
	final void onApiNotInitiated(AuthEventEmitter.APINotInitiatedEvent e) {
		Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYER ACTIVITY: CHECKAUTHENTICATION => API NOT INITIATED");
		closeVideoPlayer();
	}

	@Override
	protected void onResume() {
		// Undoes what onPause stopped and re-registers the network listener each time. After a
		// pause, live content collapses the jump-to-live button and resumes, a paused ad resumes,
		// and VOD seeks to the position onPause saved (default 0). The progress timer is restarted
		// only after a pause, with the entity's type.
		super.onResume();
		Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERACTIVITY: ON RESUME");
		Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERACTIVITY: ISONPAUSE => "+isOnPause);
		//Network Receiver
		mNetworkChangeReceiver = NetworkChangeReceiver.getInstance();
		mNetworkChangeReceiver.setOnConnectivityStateChangeListener(this);

		if ("LIVE".equals(type) || isAdPlaying) {
			if ("LIVE".equals(type)) {
				if (isOnPause) {
					if (isPhone) {
						// Weights 84 and 0 give the seek bar the whole row and hide the
						// jump-to-live button; the live pause in onClick splits the same total as
						// 69 and 15.
						layoutLiveSeekBarPhone.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 84));
						layoutJumpToLivePhone.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0));
						pauseLiveVideoPhone.setImageResource(R.drawable.player_pause);
					} else {
						layoutLiveSeekBar.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 89));
						layoutJumpToLive.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0));
						pauseLiveVideo.setImageResource(R.drawable.player_pause);

						layoutLiveSeekBarPort.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 82));
						layoutJumpToLivePort.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0));
						pauseLiveVideoPort.setImageResource(R.drawable.player_pause);
					}
					jumpToLiveActive = false;
					mVideoPlayerFragment.resumePlayer();
				}
			} else {
				if (isAdPlaying && isOnPause) {
					mVideoPlayerFragment.resumePlayer();
					Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERACTIVITY: STATE -> ON PAUSE -> PLAYER RESUME");
				}
			}
		} else {
			// Exceptions from the seek are logged instead of thrown, so a fragment in an
			// unexpected state does not end the resume.
			try {
				if(isOnPause){
					if (mVideoPlayerFragment != null && mVideoPlayerFragment.isAdded()) {
						mVideoPlayerFragment.seekToTimeOnResume(VideoSharedPreferences.getInstance().getInteger(this, ON_PAUSE_SEEK_PROGRESS, 0),
								pauseVideo, pauseVideoPhone, pauseVideoPort);
					}
				}
			} catch (Exception e) {
				Timber.tag(LOG_TAG).e(e.toString());
			}
		}
		if(isOnPause){
			startProgress(mCPCEntity.getType());
		}
		isOnPause = false;
	}

	@Override
	protected void onPause() {
		// Saves the position of the seek bar on screen: the phone bar on phones, otherwise the
		// portrait or landscape tablet bar by current orientation. Live streams and ads save
		// nothing.
		super.onPause();
		Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERACTIVITY: ON PAUSE");
		isOnPause = true;

		if (mNetworkChangeReceiver != null) {
			mNetworkChangeReceiver.unregisterEvent(this);
		}

		if (!"LIVE".equals(type) && !isAdPlaying) {
			if(isPhone){
				VideoSharedPreferences.getInstance().setInteger(this, ON_PAUSE_SEEK_PROGRESS, playerSeekBarPhone.getProgress());
			}else {	
				if(!DeviceProfileUtils.isInLandscapeOrientation(getApplicationContext())){
					VideoSharedPreferences.getInstance().setInteger(this, ON_PAUSE_SEEK_PROGRESS, playerSeekBarPort.getProgress());
				}else {
					VideoSharedPreferences.getInstance().setInteger(this, ON_PAUSE_SEEK_PROGRESS, playerSeekBar.getProgress());
				}
			}
		} else if (isAdPlaying) {
		}

		// A cancelled Timer cannot be scheduled again, so a fresh one is created here for
		// startProgress to use in onResume.
		if (progressBarTimer != null) {
			progressBarTimer.cancel();
			progressBarTimer.purge();
			progressBarTimer = new Timer();
		}
	}


	/*
* +++++++++++++++++++++++++++++++++++++
* LAYOUTS
* +++++++++++++++++++++++++++++++++++++
*/

	protected void setAllLayouts(String type) {
		// Phones are locked to sensor landscape and always use the phone panel; tablets follow
		// their current orientation, and type selects the live or episodes panel. In tablet
		// portrait the panel under the video gets the screen height minus the 16:9 video height,
		// e.g. 1280 − 450 = 830 px on an 800 × 1280 screen, relying on setLayoutParams having just
		// set height and params.
		if (isPhone) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

			// Taps Visible
			frameTouch.setVisibility(View.VISIBLE);

			//Panel Portrait Hidden
			layoutPanelLivePort.setVisibility(View.GONE);
			layoutPanelEpisodesPort.setVisibility(View.GONE);
            if("LIVE".equals(type)){
                textGoToShowPhone.setText(getResources().getString(R.string.video_player_live_schedule));
                layoutPanelLivePhone.setVisibility(View.VISIBLE);
            }else {
                textGoToShowPhone.setText(R.string.video_player_go_to_show);
                layoutPanelEpisodesPhone.setVisibility(View.VISIBLE);
            }
			setLayoutParams(ORIENTATION_LANDSCAPE);

			// Set Full Screen
			showFullImmersiveMode(true);
		} else { // is not phone
			if (DeviceProfileUtils.isInLandscapeOrientation(this)) {
				if ("LIVE".equals(type)) {
					frameTouch.setVisibility(View.VISIBLE);
					layoutPanelLive.setVisibility(View.VISIBLE);
					layoutPanelLivePort.setVisibility(View.GONE);
				} else {
					frameTouch.setVisibility(View.VISIBLE);
					layoutPanelEpisodes.setVisibility(View.VISIBLE);
					layoutPanelEpisodesPort.setVisibility(View.GONE);
				}
				setLayoutParams(ORIENTATION_LANDSCAPE);

				// Set Full Screen
				showFullImmersiveMode(true);
			} else {
				setLayoutParams(ORIENTATION_PORTRAIT);

				mToolbar.setVisibility(View.VISIBLE);

				if ("LIVE".equals(type)) {
					layoutTouchDivision.setVisibility(View.GONE);
					frameTouch.setVisibility(View.GONE);

					layoutPanelLive.setVisibility(View.GONE);
					layoutPanelLivePort.setVisibility(View.VISIBLE);

					ViewGroup.LayoutParams paramsPort = liveContentRecyclerView.getLayoutParams();
					paramsPort.height = height - params.height;
					liveContentRecyclerView.setLayoutParams(paramsPort);
				} else {
					layoutTouchDivision.setVisibility(View.GONE);
					frameTouch.setVisibility(View.GONE);

					layoutPanelEpisodes.setVisibility(View.GONE);
					layoutPanelEpisodesPort.setVisibility(View.VISIBLE);

					ViewGroup.LayoutParams paramsPort = layoutPanelPort.getLayoutParams();
					paramsPort.height = height - params.height;
					layoutPanelPort.setLayoutParams(paramsPort);
				}
			} //end else layout params
		} //end else is tablet
	}

	/**
	 * Landscape makes the video, ad and end-card frames fill their parent and sets fonts and
	 * paddings per device. Portrait reads the display size and sets those frames to a 16:9 height
	 * from the width, e.g. 1080 × 9 / 16 = 607 px after integer division, and stores the screen
	 * height in height for callers.
	 */
	protected void setLayoutParams(String orientation) {

		/*Calculate paddings from dp to pixels*/
		int tabletPaddingLeftRight = (int) (130 * Resources.getSystem().getDisplayMetrics().density);
		// Paddings are given in dp and scaled by the system density: at density 2.0, 130 dp
		// becomes 260 px, 120 dp 240 px and 10 dp 20 px, with the int cast dropping fractions.
		int mobilePaddingLeftRight = (int) (120 * Resources.getSystem().getDisplayMetrics().density);
		int paddingTopBottom = (int) (10 * Resources.getSystem().getDisplayMetrics().density);

		if (orientation.equals(ORIENTATION_LANDSCAPE)) {
			// Set proper size to frame
			params = frameContainer.getLayoutParams();
			params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			frameContainer.setLayoutParams(params);

			// Set proper size to frame
			adParams = frameAd.getLayoutParams();
			adParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			frameAd.setLayoutParams(adParams);

			if (isPhone) {
				FontManager.getInstance().setFont(textAdDuration, this.getString(R.string.font_section_title_2));
				FontManager.getInstance().setFont(textUpNextEpisode, this.getString(R.string.font_section_title_2));
				FontManager.getInstance().setFont(textGoToShow, this.getString(R.string.font_section_title_2));
				// These 40s are raw pixels, not scaled by density like the paddings above.
				layoutEndCardEpisodes.setPadding(40, 40, 40, 40);
				layoutLeftEndCard.setPadding(mobilePaddingLeftRight, paddingTopBottom, mobilePaddingLeftRight, paddingTopBottom);
			} else {
				FontManager.getInstance().setFont(textAdDuration, this.getString(R.string.font_headline_3));
				FontManager.getInstance().setFont(textUpNextEpisode, this.getString(R.string.font_headline_3));
				FontManager.getInstance().setFont(textGoToShow, this.getString(R.string.font_headline_3));
				layoutLeftEndCard.setPadding(tabletPaddingLeftRight, paddingTopBottom, tabletPaddingLeftRight, paddingTopBottom);

			}
			endCardParams = layoutEndCardEpisodes.getLayoutParams();
			endCardParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutEndCardEpisodes.setLayoutParams(endCardParams);
		} else {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			height = size.y;

			// Set proper size to frame
			params = frameContainer.getLayoutParams();
			params.height = width * 9 / 16;
			frameContainer.setLayoutParams(params);

			// Set proper size to frame
			adParams = frameAd.getLayoutParams();
			adParams.height = width * 9 / 16;
			frameAd.setLayoutParams(adParams);

			FontManager.getInstance().setFont(textAdDuration, this.getString(R.string.font_section_title_2));
			FontManager.getInstance().setFont(textUpNextEpisode, this.getString(R.string.font_section_title_2));
			FontManager.getInstance().setFont(textGoToShow, this.getString(R.string.font_section_title_2));
			layoutLeftEndCard.setPadding(tabletPaddingLeftRight, paddingTopBottom, tabletPaddingLeftRight, paddingTopBottom);
			endCardParams = layoutEndCardEpisodes.getLayoutParams();
			endCardParams.height = width * 9 / 16;
			layoutEndCardEpisodes.setLayoutParams(endCardParams);
		}
	}

	/**
	 * Tracks the entity, then branches on entitlement. auth sets up the auth subscriptions, arms
	 * them by firing ignorePreviousEntriesStream and asks AuthManager to authorize, with the
	 * result arriving later through the subscription. free builds the Bundle here and calls
	 * updateAuthorization directly. Any other entitlement value starts nothing.
	 */
	public void playEpisode(Activity context, CPCEntity entity) {

		// The field is replaced only for a different guid, so replaying the same guid keeps the
		// current object and any progress already set on it.
		if(!mCPCEntity.getGuid().equals(entity.getGuid())) {
			mCPCEntity = entity;
		}
		//Get Adobe Channel
		String channel = AdobePassConfigurationManager.getInstance().getAdobePassRequestor();
		Timber.tag(TESTING_BEACONS_TAG).d(LOG_TAG, "Channel => " + channel);
		// Tracking
		getPresenter().trackEpisode(context, entity);

		// resolveClick by content hosted by Provider
		if ("auth".equals(entity.getEntitlement())) {
			Timber.tag(TESTING_BEACONS_TAG).d(LOG_TAG, "=> resolveClick episode: " + entity.getExternalAdvertiserID());
			authorizationSubscriptions();
			ignorePreviousEntriesStream.call(null);
			mAuthManager.authorize(channel, entity, true);
		} else if ("free".equals(entity.getEntitlement())) {
			Timber.tag(TESTING_BEACONS_TAG).d(LOG_TAG, "=> CC FREE EPISODE " + entity.getExternalAdvertiserID());

			Bundle b = new Bundle();
			b.putParcelable(CPCEntity.CPC_ENTITY, Parcels.wrap(entity));
			b.putString(BUNDLE_KEY_EVENT_ID, entity.getGuid());
			b.putString(BUNDLE_KEY_PARENT_GUID, entity.getParentGuid());
			b.putString(BUNDLE_KEY_ENTITLEMENT, entity.getEntitlement());
			b.putString(BUNDLE_KEY_TYPE, entity.getType());
			b.putLong(BUNDLE_KEY_PROGRESS, entity.getProgress());
			updateAuthorization(b,entity);
		}


	}

	@Override
	public void reAuthorize() {
		playEpisode(this, mCPCEntity);
	}

	/**
	 * Runs authentication again for the earliest live schedule entry, if one exists, and rebuilds
	 * the live layout either way.
	 */
	@Override
	public void liveStreamingTokenCheck() {
		LiveScheduleEntry liveScheduleEntry = LiveStreamingContentManager.getInstance().fetchEarliestLiveEntry(getRealm());
		if (liveScheduleEntry != null) {
			checkAuthentication(new CPCEntity(liveScheduleEntry, "LIVE"));
		}
		handleLiveLayout();
	}

	/**
	 * Three cases: auth with type VOD, auth with any other type (handled as live), and everything
	 * else as free VOD. The first call creates the player fragment from the bundle values; later
	 * calls reuse it through setUpPlayer, with exceptions only printed. Both VOD paths also ask
	 * the presenter for more episodes of the parent show.
	 */
	protected void updateAuthorization(Bundle bundle , CPCEntity cpcEntity) {
		Timber.tag(LOG_TAG).d(LOG_TAG, "=> updateAuthorization: " + bundle);
		if (null != bundle) {

			//cpc entity parcel
			CPCEntity entity = Parcels.unwrap(bundle.getParcelable(CPCEntity.CPC_ENTITY));
			getPresenter().trackData(this,entity);

			trackAudienceVideo();


			//Get Entitlement
			String entitlement = bundle.getString(BUNDLE_KEY_ENTITLEMENT, "");
			boolean requiresAuthorization = "auth".equals(entitlement);
			if (requiresAuthorization) {
				// A missing type reads as an empty string, which takes the live branch.
				boolean isVOD = bundle.getString(BUNDLE_KEY_TYPE, "").equals("VOD");
				Timber.tag(LOG_TAG).d(LOG_TAG, "updateAuthorization Type: " + bundle.getString(BUNDLE_KEY_TYPE, ""));
				if (isVOD) {
					String eventID = bundle.getString(BUNDLE_KEY_EVENT_ID);
					String parentGuid = bundle.getString(BUNDLE_KEY_PARENT_GUID);
					String mediaToken = bundle.getString(BUNDLE_KEY_MEDIA_TOKEN);
					String externalAdvertiserID = bundle.getString(BUNDLE_KEY_EXTERNAL_ADVERTISER_ID);
					type = bundle.getString(BUNDLE_KEY_TYPE);
					String resourceID = bundle.getString(BUNDLE_KEY_RESOURCE_ID);
					long progress = bundle.getLong(BUNDLE_KEY_PROGRESS);

					// New fragment Video Player
					if (!isVODPlaying) {
						Timber.tag(TESTING_BEACONS_TAG).d("UPDATE AUTHZ: FIRST AUTH PLAYING FROM OTHER ACTIVITY");
						Timber.tag(TESTING_BEACONS_TAG).d("UPDATE AUTHZ: TYPE SENDING: "+type);
						setVideoPlayerFragment(eventID, mediaToken, externalAdvertiserID, type, resourceID, progress, cpcEntity);
						isVODPlaying = true;
					} else {
						try {
							Timber.tag(TESTING_BEACONS_TAG).d("UPDATE AUTHZ: PLAYING AUTH INSIDE FROM VIDEO PLAYER ACTIVITY");
							// Setup here uses the field mCPCEntity rather than the cpcEntity
							// parameter.
							mVideoPlayerFragment.setUpPlayer(eventID, mediaToken, externalAdvertiserID, resourceID, progress, mCPCEntity);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					// Get More Episodes
					getPresenter().getMoreEpisodesByShow(parentGuid, eventID);
				} else {
					Timber.tag(TESTING_BEACONS_TAG).d("UPDATE AUTHZ: PLAYING LIVE");
					KorchavaTracker.getInstance(this).track("Linear Start", "{\"Network\" : \"USA Now\"}");

					String eventID = bundle.getString(BUNDLE_KEY_EVENT_ID);
					String mediaToken = bundle.getString(BUNDLE_KEY_MEDIA_TOKEN);
					type = bundle.getString(BUNDLE_KEY_TYPE);
					String resourceID = bundle.getString(BUNDLE_KEY_RESOURCE_ID);

					// New fragment Video Player
					if (!isLivePlaying) {
						Timber.tag(TESTING_BEACONS_TAG).d("UPDATE AUTHZ: PLAYING LIVE FROM OTHER ACTIVITY");
						// setVideoPlayerFragment looks the fragment up by tag first, so a repeated
						// live authorization before handleLiveLayout sets isLivePlaying does not
						// add a second fragment.
						setVideoPlayerFragment(eventID, mediaToken, type, resourceID);
					} else {
						try {
							Timber.tag(TESTING_BEACONS_TAG).d("UPDATE AUTHZ: PLAYING LIVE FROM ABR RESTART");		
							mVideoPlayerFragment.setUpPlayer(mediaToken, resourceID);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				String eventID = bundle.getString(BUNDLE_KEY_EVENT_ID);
				String parentGuid = bundle.getString(BUNDLE_KEY_PARENT_GUID);
				type = bundle.getString(BUNDLE_KEY_TYPE);
				long progress = bundle.getLong(BUNDLE_KEY_PROGRESS);

				if (!isVODPlaying) {
					Timber.tag(TESTING_BEACONS_TAG).d("UPDATE AUTHZ: FIRST FREE PLAYING FROM OTHER ACTIVITY");
					setVideoPlayerFragment(eventID, type, progress, cpcEntity);
					isVODPlaying = true;
				} else {
					try {
						Timber.tag(TESTING_BEACONS_TAG).d("UPDATE AUTHZ: PLAYING FREE INSIDE FROM VIDEO PLAYER ACTIIVITY");
						mVideoPlayerFragment.setUpPlayer(eventID, progress, mCPCEntity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				getPresenter().getMoreEpisodesByShow(parentGuid, eventID);

			}
		}
	}

	/**
	 * Every clickable control and all three seek bars report to this activity; onClick tells them
	 * apart by view id, and the seek-bar callbacks handle the three bars alike.
	 */
	protected void setListeners() {
		frameTouch.setOnClickListener(this);
		pauseVideo.setOnClickListener(this);
		pauseVideoPhone.setOnClickListener(this);
		pauseVideoPort.setOnClickListener(this);
		pauseLiveVideo.setOnClickListener(this);
		pauseLiveVideoPhone.setOnClickListener(this);
		pauseLiveVideoPort.setOnClickListener(this);
		showCC.setOnClickListener(this);
		showCCPhone.setOnClickListener(this);
		showCCPort.setOnClickListener(this);
		showLiveCC.setOnClickListener(this);
		showLiveCCPhone.setOnClickListener(this);
		showLiveCCPort.setOnClickListener(this);
		fullScreen.setOnClickListener(this);
		liveFullScreen.setOnClickListener(this);
		imageJumpToLive.setOnClickListener(this);
		imageJumpToLivePhone.setOnClickListener(this);
		imageJumpToLivePort.setOnClickListener(this);
		goToShowPhone.setOnClickListener(this);
		endCardGoToShow.setOnClickListener(this);
		buttonCloseSchedule.setOnClickListener(this);
		playerSeekBar.setOnSeekBarChangeListener(this);
		playerSeekBarPort.setOnSeekBarChangeListener(this);
		playerSeekBarPhone.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set by the timer does not count; only changes during a drag reset the
		// hide-controls countdown.
		if (onTrackingTouch) {
			timeToHideControls = DEFAULT_TIME_HIDE_CONTROLS;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		onTrackingTouch = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Clamps the target to 980 of 1000, so a drag to 995 seeks to 980 and the bar is moved
		// back to show it. The panel is closed before seeking, and errors from the fragment are
		// only printed.
		int seekPercent = seekBar.getProgress();
		Timber.tag(LOG_TAG).d("SEEK", "seekPercent = " + seekPercent);
			if (seekPercent > 980) {
				seekPercent = 980;
			}
		onTrackingTouch = false;
		switchPanel();
		seekBar.setProgress(seekPercent);
		try {
			mVideoPlayerFragment.seekToTime(seekPercent, pauseVideo, pauseVideoPhone, pauseVideoPort);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Schedules a repeating task on progressBarTimer starting at once, every 30 s for live and
	 * every 1 s otherwise. Nothing is scheduled while the timer is null (after the end card or
	 * cancelTimers) or the fragment is missing or detached. Each tick re-checks the fragment and
	 * does its work on the UI thread.
	 */
	protected void startProgress(String progressType) {
		if (progressBarTimer != null && mVideoPlayerFragment != null && mVideoPlayerFragment.isAdded()) {
			progressBarTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					if (mVideoPlayerFragment != null && mVideoPlayerFragment.isAdded()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// equalsIgnoreCase, so live in any case selects the schedule
								// check, which ends in return and never updates the seek bars.
								if (progressType.equalsIgnoreCase("LIVE")) {
									// Reloads the schedule tray once the next schedule item has started. Only the
									// tablet's landscape pager sets that item; with none set, nothing reloads.
									SimpleDateFormat hourFormat = new SimpleDateFormat("MM/dd/yy h:mm a", Locale.US);
									try {
										// Formatting now and parsing it back with the
										// minute-precision pattern drops the seconds; if the next
										// start parses to 9:00 PM, the reload first happens on a
										// tick at 9:01 PM or later, since after() is false for
										// equal times.
										Date now = hourFormat.parse(hourFormat.format(new Date()));
										Date next = hourFormat.parse(TimeZoneUtils.getAirTimeFromTimeStamp(nextScheduleItem, false) + " " + TimeZoneUtils.getAirTimeFromTimeStamp(nextScheduleItem, true));
										if (nextScheduleItem != 0 && now.after(next) && !isJumping) {
											isJumping = true;
											viewPager.setAdapter(null);
											feedContentTrayFromDB();
										}
									} catch (ParseException pe) {
										pe.printStackTrace();
									}
									return;
								}
								// The fragment reports progress as a string that is applied to
								// bars whose max is MAX_PROGRESS; an empty string is skipped and
								// leaves the bars where they are.
								String progress = mVideoPlayerFragment.getCurrentTime(VIDEO_PLAYER_OPC_PROGRESS);
								if (!progress.equals("")) {
									if (isPhone) {
										playerSeekBarPhone.setProgress(Integer.parseInt(progress));
									} else if (DeviceProfileUtils.isInLandscapeOrientation(getApplicationContext())) {
										playerSeekBar.setProgress(Integer.parseInt(progress));
									} else {
										playerSeekBarPort.setProgress(Integer.parseInt(progress));
									}
								}
								String currentTime = mVideoPlayerFragment.getCurrentTime(VIDEO_PLAYER_OPC_TEXT);
								textCurrentTime.setText(currentTime);
								textCurrentTimePhone.setText(currentTime);
								textCurrentTimePort.setText(currentTime);
								// Times of 1 or less are not stored, so a just-started or
								// restarted player does not wipe the resume point used by the
								// buffering retry.
								if (mVideoPlayerFragment.getCurrentTime() > 1) {
									storedCurrentTime = mVideoPlayerFragment.getCurrentTime();
								}
							}
						});
					} else {//end video fragment is null
						Timber.tag(LOG_TAG).d(" =>  PROBLEM HERE " + mVideoPlayerFragment);
					}
				}
			}, 0, progressType.equalsIgnoreCase("LIVE") ? 1000 * 30 : 1000);
		}
	}

	/**
	 * Switches to another episode without leaving the activity. A stored Episode with the same
	 * guid is preferred over the passed object; the player is marked not ready, ad and end-card
	 * timers stop and the ad number resets. Auth episodes go through checkAuthentication; others
	 * build the free Bundle and call updateAuthorization, which reuses the fragment.
	 */
	public void nextEpisode(Episode nextEpisode) {
		mJustWatchedEpisode = mCurrentEpisode;
		Episode continueWatchingEpisode = getPresenter().getRealm().where(Episode.class).equalTo("guid", nextEpisode.getGuid()).findFirst();
		if (continueWatchingEpisode != null) {
			mCPCEntity = new CPCEntity(continueWatchingEpisode, "VOD");
		} else {
			mCPCEntity = new CPCEntity(nextEpisode, "VOD");
		}
		mVideoPlayerFragment.setIsPlayerReady(false);
		// handleEndCardLayout nulls progressBarTimer; a new one lets startProgress schedule again
		// when the next video's layout callback arrives.
		if (progressBarTimer == null) {
			progressBarTimer = new Timer();
		}

		mCurrentAd = 1;

		if (isAdPlaying) {
			if (adTimer != null) {
				adTimer.cancel();
				adTimer.purge();
				adTimer = null;
			}
			frameAd.setVisibility(View.INVISIBLE);
		}

		if (endCardTimer != null) {
			endCardTimer.cancel();
			endCardTimer.purge();
			endCardTimer = null;
		}

		if ("auth".equals(nextEpisode.getEntitlement())) {
			checkAuthentication(mCPCEntity);
			return;
		} else {
			Bundle b = new Bundle();
			b.putParcelable(CPCEntity.CPC_ENTITY, Parcels.wrap(mCPCEntity));
			b.putString(BUNDLE_KEY_EVENT_ID, nextEpisode.getGuid());
			b.putString(BUNDLE_KEY_PARENT_GUID, nextEpisode.getParentGuid());
			b.putString(BUNDLE_KEY_ENTITLEMENT, nextEpisode.getEntitlement());
			b.putString(BUNDLE_KEY_TYPE, nextEpisode.getType());
			b.putLong(BUNDLE_KEY_PROGRESS, nextEpisode.getProgress());
			updateAuthorization(b, mCPCEntity);
			return;
		}
	}

	/**
	 * Same steps as the Episode overload for an end-card or suggested item, except no progress is
	 * put in the Bundle, so updateAuthorization reads 0.
	 */
	public void nextEpisode(CarouselFeature nextEpisode) {
		mJustWatchedEpisode = mCurrentEpisode;
		Episode continueWatchingEpisode = getPresenter().getRealm().where(Episode.class).equalTo("guid", nextEpisode.getGuid()).findFirst();
		if (continueWatchingEpisode != null) {
			mCPCEntity = new CPCEntity(continueWatchingEpisode, "VOD");
		} else {
			mCPCEntity = new CPCEntity(nextEpisode, "VOD");
		}

		mVideoPlayerFragment.setIsPlayerReady(false);
		if (progressBarTimer == null) {
			progressBarTimer = new Timer();
		}

		mCurrentAd = 1;

		if (isAdPlaying) {
			if (adTimer != null) {
				adTimer.cancel();
				adTimer.purge();
				adTimer = null;
			}
			frameAd.setVisibility(View.INVISIBLE);
		}

		if (endCardTimer != null) {
			endCardTimer.cancel();
			endCardTimer.purge();
			endCardTimer = null;
		}

		if ("auth".equals(nextEpisode.getEntitlement())) {
			checkAuthentication(mCPCEntity);
			return;
		} else {
			Bundle b = new Bundle();
			b.putParcelable(CPCEntity.CPC_ENTITY, Parcels.wrap(mCPCEntity));
			b.putString(BUNDLE_KEY_EVENT_ID, nextEpisode.getGuid());
			b.putString(BUNDLE_KEY_PARENT_GUID, nextEpisode.getParentGuid());
			b.putString(BUNDLE_KEY_ENTITLEMENT, nextEpisode.getEntitlement());
			b.putString(BUNDLE_KEY_TYPE, nextEpisode.getType());

			updateAuthorization(b,mCPCEntity);

			return;
		}
	}

	/**
	 * Called on the UI thread, including from the hide-controls countdown. Nulling the field
	 * lets later code check whether a countdown is running.
	 */
	protected void cancelHideControlsTimer() {
		if (hideControlsTimer != null) {
			hideControlsTimer.cancel();
			hideControlsTimer.purge();
			hideControlsTimer = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Any click restarts the hide-controls countdown before the per-view handling.
		timeToHideControls = DEFAULT_TIME_HIDE_CONTROLS;
		switch (v.getId()) {
			case R.id.frame_touch:
				ExpandAnimation ea1;
				ExpandAnimation ea2;

				// Opening animates both frames from their closed fractions to the open ones (phone
				// 0.8 and 0.2, tablet VOD 0.5 and 0.4, tablet live 0.5 and 0.5), shows the
				// toolbar, leaves immersive mode and starts the countdown. Closing reverses the
				// animation and stops the countdown.
				if (!panelFlag) {
					ea1 = new ExpandAnimation(frameTouch, INIT_WIDTH_LARGE, isPhone ? PHONE_WIDTH_LARGE : "LIVE".equals(type) ? LIVE_WIDTH_LARGE : WIDTH_LARGE);
					ea2 = new ExpandAnimation(framePanelMenu, INIT_WIDTH_SMALL, isPhone ? PHONE_WIDTH_SMALL : "LIVE".equals(type) ? LIVE_WIDTH_SMALL : WIDTH_SMALL);
					mToolbar.setVisibility(View.VISIBLE);
					if (isPhone) {
						layoutLabelPlayingPhone.setVisibility(View.VISIBLE);
						textGoToShowPhone.setVisibility(View.VISIBLE);
						nextArrow.setVisibility(View.VISIBLE);
						goToShowPhone.setVisibility(View.VISIBLE);
					}
					// Ticks every second from now: the first tick sees 5 and leaves 4, and the
					// tick about five seconds later sees 0, cancels itself and closes the panel.
					// Touches that set the count back to 5 push that moment out again.
					hideControlsTimer = new Timer();
					hideControlsTimer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(() -> {
								if (timeToHideControls == 0) {
									cancelHideControlsTimer();
									switchPanel();
								}
								timeToHideControls--;
							});
						}
					}, 0, 1000);

					showFullImmersiveMode(false);
					panelFlag = true;
				} else {
					ea1 = new ExpandAnimation(frameTouch, isPhone ? PHONE_WIDTH_LARGE : "LIVE".equals(type) ? LIVE_WIDTH_LARGE : WIDTH_LARGE, INIT_WIDTH_LARGE);
					ea2 = new ExpandAnimation(framePanelMenu, isPhone ? PHONE_WIDTH_SMALL : "LIVE".equals(type) ? LIVE_WIDTH_SMALL : WIDTH_SMALL, INIT_WIDTH_SMALL);
					mToolbar.setVisibility(View.INVISIBLE);
					if (isPhone) {
						layoutLabelPlayingPhone.setVisibility(View.INVISIBLE);
						textGoToShowPhone.setVisibility(View.INVISIBLE);
						goToShowPhone.setVisibility(View.INVISIBLE);
					}

					cancelHideControlsTimer();

					showFullImmersiveMode(true);
					panelFlag = false;
				}
				ea1.setDuration(ANIMATION_TIME);
				frameTouch.startAnimation(ea1);
				ea2.setDuration(ANIMATION_TIME);
				framePanelMenu.startAnimation(ea2);
				break;

			case R.id.go_to_show_phone:
				// On phones this one button opens the live schedule sheet for live content and the
				// show page otherwise; the countdown is stopped before leaving for the show page.
				if ("LIVE".equals(type)) {
					layoutLiveSchedulePhone.setVisibility(View.VISIBLE);
					Animation in = AnimationUtils.loadAnimation(this, R.anim.schedule_in);
					layoutLiveSchedulePhone.startAnimation(in);
					switchPanel();
				} else {
					if (mShow != null) {
						cancelHideControlsTimer();
						goToShow(mShow);
					}
				}
				break;

			// The end-card countdown is cancelled first so it cannot start the next item while the
			// show page opens.
			case R.id.endcard_go_to_show:
				if (mShow != null) {
					if (endCardTimer != null) {
						endCardTimer.cancel();
					}
					goToShow(mShow);
				}
				break;

			case R.id.pause_video:
			case R.id.pause_video_phone:
			case R.id.pause_video_port:
				mVideoPlayerFragment.pause(pauseVideo, pauseVideoPhone, pauseVideoPort);
				break;

			case R.id.image_close_caption:
			case R.id.image_close_caption_phone:
			case R.id.image_close_caption_port:
				// Both caption button groups flip the same flag; setCC pushes it to the player and
				// updates the icon group matching type.
				ccFlag = !ccFlag;
				setCC();
				break;

			case R.id.image_full_screen:
			case R.id.image_live_full_screen:
				// Forces landscape; the lock is released by unlockFullscreen once the landscape
				// configuration change arrives.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				fullScreenLocked = true;
				break;

			case R.id.pause_live_video:
			case R.id.pause_live_video_phone:
			case R.id.pause_live_video_port:
				// The first live pause makes room for the jump-to-live button by splitting each
				// row's weight: 84 becomes 69 + 15 on phones, 89 becomes 79 + 10 and 82 becomes 68
				// + 14 on tablets, so each row keeps its total. Later pauses leave the sizes
				// alone; the pause itself goes to the fragment with the three live pause icons.
				if (!jumpToLiveActive) {
					if (isPhone) {
						layoutLiveSeekBarPhone.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 69));
						layoutJumpToLivePhone.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 15));
					} else {
						layoutLiveSeekBar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 79));
						layoutJumpToLive.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 10));

						layoutLiveSeekBarPort.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 68));
						layoutJumpToLivePort.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 14));
					}
					jumpToLiveActive = true;
				}
				mVideoPlayerFragment.pause(pauseLiveVideo, pauseLiveVideoPhone, pauseLiveVideoPort);
				break;

			// Jumping to live closes the panel, asks the fragment to jump, and gives each seek bar
			// its full 84, 89 or 82 with weight 0 for the button.
			case R.id.image_jump_to_live:
			case R.id.image_jump_to_live_phone:
			case R.id.image_jump_to_live_port:
				switchPanel();
				mVideoPlayerFragment.jumpToLive(pauseLiveVideo, pauseLiveVideoPhone, pauseLiveVideoPort);
				if (isPhone) {
					layoutLiveSeekBarPhone.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 84));
					layoutJumpToLivePhone.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));
				} else {
					layoutLiveSeekBar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 89));
					layoutJumpToLive.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));

					layoutLiveSeekBarPort.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 82));
					layoutJumpToLivePort.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));
				}
				jumpToLiveActive = false;
				break;

			case R.id.image_live_close_caption:
			case R.id.image_live_close_caption_phone:
			case R.id.image_live_close_caption_port:
				ccFlag = !ccFlag;
				setCC();
				break;

			// The slide-out animation starts and the view is set GONE in the same step.
			case R.id.button_close_schedule:
				Animation out = AnimationUtils.loadAnimation(this, R.anim.schedule_out);
				layoutLiveSchedulePhone.startAnimation(out);
				layoutLiveSchedulePhone.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Skips the player when the fragment is missing or detached; the icons still update, using the
	 * live set when type is LIVE and the VOD set otherwise.
	 */
	protected void setCC() {
		if (mVideoPlayerFragment != null && mVideoPlayerFragment.isAdded())
			mVideoPlayerFragment.showCC(ccFlag);
		if ("LIVE".equals(type)) {
			showLiveCC.setImageResource(ccFlag ? R.drawable.player_cc_on : R.drawable.player_cc_off);
			showLiveCCPhone.setImageResource(ccFlag ? R.drawable.player_cc_on : R.drawable.player_cc_off);
			showLiveCCPort.setImageResource(ccFlag ? R.drawable.player_cc_on : R.drawable.player_cc_off);
		} else {
			showCC.setImageResource(ccFlag ? R.drawable.player_cc_on : R.drawable.player_cc_off);
			showCCPhone.setImageResource(ccFlag ? R.drawable.player_cc_on : R.drawable.player_cc_off);
			showCCPort.setImageResource(ccFlag ? R.drawable.player_cc_on : R.drawable.player_cc_off);
		}
	}

	@Override
	public void setCurrentEpisode(ArrayList<Episode> episodes,ArrayList<Episode> clips, String eventID ,String parentGuid) {
		// Picks the current episode by eventID from episodes and clips through the presenter,
		// shows caption buttons only when it has the closed-caption flag, and hands it to the
		// fragment, which must already exist. With an episode it binds the description views,
		// loads the show and, on tablets with a parent guid, builds the episode lists.
		mCurrentEpisode = getPresenter().fetchEpisodeById(episodes, clips, eventID);
		//Show or hide closed caption option
		boolean showCCButton = mCurrentEpisode != null && mCurrentEpisode.getClosedCaptionFlag();
		showCC.setVisibility(showCCButton? View.VISIBLE : View.GONE);
		showCCPhone.setVisibility(showCCButton? View.VISIBLE : View.GONE);
		showCCPort.setVisibility(showCCButton ? View.VISIBLE : View.GONE);
		mVideoPlayerFragment.mEpisode = mCurrentEpisode;
		if(mCurrentEpisode!=null){
			// Show Description
			Shelf shelf = getPresenter().getPlayerShelfProvider(new ShelfProviderUtils("player_layout",this));
			customListItemView.bindViewHolder(this, mCurrentEpisode, BindContext.VideoPlayer, shelf);
			customListItemViewPort.bindViewHolder(this, mCurrentEpisode, BindContext.VideoPlayer, shelf);
			// Show Thumbnail
			mShow = getPresenter().fetchShowByParentGuid(parentGuid);
			// In landscape the show image is not bound; vodState marks it so
			// onConfigurationChanged binds it on rotation to portrait.
			if (mShow != null){
				if(DeviceProfileUtils.isInLandscapeOrientation(getApplicationContext())){
					vodState = ORIENTATION_PORTRAIT;
				}else {
					imageCurrentShow.bind(this, mShow, shelf);
				}
			}
			imageCurrentShow.setOnClickListener(v -> {
				if (mShow != null) {
					goToShow(mShow);
				}
			});
			// set recycle view
			if (!isPhone && parentGuid != null) {
				setRecyclerView(episodes, eventID);
			}
		}
	}

	/**
	 * Builds two horizontal lists over the same episodes, one for the landscape panel (given
	 * mShow) and one for portrait (given null), both scrolled so the current episode is first.
	 * With no episodes the portrait more-episodes block is hidden and the go-to-show block gets
	 * weight 71.
	 */
	protected void setRecyclerView(ArrayList<Episode> episodes, String currentEventID) {

		mEpisodes = episodes;
		int currentPosition = getCurrentPosition(currentEventID, mEpisodes);

		if (mEpisodes.size() <= 0) {
			layoutMoreEpisodesPort.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutGoToShowPort.getLayoutParams();
			layoutParams.weight = 71;
			layoutGoToShowPort.setLayoutParams(layoutParams);
		} else {
			layoutMoreEpisodesPort.setVisibility(View.VISIBLE);
		}

		EpisodesImageAdapter adapter = new EpisodesImageAdapter(this, mEpisodes, currentEventID, mJustWatchedEpisode!=null ? mJustWatchedEpisode.getGuid() :"",mShow);
		EpisodesImageAdapter adapterPort = new EpisodesImageAdapter(this, mEpisodes, currentEventID, mJustWatchedEpisode!=null ? mJustWatchedEpisode.getGuid() : "", null);

		listEpisodes.setAdapter(adapter);
		listEpisodesPort.setAdapter(adapterPort);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		LinearLayoutManager layoutManagerPort = new LinearLayoutManager(this);

		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		layoutManagerPort.setOrientation(LinearLayoutManager.HORIZONTAL);

		layoutManager.scrollToPositionWithOffset(currentPosition, 0);
		layoutManagerPort.scrollToPositionWithOffset(currentPosition, 0);

		listEpisodes.setLayoutManager(layoutManager);
		listEpisodesPort.setLayoutManager(layoutManagerPort);
		// Returning false lets the list handle the touch normally; the listener only restarts the
		// hide countdown.
		listEpisodes.setOnTouchListener((v, event) -> {
			timeToHideControls = DEFAULT_TIME_HIDE_CONTROLS;
			return false;
		});
	}

	/**
	 * Index of the first episode whose guid equals currentEventID, or 0 when none does; e.g. guids
	 * a, b, c with b gives 1.
	 */
	private int getCurrentPosition(String currentEventID, List<Episode> episodesList) {
		int indexOf = 0;
		for (Episode episode : episodesList) {
			if (currentEventID.equals(episode.getGuid())) {
				indexOf = episodesList.indexOf(episode);
				return indexOf;
			}
		}
		return indexOf;
	}

	/**
	 * Reuses a fragment already attached under the class-name tag and only otherwise creates one
	 * and commits a replace into frame_container. The three overloads differ only in the
	 * newInstance arguments: free VOD, live, and authorized VOD.
	 */
	protected void setVideoPlayerFragment(String eventID, String type, long progress, CPCEntity cpcEntity) {
		mVideoPlayerFragment = (VideoPlayerFragment) getSupportFragmentManager().findFragmentByTag(VideoPlayerFragment.class.getSimpleName());
		if (mVideoPlayerFragment == null) {
			mVideoPlayerFragment = VideoPlayerFragment.newInstance(this, eventID, type, progress, cpcEntity);
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, mVideoPlayerFragment, VideoPlayerFragment.class.getSimpleName()).commit();
		}
	}

	//for live videos
	protected void setVideoPlayerFragment(String eventID, String mediaToken, String type, String resourceID) {
		mVideoPlayerFragment = (VideoPlayerFragment) getSupportFragmentManager().findFragmentByTag(VideoPlayerFragment.class.getSimpleName());
		if (mVideoPlayerFragment == null) {
			mVideoPlayerFragment = VideoPlayerFragment.newInstance(this, eventID, mediaToken, type, resourceID);
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, mVideoPlayerFragment, VideoPlayerFragment.class.getSimpleName()).commit();
		}
	}

	protected void setVideoPlayerFragment(String eventID, String mediaToken, String externalAdvertiserID, String type, String resourceID, long progress, CPCEntity cpcEntity) {
		mVideoPlayerFragment = (VideoPlayerFragment) getSupportFragmentManager().findFragmentByTag(VideoPlayerFragment.class.getSimpleName());
		if (mVideoPlayerFragment == null) {
			mVideoPlayerFragment = VideoPlayerFragment.newInstance(this, eventID, mediaToken, externalAdvertiserID, type, resourceID, progress, cpcEntity);
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, mVideoPlayerFragment, VideoPlayerFragment.class.getSimpleName()).commit();
		}
	}

	/**
	 * Accepts h:mm:ss or mm:ss and pads each field to two digits: 1:02:03 gives 01:02:03 and 4:05
	 * gives 00:04:05. The input must have a colon after its first character and split into two or
	 * three parts, since the fields are parsed unconditionally. Also sets all three seek bars to
	 * MAX_PROGRESS.
	 */
	protected void setElapseTime(String time) {
		String[] timeSplit = null;
		String hour = null, min = null, sec = null;

		if (time.contains(":") && time.indexOf(":") > 0) {
			timeSplit = time.split(":");
			if (timeSplit.length == 3) {
				hour = timeSplit[0];
				min = timeSplit[1];
				sec = timeSplit[2];
			} else if (timeSplit.length == 2) {
				hour = "0";
				min = timeSplit[0];
				sec = timeSplit[1];
			}
		}
		String formattedElapsedTime = String.format("%02d:%02d:%02d", Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(sec));
		textDurationTime.setText(formattedElapsedTime);
		textDurationTimePhone.setText(formattedElapsedTime);
		textDurationTimePort.setText(formattedElapsedTime);

		playerSeekBar.setMax(MAX_PROGRESS);
		playerSeekBarPhone.setMax(MAX_PROGRESS);
		playerSeekBarPort.setMax(MAX_PROGRESS);
	}

	/**
	 * Builds the same tracking map as trackAudienceVideo but with restart true, and also sends it
	 * to Analytics.trackState under this activity's class name. Missing episode fields are sent as
	 * empty strings and length 0.
	 */
	protected void trackRestartVideo() {
		mVideoTrackingEvent = new VideoTrackingEvent.Builder()
				.videoProgram(null != mCurrentEpisode ? mCurrentEpisode.getSeries() : "")
				.videoTitle(null != mCurrentEpisode ? mCurrentEpisode.getTitle() : "")
				.videoadid(null != mCurrentEpisode ? mCurrentEpisode.getGuid() : "")
				.videoContent(null != mCPCEntity ? mCPCEntity.getVodType() : "")
				.playertech(getResources().getString(R.string.player_tech_anvato))
				.videomvpd(AuthManager.getInstance().getProviderName())
				.videoscreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? getResources().getString(R.string.video_screen_normal)
						: getResources().getString(R.string.video_screen_full))
				.videostatus(
						"auth".equalsIgnoreCase(null != mCurrentEpisode ? mCurrentEpisode.getEntitlement() : "") ? getResources().getString(
								R.string.video_status_restricted) : getResources().getString(R.string.video_status_free))
				.videoguid(null != mCurrentEpisode ? mCurrentEpisode.getGuid() : "")
				.videodaypart(getResources().getString(R.string.video_day_part))
				.length(Integer.toString((null != mCurrentEpisode ? mCurrentEpisode.getDuration() : 0)))
				.playername(String.format(getResources().getString(R.string.player_name), "v3.2.116"))
				.initiate(isContentRestarted? getResources().getString(R.string.initiate_manual) : getResources().getString(R.string.initiate_auto))
				.season(null != mCurrentEpisode ? mCurrentEpisode.getSeasonNumber() : "")
				.epnumber(null != mCurrentEpisode ? mCurrentEpisode.getEpisodeNumber() : "")
				.restart(true)
				.build();

		Log.d(LOG_TAG, "=> VideoTracking " + mVideoTrackingEvent.getMap());
		Analytics.trackState(getLocalClassName(), mVideoTrackingEvent.getMap());
		getPresenter().trackAudienceVideoData(this, mVideoTrackingEvent.getMap());
	}

	/**
	 * Without a current episode the fields fall back to empty strings and length 0; initiate
	 * reports manual after a user retry and automatic otherwise.
	 */
	protected void trackAudienceVideo() {
		mVideoTrackingEvent = new VideoTrackingEvent.Builder()
				.videoProgram(null != mCurrentEpisode ? mCurrentEpisode.getSeries() : "")
				.videoTitle(null != mCurrentEpisode ? mCurrentEpisode.getTitle() : "")
				.videoadid(null != mCurrentEpisode ? mCurrentEpisode.getGuid() : "")
				.videoContent(null != mCPCEntity ? mCPCEntity.getVodType() : "")
				.playertech(getResources().getString(R.string.player_tech_anvato))
				.videomvpd(AuthManager.getInstance().getProviderName())
				.videoscreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? getResources().getString(R.string.video_screen_normal)
						: getResources().getString(R.string.video_screen_full))
				.videostatus(
						"auth".equalsIgnoreCase(null != mCurrentEpisode ? mCurrentEpisode.getEntitlement() : "") ? getResources().getString(
								R.string.video_status_restricted) : getResources().getString(R.string.video_status_free))
				.videoguid(null != mCurrentEpisode ? mCurrentEpisode.getGuid() : "")
				.videodaypart(getResources().getString(R.string.video_day_part))
				.length(Integer.toString((null != mCurrentEpisode ? mCurrentEpisode.getDuration() : 0)))
				.playername(String.format(getResources().getString(R.string.player_name), "v3.2.116"))
				.initiate(isContentRestarted? getResources().getString(R.string.initiate_manual) : getResources().getString(R.string.initiate_auto))
				.season(null != mCurrentEpisode ? mCurrentEpisode.getSeasonNumber() : "")
				.epnumber(null != mCurrentEpisode ? mCurrentEpisode.getEpisodeNumber() : "")
				.restart(false)
				.build();

		Timber.tag(LOG_TAG).d("=> AudienceVideoTracking " + mVideoTrackingEvent.getMap());
		getPresenter().trackAudienceVideoData(this, mVideoTrackingEvent.getMap());
	}

	@Override
	public void handleLiveLayout() {
		// Switches the screen to live: ends ad mode, shows the live panel for the device, fills
		// the schedule tray from the database, marks live as playing and starts the 30-second live
		// progress task.
		setCC();
		//End AD
		isAdPlaying = false;

		//Hide AD Layout
		frameAd.setVisibility(View.INVISIBLE);
		if (DeviceProfileUtils.isInLandscapeOrientation(this)) {
			mToolbar.setVisibility(View.INVISIBLE);
		} else {
			mToolbar.setVisibility(View.VISIBLE);
		}

        layoutPanelEpisodesPhone.setVisibility(View.INVISIBLE);
        layoutPanelEpisodes.setVisibility(View.INVISIBLE);

		// Show Live Layout
        if (isPhone) {
            layoutPanelLivePhone.setVisibility(View.VISIBLE);
        } else {
            layoutPanelLive.setVisibility(View.VISIBLE);
            layoutLiveControlsPort.setVisibility(View.VISIBLE);
        }
        layoutTouchDivision.setVisibility(View.VISIBLE);

		// RecyclerView
		feedContentTrayFromDB();

		isLivePlaying = true;


		//Start Progress
		startProgress("LIVE");
	}

	@Override
	public void handleVodLayout(String duration) {

		// A null duration only refreshes device panels and caption icons. With a duration the ad
		// overlay is removed, controls for the current orientation shown, the duration label set
		// and the one-second progress task started. secondsCountdown is reset every time so a
		// later end card counts from its full value.
		checkDevice();

        setCC();

        secondsCountdown = 0;

		if (duration != null) {
			//End AD
			isAdPlaying = false;

			//Hide AD Layout
			frameAd.setVisibility(View.INVISIBLE);

			mToolbar.setVisibility(DeviceProfileUtils.isInLandscapeOrientation(getApplicationContext()) ? View.INVISIBLE : View.VISIBLE);

			if(DeviceProfileUtils.isInLandscapeOrientation(getApplicationContext())){
				// Show VOD Layout
				layoutTouchDivision.setVisibility(View.VISIBLE);
				frameTouch.setVisibility(View.VISIBLE);
				if (isPhone) {
					textLabelPlayingShowName.setText((null != mCurrentEpisode) ? mCurrentEpisode.getSeries() : "");
					textLabelPlayingShowTitle.setText((null != mCurrentEpisode) ? mCurrentEpisode.getFormattedDisplaySubtitle() : "");
				}
			}else {
				layoutControlsPort.setVisibility(View.VISIBLE);
			}

			setElapseTime(duration);

			//Start Progress
			startProgress("VOD");
		}

		if(isContentRestarted){
		}

	}

	@Override
	public void handleAdLayout(int adDuration, int numberOfAds, int adIndex) {
		// A zero duration changes nothing. Otherwise ad mode shows the ad frame, hides the touch
		// area and controls, stores the counters and closes the panel. The label is updated only
		// while adIndex ≤ numberOfAds, e.g. 2 and 3; a larger index keeps the previous text.
		checkDevice();
		Timber.tag(TESTING_BEACONS_TAG).d("ADLAYOUT: adDuration -> "+adDuration+" adIndex -> "+adIndex+" numberOfAds -> "+numberOfAds);
		if (adDuration != 0) {
			isAdPlaying = true;

			// Show Ad Layout
			frameAd.setVisibility(View.VISIBLE);
			mToolbar.setVisibility(View.VISIBLE);
			layoutTouchDivision.setVisibility(View.INVISIBLE);
			layoutControlsPort.setVisibility(View.INVISIBLE);
			textGoToShowPhone.setVisibility(View.INVISIBLE);
			goToShowPhone.setVisibility(View.INVISIBLE);

			//Set Down Time
			adCountdown = adDuration;
			adCount = numberOfAds;
			mCurrentAd = adIndex;
			//Start Advertising
			if(adIndex<=numberOfAds) {
				String adLabel = String.format(getResources().getString(R.string.video_player_ad_duration_dynamic),adIndex,numberOfAds);
				textAdDuration.setText(adLabel);
			}
			switchPanel();


		}//EndLayout
	}

	/**
	 * Asks the presenter for end-card items, which come back through the two-item overload.
	 */
	@Override
	public void handleEndCardLayout(String duration) {
		getPresenter().getEndCardContent();

	}

	/**
	 * Movies finish the activity instead of showing an end card. For other non-live content the
	 * progress timer is nulled, so startProgress does nothing until a new one exists, the end card
	 * is shown, and the up-next and suggested items fill the same image and labels with the
	 * suggestion written last. With neither item the activity finishes.
	 */
	@Override
	public void handleEndCardLayout(CarouselFeature upnextItem, CarouselFeature suggestedItem) {
		String duration = ENDCARD_COUNTDOWN_TIME;
		checkDevice();
		mVideoPlayerFragment.setLoadingLayout(View.INVISIBLE, "", false);

		if ("MOVIE".equals(mCPCEntity.getVodType())) {
			onBackPressed();
		} else {
			if (!"LIVE".equals(type) && duration != null) {
				switchPanel();

				if (progressBarTimer != null) {
					progressBarTimer.cancel();
					progressBarTimer.purge();
					progressBarTimer = null;
				} else {
					progressBarTimer = null;
				}

				//Hide Ad Layout
				frameAd.setVisibility(View.INVISIBLE);
				frameTouch.setVisibility(View.INVISIBLE);

				mToolbar.setVisibility(View.VISIBLE);
				layoutTouchDivision.setVisibility(View.INVISIBLE);

				layoutEndCardEpisodes.setVisibility(View.VISIBLE);
				layoutControlsPort.setVisibility(View.INVISIBLE);

				if (upnextItem != null) {
					Shelf nextShelf = getPresenter().getEndCardShelfProvider(new ShelfProviderUtils("player_endcard_layout",this), "endcard_next");
					Glide.with(VideoPlayerActivity.this).load(upnextItem.getImageUrl(nextShelf)).placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(this,nextShelf))
							.fitCenter().into(imageUpNextEpisode);
					showNameEndCard.setText(upnextItem.getSeries());

					setupEndCardFlag(upnextItem);

					String subTitle = upnextItem.getFormattedDisplaySubtitle();
					if (!TextUtils.isEmpty(subTitle)) {
						textEpisodeNumberTextView.setVisibility(View.VISIBLE);
						// Subtitles over 28 characters are cut to 26 plus the ellipsis, so a
						// 30-character subtitle shows as 29 characters.
						textEpisodeNumberTextView.setText(subTitle.length() > 28 ? subTitle.substring(0, 26).concat(ELLIPSIS) : subTitle);
					} else {
						textEpisodeNumberTextView.setVisibility(View.INVISIBLE);
					}

					endCardGoToShow.setVisibility(View.VISIBLE);
					layoutLeftEndCard.setVisibility(View.VISIBLE);

					// Timer
					if (!mAuthManager.isAuthenticated() && upnextItem.isFullEpisode()) {
						// A signed-out user with a full episode up next sees this message and gets
						// no countdown; when a suggestion exists no countdown runs either, and the
						// suggestion block below replaces the label.
						textUpNextEpisode.setText(getResources().getString(R.string.video_player_up_next_not_logged));
					} else if (suggestedItem == null) {
						// Each tick shows ENDCARD_COUNTDOWN_TIME − secondsCountdown: from 0 the
						// label goes 15 down to 0 over sixteen ticks, and the seventeenth plays
						// the item. nextEpisode cancels and nulls endCardTimer, which ends the
						// ticks; a value from handleSetSecondsCountdown shortens the count.
						endCardTimer = new Timer();
						endCardTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(() -> {
									int endCountdown = Integer.parseInt(duration);
									int next = Integer.parseInt(duration) - secondsCountdown;
									if (secondsCountdown <= endCountdown) {
										textUpNextEpisode.setText(getResources().getString(R.string.video_player_up_next) + " " + next + " "
												+ getResources().getString(R.string.video_player_seconds));
										secondsCountdown++;
									} else {

										runOnUiThread(() -> {
											mToolbar.setVisibility(View.INVISIBLE);
											nextEpisode(upnextItem);
											layoutEndCardEpisodes.setVisibility(View.INVISIBLE);

											//Start Progress
											progressBarTimer = new Timer();
										});
									}
								});
							}
						}, 0, 1000);
					}

					// Tapping the image stops the countdown and plays the up-next item at once.
					imageUpNextEpisode.setOnClickListener((onClick) -> {
						if (null != endCardTimer) {
							endCardTimer.cancel();
						}
						mToolbar.setVisibility(View.INVISIBLE);
						nextEpisode(upnextItem);
						layoutEndCardEpisodes.setVisibility(View.INVISIBLE);

						//Start Progress
						progressBarTimer = new Timer();
					});
				}

				if (suggestedItem != null) {
					Shelf suggestedShelf = getPresenter().getEndCardShelfProvider(new ShelfProviderUtils("player_endcard_layout",this), "endcard_suggestion");
					textUpNextEpisode.setText(getResources().getString(R.string.video_player_you_might_also_like));

					setupEndCardFlag(suggestedItem);

					if (VIDEO_TYPE.equalsIgnoreCase(suggestedItem.getType())) {
						showNameEndCard.setText(suggestedItem.getSeries());
						String subTitle = suggestedItem.getFormattedDisplaySubtitle();
						if (!TextUtils.isEmpty(subTitle)) {
							textEpisodeNumberTextView.setVisibility(View.VISIBLE);
							textEpisodeNumberTextView.setText(subTitle.length() > 28 ? subTitle.substring(0, 26).concat(ELLIPSIS) : subTitle);
						} else {
							textEpisodeNumberTextView.setVisibility(View.INVISIBLE);
						}
					} else {
						textEpisodeNumberTextView.setVisibility(View.GONE);
						showNameEndCard.setText(suggestedItem.getTitle());
					}

					endCardGoToShow.setVisibility(View.INVISIBLE);

					Glide.with(VideoPlayerActivity.this).load(suggestedItem.getImageUrl(suggestedShelf)).placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(this,suggestedShelf))
							.fitCenter().into(imageUpNextEpisode);

					// Suggestions of type video play in place through nextEpisode; any other type
					// opens its show page.
					imageUpNextEpisode.setOnClickListener((onClick) -> {
						if (null != endCardTimer) {
							endCardTimer.cancel();
						}
						mToolbar.setVisibility(View.INVISIBLE);
						if (suggestedItem.getType().equalsIgnoreCase(VIDEO_TYPE)) {
							nextEpisode(suggestedItem);
						} else {
							goToShow(suggestedItem);
						}
						layoutEndCardEpisodes.setVisibility(View.INVISIBLE);

						//Start Progress
						progressBarTimer = new Timer();
					});
				}

				if (upnextItem == null && suggestedItem == null) {
					layoutLeftEndCard.setVisibility(View.INVISIBLE);
					onBackPressed();
				}

			}
		}
	}

	/**
	 * Places one oval per non-zero marker on the ad holder of the visible seek bar, at x = holder
	 * width / 100 × marker: on a 600 px holder a marker of 25 sits at 150 px. The holder is
	 * cleared first so repeated calls do not stack. Tablet calls also save the markers for the
	 * other orientation; phone calls save nothing.
	 */
	@Override
	public void handleSetAdMarkers(double[] markers) {
		//Set up Ad Markers
		if (markers != null) {
			if (DeviceProfileUtils.isInLandscapeOrientation(getApplicationContext())) {
				if (isPhone) {
					RelativeLayout adHolder = (RelativeLayout) findViewById(R.id.adHolder_phone);
					adHolder.removeAllViews();
					final int adHolderWidth = adHolder.getWidth();

					// Dynamic Markers for phones
					final float scrubber_width = (float) (adHolderWidth / 100.0);
					for (double marker : markers) {
						if (marker != 0) {
							ImageView cuePoint = new ImageView(this);
							cuePoint.setScaleType(ImageView.ScaleType.FIT_CENTER);
							cuePoint.setImageResource(R.drawable.cue_points_white_oval);
							cuePoint.setX((float) (scrubber_width * marker));
							adHolder.addView(cuePoint);
						}
					}
				} else {
					RelativeLayout adHolder = (RelativeLayout) findViewById(R.id.adHolder);
					adHolder.removeAllViews();
					final int adHolderWidth = adHolder.getWidth();

					// Dynamic Markers for tablets
					final float scrubber_width = (float) (adHolderWidth / 100.0);
					for (double marker : markers) {
						if (marker != 0) {
							ImageView cuePoint = new ImageView(this);
							cuePoint.setScaleType(ImageView.ScaleType.FIT_CENTER);
							cuePoint.setImageResource(R.drawable.cue_points_white_oval);
							cuePoint.setX((float) (scrubber_width * marker));
							adHolder.addView(cuePoint);
						}
					}
					// Drawn in landscape, so saved under PORTRAIT for redrawing when the tablet
					// turns to portrait.
					markersMap.put(ORIENTATION_PORTRAIT, markers);
				}

			} else {
				RelativeLayout adHolder = (RelativeLayout) findViewById(R.id.adHolder_port);
				adHolder.removeAllViews();
				final int adHolderWidth = adHolder.getWidth();

				// Dynamic Markers for tablets
				final float scrubber_width = (float) (adHolderWidth / 100.0);
				for (double marker : markers) {
					if (marker != 0) {
						ImageView cuePoint = new ImageView(this);
						cuePoint.setScaleType(ImageView.ScaleType.FIT_CENTER);
						cuePoint.setImageResource(R.drawable.cue_points_white_oval);
						cuePoint.setX((float) (scrubber_width * marker));
						adHolder.addView(cuePoint);
					}
				}
				// Drawn in portrait, so saved under LANDSCAPE for the landscape holder.
				markersMap.put(ORIENTATION_LANDSCAPE, markers);
			}

		}
	}

	/**
	 * Zero is ignored, so only a real value replaces the current end-card count.
	 */
	@Override
	public void handleSetSecondsCountdown(int seconds) {
		if (seconds != 0) {
			secondsCountdown = seconds;
		}
	}

	@Override
	public void handleInitializeCurrentAdNumber() {
		mCurrentAd = 1;
		adCount = 1;
	}

	/**
	 * Buffering starts the deadline counter unless a buffering error is already shown; leaving the
	 * waiting state cancels it, so only an unbroken stretch of buffering reaches the deadline.
	 */
	@Override
	public void handleSetIsWaiting(boolean isWaiting) {
		this.isWaiting = isWaiting;
		if (isWaiting) {
			if (!isBufferingTimeError) {
				startBufferingCounter();
			}
		} else {
			cancelBufferingCounter();
		}
	}

	/**
	 * Only one counter runs at a time. The task's own field counts ticks from 0, starting at once;
	 * with abrRestartWaitTime 10 the eleventh tick, about ten seconds in, posts deadLineReached.
	 * Ticks keep posting until cancelled, and the null check on the UI thread stops posts queued
	 * before deadLineReached nulled the timer from running it again.
	 */
	protected void startBufferingCounter() {
		if (null == bufferingTimer) {
			Timber.d("start buffering");
			bufferingTimer = new Timer();
			bufferingTimer.scheduleAtFixedRate(new TimerTask() {
				// Seconds spent buffering so far
				private int bufferingSeconds = 0;

				@Override
				public void run() {
					if (bufferingSeconds++ >= abrRestartWaitTime) {
						runOnUiThread(() -> {
							if (null != bufferingTimer) {
								deadLineReached();
							}
						});
					}
				}
			}, 0, 1000);
		}
	}

	protected void cancelBufferingCounter() {
		if (null != bufferingTimer) {
			Timber.d("stop buffering");
			bufferingTimer.cancel();
			bufferingTimer.purge();
			bufferingTimer = null;
		}
	}

	/**
	 * Stops every timer and the player and hides the controls. With abrRestartCounter 3, the first
	 * two deadlines show the generic time-out error (VOD also sends restart tracking) and the
	 * third shows a dialog offering playback settings and resets the count to 0.
	 */
	protected void deadLineReached() {
		cancelTimers();
		cancelBufferingCounter();
		Timber.d("ABR message displayed");
		isBufferingTimeError = true;
		abrErrorsCount++;


		mVideoPlayerFragment.stop();

		frameAd.setVisibility(View.INVISIBLE);
		layoutTouchDivision.setVisibility(View.INVISIBLE);
		layoutControlsPort.setVisibility(View.INVISIBLE);
		textGoToShowPhone.setVisibility(View.INVISIBLE);
		goToShowPhone.setVisibility(View.INVISIBLE);

		Bundle genericError = new Bundle();

		if (abrErrorsCount == abrRestartCounter) {
			abrErrorsCount = 0;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.video_player_multiple_time_error).setMessage(R.string.video_player_multiple_time_error_legend)
					.setPositiveButton(R.string.dialog_playback_settings_confirm,(dialog,id) -> {
						// Opens playback settings by returning a route to RootActivity through
						// onNavigationDrawerItemSelected with position 5 and the settings title,
						// which also finishes this activity.
						Bundle bundle = new Bundle();
						bundle.putString(SettingsFragment.SETTINGS_ITEM_ID_BUNDLE_KEY, getString(R.string.settings_playback_title));
						onNavigationDrawerItemSelected(5, bundle);
						return;
					})
					.setNegativeButton(R.string.dialog_playback_settings_cancel,(dialog,id)-> {
						dialog.dismiss();
					});

			AlertDialog alert = builder.create();
			alert.show();
		} else {

			//Tracking Episodes
			if("VOD".equals(mCPCEntity.getType())){
				trackRestartVideo();
			}

			//Display Generic Error Description
			genericError.putString(getResources().getString(R.string.video_player_time_error), getResources().getString(R.string.video_player_time_error_legend));
			displayError(layoutPlayerErrorGeneric, genericError);
		}
	}

	@Override
	public void handleErrorObserver(String errorMessage) {
		// Stops the player and the hide countdown; with a non-null message it hides all controls
		// and shows the matching error layout. Any message other than GENERIC_ERROR must be the
		// name of a CloudpathShared.CPErrorObserver constant, as valueOf throws for other strings.
		// Unlisted constants show nothing.
		if(mVideoPlayerFragment!=null){
			mVideoPlayerFragment.stopPlayer();
			Timber.tag(TESTING_BEACONS_TAG).d("HANDLEERROROBSERVER: STOP PLAYER CALLED");
		}
		cancelHideControlsTimer();
		if (errorMessage != null) {

			mToolbar.setVisibility(View.VISIBLE);

			//Hide AD Layout
			frameAd.setVisibility(View.INVISIBLE);
			layoutTouchDivision.setVisibility(View.INVISIBLE);
			layoutControlsPort.setVisibility(View.INVISIBLE);
			layoutLiveControlsPort.setVisibility(View.INVISIBLE);
			textGoToShowPhone.setVisibility(View.INVISIBLE);
			goToShowPhone.setVisibility(View.INVISIBLE);
			layoutLabelPlayingPhone.setVisibility(View.INVISIBLE);

			if (errorMessage.equals(GENERIC_ERROR)) {
				//handle Error From the Backend
				Bundle genericError = new Bundle();
				genericError.putString(getResources().getString(R.string.video_player_not_available), getResources().getString(R.string.video_player_not_available_general));

				displayError(layoutPlayerErrorGeneric, genericError);
			} else {
				switch (CloudpathShared.CPErrorObserver.valueOf(errorMessage)) {
					case CPErrorObserverNetworkError:
						// The settings message appears only after a connectivity change, when
						// mobile data is available but isMobileDataAllowed returns false; every
						// other network error shows the unable-to-connect layout.
						if (isConnectivityErrorThrown
								&& ConnectivityStatusManager.getInstance().isMobileDataAvailable(this)
								&& !ConnectivityStatusManager.getInstance().isMobileDataAllowed(this)) {
							//handle Error From the APP
							Bundle genericError = new Bundle();
							genericError.putString(getResources().getString(R.string.video_player_settings_error), getResources().getString(R.string.video_player_settings_error_legend));
							displayError(layoutPlayerErrorGeneric, genericError);
						} else {
							layoutPlayerErrorUnableToConnect.setVisibility(View.VISIBLE);
							TextView tv = (TextView) layoutPlayerErrorUnableToConnect.findViewById(R.id.text_error_description_unable_to_connect);
							tv.setText(StringUtils.getStringWithCharLimit(getString(R.string.video_player_unable_to_connect_legend), 64));
						}
						break;

					case CPErrorObserverServiceZipRequired: {
						layoutPlayerErrorNotAvailableLocation.setVisibility(View.VISIBLE);
						TextView tv = (TextView) layoutPlayerErrorNotAvailableLocation.findViewById(R.id.text_error_description_player_error_not_available);
						tv.setText(StringUtils.getStringWithCharLimit(getString(R.string.video_player_not_available_location), 64));
					}
					break;

					case CloudPathAuthorizationError: {
						//handle Error From the Backend
						Bundle genericError = new Bundle();
						genericError.putString(getResources().getString(R.string.video_player_token_failed), getResources().getString(R.string.video_player_token_failed_legend));
						displayError(layoutPlayerErrorGeneric, genericError);
					}
					break;
					case CPErrorObserverSdkError:
					case CPErrorObserverMediaError:
					case CPErrorObserverGPSDisable:
					case CPErrorObserverModuleNotAvailable:
					case CPErrorObserverAuthInitializationError:
					case CPErrorObserverPlayerNotCreated:
					case CPErrorObserverCCEnable:
					case CPErrorUserNotEntitled:
					case CPErrorObserverLocationNotAvailable:
					case CPErrorObserverReTransURLNotAvaialble:
					case CPErrorObserverMetaDataURLNotAvaialble:
					case CPErrorObserverMetaDataNotAvailable:
					case CPErrorObserverUserIsNotAuthenticated:
					case CPErrorObserverUnabletoRetriveDataForChannelId:
					case CloudPathAuthenticationError:
					case CloudPathTVEEntitlementError:
					case CloudPathVideoLoadError:
					case CloudPathTKXServerError:
					case CloudPathRatingLoadError:
					case CloudPathMPXError:
					case CloudpathDPIMMvpdListError:
					case CloudpathChromeCastRecieverError:
					case CloudpathNoModuleAvalableForNielsenOptOut: {
						//Display Generic Error
						Bundle genericError = new Bundle();
						genericError.putString(getResources().getString(R.string.video_player_not_available), getResources().getString(R.string.video_player_not_available_general));
						displayError(layoutPlayerErrorGeneric, genericError);
					}
					break;
					default:
						break;
				}
			}

			Timber.tag(TESTING_BEACONS_TAG).d("ERROR DISPLAYED");
		}
	}

	@Override
	public void handleLiveEventInfo(Bundle bundle) {

	}

	@Override
	public void onConnectivityStateChange() {
		// Reacts to the first change only; the flag stays set until the home button clears it, so
		// later changes are ignored while the error is up.
		if (!isConnectivityErrorThrown) {
			isConnectivityErrorThrown = true;
			if (mVideoPlayerFragment != null){
				mVideoPlayerFragment.stop();
			}
			handleErrorObserver(CloudpathShared.CPErrorObserver.CPErrorObserverNetworkError.toString());

		}
	}

	@Override
	public void nextEpisodeClick(Episode episode) {
		// Closes the panel, has the fragment post its progress event for the current episode, then
		// switches episodes.
		switchPanel();
        Timber.tag(TESTING_BEACONS_TAG).d("Inside nextEpisodeClick: postProgressEvent");
		mVideoPlayerFragment.postProgressEvent();
		nextEpisode(episode);
	}

	@Override
	public void goToShow(Show show) {
		// Leaves the player: navigateToFragmentModal sets a result asking RootActivity to show
		// ShowDetailsFragment and then finishes.
		switchPanel();
		navigateToFragmentModal(ShowDetailsFragment.newInstance(show), true);
	}

	/**
	 * Turns the carousel item into a Show by serialising it to JSON and reading it back, so only
	 * fields with matching JSON names carry over.
	 */
	public void goToShow(CarouselFeature carouselFeature) {
		CoreTypeAdapterFactory coreTypeAdapterFactory = new CoreTypeAdapterFactory();
		Gson gson = JSONUtils.getRealmSafeGsonForSerialization(coreTypeAdapterFactory);
		String json = gson.toJson(carouselFeature);
		Show show = gson.fromJson(json, Show.class);
		switchPanel();

		navigateToFragmentModal(ShowDetailsFragment.newInstance(show), true);

	}

	/**
	 * Closes the side panel if open: animates both frames back to their closed fractions, hides
	 * the phone labels and stops the countdown. The toolbar stays visible in portrait and, in
	 * landscape, only while a buffering error is shown.
	 */
	public void switchPanel() {
		if (panelFlag) {
			Timber.tag(TESTING_BEACONS_TAG).d("SWITCH PANEL:  START;");

			// Hide
			ExpandAnimation ea1 = new ExpandAnimation(frameTouch, isPhone ? PHONE_WIDTH_LARGE : "LIVE".equals(type) ? LIVE_WIDTH_LARGE: WIDTH_LARGE, INIT_WIDTH_LARGE);
			ExpandAnimation ea2 = new ExpandAnimation(framePanelMenu, isPhone ? PHONE_WIDTH_SMALL : "LIVE".equals(type) ? LIVE_WIDTH_SMALL : WIDTH_SMALL, INIT_WIDTH_SMALL);
			ea1.setDuration(ANIMATION_TIME);
			frameTouch.startAnimation(ea1);
			ea2.setDuration(ANIMATION_TIME);
			framePanelMenu.startAnimation(ea2);
			mToolbar.setVisibility(DeviceProfileUtils.isInLandscapeOrientation(getApplicationContext())? isBufferingTimeError ? View.VISIBLE :
					View.INVISIBLE : View.VISIBLE);
			textGoToShowPhone.setVisibility(View.INVISIBLE);
			goToShowPhone.setVisibility(View.INVISIBLE);
			layoutLabelPlayingPhone.setVisibility(View.INVISIBLE);
			panelFlag = false;
			cancelHideControlsTimer();

			Timber.tag(TESTING_BEACONS_TAG).d("SWITCH PANEL: END;");
		}
	}

	/**
	 * Resets to the VOD panel for the device and hides the live panel and end card; the phone
	 * go-to-show controls follow panelFlag.
	 */
	protected void checkDevice() {
		if (isPhone) {
			layoutPanelEpisodesPhone.setVisibility(View.VISIBLE);
			textGoToShowPhone.setVisibility(panelFlag ? View.VISIBLE : View.INVISIBLE);
			goToShowPhone.setVisibility(panelFlag ? View.VISIBLE : View.INVISIBLE);
		} else {
			layoutPanelEpisodes.setVisibility(View.VISIBLE);
		}
		layoutPanelLive.setVisibility(View.INVISIBLE);
		layoutEndCardEpisodes.setVisibility(View.INVISIBLE);
	}

	/**
	 * Loads the live schedule and fills the tray for the current layout: phone landscape sets the
	 * now-playing labels from entry 0 and builds the list; tablet landscape builds the pager once
	 * and records entry 1's start; portrait builds the list. The schedule must hold one entry on
	 * phones and two in tablet landscape, as those indexes are read unchecked. isJumping is
	 * cleared last so a later reload can run.
	 */
	protected void feedContentTrayFromDB() {
		mLiveScheduleEntryList = getPresenter().fetchAllContentTray();
		FragmentManager fm = getSupportFragmentManager();
		if (DeviceProfileUtils.isInLandscapeOrientation(getApplicationContext())) {
			if (isPhone) {
				textLabelPlayingShowName.setText(mLiveScheduleEntryList.get(0).getLiveScheduleProgram().getShowTitle());
				textLabelPlayingShowTitle.setText(mLiveScheduleEntryList.get(0).getLiveScheduleProgram().getTitle());
				setExpandableRecyclerView();
			} else {
				// Pager
				if (viewPager.getAdapter() == null) {
					viewPager.setAdapter(new LivePanelPagerAdapter(fm,mLiveScheduleEntryList));
					// Returning false leaves paging to the pager; the listener only restarts the
					// hide countdown.
					viewPager.setOnTouchListener((v, event) -> {
						timeToHideControls = DEFAULT_TIME_HIDE_CONTROLS;
						return false;
					});
				}
				nextScheduleItem = mLiveScheduleEntryList.get(1).getStartTime();
				tabsStrip.setViewPager(viewPager);
				setLiveTabTabletLandscape();
				liveState = ORIENTATION_PORTRAIT;
			}
		} else {
			setExpandableRecyclerView();
			liveState = ORIENTATION_LANDSCAPE;
		}
		isJumping = false;
	}

	/**
	 * Builds a new adapter from mLiveScheduleEntryList for the phone or tablet list, refreshes a
	 * parent row whenever it expands or collapses so it redraws, and expands the first entry.
	 */
	protected void setExpandableRecyclerView() {
		mLiveContentExpandableAdapter = new LiveContentExpandableAdapter(this, getLiveContent());
		mLiveContentExpandableAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
			@Override
			public void onListItemExpanded(int position) {
				mLiveContentExpandableAdapter.notifyParentItemChanged(position);
			}

			@Override
			public void onListItemCollapsed(int position) {
				mLiveContentExpandableAdapter.notifyParentItemChanged(position);
			}
		});

		if (isPhone) {
			liveContentRecyclerPhone.setLayoutManager(new LinearLayoutManager(this));
			liveContentRecyclerPhone.setAdapter(mLiveContentExpandableAdapter);

			liveContentRecyclerPhone.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.divider_color))
					.build());
		} else {
			liveContentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			liveContentRecyclerView.setAdapter(mLiveContentExpandableAdapter);
			liveContentRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.divider_color))
					.build());
		}
		mLiveContentExpandableAdapter.expandParent(0);
	}

	/**
	 * Each schedule entry becomes a collapsed parent whose single child is built from that same
	 * parent.
	 */
	private List<ParentListItem> getLiveContent() {
		List<ParentListItem> parentListItems = new ArrayList<>();
		List<LiveContentParent> liveContentParents = getLiveContentParents();

		for (LiveContentParent liveContentParent : liveContentParents) {
			List<LiveContentChild> liveContentChildren = new ArrayList<>();
			liveContentChildren.add(new LiveContentChild(liveContentParent));
			liveContentParent.setChildItemList(liveContentChildren);
			parentListItems.add(liveContentParent);
		}
		return parentListItems;
	}

	private List<LiveContentParent> getLiveContentParents() {
		List<LiveContentParent> liveContentParents = new ArrayList<>();
		for (LiveScheduleEntry liveScheduleEntry : mLiveScheduleEntryList) {
			liveContentParents.add(new LiveContentParent(liveScheduleEntry, false));
		}
		return liveContentParents;
	}

	/**
	 * Back always finishes, without stepping through fragments; the overridden finish() does the
	 * cleanup.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home button has three meanings: after an authentication error it hides the error and
		// authenticates again; after a buffering error it retries playback; otherwise it leaves.
		// Each press also re-enables connectivity error handling.
		if (item.getItemId() == android.R.id.home) {
			isConnectivityErrorThrown = false;

			if (authenticationError) {
				if (mAuthManager != null) {
					layoutPlayerErrorGeneric.setVisibility(View.GONE);
					mToolbar.setVisibility(View.GONE);

					//Re Authenticate
					mAuthManager.authenticate(true);
					Timber.tag(LOG_TAG).d("=> displayError mAdobePassDelegate.authenticate()");

				}
			} else if (isBufferingTimeError) {
				isBufferingTimeError = false;
				isContentRestarted = true;
				layoutPlayerErrorUnableToConnect.setVisibility(View.INVISIBLE);
				layoutPlayerErrorGeneric.setVisibility(View.INVISIBLE);
				mToolbar.setVisibility(View.INVISIBLE);
				// VOD retries resume at storedCurrentTime and need a new progress Timer, since
				// deadLineReached cancelled and nulled the old one; live retries only authenticate
				// again.
				if ("VOD".equalsIgnoreCase(mCPCEntity.getType())) {
					mVideoPlayerFragment.setIsPlayerReady(false);
					mCPCEntity.setProgress(storedCurrentTime);
					checkAuthentication(mCPCEntity);
					progressBarTimer = new Timer();
				} else {
					mVideoPlayerFragment.setIsPlayerReady(false);
					checkAuthentication(mCPCEntity);
				}

			} else {
				onBackPressed();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		// Every exit through finish saves the caption choice, clears the deep-link flag,
		// unregisters the fragment's events and cancels the timers; with BUNDLE_NO_HISTORY it also
		// opens RootActivity.
		VideoSharedPreferences.getInstance().setBoolean(this, CLOSE_CAPTIONS, ccFlag);
		AppConfigUtils.getInstance().setIsDeepLinking(false);
		if (mNoHistory) {
			Intent rootIntent = new Intent(this,RootActivity.class);
			startActivity(rootIntent);
		}
		Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERACTIVITY: FINISH");
		if (null != mVideoPlayerFragment) {
			mVideoPlayerFragment.unregisterEvents();
		}
		cancelTimers();
		super.finish();
	}

	/**
	 * Always opens RootActivity, then calls super.finish() directly, so the steps in this class's
	 * finish(), such as saving the caption choice, do not run.
	 */
	public void closeVideoPlayer() {
		Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERACTIVITY: CLOSE PLAYER");
		if(null != mVideoPlayerFragment){
			Timber.tag(TESTING_BEACONS_TAG).d("VIDEOPLAYERACTIVITY: CLOSE PLAYER => Inside mVideoPlayerFragment not null");
			mVideoPlayerFragment.unregisterEvents();
		}
		cancelTimers();
		//Redirect to Home
		Intent rootIntent = new Intent(this, RootActivity.class);
		startActivity(rootIntent);
		super.finish();
	}

	/**
	 * Stops and nulls the ad, end-card, progress and buffering timers; hideControlsTimer is left
	 * to cancelHideControlsTimer. Anything needing progress afterwards must create a new
	 * progressBarTimer.
	 */
	protected void cancelTimers() {
		if (adTimer != null) {
			adTimer.cancel();
			adTimer.purge();
			adTimer = null;
		}
		if (endCardTimer != null) {
			endCardTimer.cancel();
			endCardTimer.purge();
			endCardTimer = null;
		}
		if (progressBarTimer != null) {
			progressBarTimer.cancel();
			progressBarTimer.purge();
			progressBarTimer = null;
		}
		if (bufferingTimer != null) {
			bufferingTimer.cancel();
			bufferingTimer.purge();
			bufferingTimer = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Tablets only, as phones are locked to landscape. Portrait leaves immersive mode, resizes
		// to 16:9, closes the panel, sizes the portrait panel to the rest of the screen and
		// redraws what was deferred for portrait. Landscape goes immersive, restores the touch
		// area unless an ad plays, shows the landscape panel, redraws deferred landscape items and
		// releases a full-screen lock.
		super.onConfigurationChanged(newConfig);
		if (isPhone) {
			// LANDSCAPE ONLY
		} else {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Change to default mode
				showFullImmersiveMode(false);

				// Set proper layout
				setLayoutParams(ORIENTATION_PORTRAIT);

				switchPanel();
				layoutTouchDivision.setVisibility(View.GONE);
				frameTouch.setVisibility(View.GONE);
				mToolbar.setVisibility(View.VISIBLE);


				// Types VOD or video use the episodes panels; any other type is handled as live.
				if ("VOD".equals(type) || VIDEO_TYPE.equalsIgnoreCase(type)) {
					layoutPanelEpisodes.setVisibility(View.GONE);
					layoutPanelEpisodesPort.setVisibility(View.VISIBLE);
					layoutControlsPort.setVisibility(isAdPlaying ? View.INVISIBLE : View.VISIBLE);

					ViewGroup.LayoutParams paramsPort = layoutPanelPort.getLayoutParams();
					paramsPort.height = height - params.height;
					layoutPanelPort.setLayoutParams(paramsPort);

					mVideoPlayerFragment.portraitFullScreen(getApplicationContext());
					if (ORIENTATION_PORTRAIT.equals(vodState)) {
						Shelf shelf = getPresenter().getPlayerShelfProvider(new ShelfProviderUtils("player_layout",this));
						imageCurrentShow.bind(this, mShow, shelf);
						vodState = "";
					}

					if (markersMap.containsKey(ORIENTATION_PORTRAIT)) {
						playerSeekBarPort.setMax(MAX_PROGRESS);
						final RelativeLayout adHolder = (RelativeLayout) findViewById(R.id.adHolder_port);

						// Redrawn a second later, giving the holder time to take its new width,
						// since marker positions scale with getWidth().
						adHolder.postDelayed(() -> addPortraitCueMarkers(adHolder), 1000);
					}
				} else {
					layoutPanelLive.setVisibility(View.GONE);
					layoutPanelLivePort.setVisibility(View.VISIBLE);

					ViewGroup.LayoutParams paramsPort = liveContentRecyclerView.getLayoutParams();
					paramsPort.height = height - params.height;
					liveContentRecyclerView.setLayoutParams(paramsPort);

					if (mVideoPlayerFragment != null) {
						mVideoPlayerFragment.portraitFullScreen(getApplicationContext());
					}

					// Feed Content Tray Label
					if (ORIENTATION_PORTRAIT.equals(liveState)) {
						setExpandableRecyclerView();
						liveState = "";
					}
				}

			} else { // Configuration.ORIENTATION_LANDSCAPE

				// Set Full Screen
				showFullImmersiveMode(true);

				if (!isAdPlaying) {
					layoutTouchDivision.setVisibility(View.VISIBLE);
					frameTouch.setVisibility(View.VISIBLE);
				}

				// Set Full Screen and ActionBar Hidden
				if (!panelFlag) {
					mToolbar.setVisibility(isAdPlaying ? View.VISIBLE : View.INVISIBLE);
				}

				setLayoutParams(ORIENTATION_LANDSCAPE);

				if ("VOD".equals(type) || VIDEO_TYPE.equalsIgnoreCase(type)) {

					layoutPanelEpisodes.setVisibility(View.VISIBLE);
					layoutPanelEpisodesPort.setVisibility(View.GONE);

					mVideoPlayerFragment.landscapeFullScreen(getApplicationContext());

					if (markersMap.containsKey(ORIENTATION_LANDSCAPE)) {
						playerSeekBar.setMax(MAX_PROGRESS);
						final RelativeLayout adHolder = (RelativeLayout) findViewById(R.id.adHolder);

						adHolder.postDelayed(() -> addLandscapeCueMarkers(adHolder), 1000);
					}

					if (fullScreenLocked) {
						unlockFullscreen();
					}

				} else {
					layoutPanelLive.setVisibility(View.VISIBLE);
					layoutPanelLivePort.setVisibility(View.GONE);

					if (mVideoPlayerFragment != null) {
						mVideoPlayerFragment.landscapeFullScreen(getApplicationContext());
					}


					// Feed Content Tray Label
					if (ORIENTATION_LANDSCAPE.equals(liveState)) {
						// init pager
						if (viewPager.getAdapter() == null) {
							viewPager.setAdapter(new LivePanelPagerAdapter(getSupportFragmentManager(),mLiveScheduleEntryList));
						}
						tabsStrip.setViewPager(viewPager);
						setLiveTabTabletLandscape();
						liveState = "";
					}
					if (fullScreenLocked) {
						unlockFullscreen();
					}
				}
			}
		}
	}

	/**
	 * Same placement as handleSetAdMarkers, from the markers saved under PORTRAIT; the entry is
	 * removed afterwards so each saved set is drawn once. Callers check the key first, as get
	 * would return null.
	 */
	final void addPortraitCueMarkers(RelativeLayout adHolder) {
		adHolder.removeAllViews();
		final int adHolderWidth = adHolder.getWidth();

		// Dynamic Markers for tablets
		final float scrubber_width = (float) (adHolderWidth / 100.0);
		for (double marker : markersMap.get(ORIENTATION_PORTRAIT)) {
			if (marker != 0) {
				ImageView cuePoint = new ImageView(getApplicationContext());
				cuePoint.setScaleType(ImageView.ScaleType.FIT_CENTER);
				cuePoint.setImageResource(R.drawable.cue_points_white_oval);
				cuePoint.setX((float) (scrubber_width * marker));
				adHolder.addView(cuePoint);
			}
		}
		markersMap.remove(ORIENTATION_PORTRAIT);
	}

	final void addLandscapeCueMarkers(RelativeLayout adHolder) {
		adHolder.removeAllViews();
		final int adHolderWidth = adHolder.getWidth();

		// Dynamic Markers for tablets
		final float scrubber_width = (float) (adHolderWidth / 100.0);
		for (double marker : markersMap.get(ORIENTATION_LANDSCAPE)) {
			if (marker != 0) {
				ImageView cuePoint = new ImageView(getApplicationContext());
				cuePoint.setScaleType(ImageView.ScaleType.FIT_CENTER);
				cuePoint.setImageResource(R.drawable.cue_points_white_oval);
				cuePoint.setX((float) (scrubber_width * marker));
				adHolder.addView(cuePoint);
			}
		}
		markersMap.remove(ORIENTATION_LANDSCAPE);
	}

	/**
	 * Treats the presence of IMMERSIVE_STICKY in the current flags as already immersive. Flags are
	 * saved as the default only while not immersive, so a restore returns to the pre-immersive
	 * state. Entering adds hide-navigation, fullscreen and sticky immersive by XOR, each guarded
	 * by SDK level; every other call writes the saved flags back.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void showFullImmersiveMode(boolean fullImmersiveMode) {
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		boolean isImmersiveModeEnabled;

		if ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions) {
			isImmersiveModeEnabled = true;
		} else {
			isImmersiveModeEnabled = false;
		}

		if (!isImmersiveModeEnabled) {
			defaultPlayerUIOptions = uiOptions;
		}

		if (fullImmersiveMode && !isImmersiveModeEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
		} else {
			uiOptions = defaultPlayerUIOptions;
		}
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}

	/**
	 * Releases the forced orientation 2.5 s later through resetFullscreenLock, which sets it back
	 * to unspecified and clears fullScreenLocked.
	 */
	protected void unlockFullscreen() {
		new Handler().postDelayed(() -> resetFullscreenLock(), 2500);
	}

	final void resetFullscreenLock() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		fullScreenLocked = false;
	}

	/**
	 * Replaces the first pager tab with the live tab layout, copying its title and showing the
	 * live flag; nothing happens if that tab is not a TextView found by getTab.
	 */
	private void setLiveTabTabletLandscape() {
		int liveTabPosition = 0;
		TextView titleTab = (TextView) tabsStrip.getTab(liveTabPosition);
		if (titleTab != null) {
			View liveTab = getLayoutInflater().inflate(R.layout.player_frame_live_tab, null, false);

			((TextView) liveTab.findViewById(R.id.live_text_view)).setText(titleTab.getText());
			liveTab.findViewById(R.id.live_flag).setVisibility(View.VISIBLE);
			tabsStrip.replaceTab(liveTabPosition, liveTab);
		}
	}

	/**
	 * Looks up the lowercased error description in the service-provider map, then the global map.
	 * A mapping whose getUseAdobeDesc() is 0 is returned as stored; otherwise its title and body
	 * are set to the event's code and description. These setters change the object held in the map
	 * itself.
	 */
	private AdobePassError getAuthzErrorMappingsByDescription(AuthEventEmitter.NotAuthorizedEvent pNotAuthorizedEvent, HashMap<String, AdobePassError> globalErrorMappings,
															  HashMap<String, AdobePassError> serviceProviderErrorMappings) {
		if (pNotAuthorizedEvent != null) {
			Timber.tag(LOG_TAG).d(" => shouldUseAdobeErrorMappings AdobeError: " + pNotAuthorizedEvent.errorDescription);

			//Service Provider First -> MVPD
			if (serviceProviderErrorMappings != null) {
				Timber.tag(LOG_TAG).d(" => providerErrorMappings by Error Description MVPD Error: "
						+ serviceProviderErrorMappings.containsKey(pNotAuthorizedEvent.errorDescription.toLowerCase()));
				if (serviceProviderErrorMappings.containsKey(pNotAuthorizedEvent.errorDescription.toLowerCase())) {
					//Get APError by MVPD error description
					AdobePassError e = serviceProviderErrorMappings.get(pNotAuthorizedEvent.errorDescription.toLowerCase());
					if (e != null && e.getUseAdobeDesc().equals("0")) {
						return e;
					} else {
						e.setTitle(pNotAuthorizedEvent.errorCode);
						e.setBody(pNotAuthorizedEvent.errorDescription);
						return e;
					}
				}
			}

			if (globalErrorMappings != null) {
				//Global -> MVPD
				Timber.tag(LOG_TAG).d(" => globalErrorMappings by Error Description MVPD Error: "
						+ globalErrorMappings.containsKey(pNotAuthorizedEvent.errorDescription.toLowerCase()));
				if (globalErrorMappings.containsKey(pNotAuthorizedEvent.errorDescription.toLowerCase())) {
					//Get APError by MVPD error description
					AdobePassError e = globalErrorMappings.get(pNotAuthorizedEvent.errorDescription.toLowerCase());
					if (e != null && e.getUseAdobeDesc().equals("0")) {
						return e;
					} else {
						e.setTitle(pNotAuthorizedEvent.errorCode);
						e.setBody(pNotAuthorizedEvent.errorDescription);
						return e;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same two-map order and getUseAdobeDesc() handling as the description lookup, keyed by the
	 * lowercased error code.
	 */
	private AdobePassError getAuthzErrorMappingsByCode(AuthEventEmitter.NotAuthorizedEvent pNotAuthorizedEvent, HashMap<String, AdobePassError> globalErrorMappings,
													   HashMap<String, AdobePassError> serviceProviderErrorMappings) {
		if (pNotAuthorizedEvent != null) {
			Timber.tag(LOG_TAG).d(" => providerErrorMappings by Error Code MVPD Error: " + pNotAuthorizedEvent.errorCode);
			//Service Provider First -> MVPD
			if (serviceProviderErrorMappings != null) {
				Timber.tag(LOG_TAG).d(" => providerErrorMappings by Error Code MVPD Error: "
						+ serviceProviderErrorMappings.containsKey(pNotAuthorizedEvent.errorCode.toLowerCase()));
				if (serviceProviderErrorMappings.containsKey(pNotAuthorizedEvent.errorCode.toLowerCase())) {
					//Get String APError By MVPD ErrorCode
					AdobePassError e = serviceProviderErrorMappings.get(pNotAuthorizedEvent.errorCode.toLowerCase());
					if (e != null && e.getUseAdobeDesc().equals("0")) {
						return e;
					} else {
						e.setTitle(pNotAuthorizedEvent.errorCode);
						e.setBody(pNotAuthorizedEvent.errorDescription);
						return e;
					}
				}
			}

			if (globalErrorMappings != null) {
				//Global -> MVPD
				Timber.tag(LOG_TAG).d(" => globalErrorMappings by Error Code MVPD Error: "
						+ globalErrorMappings.containsKey(pNotAuthorizedEvent.errorCode.toLowerCase()));
				if (globalErrorMappings.containsKey(pNotAuthorizedEvent.errorCode.toLowerCase())) {
					//Get String APError By MVPD ErrorCode
					AdobePassError e = globalErrorMappings.get(pNotAuthorizedEvent.errorCode.toLowerCase());
					if (e != null && e.getUseAdobeDesc().equals("0")) {
						return e;
					} else {
						e.setTitle(pNotAuthorizedEvent.errorCode);
						e.setBody(pNotAuthorizedEvent.errorDescription);
						return e;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Falls back to the entry stored under default error, provider map first; the event's code and
	 * description replace its text unless getUseAdobeDesc() is 0.
	 */
	private AdobePassError getAuthzErrorMappingsDefault(AuthEventEmitter.NotAuthorizedEvent pNotAuthorizedEvent, HashMap<String, AdobePassError> globalErrorMappings,
														HashMap<String, AdobePassError> serviceProviderErrorMappings) {
		if (pNotAuthorizedEvent != null) {
			Timber.tag(LOG_TAG).d(" => providerErrorMappings Default MVPD Error:");
			//Service Provider First -> MVPD
			if (serviceProviderErrorMappings != null) {
				Timber.tag(LOG_TAG).d(" => providerErrorMappings Default MVPD Error: "
						+ serviceProviderErrorMappings.containsKey("Default Error".toLowerCase()));
				if (serviceProviderErrorMappings.containsKey("Default Error".toLowerCase())) {
					//Get default APError
					AdobePassError e = serviceProviderErrorMappings.get("Default Error".toLowerCase());
					if (e != null && e.getUseAdobeDesc().equals("0")) {
						return e;
					} else {
						e.setTitle(pNotAuthorizedEvent.errorCode);
						e.setBody(pNotAuthorizedEvent.errorDescription);
						return e;
					}
				}
			}

			if (globalErrorMappings != null) {
				//Global -> MVPD
				Timber.tag(LOG_TAG).d(" => globalErrorMappings Default MVPD Error: "
						+ globalErrorMappings.containsKey("Default Error".toLowerCase()));
				if (globalErrorMappings.containsKey("Default Error".toLowerCase())) {
					//Get default APError
					AdobePassError e = globalErrorMappings.get("Default Error".toLowerCase());
					if (e != null && e.getUseAdobeDesc().equals("0")) {
						return e;
					} else {
						e.setTitle(pNotAuthorizedEvent.errorCode);
						e.setBody(pNotAuthorizedEvent.errorDescription);
						return e;
					}
				}
			}
		}
		return null;
	}

	// display Error Bundle
	public void displayError(LinearLayout errorLayout, Bundle errorBundle) {
		// The bundle is read as title to description; with several keys each overwrites the last,
		// so callers pass one. The description goes through getStringWithCharLimit with 64.
		errorLayout.setVisibility(View.VISIBLE);

		for (String key : errorBundle.keySet()) {
			Timber.tag(LOG_TAG).d("Key: " + key + " Value: " + errorBundle.getString(key));
			textErrorTitleAlert.setText(key);
			textErrorDescription.setText(StringUtils.getStringWithCharLimit(errorBundle.getString(key), 64));
		}
		mToolbar.setVisibility(View.VISIBLE);
	}

	// display APError
	public void displayError(LinearLayout errorLayout, AdobePassError pAdobePassError) {
		// A null error still shows the layout and toolbar, keeping whatever text the views already
		// held.
		errorLayout.setVisibility(View.VISIBLE);

		Timber.tag(LOG_TAG).d("=> displayError AdobePassError: %s", pAdobePassError);

		if (pAdobePassError != null) {
			textErrorTitleAlert.setText(pAdobePassError.getTitle());
			textErrorDescription.setText(StringUtils.getStringWithCharLimit(pAdobePassError.getBody(), 64));
		}
		mToolbar.setVisibility(View.VISIBLE);
	}

	/**
	 * Calls FlagUtils.getComputedFlag on the stored Episode with the same guid when one exists,
	 * else on the carousel item, then reads its flag; the flag must be non-null, and an empty one
	 * hides the label.
	 */
	private void setupEndCardFlag(CarouselFeature carouselFeature) {
		String flag;
		final Episode continueWatchingEpisode = getPresenter().getRealm().where(Episode.class).equalTo("guid", carouselFeature.getGuid()).findFirst();
		if (continueWatchingEpisode != null) {
			FlagUtils.getComputedFlag(continueWatchingEpisode, this);
			flag = continueWatchingEpisode.getFlag();
		} else {
			FlagUtils.getComputedFlag(carouselFeature, this);
			flag = carouselFeature.getFlag();
		}

		if (flag.equals("")) {
			flagTextViewEndCard.setVisibility(View.GONE);
		} else {
			flagTextViewEndCard.setVisibility(View.VISIBLE);
			flagTextViewEndCard.setText(flag);
		}
	}

	/**
	 * Navigation from here hands the route back to the caller: RootActivity.routeToOnReturn builds
	 * the result Intent and the activity finishes, so whoever started it for a result acts on it.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position, Bundle bundle) {
		onNavigationDrawerItemSelected(position, bundle, false);
	}

	@Override
	public void onNavigationDrawerItemSelected(int position, Bundle bundle, boolean addToBackStack) {
		setResult(RESULT_OK, RootActivity.routeToOnReturn(position, addToBackStack, bundle));
		finish();
	}

	/**
	 * Same pattern for a modal fragment: its class and arguments go back in the result Intent.
	 */
	@Override
	public void navigateToFragmentModal(Fragment fragment, boolean isFromAllShows) {
		setResult(RESULT_OK, RootActivity.showFragmentModal(fragment.getClass(), fragment.getArguments()));
		finish();
	}

	@Override
	public void launchActivity(Intent intent) {
		startActivity(intent);
	}

	@Override
	protected VideoPlayerPresenter initializeAndGetPresenter() {
		return new VideoPlayerPresenter();
	}


	/**
	 * Second half of the permission path, run by initAuthManager once AuthManager has been
	 * initialised.
	 */
	private void continueInitializeVideoPlayerActivity() {
		setAllLayouts(mCPCEntity.getType());
		AuthManager.getInstance().setInProcessOfPlayingContent(false);
		checkAuthentication(mCPCEntity);
	}


	/**
	 * Acts only where runtime permissions apply and the permission is not yet granted: the first
	 * time, when the platform reports no rationale needed, the app's own rationale dialog is
	 * shown; otherwise the permission is requested once, guarded by askedForStorage. Granted or
	 * not needed goes straight to initAuthManager.
	 */
	private void checkExternalStoragePermission() {

		if (PermissionRequestUtils.requiresPermissionRequest()) {
			if (PermissionRequestUtils.checkSelfPermission(this, PermissionRequestUtils.Permission.EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				// Permission is not granted
				if (!haveShownPermissionRationale && !PermissionRequestUtils.showPermissionRationale((Activity)mContext, PermissionRequestUtils.Permission.EXTERNAL_STORAGE)) {
					haveShownPermissionRationale = true;
					showPermissionRationaleDialogue();
				} else if (!askedForStorage) {
					PermissionRequestUtils.requestPermission((Activity)mContext, PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
				}
			} else {
				initAuthManager();
			}

		} else {
			initAuthManager();
		}
	}


	/**
	 * The dialog cannot be cancelled, so its only exit is the button that requests the permission.
	 */
	private void showPermissionRationaleDialogue() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
		dialogBuilder.setCancelable(false)
				.setTitle(R.string.permissions_dialog_title)
				.setMessage(getResources().getString(R.string.permissions_dialog_body))
				.setPositiveButton(R.string.permissions_dialog_button_next, (dialog, which) -> {
					askedForStorage = true;
					PermissionRequestUtils.requestPermission((Activity) mContext, PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
					dialog.dismiss();
				});
		AlertDialog alert = dialogBuilder.create();
		alert.show();
	}


	/**
	 * Initialises AuthManager with the requestor, signed requestor id and endpoint before playback
	 * continues; the application object must implement RegisterExternalEventEmitterListener, as it
	 * is cast to that type.
	 */
	private void initAuthManager() {
		AdobePassConfigurationManager adobePassConfigurationManager = AdobePassConfigurationManager.getInstance();
		AuthManager.getInstance().init(mContext,
				(AuthManager.RegisterExternalEventEmitterListener) mContext.getApplicationContext(),
				adobePassConfigurationManager.getAdobePassRequestor(),
				adobePassConfigurationManager.getAdobePassSignedRequestorId(),
				adobePassConfigurationManager.getAdobePassEndpoint());
		continueInitializeVideoPlayerActivity();
	}


}
