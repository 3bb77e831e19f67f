/*
 * Hosts the home page inside MainActivity, binding home_fragment to a HomeViewModel and attaching
 * the marketing and premium features to the content container while the view exists. Lifecycle
 * calls drive the view model. onCreate watches the cloud path auth and ready states when it is not
 * yet ready, and resets data when they change. onStart opens an analytics session and the preview
 * session, onResume resets data and enables previews, and onPause disables them. Scrolling the app
 * bar fades the header and toolbar and pauses previews and the carousel once it is mostly
 * collapsed, while series clicks from the view model open favorites through FavoritesHelper.
 */
package com.cylara.commonui.components.ui.home.view;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.cylara.app.feature.marketing.mobile.MarketingFeature;
import com.cylara.app.feature.premium.mobile.ui.PremiumFeature;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.analytics.AnalyticsTracker2;
import com.cylara.commonui.components.base.fragment.BaseBindingFragment;
import com.cylara.commonui.components.ui.home.viewmodel.HomeViewModel;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.databinding.HomeFragmentBinding;
import com.cylara.commonui.ui.favorites.helper.FavoritesHelper;
import com.cylara.commonui.utils.WindowUtils;
import com.cylara.data.model.api.bff.BffCollectionItem;

import timber.log.Timber;

public class HomeFragment extends BaseBindingFragment<HomeFragmentBinding, HomeViewModel> {
    /**
     * Created once per fragment instance, then attached in onViewCreated and detached in
     * onDestroyView, so each created view gets one attach and detach pair.
     */
    private final MarketingFeature marketingFeature = new MarketingFeature();
    private final PremiumFeature premiumFeature = new PremiumFeature();

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.home_fragment;
    }

    @Override
    protected Class<HomeViewModel> getViewModelClass() {
        return HomeViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retaining the instance keeps these feature fields and the view model across
        // configuration changes instead of recreating the fragment.
        setRetainInstance(true);
        setupAppBarListener();
        setupWindowFlags();
        initViewModel();
        // These attach calls must stay matched by the detach calls on the same container in
        // onDestroyView.
        marketingFeature.attach(getBinding().contentContainer);
        premiumFeature.attach(getBinding().contentContainer);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Detaching and reattaching itself rebuilds the view so layouts for the new configuration
        // are inflated; onDestroyView and onViewCreated run again, repeating the feature detach
        // and attach.
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the attach calls in onViewCreated on the same container.
        marketingFeature.detach(getBinding().contentContainer);
        premiumFeature.detach(getBinding().contentContainer);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!CloudPathManager.getInstance().isReady()) {
            Timber.d("authDebug cloudpath isn't ready");
            // Captured once, before observing, so every later auth event is compared with the
            // state at creation time rather than with the previous event.
            boolean isAuthenticated = CloudPathManager.getInstance().getAuthManager().isAuthenticated();
            CloudPathManager.getInstance()
                    .getAuthLiveData()
                    .observe(this, isUserLoggedInNow -> onCloudPathStateChanged(isAuthenticated, isUserLoggedInNow));
        }

        // Readiness is checked again on its own, so both observers are registered while the cloud
        // path is not ready, each tied to this fragment's lifecycle.
        if (!CloudPathManager.getInstance().isReady()) {
            CloudPathManager.getInstance().getReadyLiveData().observe(this, this::onCloudPathReady);
        }

        viewModel.setDefaultStartColor(ResourceIds.Color.bonanza_dark_gray_background);
        viewModel.setDefaultEndColor(ResourceIds.Color.bottom_nav_black);
    }

    private void onCloudPathStateChanged(boolean wasUserLoggedIn, Boolean isUserLoggedInNow) {
        // Resets only when the user is now logged in and the current auth state differs from the
        // one captured in onCreate; for example, captured false and now authenticated true
        // triggers a reset, while captured true and still true does not.
        if (isUserLoggedInNow && wasUserLoggedIn != CloudPathManager.getInstance().getAuthManager().isAuthenticated()) {
            Timber.d("authDebug state was changed");
            viewModel.onDataReset();
        }
        // Logged on every auth event, whether or not a reset happened.
        Timber.d("authDebug cloudpath became ready");
    }

    private void onCloudPathReady(Boolean value) {
        // Only true resets; false leaves data as it is.
        if (value) {
            viewModel.onDataReset();
        }
    }

    private void initViewModel() {
        // getActivity is null while detached, and the casts require the host to be MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolbarVisible(true);
            ((MainActivity) getActivity()).setStatusBarColorRes(ResourceIds.Color.transparent);
            ((MainActivity) getActivity()).refreshNavigation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker2.getInstance().startSession();
        // The preview session is started on every onStart, not only the first.
        viewModel.getPreviewSession().start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onDataReset runs on every resume, including the first, so each return to the foreground
        // goes through the reset path.
        viewModel.onDataReset();
        // Paired with the disable in onPause so previews run only while the fragment is resumed.
        viewModel.setPreviewEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.setPreviewEnabled(false);
    }

    @Override
    protected void onViewModelReady() {
        // Subscriptions begin only once the view model is available, which the base class signals
        // through this callback.
        subscribeToPageData();
        observeSelectedTab();
    }

    private void subscribeToPageData() {
        // The subscription is kept in the fragment's disposables collection so it can be disposed
        // with the others.
        getDisposables().add(viewModel.getSeriesClicks().asObservable().subscribe(this::showFavorites));
    }

    private void observeSelectedTab() {
        // The fragment is the lifecycle owner, so updates stop when it is destroyed.
        viewModel.getSecondaryPageIndex().observe(this, this::onPageIndexChanged);
    }

    /**
     * The new page index is passed straight to MainActivity as the bottom navigation background.
     */
    private void onPageIndexChanged(Integer index) {
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{viewModel.getSelectedPosition(), viewModel.getSelectedIndex()});
        ((MainActivity) getActivity()).setBottomNavigationBackground(index);
    }

    private void setupAppBarListener() {
        getBinding().appBar.appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The app bar reports 0 when expanded and grows more negative while collapsing, so it is
        // fully collapsed when the absolute offset equals the total scroll range.
        boolean isToolbarMaxCollapsed = Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0;
        // For example, an offset of -90 with a scroll range of 200 gives 0.45.
        float fraction = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();

        // At 0.45 or more, previews and the carousel stop; below it they resume, so scrolling back
        // down re-enables them.
        if (fraction >= 0.45 || isToolbarMaxCollapsed) {
            viewModel.setPreviewEnabled(false);
            viewModel.setCarouselActive(false);
        } else {
            viewModel.setPreviewEnabled(true);
            viewModel.resumeCarouselIfInactive();
        }

        // The header fades linearly, while the toolbar fades twice as fast; at fraction 0.25 the
        // header is 0.75 opaque and the toolbar 0.5.
        getBinding().header.headerContent.setAlpha(1 - fraction);
        getActivity().getWindow().findViewById(ResourceIds.Id.toolbar).setAlpha(1 - fraction * 2);
    }

    private void setupWindowFlags() {
        // Makes the status bar translucent so content can draw behind it.
        WindowUtils.setStatusBarTranslucent(getActivity(), true);
    }

    private void showFavorites(BffCollectionItem favoritesInfo) {
        // Uses the child fragment manager and this fragment's lifecycle, so what is shown is
        // scoped to this fragment.
        FavoritesHelper.show(getChildFragmentManager(), getLifecycle(), favoritesInfo, getBinding().getRoot());
    }
}
