/*
 * Hosts the live TV player screen. It lays out a video view and a channel guide, starts live
 * playback through the shared CloudPathManager player, and switches between portrait, landscape
 * and guide-over-player layouts. onResume checks an ordered series of gates: an active cast
 * session, a return from casting, the out-of-network popup, the authorization screen, location
 * permission and location services. Each gate can return early; only after all of them does it
 * observe the page-loaded LiveData, which leads through playLiveWhenReady and playLive to the auth
 * kill switch check, orientation-specific setup and finally startPlaybackForCause. Shared state
 * lives in the view model: LivePlayerData and its Video carry channel, analytics and kill-switch
 * values, and its event streams drive handlePlayerEvent and handleGuideEvent. The cast receiver,
 * the keep-screen-on flag, the location stream and the data-loaded observer are taken in onResume
 * and released in onPause.
 */
package com.cylara.commonui.components.ui.player.live.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.cylara.cloudpathwrapper.AnalyticsEvent;
import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.base.activity.ToolbarBindingActivity;
import com.cylara.commonui.components.base.fragment.BaseBindingFragment;
import com.cylara.commonui.components.base.fragment.BaseFragment;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageUtils;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.player.live.helper.ControlsVisibilityHandler;
import com.cylara.commonui.components.ui.player.live.helper.ItemAnalyticsHelperKt;
import com.cylara.commonui.components.ui.player.live.helper.LiveGuideEvent;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEvent;
import com.cylara.commonui.components.ui.player.live.helper.VideoPlaybackAuthzHelper;
import com.cylara.commonui.components.ui.player.live.viewmodel.LivePlayerViewModel;
import com.cylara.commonui.components.ui.settings.SettingsViewModel;
import com.cylara.commonui.databinding.LivePlayerFragmentBinding;
import com.cylara.commonui.dialog.Dialogs;
import com.cylara.commonui.dialog.PermissionDialog;
import com.cylara.commonui.utils.ViewUtils;
import com.cylara.commonui.utils.WindowUtils;
import com.cylara.commonui.ResourceIds;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.R;
import com.cylara.data.model.api.bff.GuideProgram;
import com.cylara.data.model.api.bff.CurrentVideo;
import com.cylara.data.model.api.bff.GuideResponse;
import com.cylara.data.model.api.bff.GuideStream;
import com.cylara.data.model.api.bff.xy.XyFallback;
import com.cylara.lib.android.context.AppContextUtils;
import com.cylara.lib.android.recyclerview.RecyclerDecorations;
import com.cylara.lib.android.recyclerview.SpacingDecoration;
import com.cylara.lib.android.ui.dialog.AlertDialogFragment;
import com.cylara.lib.kotlin.action.ActionQueue;
import com.cylara.lib.location.settings.LocationSettingsHelper;
import com.cylara.lib.location.settings.LocationSettingsRequester;
import com.cylara.lib.logger.Logger2;
import com.cylara.lib.reactive.android.RxLocation;
import com.cylara.logic.Network.NetworkMonitor;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.model.Video;
import com.cylara.logic.model.ErrorType;
import com.cylara.logic.utils.AppConfig;
import com.cylara.logic.utils.StatusBarUtils;
import com.cylara.logic.utils.Trace;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements the alert dialog positive and negative listeners so that the location services
 * dialog, shown with request code 1, reports its button clicks back to this fragment.
 */
public class LivePlayerFragment extends BaseBindingFragment<LivePlayerFragmentBinding, LivePlayerViewModel> implements AlertDialogFragment.PositiveListener, AlertDialogFragment.NegativeListener {

    private final static String TAG = "MobLivePlayerFragment";

    /**
     * Built only to be passed to Logger2.report from showError, with the error kind in its
     * message; the code here never throws it.
     */
    private static class LiveStreamFailedException extends Exception {
        public LiveStreamFailedException(Object errorType) {
            super("LiveStreamFailedException: " + errorType);
        }
    }

    /**
     * Reported, not thrown, when a cast session starts but the view model has no current program
     * for the channel. The message records the channel id and whether guide data was present.
     */
    private static class NoCurrentChannelFoundException extends Exception {
        public NoCurrentChannelFoundException(String currentChannelId, boolean hasGuideSection) {
            super(String.format(
                    "NoCurrentChannelFoundException(currentChannelId=%s, hasGuideSection=%s)",
                    currentChannelId, hasGuideSection
            ));
        }
    }

    /**
     * Passed to startPlaybackForCause, where it is only logged. USER_RETRY comes from the retry
     * button and DEFAULT from every other start.
     */
    private enum PlaybackCause {
        USER_RETRY,
        DEFAULT;
    }

    /**
     * Set by onVideoAuthzResult when the out-of-network screen opens. The next onResume clears it
     * and takes handleOutOfNetworkResume instead of the normal loading path.
     */
    private boolean outOfNetworkPopupOpened;

    /**
     * Set by handleVideoAuthz before the authorization flow starts. The next onResume clears it
     * and decides from the authentication state whether to reload data or close the player.
     */
    private boolean authzViewOpened;

    /**
     * Channel id captured from the view model in handleDeeplinkIfNeeded. setLastOrDeeplinkChannel
     * consumes it once and sets it back to null; until then onAuthKillSwitchLoaded and
     * checkDeeplinkChannel branch on it being non-null.
     */
    private String deeplinkBrand;

    /**
     * Built in onCreateView from the player control views. Player events and channel changes call
     * it to fade the controls in or out and to focus play/pause.
     */
    ControlsVisibilityHandler controlsVisibilityHandler;

    private MediaRouteButton mediaRouteButton;

    /**
     * Created at most once, by showLocationErrorSnackbar, and never reset to null here. After the
     * first creation, later location errors do not build or show another snackbar.
     */
    private Snackbar snackbar;

    /**
     * Created lazily on the first onCreateView and reused afterwards. It is started on each
     * onCreateView and stopped in onDestroyView and closePlayer.
     */
    private NetworkMonitor networkChecker;

    /**
     * Created in onAttach from the host activity. onPositive uses it to ask the system to enable
     * location services.
     */
    private LocationSettingsRequester locationSettingsHelper;

    /**
     * Holds deferred work, currently the navigation content-click analytics queued in onCreate. It
     * is run from onAuthKillSwitchLoaded when authorization is needed and from
     * startPlaybackForCause just before play.
     */
    private final ActionQueue pendingActions = new ActionQueue();

    /**
     * Lazily filled by getControlViews and cleared in onDestroyView, so a recreated view gets
     * fresh view references instead of views from the old binding.
     */
    private final List<View> controlViews = new ArrayList<>();

    /**
     * handlePlayerEvent copies every view model event into this subject. fadeOutControlsDelayed
     * debounces it to detect a quiet period.
     */
    private PublishSubject<LivePlayerEvent> playerEvents = PublishSubject.create();

    /**
     * Starts at -1, which matches no Configuration orientation value, so the first
     * onConfigurationChanged always rebuilds the UI. After that, only a real orientation change
     * does.
     */
    private int lastOrientation = -1;

    /**
     * Set to true the first time onResume finds location services off. It is never cleared here,
     * so the services dialog is shown at most once per fragment instance.
     */
    private boolean locationServicesDialogShown = false;

    /**
     * Set to true the first time onResume finds location permission missing. It is never cleared
     * here, so later resumes proceed without asking again.
     */
    private boolean locationPermissionsRequested = false;

    @Nullable
    private Disposable locationDisposable;

    /**
     * Created disabled. showGuideContainer enables it and hideGuideContainer disables it, so back
     * closes the guide only while the guide is open; otherwise back goes to the next handler.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            Logger2.debug(TAG, "[handleOnBackPressed] no args");
            // Publishes a hide request on the guide events subject. handleGuideEvent observes that
            // subject, so the actual layout change happens there.
            viewModel.getGuideEventsSubject().hideGuide();
        }
    };

    /**
     * Kept as a field so the same instance can be removed in onPause. observeDataLoaded attaches
     * it again on each full resume.
     */
    private final Observer<Boolean> dataLoadedObserver = isDataLoaded -> onLiveDataLoaded(isDataLoaded);

    /**
     * The loaded flag is only logged; any emission of the page-loaded LiveData leads to
     * playLiveWhenReady. National stream settings are first copied onto the Video only when the
     * session allows switching.
     */
    private void onLiveDataLoaded(Boolean isDataLoaded) {
        boolean isAllowedToPlayPlaymakerStreams = SessionManager2.isPlaymakerStreamSwitchingAllowed();
        Logger2.verbose(TAG, "[playLiveOnDataLoaded] loaded: %s, allowSwitchingToPlaymakerStreams: %s",
                isDataLoaded,
                isAllowedToPlayPlaymakerStreams
        );
        if (isAllowedToPlayPlaymakerStreams) {
            syncNationalStreamSettings();
        }
        playLiveWhenReady();
    }
    /**
     * One-shot listener. It removes itself on the first layout change of the guide container and
     * then hides the guide, so the hide waits until landscape layout has actually been applied.
     */
    private final View.OnLayoutChangeListener landscapeLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            binding.guideContainer.removeOnLayoutChangeListener(this);

            hideGuideContainer();
        }
    };

    /**
     * A null activity is ignored. The monitor is built once with a callback that may show the
     * no-wifi dialog, and it is started again on every call.
     */
    private void startNetworkMonitoring(Activity activity) {
        if (activity == null)
            return;
        if (networkChecker == null) {
            networkChecker = new NetworkMonitor(activity, () -> showNetworkErrorDialog(activity));
        }
        networkChecker.start();
    }

    /**
     * Pauses the shared player and shows the no-wifi dialog only when
     * SettingsViewModel.isVideoPlaybackEnabled() returns true and no wifi connection is reported.
     * The dialog's action closes the player.
     */
    private void showNetworkErrorDialog(Activity activity) {
        if (SettingsViewModel.isVideoPlaybackEnabled() && !NetworkMonitor.isWifiConnected(activity)) {
            CloudPathManager.getInstance().getPlayer().pause();
            Dialogs.showNoWifiDialog(activity, this::closePlayerFromDialog);
        }
    }

    private void closePlayerFromDialog() {
        closePlayer();
    }

    /**
     * Finishes the host activity when one is still attached, then stops network monitoring in
     * either case.
     */
    private void closePlayer() {
        FragmentActivity activity = getActivity();
        Logger2.debug(TAG, "[closePlayer] activity: %s", activity);
        if (activity != null) {
            activity.finish();
        }
        networkChecker.stop();
    }

    /**
     * One-shot listener used while casting live in landscape. It removes itself on the first
     * layout change, then opens the guide.
     */
    private final View.OnLayoutChangeListener guideLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            binding.guideContainer.removeOnLayoutChangeListener(this);

            // Posting defers showGuide until the current layout pass has finished, so the
            // constraint change and transition start from settled bounds.
            binding.guideContainer.post(this::showGuide);
        }

        private void showGuide() {
            showGuideContainer();
        }
    };

    /**
     * The back callback is registered with this fragment as its lifecycle owner, so the dispatcher
     * drops it when the fragment is destroyed.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        locationSettingsHelper = new LocationSettingsHelper(requireActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Trace.instance.log("videoStartTime since LivePlayerFragment onCreate");

        Logger2.info(TAG, "[onCreate] #nav; arguments: %s, savedInstanceState: %s",
                getArguments(),
                savedInstanceState
        );

        // When the fragment was opened through navigation, the content-click analytics call is
        // queued. It runs later through pendingActions.runAll, once playback or authorization
        // begins.
        if (getOpenReason() == BaseFragment.OpenReason.NAVIGATION) {
            pendingActions.add(this::onContentClick);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.live_player_fragment;
    }

    @Override
    protected Class<LivePlayerViewModel> getViewModelClass() {
        return LivePlayerViewModel.class;
    }

    /**
     * Runs the base view creation first, then builds the controls handler, attaches the view model
     * observers, sets up the cast button and starts network monitoring. Each of these reads the
     * binding or the view lifecycle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug(TAG, "[onCreateView] savedInstanceState: %s", savedInstanceState);

        View result = super.onCreateView(inflater, container, savedInstanceState);

        initControlsVisibilityHandler();
        observeViewModel();

        setupCastIfEnabled();

        startNetworkMonitoring(getActivity());

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger2.debug(TAG, "[onViewCreated] savedInstanceState: %s", savedInstanceState);

        super.onViewCreated(view, savedInstanceState);

        // The guide table ignores its own selection colours. setupMainActivityUi switches the host
        // into player mode, and watch tracking is stopped before any playback starts.
        binding.guideTableView.setIgnoreSelectionColors(true);
        setupMainActivityUi();
        viewModel.stopWatchesTracking();

        // The toolbar is shown only after the root view's first layout, once the view has been
        // laid out.
        if (getView() != null) {
            ViewUtils.doOnLayout(getView(), this::showToolbarOnLayout);
        }
    }

    private void showToolbarOnLayout() {
        setToolbarVisible(getActivity(), true);
    }

    @Override
    public void onStart() {
        Logger2.debug(TAG, "[onStart] no args");

        super.onStart();
    }

    /**
     * Decides how to resume playback. Each numbered branch below returns early, so only a resume
     * that passes every gate reaches the final block, which starts loading data, schedules the
     * controls fade-out and listens for location. The receiver and keep-screen-on flag are added
     * first because onPause always removes them.
     */
    @Override
    public void onResume() {
        Logger2.debug(TAG, "[onResume] #1# no args");

        super.onResume();


        registerChromecastReceiver();
        addFlagKeepScreenOn();

        boolean isPlayingLive = viewModel.getPlayerControllerState().isPlayingLive();
        boolean isChromeCastConnected = viewModel.getPlayerControllerState().isChromecastConnected();
        boolean isChromecastPlaying = viewModel.getPlayerControllerState().isChromecastPlaying();
        Logger2.verbose(TAG, "[onResume] #2# isPlayingLive: %s, isChromeCastConnected: %s, isChromecastPlaying: %s",
                isPlayingLive,
                isChromeCastConnected,
                isChromecastPlaying
        );


        // A cast session is already playing live. Local playback stays stopped, the local player
        // view is hidden and room is left in the guide for the cast mini controller.
        if (isPlayingLive && isChromeCastConnected && isChromecastPlaying) {
            Logger2.warn(TAG, "[onResume] #2.a# rejected (chromecast playing)");
            viewModel.onViewStop();
            hidePlayer();
            addCastMiniControllerDecoration();
            return;
        }

        // Returning from a cast session. Local playback resumes into the player view with
        // buffering shown and the timer hidden, then playLiveWhenReady restarts the live flow.
        boolean isResumingFromChromecast = CloudPathManager.getInstance().getChromecastState().isResumingFromChromecast();
        Logger2.verbose(TAG, "[onResume] #3# isResumingFromChromecast: %s", isResumingFromChromecast);
        if (isResumingFromChromecast) {
            Logger2.warn(TAG, "[onResume] #3.a# rejected (resuming from chromecast)");
            viewModel.getLivePlayerData().setBuffering(true);
            viewModel.getPlayerTimer().setVisible(false);
            showPlayer();
            removeCastMiniControllerDecoration();
            CloudPathManager.getInstance().getPlayer().resumeLocalPlayback(requireActivity(), binding.playerView);
            playLiveWhenReady();
            return;
        }

        // Handles a paused deeplink before the gates below, because it may set the live channel id
        // that the reload uses.
        handleDeeplinkIfNeeded();

        // Buffering is shown up front; the later branches may return without starting playback,
        // and play or error handling replaces this state.
        viewModel.getLivePlayerData().setBuffering(true);

        Logger2.verbose(TAG, "[onResume] #4# wasOutOfNetworkPopupOpened: %s", outOfNetworkPopupOpened);
        // Back from the out-of-network screen. The flag is cleared so only this one resume takes
        // the branch.
        if (outOfNetworkPopupOpened) {
            Logger2.warn(TAG, "[onResume] #4.a# rejected (outOfNetworkPopup was opened)");
            outOfNetworkPopupOpened = false;
            handleOutOfNetworkResume();
            return;
        }

        Logger2.verbose(TAG, "[onResume] #5# wasAuthzViewOpened: %s", authzViewOpened);
        // Back from the authorization screen. When authenticated, data is reloaded. When not
        // authenticated and the ad-active flag is false, data is also reloaded. When not
        // authenticated and that flag is true, the player is closed.
        if (authzViewOpened) {
            authzViewOpened = false;
            boolean isAuthenticated = CloudPathManager.getInstance().getAuthManager().isAuthenticated();
            Logger2.verbose(TAG, "[onResume] #5.a# isAuthenticated: %s", isAuthenticated);
            if (isAuthenticated) {
                Logger2.warn(TAG, "[onResume] #5.b# rejected (not authenticated)");
                viewModel.onViewStop();
                observeDataLoaded();
            } else {
                boolean fromShelfClick = viewModel.getLivePlayerData().getAdActive();
                Logger2.verbose(TAG, "[onResume] #5.c# fromShelfClick: %s", fromShelfClick);
                if (!fromShelfClick) {
                    viewModel.onViewStop();
                    observeDataLoaded();
                } else {
                    closePlayer();
                }
                Logger2.warn(TAG, "[onResume] #5.d# rejected (authz view was opened)");
            }
            return;
        }

        // Stops the view when the coordinator is not yet present. The data-loaded observer
        // attached below drives the reload.
        boolean isDataLoaded = viewModel.getHasCoordinator().get();
        Logger2.verbose(TAG, "[onResume] #6# isDataLoaded: %s", isDataLoaded);
        if (!isDataLoaded) {
            viewModel.onViewStop();
        }

        boolean isLocationPermissionsGranted = isLocationPermissionsGranted();
        Logger2.verbose(TAG, "[onResume] #7# isLocationPermissionsGranted: %s, locationPermissionsRequested: %s",
                isLocationPermissionsGranted,
                locationPermissionsRequested
        );
        // Asks for permission only once. The next resume skips this gate even if permission is
        // still missing.
        if (!isLocationPermissionsGranted && !locationPermissionsRequested) {
            Logger2.warn(TAG, "[onResume] #7.a# rejected (no location permission)");
            requestLocationPermissions();
            locationPermissionsRequested = true;
            return;
        }
        boolean areLocationServicesEnabled = AppContextUtils.areLocationServicesEnabled(requireContext());
        Logger2.verbose(TAG, "[onResume] #8# areLocationServicesEnabled: %s, locationServicesDisabledDialogShown: %s",
                areLocationServicesEnabled,
                locationServicesDialogShown
        );
        // The services dialog is shown only once. Its buttons continue in onPositive or onNegative
        // instead of here.
        if (!areLocationServicesEnabled && !locationServicesDialogShown) {
            Logger2.warn(TAG, "[onResume] #8.a# rejected (no enabled location services)");
            showLocationServicesDisabledDialog();
            locationServicesDialogShown = true;
            return;
        }

        // Normal path: wait for page data, start the controls fade-out timer, then subscribe to
        // location updates.
        observeDataLoaded();
        fadeOutControlsDelayed();
        listenLocation();
    }

    /**
     * Disposes any previous subscription so repeated resumes keep a single one. Each location is
     * switched to the main thread, handed to the view model, then logged; errors are only logged.
     */
    private void listenLocation() {
        if (locationDisposable != null) {
            locationDisposable.dispose();
        }
        locationDisposable = RxLocation.observeLocation(requireContext())
                .doOnSubscribe(LivePlayerFragment::onLocationSubscribed)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::forwardLocation)
                .subscribe(LivePlayerFragment::onLocationReceived, LivePlayerFragment::onLocationError);
    }

    private static void onLocationSubscribed(Subscription subscription) {
        Logger2.debug(TAG, "[listenLocation] #location; no args");
    }

    private void forwardLocation(@NonNull Location location) {
        viewModel.onLocationReceived(location);
    }

    private static void onLocationReceived(@NonNull Location location) {
        Logger2.info(TAG, "[listenLocation] #location; received: %s", location);
    }

    private static void onLocationError(@NonNull Throwable error) {
        Logger2.error(TAG, "[listenLocation] #location; failed: %s", error);
    }

    /**
     * Request code 1 ties this dialog to onPositive and onNegative, which act only on that code.
     */
    private void showLocationServicesDisabledDialog() {
        Logger2.info(TAG, "[showLocationServicesDisabledDialog] #location; no args");
        new AlertDialogFragment.AlertDialogBuilder(requireContext())
                .setTitle(ResourceIds.StringIds.location_services)
                .setMessage(ResourceIds.StringIds.location_services_request_message)
                .setPositiveText(ResourceIds.StringIds.location_services_enable_button)
                .setNegativeText(ResourceIds.StringIds.location_services_cancel)
                .show(1, this);

    }

    /**
     * Positive answer on the location services dialog asks the system to turn location on. The
     * next onResume re-checks services and, with the flag already set, continues even if they
     * remain off.
     */
    @Override
    public void onPositive(int requestCode, Bundle extras) {
        Logger2.info(TAG, "[onPositiveButtonClick] #location; requestCode: %s", requestCode);
        if (requestCode == 1 && locationSettingsHelper != null) {
            locationSettingsHelper.requestEnableLocation();

        }
    }

    /**
     * Declining location services still loads data and schedules the fade-out. Location listening
     * is not started on this path.
     */
    @Override
    public void onNegative(int requestCode, Bundle extras) {
        Logger2.info(TAG, "[onNegativeButtonClick] #location; requestCode: %s", requestCode);
        if (requestCode == 1) {
            observeDataLoaded();
            fadeOutControlsDelayed();
        }
    }

    /**
     * Stops view-level work in the view model whenever the fragment stops, regardless of which
     * onResume branch ran.
     */
    @Override
    public void onStop() {
        Logger2.debug(TAG, "[onStop]");

        super.onStop();
        viewModel.onViewStop();
    }

    /**
     * Clears cached control views so they are rebuilt from the new binding, and stops the network
     * monitor created for this view.
     */
    @Override
    public void onDestroyView() {
        Logger2.debug(TAG, "[onDestroyView] no args");

        controlViews.clear();

        if (networkChecker != null) {
            networkChecker.stop();
        }

        super.onDestroyView();
    }

    /**
     * Dismisses the location snackbar so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        Logger2.debug(TAG, "[onDestroy] no args");

        dismissSnackbar();

        super.onDestroy();
    }

    /**
     * Only result code 20 starts live playback; every other result is just logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug(TAG, "[onActivityResult] requestCode: %s, resultCode: %s, data: %s", requestCode, resultCode, data);

        if (resultCode == 20) {
            startLivePlayback();
        }
    }

    /**
     * Keys the event subscription as 3 in the reactive subscriptions map. playLive uses key 4 and
     * fadeOutControlsDelayed uses key 1.
     */
    @Override
    protected void onViewModelReady() {
        Logger2.debug(TAG, "[observeViewModelData] no args");
        getReactiveSubscriptions().put(
                3,
                viewModel.getEventsSubject().observe().subscribe(this::handlePlayerEvent)
        );
    }

    /**
     * Null events are dropped. Every other event first goes to playerEvents, which restarts the
     * fade-out debounce, and is then mapped to control visibility, navigation, authorization or an
     * error screen.
     */
    private void handlePlayerEvent(LivePlayerEvent livePlayerEvent) {
        Logger2.verbose(TAG, "[observeViewModelData] livePlayerEvent: %s", livePlayerEvent);

        if (livePlayerEvent == null) {
            return;
        }

        playerEvents.onNext(livePlayerEvent);
        switch (livePlayerEvent) {
            case FADE_OUT_CONTROLS:
                controlsVisibilityHandler.hideControls();
                break;
            case FADE_IN_CONTROLS:
                controlsVisibilityHandler.showControls();
                break;
            // PLAY hides the timer and then falls through to PAUSE, so both request focus on the
            // play/pause toggle.
            case PLAY:
                viewModel.getPlayerTimer().setVisible(false);  // don't break; fall through!
            case PAUSE:
                controlsVisibilityHandler.requestPlayPauseFocus(true);
                break;
            case CLOSE_PLAYER:
                setToolbarVisible(getActivity(), true);
                viewModel.getRouter().close();
                break;
            case REQUEST_AUTHENTICATION:
                requestAuthorizedPlayback();
                break;
            // Network errors and failed connections share the ConnectionFailed error screen.
            case NETWORK_ERROR:
            case CONNECTION_FAILED:
                showError(ErrorType.Kind.ConnectionFailed);
                break;
            case NOT_AVAILABLE:
                showError(ErrorType.Kind.NotAvailable);
                break;
            case NOT_AUTHORIZED:
                showError(ErrorType.Kind.NotAuthorized);
                break;
            case INVALID_TOKEN:
                showError(ErrorType.Kind.InvalidToken);
                break;
            case META_DATA_NOT_AVAILABLE:
                showError(ErrorType.Kind.MetaDataNotAvailable);
                break;
            case RETRANS_CHANNEL_RIGHTS:
                showError(ErrorType.Kind.RetransChannelRights);
                break;
        }
    }

    /**
     * The same controls container is passed as both the container and the controls view. The
     * handler also reads LivePlayerData for its state.
     */
    private void initControlsVisibilityHandler() {
        controlsVisibilityHandler = ControlsVisibilityHandler.builder()
                .playPauseToggle(binding.playerControls.controlsOverlay)
                .containerVideoPlayerControls(binding.playerControls.controlsContainer)
                .videoPlayerControls(binding.playerControls.controlsContainer)
                .livePlayerData(viewModel.getLivePlayerData())
                .build();
    }

    /**
     * Does nothing until the shared player exists and CloudPathManager reports ready. Otherwise it
     * starts coordinator event observation, begins playback and persists the channel.
     */
    private void initPlayer() {
        AdsManager2 videoPlayer = getVideoPlayer();
        boolean isCloudPathReady = CloudPathManager.getInstance().isReady();
        Logger2.debug(TAG, "[initPlayer] isCloudPathReady: %s, videoPlayer: %s", isCloudPathReady, videoPlayer);
        if (videoPlayer != null && isCloudPathReady) {
            viewModel.observeCoordinatorEvents();
            startLivePlayback();
            viewModel.persistCurrentChannel();
        }
    }

    private void dismissSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /**
     * The cast button is set up only when the app config enables Chromecast.
     */
    private void setupCastIfEnabled() {
        if (AppConfig.getInstance().isChromecastEnabled()) {
            setupMediaRouteButton();
        }
    }

    protected ViewGroup mediaRouteContainer;

    /**
     * Only when CloudPathManager is ready, the player inflates its cast button into the container.
     * The button is shown only while the player reports a cast device available.
     */
    private void setupMediaRouteButton() {
        if (CloudPathManager.getInstance().isReady()) {
            mediaRouteContainer = binding.playerControls.castButtonContainer;
            CloudPathManager.getInstance().getPlayer().attachCastButton(mediaRouteContainer);
            mediaRouteButton = mediaRouteContainer.findViewById(R.id.media_route_button);
            if (mediaRouteButton != null) {
                mediaRouteButton.setVisibility(CloudPathManager.getInstance().getPlayer().isCastAvailable() ? View.VISIBLE : View.GONE);

                mediaRouteContainer.findViewById(R.id.media_route_button);
            }
        }
    }

    /**
     * Attaches to the view lifecycle, so the observer is also dropped with the view. onPause
     * removes it earlier.
     */
    private void observeDataLoaded() {
        Logger2.debug(TAG, "[playLiveOnDataLoaded] no args");
        viewModel.getPageLoadedLiveData().observe(getViewLifecycleOwner(), dataLoadedObserver);
    }

    /**
     * When CloudPathManager is not ready yet, playback waits on its ready LiveData.
     * onCloudPathReady starts playback on a true value and ignores false.
     */
    private void playLiveWhenReady() {
        boolean isReady = CloudPathManager.getInstance().isReady();
        Logger2.debug(TAG, "[playLiveWhenReady] isCloudPathManagerReady: %s", isReady);
        if (isReady) {
            playLive();
        } else {
            CloudPathManager.getInstance().getReadyLiveData().observe(
                    getViewLifecycleOwner(),
                    this::onCloudPathReady
            );
        }
    }

    private void onCloudPathReady(Boolean isReady) {
        Logger2.verbose(TAG, "[playLiveWhenReady] #received; isReady: %s", isReady);
        if (isReady) {
            playLive();
        }
    }

    /**
     * Subscribes on the computation scheduler and delivers on the main thread. The Boolean from
     * hasCoordinator is handled by onAuthKillSwitchLoaded as the auth kill switch value.
     */
    private void playLive() {
        Logger2.debug(TAG, "[playLive] #authKill; isPlaying: %s", getVideoPlayer().isPlaying());
        getReactiveSubscriptions().put(
                4,
                viewModel.hasCoordinator()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAuthKillSwitchLoaded)
        );
    }

    private void onAuthKillSwitchLoaded(Boolean isAuthKillSwitchOn) {
        Logger2.verbose(TAG, "[playLive] #authKill; isAuthKillSwitchOn: %s, deeplinkBrand: %s",
                isAuthKillSwitchOn,
                this.deeplinkBrand
        );

        // A null result counts as kill switch off.
        isAuthKillSwitchOn = isAuthKillSwitchOn != null && isAuthKillSwitchOn;
        setAuthKillSwitch(isAuthKillSwitchOn);

        boolean isAuthzNeeded = isAuthzNeeded();
        Logger2.verbose(TAG, "[playLive] #authKill; isAuthzNeeded: %s", isAuthzNeeded);
        updateActivityTheme(isAuthzNeeded);

        // When authorization is needed, the queued analytics actions run now, because playback may
        // not start in this flow.
        if (isAuthzNeeded) {
            pendingActions.runAll();
        }

        // With the kill switch off and a pending deeplink, authorization may open directly, with
        // the landscape toolbar state. Otherwise the UI is built for the current orientation,
        // passing isAuthzNeeded only in the second branch.
        if (!isAuthKillSwitchOn && this.deeplinkBrand != null) {
            if (isAuthzNeeded) {
                handleVideoAuthz();
                applyLandscapeLayout();
            } else {
                initPlayerUiBasedOnOrientation(true, StatusBarUtils.getOrientation(), false);
            }
        } else {
            initPlayerUiBasedOnOrientation(true, StatusBarUtils.getOrientation(), isAuthzNeeded);
        }
    }

    /**
     * Example: with a 5000 ms polling interval, a PLAY event followed by quiet for 5 s emits PLAY,
     * and FADE_OUT_CONTROLS is published. That event also passes through playerEvents, but after
     * its own quiet period it is the last event, so nothing more is published.
     */
    private void fadeOutControlsDelayed() {
        Logger2.debug(TAG, "[fadeOutControlsDelayed] no args");
        getReactiveSubscriptions().put(
                1,
                this.playerEvents
                        .debounce(
                                viewModel.getPollingIntervalMs(),
                                TimeUnit.MILLISECONDS,
                                AndroidSchedulers.mainThread()
                        )
                        .subscribe(this::onFadeOutEvent)
        );
    }

    private void onFadeOutEvent(LivePlayerEvent livePlayerEvent) {
        // once events have settled, fade the controls out unless that was the last event
        Logger2.verbose(TAG, "[fadeOutControlsDelayed] received: %s", livePlayerEvent);
        if (livePlayerEvent != LivePlayerEvent.FADE_OUT_CONTROLS) {
            viewModel.getEventsSubject().publish(LivePlayerEvent.FADE_OUT_CONTROLS);
        }
    }

    /**
     * Acts only when LivePlayerData is marked paused. It clears that mark and records the current
     * channel as deeplinkBrand, then conditionally sets the live channel id from LivePlayerData.
     */
    private void handleDeeplinkIfNeeded() {
        if (viewModel.getLivePlayerData().isPaused()) {
            viewModel.getLivePlayerData().setPaused(false);

            deeplinkBrand = viewModel.getCurrentChannelId();

            // && binds tighter than ||. The channel id is set when isChannelAllowed is true, or
            // when authorization is needed and location access is granted.
            if (isChannelAllowed(viewModel.getCurrentChannelId()) ||
                    isAuthzNeeded() && VideoPlaybackAuthzHelper.hasLocationAccess(getContext())) {

                String channelId = viewModel.getLivePlayerData().getVideoChannelId();
                Logger2.verbose(TAG, "[handleDeeplinkIfNeeded] #channel; channelId: %s", channelId);
                viewModel.setLiveChannelId(channelId);
            }
        }
    }

    /**
     * Resumes playback in portrait, or in landscape when the guide is hidden. In landscape it also
     * returns to full screen.
     */
    private void handleOutOfNetworkResume() {
        if (StatusBarUtils.isPortrait() || !isGuideVisible()) {
            viewModel.resumePlayback();
        }

        if (StatusBarUtils.isLandscape()) {
            StatusBarUtils.enterFullScreen(getActivity());
        }
    }

    /**
     * Enters full screen and hides the toolbar except on tablets. When the guide is loaded and no
     * authorization is needed, it applies landscape layout and either opens the guide over a live
     * cast or selects the channel and, on first init, starts the player. Otherwise it only tracks
     * that the schedule was shown.
     */
    private void handleLandscape(boolean init, boolean isAuthzNeeded) {
        Logger2.debug(TAG, "[handleLandscape] #liveError; shouldInitPlayer: %s, isAuthzNeeded: %s", init, isAuthzNeeded);
        StatusBarUtils.enterFullScreen(getActivity());

        if (!AppConfig.getInstance().isTablet()) {
            setToolbarVisible(getActivity(), false);
        }

        applyToolbarState(isAuthzNeeded);
        if (viewModel.isGuideLoaded() && !isAuthzNeeded) {
            viewModel.setLoading(true);

            setLandscapeLayoutParams();
            applyLandscapeConstraints();

            // While casting live, the local player is not started; the guide is opened after the
            // next layout via guideLayoutListener.
            if (getVideoPlayer().isCasting() && getVideoPlayer().isLive()) {
                addGuideLayoutListener();
            } else {
                setLastOrDeeplinkChannel();
                // On first init the guide is hidden after the next layout, and the player is
                // initialised.
                if (init) {
                    addLandscapeLayoutListener();
                    initPlayer();
                }
            }
        } else {
            viewModel.getAnalytics().trackOnScheduleShownOnTv(viewModel.getCurrentChannelId());
        }
    }
    /**
     * A pending deeplink channel wins once and is then cleared. Without one, the view model loads
     * its current stream if available.
     */
    private void setLastOrDeeplinkChannel() {
        Logger2.verbose(TAG, "[setLastOrDeeplinkChannel] #channel; deeplinkBrand: %s", deeplinkBrand);
        if (deeplinkBrand == null) {
            viewModel.loadStreamIfAvailable();
        } else {
            viewModel.setLiveChannelId(deeplinkBrand);
            deeplinkBrand = null;
        }
    }

    private void applyLandscapeConstraints() {
        buildConstraintSet(LiveViewMode.LANDSCAPE).applyTo(binding.rootLayout);
    }

    /**
     * Shows the guide, leaves full screen and shows the toolbar. When authorization is needed, the
     * player is hidden. Otherwise it applies portrait constraints and a 16:9 player and starts
     * local playback, unless a live cast is active.
     */
    private void handlePortrait(boolean init, boolean isAuthzNeeded) {
        Logger2.debug(TAG, "[handlePortrait] #liveError; shouldInitPlayer: %s, isAuthzNeeded: %s", init, isAuthzNeeded);
        binding.guideContainer.setVisibility(View.VISIBLE);
        StatusBarUtils.exitFullScreen(getActivity());

        setToolbarVisible(getActivity(), true);

        applyToolbarState(isAuthzNeeded);
        if (isAuthzNeeded) {
            hidePlayer();
        } else {
            applyPortraitConstraints();
            viewModel.setLoading(false);
            setPortraitLayoutParams();
            // Returning here while casting live also skips the guide-visible resume check at the
            // end of the method.
            if (getVideoPlayer().isCasting() && getVideoPlayer().isLive()) {
                return;
            } else {
                setLastOrDeeplinkChannel();
                showPlayer();
                if (init) {
                    initPlayer();
                }
            }
        }

        // If the guide subject's latest event is SHOW, playback resumes, because portrait shows
        // player and guide together.
        if (viewModel.getGuideEventsSubject().getGuideEvents().getValue() == LiveGuideEvent.SHOW) {
            viewModel.resumePlayback();
        }
    }

    /**
     * The second argument is passed as the toolbar visibility. A null activity is skipped.
     */
    private void setToolbarVisible(FragmentActivity activity, boolean isPortrait) {
        ToolbarBindingActivity otherCheckActivity = (ToolbarBindingActivity) activity;
        if (otherCheckActivity != null) {
            otherCheckActivity.setToolbarVisible(isPortrait);
        }
    }

    /**
     * Casts the host to MainActivity to enter player mode and set a dark window background; no-op
     * without an activity.
     */
    private void setupMainActivityUi() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setPlayerMode(true);
            ((MainActivity) getActivity()).setWindowBackgroundColor(ContextCompat.getColor(getActivity(), ResourceIds.Color.bonanza_dark_gray_background));
        }
    }

    /**
     * When authorization is needed, the status bar colour is reset; otherwise it turns black for
     * playback.
     */
    private void updateActivityTheme(boolean isAuthzNeeded) {
        if (isAuthzNeeded) {
            WindowUtils.resetStatusBarColor(getActivity());
        } else {
            ((MainActivity) getActivity()).setStatusBarColorRes(ResourceIds.Color.black);
        }
    }

    private void applyPortraitConstraints() {
        buildConstraintSet(LiveViewMode.PORTRAIT).applyTo(binding.rootLayout);
    }

    /**
     * Only a real orientation change rebuilds the UI, with init false so the player is not started
     * again. The authorization need is read at the time of the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lastOrientation != newConfig.orientation) {
            initPlayerUiBasedOnOrientation(false,
                    newConfig.orientation,
                    isAuthzNeeded()
            );
            lastOrientation = newConfig.orientation;
        }
    }

    /**
     * Anything other than landscape, including undefined or square, takes the portrait path.
     */
    private void initPlayerUiBasedOnOrientation(boolean init, int orientation, boolean isAuthzNeeded) {
        Logger2.debug(TAG, "[initPlayerUiBasedOnOrientation] shouldInitPlayer: %s, orientation: %s, isAuthzNeeded: %s",
                init,
                orientation,
                isAuthzNeeded
        );

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            handleLandscape(init, isAuthzNeeded);
        } else {
            handlePortrait(init, isAuthzNeeded);
        }
    }

    /**
     * Chooses the toolbar layout from the authorization need, not the orientation. The landscape
     * variant is used whenever authorization is needed.
     */
    private void applyToolbarState(boolean isAuthzNeeded) {
        if (isAuthzNeeded) {
            applyLandscapeLayout();
        } else {
            applyPortraitLayout();
        }
    }

    /**
     * Resolves the theme's actionBarSize into pixels, or 0 when there is no activity or the
     * attribute is missing. For example, 56dp at density 3.0 gives 168px.
     */
    private int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        if (getActivity() != null && getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Removes top padding, shows the guide header and clears the toolbar title.
     */
    private void applyPortraitLayout() {
        binding.rootLayout.setPadding(0, 0, 0, 0);
        binding.guideHeader.setVisibility(View.VISIBLE);

        if (getActivity() != null) {
            ((ToolbarBindingActivity) getActivity()).setToolbarTitle(false, null);
        }
    }

    /**
     * Pads the root by the action bar height so content starts below the toolbar, hides the guide
     * header and shows the upper-cased live title.
     */
    private void applyLandscapeLayout() {
        binding.rootLayout.setPadding(0, getActionBarHeight(), 0, 0);
        binding.guideHeader.setVisibility(View.GONE);

        if (getActivity() != null) {
            ((ToolbarBindingActivity) getActivity()).setToolbarTitle(true, getResources().getString(ResourceIds.StringIds.menu_item_title_live).toUpperCase());
        }
    }

    /**
     * Releases what onResume took: the location subscription, the data-loaded observer, the
     * keep-screen-on flag and the cast receiver. isRemoving tells the view model whether the
     * fragment is leaving for good.
     */
    @Override
    public void onPause() {
        Logger2.debug(TAG, "[onPause] no args");

        if (locationDisposable != null) {
            locationDisposable.dispose();
        }

        viewModel.getPageLoadedLiveData().removeObserver(dataLoadedObserver);

        viewModel.onPause(isRemoving());

        removeFlagKeepScreenOn();
        unregisterChromecastReceiver();
        super.onPause();
    }

    /**
     * -1 is MATCH_PARENT, so the player and its container fill the layout; the toolbar is hidden.
     */
    private void setLandscapeLayoutParams() {
        binding.playerView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
        binding.playerViewContainer.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
        setToolbarVisible(getActivity(), false);
    }

    /**
     * Sizes the player to 16:9 of the current screen width. For example, 1080 px wide gives 1080 /
     * 1.777… = 607.5, truncated to 607 px. The container wraps its content (-2).
     */
    private void setPortraitLayoutParams() {
        if (getContext() != null) {
            int orientedScreenWidth = StatusBarUtils.getScreenSize(getContext()).x;
            int playerViewHeight = (int) (orientedScreenWidth / (16f / 9f));
            binding.playerViewContainer.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
            binding.playerView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, playerViewHeight));
        }
    }

    /**
     * HIDE does nothing while casting. Otherwise it hides the guide and resumes playback. SHOW
     * opens the guide and pauses local playback unless a cast is playing.
     */
    private void handleGuideEvent(LiveGuideEvent event) {
        if (event == null) {
            return;
        }

        switch (event) {
            case HIDE:
                if (getVideoPlayer().isCasting()) {
                } else {
                    hideGuideContainer();
                    viewModel.resumePlayback();
                }
                break;
            case SHOW:
                showGuideContainer();
                if (!viewModel.getPlayerControllerState().isChromecastPlaying()) {
                    viewModel.pausePlayback();
                }
                break;
        }
    }

    /**
     * Hides the local player and tracks the schedule as fully visible. In landscape it opens the
     * guide if hidden, so the screen does not go empty.
     */
    private void hidePlayer() {
        Logger2.debug(TAG, "[hidePlayer] no args");

        binding.playerViewContainer.setVisibility(View.GONE);
        viewModel.getAnalytics().trackOnScheduleFullyVisible(viewModel.getLivePlayerData().getVideo().getAnalyticBrand());

        if (StatusBarUtils.isLandscape() && !isGuideVisible()) {
            showGuideContainer();
        }
    }

    /**
     * Showing the player always applies the portrait toolbar layout, whatever the orientation.
     */
    private void showPlayer() {
        Logger2.debug(TAG, "[showPlayer] no args");

        binding.playerViewContainer.setVisibility(View.VISIBLE);
        applyPortraitLayout();
    }

    private boolean isPlayerVisible() {
        return (binding.playerViewContainer.getVisibility() == View.VISIBLE);
    }

    /**
     * With location access, the kill switch is loaded first and playback continues in
     * onAuthorizedPlaybackReady. Without it, the permission request starts, and dismissing its
     * dialog closes the screen.
     */
    private void requestAuthorizedPlayback() {
        boolean isLocationPermissionsGranted = VideoPlaybackAuthzHelper.hasLocationAccess(getContext());

        Logger2.debug(TAG, "[startAuthorizedLivePlaybackWithLocation] #authKill; isLocationPermissionsGranted: %s",
                isLocationPermissionsGranted
        );

        if (isLocationPermissionsGranted) {
            getDisposables().add(
                    viewModel.hasCoordinator()
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onAuthorizedPlaybackReady)
            );
        } else {
            VideoPlaybackAuthzHelper.requestLocationPermission(getActivity(), createAuthzDialogCallback());
        }
    }

    /**
     * Stores the loaded kill switch on the Video before showing and initialising the player,
     * because startPlaybackOrShowVideoAuth reads it back.
     */
    private void onAuthorizedPlaybackReady(Boolean isAuthKillSwitchOn) {
        Logger2.debug(TAG, "[startAuthorizedLivePlaybackWithLocation] #authKill; isAuthKillSwitchOn: %s", isAuthKillSwitchOn);

        setAuthKillSwitch(isAuthKillSwitchOn);

        showPlayer();
        initPlayer();
        startPlaybackOrShowVideoAuth();
    }

    /**
     * Kill switch on: skips authorization; a hidden player gets portrait layout and is
     * initialised, a visible one just starts. Kill switch off: either opens the authorization flow
     * or starts playback.
     */
    private void startPlaybackOrShowVideoAuth() {
        boolean isAuthKillSwitchOn = isAuthKillEnabled();
        boolean showingPlayer = isPlayerVisible();
        
        Logger2.debug(TAG, "[startPlaybackOrShowVideoAuth] #authKill; isAuthKillSwitchOn: %s, isPlayerVisible: %s",
                isAuthKillSwitchOn,
                showingPlayer
        );

        if (isAuthKillSwitchOn) {
            if (!showingPlayer) {
                applyPortraitLayout();
                applyPortraitConstraints();
                viewModel.setLoading(false);
                setPortraitLayoutParams();
                showPlayer();
                initPlayer();
            } else {
                startLivePlayback();
            }
        } else {
            boolean isAuthzNeeded = isAuthzNeeded();
            Logger2.verbose(TAG, "[startPlaybackOrShowVideoAuth] #authKill; isAuthzNeeded: %s", isAuthzNeeded);
            if (isAuthzNeeded) {
                handleVideoAuthz();
            } else {
                startLivePlayback();
            }
        }
    }

    /**
     * Any refresh trigger restarts the ready check and live playback; the trigger value is
     * ignored.
     */
    private void onRequestPlayerReload(Object trigger) {
        playLiveWhenReady();
    }

    private void observeNbcNowHideEvent() {
        viewModel
                .getNbcNewsPosition()
                .observe(getViewLifecycleOwner(), this::onNbcNowHideEvent);
    }

    /**
     * Ignores positions until the guide table has an adapter. After hiding the row, it stops and
     * hides the player when the current channel id equals that fixed channel id.
     */
    private void onNbcNowHideEvent(Integer newsPosition) {
        Logger2.debug(TAG, "[observeNbcNowHideEvent] position: %s", newsPosition);

        if (binding.guideTableView.getAdapter() == null) {
            Logger2.warn(TAG, "[observeNbcNowHideEvent] rejected (adapter is null)");
            return;
        }

        binding.guideTableView.hideChannelRow(newsPosition);
        if (viewModel.getLivePlayerData().getVideoChannelId().equals("nbcnews")) {
            getVideoPlayer().stop();
            hidePlayer();
        }
    }

    /**
     * Null guide responses are ignored. New guide data refreshes the analytic brand and re-checks
     * a pending deeplink channel.
     */
    private void onGuideDataChanged(GuideResponse guideResponse) {
        if (guideResponse != null) {
            viewModel.syncAnalyticBrand();
            checkDeeplinkChannel();
        }
    }

    /**
     * A pending deeplink to a channel that isChannelAllowed accepts, and that differs from the
     * playing channel (case-insensitive), opens the out-of-network screen.
     */
    private void checkDeeplinkChannel() {
        if (deeplinkBrand != null) {
            String currentChannel = viewModel.getLivePlayerData().getChannelId();
            if (isChannelAllowed(deeplinkBrand)) {
                if (!deeplinkBrand.equalsIgnoreCase(currentChannel)) {
                    onVideoAuthzResult(
                            viewModel.getLivePlayerData().getVideo(),
                            viewModel.getWhiteBrandLogoUrl(deeplinkBrand)
                    );
                }
            }
        }
    }

    /**
     * All observers are bound to the view lifecycle, so they detach when the view is destroyed and
     * are attached again on the next onCreateView.
     */
    private void observeViewModel() {
        viewModel.getGuideEventsSubject()
                .getGuideEvents()
                .observe(
                        getViewLifecycleOwner(),
                        this::handleGuideEvent
                );

        viewModel.getGuideEventsSubject()
                .getProgramSelections()
                .observe(getViewLifecycleOwner(), this::handleVideoAnalytics);

        viewModel.getGuideLiveData().observe(getViewLifecycleOwner(), this::onGuideDataChanged);

        // The retry handler is held as a Function0 returning Unit; the LiveData value is ignored
        // and the result discarded.
        Function0<Unit> onRetryClick = this::onRetryClick;
        viewModel.getPlayerTimer().getOnRetryClickLiveData().observe(getViewLifecycleOwner(), v -> {
            Unit res = onRetryClick.invoke();
        });
        viewModel.getPlayerTimer().getOnCloseClickLiveData().observe(getViewLifecycleOwner(), this::onCloseClick);
        observeNbcNowHideEvent();

        viewModel.getRefreshTrigger().observe(getViewLifecycleOwner(), this::onRequestPlayerReload);
    }

    /**
     * Resets the shared player and clears the timer and error overlay before restarting with
     * USER_RETRY, so the new attempt starts from a buffering state.
     */
    private Unit onRetryClick() {
        Logger2.debug(TAG, "[onRetryClick] #buffering; no args");
        CloudPathManager.getInstance().getPlayer().reset();
        viewModel.getPlayerTimer().setVisible(false);
        viewModel.getLivePlayerData().setErrorVisible(false);
        viewModel.getLivePlayerData().setBuffering(true);
        startPlaybackForCause(LivePlayerFragment.PlaybackCause.USER_RETRY);
        return Unit.INSTANCE;
    }

    /**
     * Close on the timer overlay behaves like the system back button.
     */
    private void onCloseClick(Void unused) {
        requireActivity().onBackPressed();
    }

    private void startLivePlayback() {
        Logger2.debug(TAG, "[startLivePlayback] #authKill; no args");
        startPlaybackForCause(PlaybackCause.DEFAULT);
    }

    /**
     * If the player is hidden, it sets up the layout first. Landscape gets full-screen, hidden
     * guide and coordinator observation. Portrait goes through handlePortrait with init true,
     * which may itself initialise the player. Then the view is attached and playback data is built
     * from the current and next programs.
     */
    private void startPlaybackForCause(PlaybackCause playbackCause) {
        Logger2.debug(TAG, "[startLivePlayback] #authKill; playbackCause: %s", playbackCause);
        if (!isPlayerVisible()) {
            if (StatusBarUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                StatusBarUtils.enterFullScreen(getActivity());
                if (!AppConfig.getInstance().isTablet()) {
                    setToolbarVisible(getActivity(), false);
                }
                viewModel.setLoading(true);
                setLandscapeLayoutParams();
                applyLandscapeConstraints();
                binding.guideContainer.setVisibility(View.GONE);
                showPlayer();
                viewModel.observeCoordinatorEvents();
            } else {
                handlePortrait(true, false);
            }
        }
        attachPlayerView();

        GuideProgram currentProgram = viewModel.getCurrentProgramForChannel();
        GuideProgram nextProgram = viewModel.findNextProgram(currentProgram);
        String currentTmsId = ItemAnalyticsHelperKt.getTmsId(currentProgram);
        String nextTmsId = ItemAnalyticsHelperKt.getTmsId(nextProgram);
        // The alternate-stream flag comes from the view model's toggle call and goes into the
        // playback data.
        Boolean toggleAlternateStream = viewModel.toggleAlternateStream();
        String currentJsonApi = viewModel.getLivePlayerData().getGuideId();
        Logger2.verbose(TAG, "[startLivePlayback] #authKill; alternateStream: %s, currentTmsId: %s, nextTmsId: %s",
                toggleAlternateStream,
                currentTmsId,
                nextTmsId
        );

        AnalyticsEvent data = ItemAnalyticsHelperKt.mapItemToPlayerData(
                currentProgram,
                nextTmsId,
                toggleAlternateStream,
                currentJsonApi,
                viewModel.getUpcomingPrograms(),
                viewModel.getLivePlayerData().getLocation()
        );
        viewModel.setCurrentProgram(currentProgram);
        // Queued actions run before play, so the navigation analytics for the current program is
        // reported before the stream starts.
        pendingActions.runAll();
        getVideoPlayer().play(
                data,
                getControlViews(),
                viewModel.getWatchesStatus()
        );

        // If the player is casting after play, the local view is hidden and guide rows keep space
        // for the mini controller.
        if (getVideoPlayer().isCasting()) {
            hidePlayer();
            addCastMiniControllerDecoration();
        }
    }

    /**
     * Each program selection checks channel authorization and stops watch tracking.
     */
    private void handleVideoAnalytics(GuideProgram program) {
        checkAuthKillSwitchOnChannelChanged(program);
        viewModel.stopWatchesTracking();
    }

    /**
     * Acts only on on-now programs with data while guide data is present. The program's row
     * position indexes the guide stream list, so it must be a valid index.
     */
    private void checkAuthKillSwitchOnChannelChanged(GuideProgram program) {
        if (program != null && program.getData() != null && viewModel.getGuideLiveData().getValue() != null
                && program.getData().isOnNow()) {
            int rowPosition = program.getData().getRowPosition();
            GuideStream guideStream = viewModel.getGuideLiveData().getValue().getGuideData().getStreams().get(rowPosition);
            String channelId = guideStream.getData().getChannelId();
            String streamAccessName = guideStream.getData().getStreamAccessName();
            Logger2.debug(TAG, "[checkAuthKillSwitchOnChannelChanged] rowPosition: %s, channel: %s",
                    rowPosition, channelId);
            getDisposables().add(
                    viewModel.checkLiveAuthorization(channelId, streamAccessName)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(isAuthKillSwitchOn -> onChannelAuthKillSwitchLoaded(program, isAuthKillSwitchOn))
            );
        }
    }

    private void onChannelAuthKillSwitchLoaded(GuideProgram program, Boolean isAuthKillSwitchOn) {
        changeChannel(program, isAuthKillSwitchOn);
    }

    /**
     * Reads the guide value again, so guide data must still be present when the authorization
     * result arrives.
     */
    private void changeChannel(@NonNull GuideProgram program, boolean isAuthKill) {
        int newChannelRowPosition = program.getData().getRowPosition();
        GuideStream guideStream = viewModel.getGuideLiveData().getValue().getGuideData().getStreams().get(newChannelRowPosition);
        String channelId = guideStream.getData().getChannelId();

        Logger2.debug(TAG, "[changeChannel] #channel; #authKill; isAuthKillEnabled: %s, channel: %s", isAuthKill, channelId);

        String brandTitle = guideStream.getItemAnalytics().getBrand().getTitle();

        // The channel switches in place when the kill switch is on or isChannelAllowed returns
        // false for the stream's resource id. Otherwise the out-of-network screen opens with the
        // stream's logo.
        if (isAuthKill || !isChannelAllowed(guideStream.getData().getResourceId())) {
            String currentBrandTitle = viewModel.getLivePlayerData().getVideo().getAnalyticBrand();

            // Controls are reset and hidden only if the player was not paused; buffering is shown
            // and the timer hidden either way.
            if (!getVideoPlayer().isPaused()) {
                viewModel.getPlayerControllerState().resetControls();
                controlsVisibilityHandler.hideControls();
            }
            viewModel.getLivePlayerData().setBuffering(true);
            viewModel.getPlayerTimer().setVisible(false);

            CurrentVideo currentVideo = getCurrentVideo(program);
            String analyticBrand = null;
            if (currentVideo != null && currentVideo.getBrand() != null) {
                analyticBrand = currentVideo.getBrand().getTitle();
            }
            String callSign = currentVideo != null ? currentVideo.getCallSign() : null;
            String tmsId = currentVideo != null ? currentVideo.getTmsId() : null;
            // The alternate-stream value is taken before the Video is rewritten and is reported
            // with the channel-change analytics.
            Boolean dropAlternateStream = viewModel.dropAlternateStream();

            viewModel.getLivePlayerData().getVideo().setStreamAccessName(program.getData().getStreamAccessName());
            viewModel.setLiveChannelId(channelId);
            viewModel.setAnalyticBrand(brandTitle);
            viewModel.persistCurrentChannel();
            viewModel.reportAnalyticBrand();
            viewModel.getLivePlayerData().getVideo().setAnalyticBrand(analyticBrand);
            viewModel.getLivePlayerData().getVideo().setCallSign(callSign);
            viewModel.getLivePlayerData().getVideo().setBrand(guideStream.getData().getBrandDisplayTitle());
            viewModel.getLivePlayerData().getVideo().setTmsId(tmsId);
            viewModel.getLivePlayerData().setTitle(guideStream.getData().getWhiteBrandLogo() != null ? guideStream.getData().getWhiteBrandLogo().getImageUrl() : null);
            viewModel.getLivePlayerData().setSubtitle(guideStream.getData().getBrandDisplayTitle());
            viewModel.getLivePlayerData().getVideo().setSwitchToNationalStream(program.getData().isSwitchToNationalStream());
            viewModel.getLivePlayerData().getVideo().setMachineName(program.getData().getMachineName());
            viewModel.getLivePlayerData().getVideo().setBrandV4ID(program.getData().getBrandV4ID());
            if (program.getData().getNationalStreamQueryParameters() != null)
                viewModel.getLivePlayerData().getVideo().setNationalStreamQueryParameters(program.getData().getNationalStreamQueryParameters().getTags());
            // Stored before startPlaybackOrShowVideoAuth, which reads it back through
            // isAuthKillEnabled.
            setAuthKillSwitch(isAuthKill);
            viewModel.getAnalytics().trackOnChannelChanged(
                    currentBrandTitle,
                    dropAlternateStream,
                    brandTitle,
                    program
            );

            // After the Video holds the new channel, this either starts playback or opens
            // authorization.
            startPlaybackOrShowVideoAuth();

            // In landscape, the guide closes only when playback starts locally without
            // authorization.
            if (StatusBarUtils.isLandscape() && !isAuthzNeeded() && !getVideoPlayer().isCasting()) {
                hideGuideContainer();
            }
        } else {
            onVideoAuthzResult(viewModel.getLivePlayerData().getVideo(), guideStream.getData().getWhiteBrandLogo() != null ? guideStream.getData().getWhiteBrandLogo().getImageUrl() : null);
        }
    }

    /**
     * True only when the brand is not out of package and SessionManager2 reports the check
     * enabled; with the check disabled it returns false.
     */
    private boolean isChannelAllowed(String brandTitle) {
        return !OutOfPackageUtils.isOutOfPackage(brandTitle) && SessionManager2.isOutOfPackageCheckEnabled();
    }

    /**
     * Filled on first call and reused until onDestroyView clears it. It is passed to the player
     * with every play call.
     */
    public List<View> getControlViews() {
        if (controlViews.isEmpty()) {
            controlViews.add(binding.playerOverlay);
            controlViews.add(binding.playerControls.controlsContainer);
            controlViews.add(binding.playerHeader);
            controlViews.add(binding.playerFooter);
            controlViews.add(binding.errorOverlay.container);
            controlViews.add(binding.guideContainer);
        }
        return controlViews;
    }

    private AdsManager2 getVideoPlayer() {
        return CloudPathManager.getInstance().getPlayer();
    }

    /**
     * Errors while reading the program or tracking are logged and not rethrown. The Unit return
     * lets ActionQueue hold it.
     */
    private Unit onContentClick() {
        try {
            GuideProgram program = viewModel.getCurrentProgram();
            viewModel.getAnalytics().trackLiveNavContentClick(program);
        } catch (Throwable error) {
            Logger2.error(TAG, error, "[performContentClick] failed: %s", error);
        }
        return Unit.INSTANCE;
    }

    private void attachPlayerView() {
        CloudPathManager.getInstance().getPlayer().attachPlayerView(binding.playerView);
    }

    /**
     * Copies the current program's national-stream flag and, when present, its query tags onto the
     * Video before playback.
     */
    private void syncNationalStreamSettings() {
        if (viewModel.hasCurrentProgram()) {
            GuideProgram program = viewModel.getLegacyCurrentProgram();
            viewModel.getLivePlayerData().getVideo().setSwitchToNationalStream(program.getData().isSwitchToNationalStream());
            if (program.getData().getNationalStreamQueryParameters() != null)
                viewModel.getLivePlayerData().getVideo().setNationalStreamQueryParameters(program.getData().getNationalStreamQueryParameters().getTags());
        }
    }

    /**
     * Returns null when the program, its item analytics or its current video is missing.
     */
    private static CurrentVideo getCurrentVideo(GuideProgram program) {
        if (program != null &&
                program.getItemAnalytics() != null &&
                program.getItemAnalytics().getCurrentVideo() != null) {
            return program.getItemAnalytics().getCurrentVideo();
        }

        return null;
    }

    /**
     * Marks the popup as opened before pausing, so the next onResume takes the out-of-network
     * branch.
     */
    private void onVideoAuthzResult(Video video, String brandLogoUrl) {
        viewModel.getRouter().showOutOfNetwork(video, brandLogoUrl);
        outOfNetworkPopupOpened = true;
        viewModel.pausePlayback();
    }

    /**
     * Setting the flag first makes the next onResume handle the return from authorization.
     */
    private void handleVideoAuthz() {
        Logger2.debug(TAG, "[handleVideoAuthz] #mvpd; no args");
        authzViewOpened = true;

        AnalyticsTracker.trackPage(getContext(), "Live Stream", null);
        VideoPlaybackAuthzHelper.startAuthorization(this, viewModel.getLivePlayerData().getVideo());
    }

    /**
     * Kill switch on means no authorization. Without a context it assumes authorization is needed.
     * Otherwise the helper decides for the current Video.
     */
    private boolean isAuthzNeeded() {
        if (isAuthKillEnabled()) {
            return false;
        } else if (getContext() != null) {
            return VideoPlaybackAuthzHelper.requiresAuthorization(viewModel.getLivePlayerData().getVideo(), getContext());
        } else {
            return true;
        }
    }

    /**
     * Each error is logged and reported through a LiveStreamFailedException before the error state
     * is shown.
     */
    private void showError(ErrorType.Kind errorType) {
        Logger2.error(TAG, "[showErrorMessageWithError] #xy; errorType: %s", errorType);
        Logger2.report(new LiveStreamFailedException(errorType));
        showErrorState(
                errorType,
                null,
                null
        );
    }

    /**
     * Fills title, subtitle and button visibility per error kind. Non-empty title or message
     * values from LivePlayerData override the defaults. The result goes to the player timer
     * overlay, and the playback selection is cleared.
     */
    private void showErrorState(ErrorType.Kind errorType, String errorMessage, String extra) {
        String errorTitle = "";
        String errorSubtitle = "";
        boolean retryVisible = false;
        boolean errorTitleVisible = true;
        boolean closeVisible = false;
        String retransChannel;

        switch (errorType) {
            case ConnectionFailed:
                XyFallback xyFallback = viewModel.getCurrentXyFallback();
                errorTitle = getResources().getString(ResourceIds.StringIds.video_error_title_connection_failed);
                errorSubtitle = getResources().getString(ResourceIds.StringIds.video_error_subtitle_connection_failed);
                // Retry is offered only when the current fallback is not XyFallback.None. Close is
                // always shown and the title hidden for connection failures.
                retryVisible = !XyFallback.None.equals(xyFallback);
                closeVisible = true;
                errorTitleVisible = false;
                break;
            case NotAvailable:
                String channelName = viewModel.getCurrentBrandDisplayTitle();
                // A missing brand title falls back to the config's default brand name in the
                // subtitle.
                if (channelName == null) {
                    channelName = ConfigManager.getInstance().getDefaultBrandName();
                }
                errorTitle = getResources().getString(ResourceIds.StringIds.video_error_title_not_available);
                errorSubtitle = String.format(getResources().getString(ResourceIds.StringIds.video_error_subtitle_not_available), channelName);
                showLocationErrorSnackbar();
                break;
            case ContentLoadFailed:
                errorTitle = getResources().getString(ResourceIds.StringIds.video_error_title_content_load_failed);
                errorSubtitle = getResources().getString(ResourceIds.StringIds.video_error_subtitle_content_load_failed);
                break;
            case NotAuthorized:
                errorTitle = getResources().getString(ResourceIds.StringIds.video_error_title_not_authorized);
                errorSubtitle = getResources().getString(ResourceIds.StringIds.video_error_subtitle_not_authorized_live);
                break;
            case InvalidToken:
                errorTitle = getResources().getString(ResourceIds.StringIds.video_error_authz_invalid_token_title);
                errorSubtitle = getResources().getString(ResourceIds.StringIds.video_error_authz_invalid_token_message);
                break;
            case NotEntitled:
                errorTitle = getResources().getString(ResourceIds.StringIds.video_error_title_not_entitled);
                errorSubtitle = getResources().getString(ResourceIds.StringIds.video_error_subtitle_not_entitled);
                break;
            case MetaDataNotAvailable:
                errorTitle = getResources().getString(ResourceIds.StringIds.video_error_title_not_available);
                errorSubtitle = getResources().getString(ResourceIds.StringIds.video_error_metadata_not_available);
                break;
            case RetransChannelRights:
                errorTitle = getResources().getString(ResourceIds.StringIds.video_error_title_not_available);
                retransChannel = ConfigManager.getInstance().getDefaultBrandName();
                errorSubtitle = String.format(getResources().getString(ResourceIds.StringIds.video_error_retrans_channel_rights), retransChannel);
                showLocationErrorSnackbar();
                break;
        }
        // TextUtils.isEmpty treats both null and "" as absent, so only real values replace the
        // defaults.
        if (!TextUtils.isEmpty(viewModel.getLivePlayerData().getErrorTitle())) {
            errorTitle = viewModel.getLivePlayerData().getErrorTitle();
        }
        if (!TextUtils.isEmpty(viewModel.getLivePlayerData().getErrorMessage())) {
            errorSubtitle = viewModel.getLivePlayerData().getErrorMessage();
        }
        Logger2.error(
                TAG,
                "[showErrorMessageWithError] errorType: %s, title: '%s', subtitle: '%s'",
                errorType,
                errorTitle,
                errorSubtitle
        );
        // While casting, the local player is shown so the error overlay is visible.
        if (getVideoPlayer().isCasting()) {
            showPlayer();
        }
        viewModel.getPlayerTimer().setMessage(errorTitle, errorSubtitle);
        viewModel.getPlayerTimer().setVisible(true);
        viewModel.getPlayerTimer().setTitleVisible(errorTitleVisible);
        viewModel.getPlayerTimer().setCloseVisible(closeVisible);
        viewModel.getPlayerTimer().setRetryVisible(retryVisible);
        viewModel.clearPlaybackSelection();
    }

    /**
     * Builds, styles and shows the snackbar only the first time; the field keeps it, so later
     * calls do nothing, even after dismissal.
     */
    private void showLocationErrorSnackbar() {
        if (snackbar == null) {
            snackbar = Snackbar.make(binding.rootLayout, ResourceIds.StringIds.live_location_error_tip, Snackbar.LENGTH_INDEFINITE);
            startSnackbarSetup(snackbar);

            snackbar.setAction(getResources().getString(ResourceIds.StringIds.dismiss), this::onSnackbarDismissClick)
                    .show();
        }
    }

    private void onSnackbarDismissClick(View v) {
        snackbar.dismiss();
    }

    /**
     * Black background, bold white 13sp action text and 13sp message text; the views are found by
     * the snackbar's own ids.
     */
    private void startSnackbarSetup(Snackbar snackbar) {

        snackbar.getView().setBackgroundColor(getResources().getColor(ResourceIds.Color.black));

        TextView dismissButton = snackbar.getView().findViewById(ResourceIds.Id.snackbar_action);
        dismissButton.setTextColor(getResources().getColor(ResourceIds.Color.white));
        dismissButton.setTypeface(dismissButton.getTypeface(), Typeface.BOLD);
        dismissButton.setTextSize(13);
        final TextView snackBarContent = snackbar.getView().findViewById(ResourceIds.Id.snackbar_text);
        snackBarContent.setTextSize(13);
    }

    /**
     * Does nothing when the guide is already hidden. Otherwise it disables back handling, animates
     * to landscape constraints, observes playlist clicks and tracks the full-screen resume.
     */
    private void hideGuideContainer() {
        if (!isGuideVisible()) {
            return;
        }

        backPressedCallback.setEnabled(false);

        ConstraintSet constraintSet = buildConstraintSet(LiveViewMode.LANDSCAPE);
        // The transition must start before the constraints are applied, so it captures the change
        // and animates it.
        hideGuideContainerTransition();
        constraintSet.applyTo(binding.rootLayout);
        viewModel.observePlaylistClicks();
        viewModel.getAnalytics().trackOnPlayerFullScreenOrResume(viewModel.getLivePlayerData().getVideo().getAnalyticBrand());
    }

    /**
     * On API 24 and below the guide hides immediately. Newer versions animate for 300 ms and set
     * GONE when the transition ends.
     */
    private void hideGuideContainerTransition() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            binding.guideContainer.setVisibility(View.GONE);
        } else {
            Transition transition = new AutoTransition();
            transition.setDuration(300);
            transition.setInterpolator(new AccelerateDecelerateInterpolator());
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    binding.guideContainer.setVisibility(View.GONE);
                }
            });
            TransitionManager.beginDelayedTransition(binding.rootLayout, transition);
        }
    }

    /**
     * Returns early only when the guide is visible outside landscape. In landscape the overlay
     * constraints are reapplied even if the guide is already visible.
     */
    private void showGuideContainer() {
        if (isGuideVisible() && !StatusBarUtils.isLandscape()) {
            return;
        }

        // Enabling back handling first means back closes the guide while it is open.
        backPressedCallback.setEnabled(true);

        binding.guideContainer.setVisibility(View.VISIBLE);

        ConstraintSet constraintSet = buildConstraintSet(LiveViewMode.LANDSCAPE_SHOW_GUIDE);

        Transition transition = new AutoTransition();
        transition.setDuration(300);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                // Focus moves to the guide header after the animation ends.
                binding.guideHeader.requestFocus();
            }
        });

        TransitionManager.beginDelayedTransition(binding.rootLayout, transition);
        constraintSet.applyTo(binding.rootLayout);
        viewModel.getAnalytics().trackOnScheduleShownOnTv(viewModel.getCurrentChannelId());
    }

    /**
     * Copies the current root constraints and replaces only the guide's top anchor. LANDSCAPE and
     * PORTRAIT put the guide below the player; LANDSCAPE_SHOW_GUIDE aligns its top with the
     * player's top so it covers the player area.
     */
    private ConstraintSet buildConstraintSet(LiveViewMode mode) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.rootLayout);
        constraintSet.clear(ResourceIds.Id.guide_container, ConstraintSet.TOP);
        switch (mode) {
            case LANDSCAPE:
            case PORTRAIT:
                constraintSet.connect(
                        ResourceIds.Id.guide_container,
                        ConstraintSet.TOP,
                        ResourceIds.Id.player_view_container,
                        ConstraintSet.BOTTOM
                );
                break;
            case LANDSCAPE_SHOW_GUIDE:
                constraintSet.connect(
                        ResourceIds.Id.guide_container,
                        ConstraintSet.TOP,
                        ResourceIds.Id.player_view_container,
                        ConstraintSet.TOP
                );
                break;
        }

        return constraintSet;
    }

    /**
     * Paired with the self-removing landscapeLayoutListener, which hides the guide after the next
     * layout.
     */
    private void addLandscapeLayoutListener() {
        binding.guideContainer.addOnLayoutChangeListener(landscapeLayoutListener);
    }

    /**
     * Paired with the self-removing guideLayoutListener, which opens the guide after the next
     * layout.
     */
    private void addGuideLayoutListener() {
        binding.guideContainer.addOnLayoutChangeListener(guideLayoutListener);

    }

    private boolean isGuideVisible() {
        return (binding.guideContainer.getVisibility() == View.VISIBLE);
    }

    /**
     * Keeps the screen awake while resumed; onPause clears the flag. No activity means nothing
     * changes.
     */
    private void addFlagKeepScreenOn() {
        Activity activity = getActivity();
        if (activity == null) {
            Logger2.warn(TAG, "[addFlagKeepScreenOn] rejected (activity is null)");
        } else {
            Logger2.debug(TAG, "[addFlagKeepScreenOn] no args");

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void removeFlagKeepScreenOn() {
        Activity activity = getActivity();
        if (activity == null) {
            Logger2.warn(TAG, "[clearFlagKeepScreenOn] rejected (activity is null)");
        } else {
            Logger2.debug(TAG, "[clearFlagKeepScreenOn] no args");

            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The kill switch lives on the current Video in LivePlayerData, so it changes when the Video's
     * values change.
     */
    private boolean isAuthKillEnabled() {
        return viewModel.getLivePlayerData().getVideo().isAuthKillEnabled();
    }

    private void setAuthKillSwitch(boolean isAuthKillEnabled) {
        Logger2.debug(TAG, "[setCurrentAuthKillSwitch] isAuthKillEnabled: %s", isAuthKillEnabled);
        viewModel.getLivePlayerData().getVideo().setAuthKillEnabled(isAuthKillEnabled);
    }

    /**
     * Checks location access against the host activity.
     */
    private boolean isLocationPermissionsGranted() {
        return VideoPlaybackAuthzHelper.hasLocationAccess(getActivity());
    }

    /**
     * The permission dialog gets the same callback as requestAuthorizedPlayback, which closes the
     * screen through the router.
     */
    private void requestLocationPermissions() {
        Logger2.debug(TAG, "[askForLocationPermissions] no args");
        VideoPlaybackAuthzHelper.requestLocationPermission(getActivity(), createAuthzDialogCallback());
    }

    @NonNull
    private PermissionDialog.PermissionDialogListener createAuthzDialogCallback() {
        return this::dismissAuthzDialog;
    }

    private void dismissAuthzDialog() {
        viewModel.getRouter().close();
    }

    /**
     * Listens for local cast session broadcasts. Session start moves playback to the cast device
     * with the current program's data, or reports a NoCurrentChannelFoundException when there is
     * none. Session end restores local playback only while the fragment is resumed.
     */
    private BroadcastReceiver chromecastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CloudpathShared.CPChromecastSession chromeCastSession = (CloudpathShared.CPChromecastSession) intent.getExtras().get(CloudpathShared.CPEventType.CPChromecastSession.toString());
            Logger2.debug(TAG, "[mChromeCastSession.onReceive] chromeCastSession: %s", chromeCastSession);
            assert (chromeCastSession != null);
            switch (chromeCastSession) {
                case CPChromecastStateSessionStarted:
                    hidePlayer();

                    GuideProgram guideProgram = viewModel.getCurrentProgramForChannel();
                    if (guideProgram != null) {
                        GuideProgram nextProgram = viewModel.findNextProgram(guideProgram);
                        String nextTmsId = ItemAnalyticsHelperKt.getTmsId(nextProgram);
                        Boolean toggleAlternateStream = viewModel.toggleAlternateStream();
                        String authnJson = viewModel.getLivePlayerData().getGuideId();
                        AnalyticsEvent data = ItemAnalyticsHelperKt.mapItemToPlayerData(
                                guideProgram,
                                nextTmsId,
                                toggleAlternateStream,
                                authnJson,
                                viewModel.getUpcomingPrograms(),
                                viewModel.getLivePlayerData().getLocation()
                        );
                        viewModel.setCurrentProgram(guideProgram);
                        CloudPathManager.getInstance().getPlayer().play(data, getControlViews(), viewModel.getWatchesStatus());
                        addCastMiniControllerDecoration();
                    } else {
                        boolean hasGuideSection = viewModel.getGuideLiveData().getValue() != null;
                        String currentChannelId = viewModel.getCurrentChannelId();
                        Logger2.error(TAG, "[mChromeCastSession.onReceive] currentChannelId: %s, hasGuideSection: %s", currentChannelId, hasGuideSection);
                        Logger2.report(new NoCurrentChannelFoundException(currentChannelId, hasGuideSection));
                    }
                    break;
                case CPChromecastStateSessionEnded:
                    // Ignored unless resumed; onResume's cast branches handle the return
                    // otherwise.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        viewModel.sendCaptionsState();
                        showPlayer();
                        removeCastMiniControllerDecoration();
                        if (getActivity() != null) {
                            CloudPathManager.getInstance().getPlayer().resumeLocalPlayback(getActivity(), binding.playerView);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Registered in onResume and unregistered in onPause, so cast events arrive only while
     * resumed.
     */
    private void registerChromecastReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                this.chromecastReceiver,
                new IntentFilter(CloudpathShared.CPEventType.CPChromecastSession.toString())
        );
    }

    private void unregisterChromecastReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(this.chromecastReceiver);
    }

    /**
     * Skips when the binding or guide table is gone. It uses the cast mini controller icon height
     * as the bottom space.
     */
    private void addCastMiniControllerDecoration() {
        if (binding == null || binding.guideTableView == null) {
            return;
        }

        int miniControllerHeight = binding.guideTableView.getResources().getDimensionPixelSize(ResourceIds.Dimen.cast_mini_controller_icon_height);
        CellRecyclerView cellRecycler = binding.guideTableView.getCellRecyclerView();
        CellRecyclerView rowHeaderRecycler = binding.guideTableView.getRowHeaderRecyclerView();

        // leaves room below the last rows for the cast mini controller
        SpacingDecoration decoration = new SpacingDecoration(SpacingDecoration.Position.Last.INSTANCE, 0, 0, 0, miniControllerHeight);
        // Each recycler gets the decoration only if it has no SpacingDecoration yet, so repeated
        // cast starts do not stack spacing.
        if (!RecyclerDecorations.hasItemDecoration(cellRecycler, SpacingDecoration.class)) {
            cellRecycler.addItemDecoration(decoration);
        }
        if (!RecyclerDecorations.hasItemDecoration(rowHeaderRecycler, SpacingDecoration.class)) {
            rowHeaderRecycler.addItemDecoration(decoration);
        }
    }

    /**
     * Removes all SpacingDecoration instances from both guide recyclers, undoing
     * addCastMiniControllerDecoration.
     */
    private void removeCastMiniControllerDecoration() {
        if (binding == null || binding.guideTableView == null) {
            return;
        }

        CellRecyclerView cellRecycler = binding.guideTableView.getCellRecyclerView();
        CellRecyclerView rowHeaderRecycler = binding.guideTableView.getRowHeaderRecyclerView();
        RecyclerDecorations.removeItemDecorations(cellRecycler, SpacingDecoration.class);
        RecyclerDecorations.removeItemDecorations(rowHeaderRecycler, SpacingDecoration.class);
    }

}
