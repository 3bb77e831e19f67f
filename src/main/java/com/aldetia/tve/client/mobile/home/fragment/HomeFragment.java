/*
 * Runs the home screen: a looping ViewPager of featured carousel items sits above a sliding-up
 * panel that holds the categories view. onCreateView inflates either the phone layout or the
 * tablet layout, binds the views, starts the presenter and restores the saved panel state, slide
 * offset and pager position. The presenter calls back through the view interface to build the
 * adapter, the page indicator and the carousel progress. Panel transitions go from the
 * SlidingUpPanelLayout listener to onPanelExpanded and onPanelCollapsed, which keep the drag view,
 * the touch overlay and the relays in step. Auto-advance comes from mAnimationStream: it is handed
 * to the current carousel view, and the subscriber set up in onResume moves the pager.
 */
package com.aldetia.tve.client.mobile.home.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxrelay.PublishRelay;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.base.fragment.PresenterFragment;
import com.aldetia.tve.client.core.home.BaseCarouselView;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.home.eventbus.MessageVideo;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.ui.font.TextCarouselView;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.home.CarouselViewAdapter;
import com.aldetia.tve.client.mobile.home.FixedSpeedScroller;
import com.aldetia.tve.client.mobile.home.categories.CategoriesView;
import com.aldetia.tve.client.mobile.home.fragment.presenter.MobileHomeInterfaceView;
import com.aldetia.tve.client.mobile.home.fragment.presenter.MobileHomePresenter;
import com.aldetia.tve.client.mobile.home.views.CarouselRadioButton;
import com.aldetia.tve.mobile.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;

public class HomeFragment extends PresenterFragment<MobileHomePresenter> implements SlidingUpPanelLayout.PanelSlideListener, MobileHomeInterfaceView {

    private static final String LOG_TAG = HomeFragment.class.getSimpleName();

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView.
     */
    private static final String VIEW_PAGER_POSITION = "VIEWPAGER_POSITION";
    private static final String BUNDLE_KEY_SLIDING_OFFSET = "BUNDLE_KEY_SLIDING_OFFSET";
    private static final String BUNDLE_KEY_FORWARD_FLAG = "BUNDLE_KEY_FORWARD_FLAG";
    private static final String BUNDLE_KEY_PANEL_STATE = "BUNDLE_KEY_PANEL_STATE";

    @Bind(R.id.video_view_pager) protected ViewPager mViewPager;
    @Bind(R.id.sliding_layout) public SlidingUpPanelLayout mSlidingUpPanelLayout;
    @Nullable @Bind(R.id.text_view_carousel) protected TextCarouselView mEpisodeNameCarousel;
    @Nullable @Bind(R.id.radio_group) protected RadioGroup mRadioGroup;
    @Bind(R.id.touchable_layout) protected FrameLayout mTouchableLayout;
    @Bind(R.id.frame_categories) protected CategoriesView mCategoriesView;
    private View mRootView;

    /**
     * mIsPanelExpanded receives true on expand and false on collapse and is passed to the carousel
     * adapter. mHomePageLoaded receives true in homePageLoaded and is given to CategoriesView.
     * mPlayNormalView is only passed to the adapter.
     */
    private PublishRelay<Boolean> mIsPanelExpanded = PublishRelay.create();
    private PublishRelay<Boolean> mPlayNormalView = PublishRelay.create();
    private PublishRelay<Boolean> mHomePageLoaded = PublishRelay.create();
    private CarouselViewAdapter mCarouselViewAdapter;
    private BaseCarouselView mBaseCarouselView;


    protected boolean forwardFlag = false;

    /**
     * Last offset from onPanelSlide, clamped to 0 or more; it is saved in the bundle and replayed
     * in onResume.
     */
    private float mCachedSlidingOffset = 0f;
    private int mOrientation;

    /**
     * Because this is a BehaviorSubject, the subscriber added in onResume still receives the
     * latest value emitted before it subscribed.
     */
    private BehaviorSubject<Integer> mAnimationStream = BehaviorSubject.create();
    /**
     * Tracks the panel's state. It is null until onCreateView restores it or sets it to COLLAPSED,
     * and onViewCreated and the touch overlay dereference it.
     */
    private SlidingUpPanelLayout.PanelState mPanelState;
    /**
     * Set by the layout-change listener once the root's height has changed; after that,
     * homePageLoaded skips the screen-size fallback.
     */
    private boolean homePageHeightAdjusted = false;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(BUNDLE_KEY_FORWARD_FLAG, forwardFlag);
        outState.putSerializable(BUNDLE_KEY_PANEL_STATE, mPanelState);
        outState.putFloat(BUNDLE_KEY_SLIDING_OFFSET, mCachedSlidingOffset);
        // The position is stored modulo the feature count, so a looping pager index maps back to a
        // feature index; for example, item 23 with 5 features saves 3. When the count is 0,
        // nothing is stored and the restore in onCreateView reads 0.
        if(mViewPager != null && getPresenter().getFeatureCarouselSize() != 0) {
            int newPosition = mViewPager.getCurrentItem() % getPresenter().getFeatureCarouselSize();
            outState.putInt(VIEW_PAGER_POSITION, newPosition);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor is available only from Lollipop onward, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.status_bar_color));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        if(AppConfigUtils.getInstance().isPhone()){
            view = inflater.inflate(R.layout.home_fragment_home_phone, container, false);
        }else {
            view = inflater.inflate(R.layout.home_fragment_home, container, false);
        }
        mIsPanelExpanded.subscribe();
        // Binding must happen before any of the bound fields are used below; mIsViewBound is then
        // sent true.
        ButterKnife.bind(this, view);
        mIsViewBound.call(true);
        AdobeMobileAnalytics.getInstance(getActivity()).trackHomeFragment(getActivity(), "Home", "home");
        getPresenter().fetchLiveScheduleEntry();
        getPresenter().onViewCreated(getContext());
        // The saved pager position goes to the presenter, and the panel fields are restored before
        // the panel state is applied below.
        if (savedInstanceState != null) {
            int currentPosition = savedInstanceState.getInt(VIEW_PAGER_POSITION);
            getPresenter().onSaveInstanceState(currentPosition);
            mCachedSlidingOffset = savedInstanceState.getFloat(BUNDLE_KEY_SLIDING_OFFSET);
            forwardFlag = savedInstanceState.getBoolean(BUNDLE_KEY_FORWARD_FLAG);
            mPanelState = (SlidingUpPanelLayout.PanelState) savedInstanceState.getSerializable(BUNDLE_KEY_PANEL_STATE);
        }

        mSlidingUpPanelLayout.addPanelSlideListener(this);
        mOrientation = getResources().getConfiguration().orientation;
        // On a fresh start the panel begins COLLAPSED, and mPanelState is then read back from the
        // layout, so it is never null after this point.
        if (mPanelState == null) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            mPanelState = mSlidingUpPanelLayout.getPanelState();
        } else {
            mSlidingUpPanelLayout.setPanelState(mPanelState);
        }
        // Only COLLAPSED maps to offset 0; EXPANDED or any other restored state maps to 1.
        float slidingOffset = SlidingUpPanelLayout.PanelState.COLLAPSED.equals(mPanelState) ? 0.0f : 1.0f;
        mCategoriesView.updateSlidingPanelOffset(slidingOffset);
        mCategoriesView.setHomePageDataLoadCompleted(mHomePageLoaded);
        mCategoriesView.registerBundleCreator(this);
        mRootView = view;
        mTouchableLayout.setOnTouchListener(mCustomPanelTouch);
        return view;
    }

    @Override
    public void homePageLoaded() {
        mHomePageLoaded.call(true);
        // The listener recomputes the panel height whenever the root's bottom edge moves, passing
        // the new right and bottom as the width and height.
        mRootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom != oldBottom) {
                homePageHeightAdjusted = true;
                adjustSlidingPanelHeight(right, bottom);
            }
        });
        // Until a layout change has adjusted the height, the full screen size is used instead,
        // converted from DIP to pixels.
        if(!homePageHeightAdjusted) {
            Point screenSize = DeviceProfileUtils.getScreenDimensionsInDIP(getContext());
            int screenHeight = DeviceProfileUtils.convertDIPToPixels(getContext(), screenSize.y);
            int screenWidth = DeviceProfileUtils.convertDIPToPixels(getContext(), screenSize.x);
            adjustSlidingPanelHeight(screenWidth, screenHeight);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lambda reads mPanelState when the 500 ms delay ends, not at the time it is posted.
        new Handler().postDelayed(() -> mCategoriesView.setViewPagerListener(mPanelState), 500);
        // When collapsed, tapping the tab strip expands the panel and the whole categories view
        // acts as the drag handle. Otherwise the tab-strip click is cleared and only the
        // navigation container drags.
        if(mPanelState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
            mCategoriesView.mSlidingTabStrip.setOnClickListener(v -> {
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            });
            mSlidingUpPanelLayout.setDragView(mCategoriesView);
        }else{
            mCategoriesView.mSlidingTabStrip.setOnClickListener(null);
            mSlidingUpPanelLayout.setDragView(mCategoriesView.getNavigationContainer());
        }
    }

    /**
     * The overlay consumes every touch by returning true. While the panel is collapsed, a touch
     * hides the overlay and expands the panel; in any other state the touch is simply swallowed.
     */
    private View.OnTouchListener mCustomPanelTouch = (v, event) -> {
        if (mPanelState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
            mTouchableLayout.setVisibility(View.GONE);
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }

        return true;
    };

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Negative offsets are clamped to 0 before being forwarded and cached.
        if (slideOffset < 0.0f) {
            slideOffset = 0.0f;
        }
        mCategoriesView.updateSlidingPanelOffset(slideOffset);
        mCachedSlidingOffset = slideOffset; // Cached so it can be saved and restored on resume
    }

    /**
     * Called from onPanelStateChanged on the transition to COLLAPSED. It restores the collapsed
     * drag handle and tab-strip click, posts COLLAPSED on the default EventBus, shows the overlay
     * again and emits false.
     */
    public void onPanelCollapsed(View panel) {
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        mPanelState = mSlidingUpPanelLayout.getPanelState();
        mSlidingUpPanelLayout.setDragView(mCategoriesView);
        mCategoriesView.mSlidingTabStrip.setOnClickListener(v -> {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        });
        EventBus.getDefault().post(SlidingUpPanelLayout.PanelState.COLLAPSED);
        mTouchableLayout.setVisibility(View.VISIBLE);
        mIsPanelExpanded.call(false);
    }

    /**
     * Called on the transition to EXPANDED. mPanelState is updated before setViewPagerListener so
     * that the categories view receives EXPANDED. The method then emits true and marks AuthManager
     * as being in the process of playing content.
     */
    public void onPanelExpanded(View panel) {
        AdobeMobileAnalytics.getInstance(getActivity()).trackHomeFragment(getActivity(), "Home", "home");
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        mPanelState = mSlidingUpPanelLayout.getPanelState();
        mSlidingUpPanelLayout.setDragView(mCategoriesView.getNavigationContainer());
        mCategoriesView.setViewPagerListener(mPanelState);
        mIsPanelExpanded.call(true);
        AuthManager.getInstance().setInProcessOfPlayingContent(true);
    }

    public void adjustSlidingPanelHeight(int screenWidth, int screenHeight) {
        // Panel height is the screen height minus the carousel image height, where the image
        // height is the width divided by the aspect ratio. Example: 2560x1600 with a ratio of
        // about 1.778 gives an image height of 1440 and a panel height of 160, which is raised to
        // 200. Phones in portrait or undefined orientation get at least 450.
        float aspectRatio = ImageSizeMapManager.getAspectRatioWithKey(getContext(), getPresenter().getCarouselShelf().getImage(getContext()));
        int imgHeight = (int) (screenWidth / aspectRatio);
        int height = screenHeight - imgHeight;
        if(AppConfigUtils.getInstance().isPhone() && (mOrientation == Configuration.ORIENTATION_PORTRAIT || mOrientation == Configuration.ORIENTATION_UNDEFINED) && height < 450){
            height = 450;
        }
        if (height < 200) {
            height = 200;
        }
        mSlidingUpPanelLayout.setPanelHeight(height);
        // The touch overlay is given the same height as the collapsed panel, so it covers exactly
        // the visible strip.
        mTouchableLayout.getLayoutParams().height = height;
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Only real transitions are dispatched; ANCHORED, HIDDEN and DRAGGING are ignored.
        if (previousState != newState) {
            switch (newState) {
                case EXPANDED:
                    onPanelExpanded(panel);
                    break;
                case COLLAPSED:
                    onPanelCollapsed(panel);
                    break;
                case ANCHORED:
                case HIDDEN:
                case DRAGGING:
                default:
                    break;
            }
        }
    }

    @Override
    public void startCarouselProgress() {
        // The zero check guards the modulo in getViewPagerPosition.
        if (getPresenter().getFeatureCarouselSize() != 0) {
            mBaseCarouselView = mCarouselViewAdapter.getContainerAt(getViewPagerPosition());
            if(mBaseCarouselView != null) {
                mBaseCarouselView.registerToAnimationFinishStream(mAnimationStream);
            }
        }
    }

    protected int getViewPagerPosition() {
        // Maps the looping pager index to a feature index, and returns 0 when there is no pager.
        // Callers must ensure the feature count is nonzero, because the modulo divides by it.
        return mViewPager != null ? mViewPager.getCurrentItem() % getPresenter().getFeatureCarouselSize() : 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The overlay is shown only while the panel is collapsed, so touches reach the panel
        // content once it is expanded.
        if (SlidingUpPanelLayout.PanelState.COLLAPSED.equals(mPanelState)) {
            mTouchableLayout.setVisibility(View.VISIBLE);
        } else {
            mTouchableLayout.setVisibility(View.GONE);
        }

        mViewPager.setCurrentItem(getPresenter().getVideoPosition());

        // Each onResume subscribes to the animation stream again; the values it receives drive the
        // carousel's auto-advance.
        mAnimationStream
                .compose(bindToLifecycleMainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e("HomeFragment onResume =>", e.getMessage());
                    }

                    @Override
                    public void onNext(Integer i) {
                        // When the current item is the adapter's last page, the pager jumps to
                        // (itemCount + 1) * 6; with 5 items that is 36. Otherwise it animates
                        // forward when the next index modulo itemCount equals i + 1, or when i + 1
                        // equals itemCount. Example: 5 items and current item 12 give next 13, and
                        // 13 % 5 = 3, so it advances when i is 2. If i exceeds either the current
                        // item or the next position, the progress is reset.
                        int newPosition = (mViewPager.getCurrentItem() + 1);

                        // on the last page, jump to a fixed position in the looping pager
                        if ((mViewPager.getCurrentItem() == mCarouselViewAdapter.getCount() - 1)) {
                            int nextPos = (mCarouselViewAdapter.getItemCount() + 1) * 6;
                            mViewPager.setCurrentItem(nextPos);
                        } else {
                            if ((newPosition % mCarouselViewAdapter.getItemCount() == i + 1) || (i + 1 == mCarouselViewAdapter.getItemCount())) {
                                mViewPager.setCurrentItem(newPosition, true);
                            }

                            if ((i > mViewPager.getCurrentItem()) || (i > newPosition)) {
                                resetCarouselProgress();
                            }
                        }
                    }
                });

        // After 20 ms, the cached offset is replayed through onPanelSlide with a null panel, so
        // the categories view gets the restored offset.
        mSlidingUpPanelLayout.postDelayed(() -> onPanelSlide(null, mCachedSlidingOffset), 20);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRadioGroup != null) {
            mRadioGroup.clearDisappearingChildren();
        }
    }

    @Override
    public void setViewPagerListener(ViewPager.OnPageChangeListener pageListener) {
        // Reflection replaces ViewPager's private mScroller with a FixedSpeedScroller using a
        // decelerate factor of 0.8. If the field is missing or inaccessible, the stack trace is
        // printed and the default scroller stays in place.
        mViewPager.addOnPageChangeListener(pageListener);
        //Update the duration of the scroller
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mViewPager.getContext(), new DecelerateInterpolator(0.8f));
            scroller.set(mViewPager, mScroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void setupPageIndicator(List<CarouselFeature> featureCarouselList) {
        // On tablets, the next four features after the current page are listed, wrapping modulo
        // the list size. For example, current item 7 with 5 features gives indices 3, 4, 0 and 1.
        // Features whose media category is LIVE, ignoring case, show the live schedule's show
        // title with a LIVE marker; the others show their display title with an empty marker.
        if (AppConfigUtils.getInstance().isTablet() && mEpisodeNameCarousel != null) {
            ArrayList<String> liveMarker = new ArrayList<>();
            ArrayList<String> nextItems = new java.util.ArrayList<>();
            int pos = mViewPager.getCurrentItem() + 1;

            CarouselFeature feature;
            boolean isLiveStreaming;
            for(int x = pos; x < pos + 4; x++ ) {
                feature = featureCarouselList.get(x % featureCarouselList.size());
                isLiveStreaming = feature.getMediaCategory() != null && feature.getMediaCategory().equalsIgnoreCase("LIVE");

                liveMarker.add(isLiveStreaming ? "LIVE" : "");
                nextItems.add(isLiveStreaming ? getPresenter().getLiveScheduleEntry().getLiveScheduleProgram().getShowTitle() : feature.getDisplayTitle());
            }

            mEpisodeNameCarousel.setPadding(30, 0, 0, 0);
            mEpisodeNameCarousel.bindTextView(nextItems, liveMarker);
        }else if (mRadioGroup != null) {
            if (mRadioGroup.getChildCount() == 0) {
                for (int x = 0; x < featureCarouselList.size(); x++) {
                    RadioButton radioButton = new CarouselRadioButton(getActivity(), x, AppConfigUtils.getInstance().isPhone());
                    radioButton.setClickable(false);
                    mRadioGroup.addView(radioButton);
                    radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
            } else {
                int pos = mViewPager.getCurrentItem() % featureCarouselList.size();
                mRadioGroup.check(pos);
            }
        }
    }

    @Override
    public void setupCarouselPagerAdapter(Observable<List<CarouselFeature>> featureCarouselList, int featurelistSize, Observable<MessageVideo> messageVideoStream) {

        // The adapter receives the feature stream, the shared subscriptions, both relays and the
        // host activity cast to NavigationDelegate, so the activity must implement that interface.
        mCarouselViewAdapter = new CarouselViewAdapter(featureCarouselList, mSubscriptions, messageVideoStream, mIsPanelExpanded, mPlayNormalView, (NavigationDelegate) getActivity());
        mViewPager.setAdapter(mCarouselViewAdapter);
        mViewPager.setCurrentItem(getPresenter().getVideoPosition());
        mViewPager.setOffscreenPageLimit(1);

        // The zero guard avoids a modulo by zero when there are no features.
        if (mRadioGroup != null && featurelistSize != 0) {
            mRadioGroup.check(mViewPager.getCurrentItem() % featurelistSize);
        }
    }

    @Override
    public void resetCarouselProgress() {
        if (mViewPager != null) {
            // The adapter is read back from the pager rather than from the field. The current
            // carousel view's progress is reset, and it is handed the animation stream again so
            // that auto-advance continues.
            mCarouselViewAdapter =  (CarouselViewAdapter)mViewPager.getAdapter();
            if(mCarouselViewAdapter != null) {
                mBaseCarouselView = mCarouselViewAdapter.getCurrentView(mViewPager);
                if(mBaseCarouselView != null) {
                    mBaseCarouselView.resetProgress();
                    mBaseCarouselView.registerToAnimationFinishStream(mAnimationStream);
                }
            }
        }
    }

    @Override
    protected MobileHomePresenter initializeAndGetPresenter() {
        return new MobileHomePresenter();
    }

}
