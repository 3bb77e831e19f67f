/*
 * Shows one Show as a background child fragment and a pane child fragment, laid out either by a
 * SlidingUpPanelLayout on phones or by animating the height fractions of two frames on tablets.
 * onAttach and onCreate pick the Show from the activity intent, saved state or arguments.
 * onCreateView then inflates a phone or tablet layout, binds views, adds or reuses the children
 * and reapplies the panel state. When the pane reports readiness, through the
 * OnSetFragmentListener callback or a ready FragmentListener event, setFragmentListener sizes the
 * panel or runs the opening animation and wires the tab strip toggle. The touch overlay, the panel
 * callbacks and the delayed runnables share mPanelState, normalView and aboutFlag. The sort order
 * is kept current from an app-wide observable until onDestroy.
 */
package com.aldetia.tve.client.mobile.showdetail;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.showdetails.FragmentListener;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.ui.anim.ExpandAnimation;
import com.aldetia.tve.client.core.ui.image.AspectRatioImageView;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.ColorUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.PixelConversionUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.mobile.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;

import org.parceler.Parcels;

import rx.Observable;
import rx.Subscription;

/**
 * Customized {@link Fragment} utilize to handle all show details.
 */
public class ShowDetailsFragment extends Fragment
        implements SlidingUpPanelLayout.PanelSlideListener, ShowDetailsPaneFragment.OnSetFragmentListener {

    // TAGS
    public static final String LOG_TAG = ShowDetailsFragment.class.getSimpleName();

    /**
     * Key for the Parceler-wrapped Show in the arguments, in saved state and in the hosting
     * activity's intent extras.
     */
    private static final String BUNDLE_KEY_SHOW = "SHOW";

    /**
     * mPanelState is saved under this key as a Serializable and read back in onCreate.
     */
    private static final String BUNDLE_KEY_PANEL_STATE = "BUNDLE_KEY_PANEL_STATE";

    private static final String BUNDLE_KEY_SLIDING_OFFSET = "BUNDLE_KEY_SLIDING_OFFSET";

    /**
     * Height fractions given to ExpandAnimation: the background frame starts at full height and
     * the pane at zero, and in tablet landscape they end at 0.35 and 0.65.
     */
    private static final float INIT_HEIGHT_LARGE = 1f;

    private static final float INIT_HEIGHT_SMALL = 0f;

    private static final float HEIGHT_LARGE = 0.65f;

    private static final float HEIGHT_SMALL = 0.35f;

    /**
     * Height fraction animated per millisecond; calculateAnimationTime divides by it, so 0.65
     * gives about 433 ms and 0.45 about 300 ms.
     */
    private static final float ANIMATION_SPEED = 0.0015f;

    /**
     * Fixed duration in ms for the tablet overlay-touch animation.
     */
    private static final int ANIMATION_TIME = 300;

    /**
     * Tablet portrait pairs: the resting split gives the background 0.55 and the pane 0.45, and
     * the expanded split gives 0.25 and 0.75; the tap handlers animate between these pairs.
     */
    private static final float END_HEIGHT_LARGE_PORT = 0.75f;

    private static final float END_HEIGHT_SMALL_PORT = 0.25f;

    private static final float HEIGHT_LARGE_PORT = 0.55f;

    private static final float HEIGHT_SMALL_PORT = 0.45f;

    private Show mShow;

    /**
     * True while the tablet portrait layout is in its resting split; the overlay touch and the tab
     * strip toggle set it false when moving to the expanded split.
     */
    private boolean normalView = true;

    /**
     * Records which about-show mode ran last; displayAboutShow alternates modes 1 and 2 and flips
     * this only inside its delayed runnable.
     */
    private boolean aboutFlag = false;

    /**
     * Latest sort order emitted by the app-wide stream, passed to the pane's about-show animation.
     */
    public String mSortOrder = "DESC";

    /**
     * Bound as optional, so it is null when the inflated layout lacks it; setSlidingUpPanel skips
     * all panel setup in that case.
     */
    @Nullable
    @Bind(R.id.sliding_layout_show_details)
    protected SlidingUpPanelLayout mSlidingUpPanelLayout;

    /**
     * Touch overlay handled by mCustomPanelTouch; shown while collapsed or in the resting split,
     * hidden once expanded.
     */
    @Bind(R.id.touchable_layout)
    protected FrameLayout mTouchableLayout;

    @Bind(R.id.frame_background)
    FrameLayout mBackgroundFrame;

    @Bind(R.id.frame_pane)
    FrameLayout mPaneFrame;

    /**
     * Last known panel state; it chooses the drag view in setSlidingUpPanel and the starting
     * offset in onResume, and the collapse and expand callbacks update it.
     */
    private SlidingUpPanelLayout.PanelState mPanelState;

    private ShowDetailsBackgroundFragment backgroundFragment;

    private ShowDetailsPaneFragment showDetailsPaneFragment;

    private Observable<String> mSortObservable;

    /**
     * Kept so onDestroy can end the sort order subscription.
     */
    private Subscription mSortSubscription;

    /**
     * Factory method to obtain new instance of this class.
     *
     * @param Show Series data models used for app.
     */
    public static ShowDetailsFragment newInstance(Show Show) {
        // The Show is stored wrapped under BUNDLE_KEY_SHOW; onCreate uses these arguments only
        // when neither the intent nor saved state supplied a Show.
        ShowDetailsFragment showsFragmentListFragment = new ShowDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_SHOW, Parcels.wrap(Show));
        showsFragmentListFragment.setArguments(bundle);
        return showsFragmentListFragment;
    }

    protected void setFragments() {
        FragmentManager fm = getChildFragmentManager();
        // Each child is looked up by its class simple name first, so after a configuration change
        // the child FragmentManager's restored fragment is reused instead of a second one being
        // added.
        backgroundFragment = (ShowDetailsBackgroundFragment) fm.findFragmentByTag(ShowDetailsBackgroundFragment.class.getSimpleName());
        if (backgroundFragment == null) {
            backgroundFragment = ShowDetailsBackgroundFragment.newInstance(this, mShow);
            fm.beginTransaction()
                    .replace(R.id.frame_background, backgroundFragment, ShowDetailsBackgroundFragment.class.getSimpleName())
                    .commit();
        }

        showDetailsPaneFragment = (ShowDetailsPaneFragment) fm.findFragmentByTag(ShowDetailsPaneFragment.class.getSimpleName());
        if (showDetailsPaneFragment == null) {
            showDetailsPaneFragment = ShowDetailsPaneFragment.newInstance(mShow);
            fm.beginTransaction()
                    .replace(R.id.frame_pane, showDetailsPaneFragment, ShowDetailsPaneFragment.class.getSimpleName())
                    .commit();
        }
    }

    protected void setSlidingUpPanel() {
        if (mSlidingUpPanelLayout != null) {
            mSlidingUpPanelLayout.addPanelSlideListener(this);
            // With no remembered state the panel starts collapsed and that state is recorded;
            // otherwise the remembered state is reapplied.
            if (mPanelState == null) {
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                mPanelState = mSlidingUpPanelLayout.getPanelState();
            } else {
                mSlidingUpPanelLayout.setPanelState(mPanelState);
            }
            try {
                // Collapsed, the whole pane view is the drag handle; expanded, only the pane's
                // navigation container is. Any NullPointerException is logged, not thrown.
                mSlidingUpPanelLayout.setDragView(SlidingUpPanelLayout.PanelState.COLLAPSED.equals(mPanelState) ?
                        showDetailsPaneFragment.getView() :
                        showDetailsPaneFragment.getNavigationContainer());
            } catch (NullPointerException e) {
                Timber.e("%s", e);
            }
        }
    }

    protected void postDelayFragment() {

        // A show with no episodes and no clips gets no sizing or animation; after 1.5 s the about
        // and watchlist layouts in the background fragment are just made visible.
        if (0 >= mShow.getEpisodeCount() && 0 >= mShow.getClipCount()) {
            mPaneFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backgroundFragment.layoutAboutThisShow.setVisibility(View.VISIBLE);
                    backgroundFragment.layoutAddShowToWatchlist.setVisibility(View.VISIBLE);
                }
            }, 1500);
            return;
        }

        // Screen size is read in dp and converted to pixels so it can be mixed with pixel layout
        // values.
        Point screenSize = DeviceProfileUtils.getScreenDimensionsInDIP(getContext());
        int screenHeight = DeviceProfileUtils.convertDIPToPixels(getContext(), screenSize.y);
        int screenWidth = DeviceProfileUtils.convertDIPToPixels(getContext(), screenSize.x);

        // Layout work is skipped when the fragment is not added or its activity is finishing.
        if (isAdded() && !getActivity().isFinishing()) {
            ShelfProviderUtils shelfProvider = new ShelfProviderUtils("showdetail_layout", getContext());
            Shelf posterShelf = shelfProvider.getShelfById("show_detail");

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (AppConfigUtils.getInstance().isPhone()) {
                    // Phone landscape: the collapsed panel height is the screen height left below
                    // an image of screenWidth / aspectRatio, capped so at least 220 dp stays above
                    // it. Example: 1920x1080 px, ratio 2.0, density 3 gives imgHeight 960, height
                    // 120, cap 420, so 120 is kept.
                    float aspectRatio = ImageSizeMapManager.getAspectRatioWithKey(getContext(), posterShelf.getImage(getContext()));
                    int imgHeight = (int) (screenWidth / aspectRatio);
                    int height = screenHeight - imgHeight;
                    int maxHeight = screenHeight - PixelConversionUtils.dpToPx(220);
                    if (height > maxHeight) height = maxHeight;
                    mSlidingUpPanelLayout.setPanelHeight(height);
                    mTouchableLayout.setVisibility(View.VISIBLE);
                    mTouchableLayout.getLayoutParams().height = height;
                    // Pins the background image to the background frame's current pixel size.
                    ViewGroup.LayoutParams layoutParams = backgroundFragment.showBackgroundImage.getLayoutParams();
                    layoutParams.height = mBackgroundFrame.getHeight();
                    layoutParams.width = mBackgroundFrame.getWidth();
                    backgroundFragment.showBackgroundImage.setLayoutParams(layoutParams);
                } else {
                    // Tablet landscape: the background shrinks from full height to 0.35 while the
                    // pane grows from 0 to 0.65, both over the same time (about 433 ms), so the
                    // two stay complementary.
                    ExpandAnimation ea1 = new ExpandAnimation(mBackgroundFrame, INIT_HEIGHT_LARGE, HEIGHT_SMALL);
                    ExpandAnimation ea2 = new ExpandAnimation(mPaneFrame, INIT_HEIGHT_SMALL, HEIGHT_LARGE);

                    // calculate time of animation
                    int time = calculateAnimationTime(HEIGHT_LARGE);
                    ea1.setDuration(time);
                    mBackgroundFrame.startAnimation(ea1);
                    ea2.setDuration(time);
                    mPaneFrame.startAnimation(ea2);

                    // After 100 ms the background image switches to centre crop with aspect
                    // locking off, which needs it to be an AspectRatioImageView, and the about and
                    // watchlist layouts appear.
                    backgroundFragment.showBackgroundImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundFragment.showBackgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ((AspectRatioImageView) backgroundFragment.showBackgroundImage).setAspectRatioEnabled(false);
                            backgroundFragment.layoutAboutThisShow.setVisibility(View.VISIBLE);
                            backgroundFragment.layoutAddShowToWatchlist.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            } else {
                if (AppConfigUtils.getInstance().isPhone()) {
                    // Phone portrait uses the same rule with a 200 dp cap. Example: 1080x1920 px,
                    // ratio 1.5, density 3 gives imgHeight 720, height 1200, cap 1320, so 1200 is
                    // kept.
                    float aspectRatio = ImageSizeMapManager.getAspectRatioWithKey(getContext(), posterShelf.getImage(getContext()));
                    int imgHeight = (int) (screenWidth / aspectRatio);
                    int height = screenHeight - imgHeight;
                    int maxHeight = screenHeight - PixelConversionUtils.dpToPx(200);
                    if (height > maxHeight) height = maxHeight;
                    mSlidingUpPanelLayout.setPanelHeight(height);
                    mTouchableLayout.setVisibility(View.VISIBLE);
                    mTouchableLayout.getLayoutParams().height = height;
                    // Starts the navigation container at zero height, as for a collapsed panel.
                    updateSlidingUI(0);
                } else {
                    // Tablet portrait: the background goes from 1 to 0.55 and the pane from 0 to
                    // 0.45 in about 300 ms, ending at the resting pair the tap handlers start
                    // from.
                    ExpandAnimation ea1 = new ExpandAnimation(mBackgroundFrame, INIT_HEIGHT_LARGE, HEIGHT_LARGE_PORT);
                    ExpandAnimation ea2 = new ExpandAnimation(mPaneFrame, INIT_HEIGHT_SMALL, HEIGHT_SMALL_PORT);

                    int time = calculateAnimationTime(HEIGHT_SMALL_PORT);
                    ea1.setDuration(time);
                    mBackgroundFrame.startAnimation(ea1);
                    ea2.setDuration(time);
                    mPaneFrame.startAnimation(ea2);
                    mTouchableLayout.setVisibility(View.VISIBLE);


                    // After 700 ms, past the 300 ms animation, the overlay height becomes the
                    // screen height not taken by the background frame.
                    mTouchableLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = mTouchableLayout.getLayoutParams();
                            layoutParams.height = screenHeight - mBackgroundFrame.getHeight();
                            mTouchableLayout.setLayoutParams(layoutParams);
                        }
                    }, 700);
                }

                // Runs after both portrait branches and pins the background image to the frame's
                // size at this moment.
                ViewGroup.LayoutParams layoutParams = backgroundFragment.showBackgroundImage.getLayoutParams();
                layoutParams.height = mBackgroundFrame.getHeight();
                layoutParams.width = mBackgroundFrame.getWidth();
                backgroundFragment.showBackgroundImage.setLayoutParams(layoutParams);
            }
        }
    }

    // touch action listener
    private View.OnTouchListener mCustomPanelTouch = (v, event) -> {
        // Consumes every overlay touch. On phones, a touch while collapsed hides the overlay and
        // expands the panel. On tablets, it animates from the resting split to the expanded one
        // (background 0.55 to 0.25, pane 0.45 to 0.75) and lays the background out horizontally.
        if (AppConfigUtils.getInstance().isPhone()) {
            if (mPanelState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                mTouchableLayout.setVisibility(View.GONE);
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        } else {
            ExpandAnimation ea1 = new ExpandAnimation(mBackgroundFrame, HEIGHT_LARGE_PORT, END_HEIGHT_SMALL_PORT);
            ExpandAnimation ea2 = new ExpandAnimation(mPaneFrame, HEIGHT_SMALL_PORT, END_HEIGHT_LARGE_PORT);

            backgroundFragment.setLayoutOrientationMode(LinearLayout.HORIZONTAL);
            normalView = false;
            ea1.setDuration(ANIMATION_TIME);
            mBackgroundFrame.startAnimation(ea1);
            ea2.setDuration(ANIMATION_TIME);
            mPaneFrame.startAnimation(ea2);
            mTouchableLayout.setVisibility(View.GONE);
        }
        return true;
    };

    /**
     * EventBus calls this on the main thread while the fragment is registered, between onResume
     * and onPause; only a ready event starts the setup.
     */
    public void onEventMainThread(FragmentListener fragmentListener) {
        if (fragmentListener.isReadyToListen()) {
            setFragmentListener();
        }
    }

    @Override
    public void setFragmentListener() {
        // Sizes or animates the layout first, then wires the tab strip.
        postDelayFragment();
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // In portrait the strip toggles between the resting and expanded splits on each click
        // whose view is not a TextView; in landscape its click listener is cleared by passing
        // null.
        if (showDetailsPaneFragment != null && showDetailsPaneFragment.showDetailsPaneFragmentExpanded.mSlidingTabStrip != null) {
            showDetailsPaneFragment.showDetailsPaneFragmentExpanded.mSlidingTabStrip.setOnClickListener(isPortrait ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(v instanceof TextView)) {
                        ExpandAnimation ea1, ea2;
                        if (normalView) {
                            ea1 = new ExpandAnimation(mBackgroundFrame, HEIGHT_LARGE_PORT, END_HEIGHT_SMALL_PORT);
                            ea2 = new ExpandAnimation(mPaneFrame, HEIGHT_SMALL_PORT, END_HEIGHT_LARGE_PORT);
                            backgroundFragment.setLayoutOrientationMode(LinearLayout.HORIZONTAL);
                            normalView = false;
                        } else {
                            ea1 = new ExpandAnimation(mBackgroundFrame, END_HEIGHT_SMALL_PORT, HEIGHT_LARGE_PORT);
                            ea2 = new ExpandAnimation(mPaneFrame, END_HEIGHT_LARGE_PORT, HEIGHT_SMALL_PORT);
                            backgroundFragment.setLayoutOrientationMode(LinearLayout.VERTICAL);
                            normalView = true;
                            // Back in the resting split the overlay is shown again, so a touch can
                            // expand once more.
                            mTouchableLayout.setVisibility(View.VISIBLE);

                        }
                        // The negative fraction is taken as its absolute value, giving 0.3 /
                        // 0.0015, about 200 ms.
                        int time = calculateAnimationTime(-0.3f);
                        ea1.setDuration(time);
                        mBackgroundFrame.startAnimation(ea1);
                        ea2.setDuration(time);
                        mPaneFrame.startAnimation(ea2);
                    }
                }
            } : null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Show is first read from the hosting activity's intent under the same key; onCreate
        // may replace it.
        mShow = Parcels.unwrap(getActivity().getIntent().getParcelableExtra(BUNDLE_KEY_SHOW));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state overrides the intent's Show and restores the panel state; a fresh start is
        // always collapsed.
        if (savedInstanceState != null) {
            mShow = Parcels.unwrap(savedInstanceState.getParcelable(BUNDLE_KEY_SHOW));
            mPanelState = (SlidingUpPanelLayout.PanelState) savedInstanceState.get(BUNDLE_KEY_PANEL_STATE);
        } else {
            mPanelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
        }
        // Falls back to the newInstance arguments only when no Show was found so far.
        if (mShow == null) {
            mShow = Parcels.unwrap(getArguments().getParcelable(BUNDLE_KEY_SHOW));

        }
        mSortObservable = AppConfigUtils.getInstance().sortOrder;
        // The subscription lasts for the fragment's whole life and is ended in onDestroy.
        mSortSubscription = mSortObservable.subscribe(s -> updateSortOrder(s));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdobeMobileAnalytics.getInstance(getActivity()).trackShowDetailsFragment(getActivity());
        View view;
        if (AppConfigUtils.getInstance().isPhone()) {
            view = inflater.inflate(R.layout.showdetails_fragment_show_details_phone, container, false);
        } else {
            view = inflater.inflate(R.layout.showdetails_fragment_show_details, container, false);
        }

        // Binding must come first, since setSlidingUpPanel and the overlay listener below use the
        // bound fields.
        ButterKnife.bind(this, view);
        setFragments();
        setSlidingUpPanel();
        // Makes this fragment the pane's OnSetFragmentListener, whose setFragmentListener runs the
        // sizing in postDelayFragment.
        showDetailsPaneFragment.setOnSetFragmentListener(this);
        mTouchableLayout.setOnTouchListener(mCustomPanelTouch);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check is needed because onResume can run many times and EventBus throws when one
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Restores the navigation container height: offset 0 when collapsed, full height for any
        // other state.
        updateSlidingUI(SlidingUpPanelLayout.PanelState.COLLAPSED.equals(mPanelState) ? 0 : 1f);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BUNDLE_KEY_SHOW, Parcels.wrap(mShow));
        // onCreate reads the Show and panel state back from these keys.
        outState.putSerializable(BUNDLE_KEY_PANEL_STATE, mPanelState);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState oldState, SlidingUpPanelLayout.PanelState newState) {
        // Only real transitions are handled; states other than expanded and collapsed are ignored.
        if (oldState != newState) switch (newState) {
            case EXPANDED:
                onPanelExpanded(panel);
                break;
            case COLLAPSED:
                onPanelCollapsed(panel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Each slide step resizes the navigation container in proportion to the offset.
        updateSlidingUI(slideOffset);
    }

    /**
     * handle collapse
     *
     * @param panel the panel that need handle
     */
    public void onPanelCollapsed(View panel) {
        updateSlidingUI(0);
        try {
            // Forces the collapsed state, makes the whole pane the drag handle again and records
            // the state; a NullPointerException here is only logged.
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            mSlidingUpPanelLayout.setDragView(showDetailsPaneFragment.getView());
            mPanelState = mSlidingUpPanelLayout.getPanelState();
        } catch (NullPointerException e) {
            Timber.e("%s", e);
        }
        // Posts the collapsed state on the EventBus for any other subscribers.
        EventBus.getDefault().post(SlidingUpPanelLayout.PanelState.COLLAPSED);
        // The overlay returns, so the next touch can expand the panel.
        mTouchableLayout.setVisibility(View.VISIBLE);
    }

    /**
     * handle expand
     *
     * @param panel the panel that need handle
     */
    public void onPanelExpanded(View panel) {
        updateSlidingUI(1);
        try {
            // When expanded, only the navigation container drags the panel.
            mSlidingUpPanelLayout.setDragView(showDetailsPaneFragment.getNavigationContainer());
        } catch (NullPointerException e) {
            Timber.e("%s", e);
        }
        // Recorded so onResume and the overlay touch handler see the expanded state.
        mPanelState = mSlidingUpPanelLayout.getPanelState();
        mTouchableLayout.setVisibility(View.GONE);
    }

    /**
     * Update UI base on slide detect
     *
     * @param slideOffset slide up or down
     */
    public void updateSlidingUI(float slideOffset) {
        // Phone only: the pane's navigation bar height scales with the offset, e.g. a 56 px title
        // bar at offset 0.5 becomes 28 px; a negative offset hides the bar.
        if (AppConfigUtils.getInstance().isPhone()) {
            /* update navigation container height */
            View mNavigationContainer = mPaneFrame.findViewById(R.id.showd_nav_bar);
            if (mNavigationContainer != null) {
                int height = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                if (slideOffset >= 0) {
                    mNavigationContainer.setVisibility(View.VISIBLE);
                    mNavigationContainer.getLayoutParams().height = (int) (height * slideOffset);
                } else {
                    mNavigationContainer.setVisibility(View.GONE);
                }
                mNavigationContainer.requestLayout();
                // The panel is laid out again so it follows the bar's new height; a missing panel
                // is only logged.
                try {
                    mSlidingUpPanelLayout.requestLayout();
                } catch (NullPointerException e) {
                    Timber.e("%s", e);
                }
            }
        }
    }

    protected void displayAboutShow(TextView tv, String strColor, ImageView iv) {
        // Alternates per call: mode 1 tints the text and icon with strColor, and mode 2 resets
        // them to white and no tint. Both wait 350 ms and aboutFlag flips only in the runnable, so
        // two calls within that time run the same mode. strColor must be a string Color.parseColor
        // accepts.
        if (!aboutFlag) {
            showDetailsPaneFragment.layoutAboutShow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDetailsPaneFragment.makeAboutShowAnimation(1, mSortOrder);
                    tv.setTextColor(Color.parseColor(strColor));
                    ColorUtils.changeIconColor(strColor, iv);
                    aboutFlag = true;
                }
            }, 350);
        } else {
            showDetailsPaneFragment.layoutAboutShow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDetailsPaneFragment.makeAboutShowAnimation(2, mSortOrder);
                    tv.setTextColor(Color.WHITE);
                    ColorUtils.changeIconColor(null, iv);
                    aboutFlag = false;
                }
            }, 350);
        }
    }

    /**
     * Milliseconds to animate a height fraction at ANIMATION_SPEED, using its absolute value: 0.65
     * gives 433 and -0.3 gives 200.
     */
    private int calculateAnimationTime(float fract) {
        return (int) (((fract < 0) ? fract * (-1) : fract) / ANIMATION_SPEED);
    }

    public void updateSortOrder(String sortOrder) {
        // Called for each value emitted by the sort order stream subscribed in onCreate.
        mSortOrder = sortOrder;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause limits event delivery to the resumed fragment; onDestroy repeats
        // the guarded call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Ends the sort order subscription made in onCreate.
        if (mSortSubscription != null && !mSortSubscription.isUnsubscribed()) {
            mSortSubscription.unsubscribe();
        }
    }
}
