/*
 * Shows the end-of-video card: a countdown progress bar, two panels that slide up, an info button
 * and an optional cast button. getViewModel creates the EndCardViewModel lazily. It wires the
 * model to this fragment as listener, to the EndCardParent, and to the activity's
 * VideoPlayerViewModel, so the host activity must implement VideoPlayerViewModelProvider. The
 * countdown runs on a static ObjectAnimator that all instances share, and it restarts when the
 * Peacock screen opened with request code 16 returns. The EndCardParent survives recreation
 * through the saved instance state, while onDestroyView removes the cast-state listener and
 * cancels the countdown.
 */
package com.cylara.commonui.ui.endcard.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.activity.WebViewActivity;
import com.cylara.commonui.components.ui.peacock.view.PeacockFragment;
import com.cylara.commonui.databinding.EndCardBinding;
import com.cylara.commonui.fragment.BaseFragment;
import com.cylara.commonui.fragment.NBCMediaRouteControllerDialogFragment;
import com.cylara.commonui.ui.endcard.viewmodel.EndCardViewModel;
import com.cylara.commonui.ui.videoplayer.viewmodel.VideoPlayerViewModel;
import com.cylara.commonui.ui.videoplayer.viewmodel.VideoPlayerViewModelProvider;
import com.cylara.cpc.chromecast.ChromecastData;
import com.cylara.cpc.core.R;
import com.cylara.data.model.api.bff.BffContent;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.utils.AppConfig;

/**
 * End card fragment presenting end screen
 * as supplemental for video player controller.
 */
public class EndCardFragment extends BaseFragment implements EndCardListener {
    /**
     * Computed once, at class load, from the session setting. The cast binds to the seconds value
     * before the multiplication, so 10 seconds becomes 10000. That number is both the progress
     * bar's starting value and the animation duration.
     */
    protected static final int timeoutMillis = (int) SessionManager2.getEndCardDurationSeconds() * 1000;
    /**
     * Being static, one animator is shared by every instance. startCountdown overwrites it, and
     * onDestroyView clears it only while it still targets this fragment's progress bar.
     */
    protected static ObjectAnimator countdownAnimator;
    private static final String TAG = "EndCardFragment";

    protected EndCardViewModel viewModel;
    protected EndCardBinding binding;
    /**
     * Comes from either the deprecated setter or onCreate's restore. openPeacock and the view
     * model's init both read it.
     */
    protected EndCardParent endCardParent;
    protected ProgressBar progressBar;
    protected ViewGroup container;
    protected ImageView infoButton;
    private MediaRouteButton mediaRouteButton;


    /**
     * Create an end card item
     */
    public static EndCardFragment newInstance() {
        return new EndCardFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Logger2.debug(TAG, "[onCreate] savedInstanceState: %s", savedInstanceState);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            final EndCardParent restoredEndCardParent = (EndCardParent) savedInstanceState.getSerializable("com.cylara.endcard.extra.END_CARD_PARENT");
            Logger2.verbose(TAG, "[onCreate] restoredEndCardParent: %s", restoredEndCardParent);

            // A null restored value keeps whatever the setter assigned before onCreate.
            if (restoredEndCardParent != null) {
                endCardParent = restoredEndCardParent;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The binding reads the view model, so getViewModel creates it here at the latest.
        // initViews runs after the binding is assigned because bindViews reads from it.
        binding = DataBindingUtil.inflate(inflater, ResourceIds.Layout.end_card_fragment, container, false);
        binding.setViewModel(getViewModel());
        binding.setIsLandscape(isLandscape());
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug(TAG, "[onActivityResult] requestCode: %s, resultCode: %s", requestCode, resultCode);

        // 16 is the request code openPeacock passes to PeacockFragment.show, so returning from
        // that screen restarts the countdown.
        if (requestCode == 16) {
            resumeEndCardTimer();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.cylara.endcard.extra.END_CARD_PARENT", endCardParent);
        Logger2.debug(TAG, "[onSaveInstanceState] outState: %s", outState);
    }

    @Override
    public void onDestroyView() {
        // isViewModelReady keeps teardown from creating a view model only to notify it.
        if (isFragmentVisible() && isViewModelReady()) {
            getViewModel().onViewDestroyed();
        }

        // A listener is registered only after a media route button is found, so removal uses the
        // same condition.
        if (mediaRouteButton != null) {
            final CastContext castContext = ChromecastData.getInstance().castContext(getContext());
            if (castContext != null) {
                castContext.removeCastStateListener(castStateListener);
            }
        }

        // Comparing targets leaves alone an animator that another instance started. Nulling the
        // static field drops the reference to this fragment's destroyed progress bar.
        if (countdownAnimator != null && countdownAnimator.getTarget() == progressBar) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }

        super.onDestroyView();
    }

    /**
     * Initialize views
     */
    protected void initViews() {
        // bindViews must run first, because startCountdown, setupInfoClick and setupMediaRoute use
        // the progressBar, infoButton and container fields it assigns.
        bindViews();

        // Start on fresh end card
        if (getViewModel().getSelectedContent() == null) {
            // If content is already selected, no countdown starts here; resumeEndCardTimer later
            // clears the selection and restarts it.
            startCountdown();
        }

        startEntryAnimations();
        setupInfoClick();
        setupMediaRoute();
    }

    @Override
    protected void readArguments(final Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The readiness check stops a configuration change from building the view model before the
        // view exists.
        if (isViewModelReady()) {
            getViewModel().setLandscape(isLandscape());
        }
    }

    /**
     * Check whether current fragment is set and being visible.
     * <p>True when fragment is added,
     * layout is rendered and
     * userVisibleHint is set.
     */
    @Override
    public boolean isFragmentVisible() {
        return isAdded() && isVisible() && getUserVisibleHint();
    }

    /**
     * @deprecated the parent is kept in the saved instance state
     */
    @Deprecated
    public void setEndCardParent(final EndCardParent endCardParent) {
        this.endCardParent = endCardParent;
    }

    /**
     * Opens the screen that displays contents
     * per given alias.
     *
     * @param alias
     */
    @Override
    public void navigateToAlias(final String alias) {
        final Intent intent = new Intent(getContext(), NavigationManager.getInstance().getActivityClasses().getAliasActivityClass());
        intent.putExtra("urlAlias", alias);
        // CLEAR_TOP closes the activities stacked above an alias activity already in the task, so
        // a second copy is not piled on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        getContext().startActivity(intent);
    }

    /**
     * Opens the Peacock screen for the given content, expecting a result
     */
    @Override
    public void openPeacock(final BffContent bffContent) {
        // The request code 16 here is what onActivityResult matches to resume the countdown when
        // the Peacock screen finishes.
        PeacockFragment.show(this, 16, bffContent, endCardParent.getParentData());
    }

    /**
     * Setup view model to update end card view
     *
     * @return EndCardViewModel object
     */
    public EndCardViewModel getViewModel() {
        if (viewModel == null) {
            // The provider scopes the model to this fragment, so it outlives configuration
            // changes. After recreation this field starts null again, so init runs again on the
            // retained model.
            viewModel = ViewModelProviders.of(this).get(EndCardViewModel.class);

            // View model requires at least listener and parent object
            viewModel.init(getListener(), getEndCardParent(), getVideoPlayerViewModel());
        }
        return viewModel;
    }


    /**
     * Setup view model to monitor and update player status
     *
     * @return VideoPlayerViewModel object
     */
    protected VideoPlayerViewModel getVideoPlayerViewModel() {
        // requireActivity throws when the fragment is detached. A host without a
        // VideoPlayerViewModel is rejected with IllegalStateException rather than getting a null
        // model.
        final FragmentActivity activity = requireActivity();
        if (activity instanceof VideoPlayerViewModelProvider) {
            return ((VideoPlayerViewModelProvider) activity).getVideoPlayerViewModel();
        }
        throw new IllegalStateException("activity must be an instance of VideoPlayerViewModelViewProvider: " + activity);
    }

    /**
     * Get parent of end card fragment
     *
     * @return endCardParent object
     */
    protected EndCardParent getEndCardParent() {
        return endCardParent;
    }

    /**
     * Check if orientation is landscape or not
     *
     * @return true or false
     */
    private boolean isLandscape() {
        final Configuration configuration = getResources().getConfiguration();
        return configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }


    @Override
    public void onPause() {
        super.onPause();

        if (isViewModelReady()) {
            getViewModel().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unlike onPause, this call does not check readiness and may create the view model.
        getViewModel().resume();
    }

    /**
     * Reset end card timer and reset view model for new progress and status
     */
    private void resumeEndCardTimer() {
        Logger2.debug(TAG, "[resumeEndCardTimer] no args");

        // Reset timer
        startCountdown();

        // Refresh view
        getViewModel().resetProgress();
        getViewModel().refreshStatus();
        // Clearing the selection matches the null check in initViews that decides whether a fresh
        // card starts its countdown.
        getViewModel().setSelectedContent(null);
    }

    private void setupMediaRoute() {
        // The cast button is set up only when the cloud path feature is enabled and playback is
        // not restricted. Otherwise mediaRouteButton stays null and onDestroyView skips listener
        // removal.
        if (CloudPathManager.getInstance().isEnabled() && isPlaybackAllowed()) {
            CloudPathManager.getInstance().getCastManager().attachMediaRouteButton(container);
            mediaRouteButton = container.findViewById(R.id.media_route_button);
            if (mediaRouteButton != null) {
                // Initial visibility reflects current device availability, and castStateListener
                // keeps it updated afterwards.
                mediaRouteButton.setVisibility(CloudPathManager.getInstance().getCastManager().isCastDeviceAvailable() ? View.VISIBLE : View.GONE);
                ((MediaRouteButton) container.findViewById(R.id.media_route_button)).setDialogFactory(new MediaRouteDialogFactory() {
                    @Override
                    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
                        return new NBCMediaRouteControllerDialogFragment();
                    }
                });
                // Registration happens only after the button exists, because the listener
                // dereferences mediaRouteButton on every state change.
                addCastListener();
            }
        }
    }

    private void setupInfoClick() {
        // When playback is restricted, the info button gets no click handler and tapping it does
        // nothing.
        if (isPlaybackAllowed()) {
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloudPathManager.getInstance().getInfoNavigator().open(getContext(), WebViewActivity.class);
                }
            });
        }
    }

    private void addCastListener() {
        CastContext mCastContext = ChromecastData.getInstance().castContext(getContext());
        // A null CastContext means no listener is registered and the button keeps its initial
        // visibility.
        if (mCastContext != null) {

            mCastContext.addCastStateListener(castStateListener);
        }
    }

    private CastStateListener castStateListener = new CastStateListener() {
        @Override
        public void onCastStateChanged(int i) {
            // Every cast state other than NO_DEVICES_AVAILABLE, including connecting and
            // connected, shows the button.
            if (i != CastState.NO_DEVICES_AVAILABLE) {
                mediaRouteButton.setVisibility(View.VISIBLE);
            } else {
                mediaRouteButton.setVisibility(View.GONE);
            }
        }
    };

    protected void bindViews() {
        // Before onCreateView the binding is null, so the view fields stay unset and the view
        // model is not touched.
        if (binding != null) {
            getViewModel().setLandscape(isLandscape());
            progressBar = binding.endCardContent.progressBar;
            container =  binding.toolbar.toolbarContainer;
            infoButton = binding.toolbar.infoButton;
        }
    }

    private boolean isPlaybackAllowed() {
        return !AppConfig.getInstance().isPlaybackRestricted();
    }

    protected boolean isViewModelReady() {
        // Checks the field directly so callers can avoid the lazy creation in getViewModel.
        return viewModel != null;
    }

    protected EndCardListener getListener() {
        // A protected hook, so a subclass can hand the view model a different listener than this
        // fragment.
        return this;
    }

    protected void startCountdown() {
        // Animates the bar's "progress" property from timeoutMillis down to 0 over timeoutMillis
        // milliseconds. With 10000, the value drops by 1000 each second, evenly because of the
        // linear interpolator.
        countdownAnimator = ObjectAnimator.ofInt(progressBar, "progress", timeoutMillis, 0);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.setDuration(timeoutMillis);
        countdownAnimator.start();
    }

    private void startEntryAnimations() {
        // Each panel gets its own anim resource, loaded from the fragment's context and started
        // immediately on its view.
        Animation upAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.Anim.bottum_up_end_card);
        Animation upAnimationAlt = AnimationUtils.loadAnimation(getContext(), ResourceIds.Anim.bottum_up_end_card_alt);
        binding.endCardContent.primaryPanel.startAnimation(upAnimation);
        binding.endCardContent.secondaryPanel.startAnimation(upAnimationAlt);
    }
}
