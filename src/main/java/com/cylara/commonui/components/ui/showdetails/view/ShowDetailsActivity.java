package com.cylara.commonui.components.ui.showdetails.view;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.cylara.commonui.R;
import com.cylara.commonui.components.base.activity.ToolbarBindingActivity;
import com.cylara.commonui.components.ui.showdetails.viewmodel.ShowDetailsViewModel;
import com.cylara.commonui.databinding.ShowDetailsActivityBinding;
import com.cylara.commonui.ui.favorites.helper.FavoriteStatusHelper;
import com.cylara.commonui.ui.favorites.helper.FavoritesHelper;
import com.cylara.commonui.utils.WindowUtils;
import com.cylara.data.model.api.bff.BffCollectionItem;

public class ShowDetailsActivity extends ToolbarBindingActivity<ShowDetailsActivityBinding, ShowDetailsViewModel> {

    /**
     * Only ever set back to false here, so while false every resume reloads the page.
     */
    private boolean skipResumeRefresh = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel.readAlgoliaExtras(getIntent());
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        enableHomeUpButton();
        // isCastAvailable registers the app bar offset listener that drives all scroll fades and
        // the toolbar and status bar colours.
        isCastAvailable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the view model on each resume unless skipResumeRefresh is set, which it then
        // clears.
        setMenuContentDescriptions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewModel.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.onStop();
    }

    @Override
    public int getLayoutId() {return R.layout.show_details_activity;}

    @Override
    protected Class<ShowDetailsViewModel> getViewModelClass() {
        return ShowDetailsViewModel.class;
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // These wire scroll-to-bottom clicks, series clicks and favorite clicks, in that order.
        // Each result goes into getDisposables().
        setupCastButton();
        initCastButton();
        setupBottomNavigation();
    }

    private void setupBottomNavigation() {
        getDisposables().add(
                viewModel.observeVideoClicks().subscribe(view -> {
                            onShareClicked(view);
                        }
                ));
    }

    private void onShareClicked(View view) {
        viewModel.logFavoriteChange(getApplicationContext());
        // Shows the status for the current favorite state and show title.
        FavoriteStatusHelper.show(viewModel.getFavoriteState().get(), getBinding().getRoot(),viewModel.getPageAnalyticsTitle());
    }

    private void setMenuContentDescriptions() {
        if(skipResumeRefresh) {
            skipResumeRefresh = false;
        } else {
            viewModel.loadPage();
        }
    }

    private void setupCastButton() {
        getDisposables().add(
                viewModel.observeCoordinatorEvents().subscribe(view -> {
                            openMvpdWebView(view);
                        }
                ));
    }

    /**
     * Collapses the app bar and scrolls the list to its last item
     */
    private void openMvpdWebView(View v) {
        getBinding().appBarInclude.appBarLayout.setExpanded(false);
        // An empty adapter would make the position passed here -1.
        if (getBinding().recyclerView.getAdapter() != null) {
            getBinding().recyclerView.scrollToPosition(getBinding().recyclerView.getAdapter().getItemCount() -1);
        }
    }

    private void initCastButton() {
        getDisposables().add(
                viewModel.getSeriesClicks()
                        .asObservable()
                        .subscribe(item -> {
                                    showFavoriteDialog(item);
                                }
                        ));
    }

    /**
     * Shows the favorites options for the clicked series item
     * @param item is the selected data point from the series that was clicked on from the
     *             series view
     */
    private void showFavoriteDialog(BffCollectionItem item) {
        FavoritesHelper.show(getSupportFragmentManager(), getLifecycle(), item, getBinding().getRoot(),
                viewModel.getPageAnalyticsTitle());
    }


    private void isCastAvailable() {
        getBinding().appBarInclude.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
    }

    /**
     * Listener for the offset to determine the transparency of the toolbar
     * @param appBarLayout main screen view
     * @param verticalOffset offset value
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is expanded and negative while collapsing, so this
        // ranges from 0 to totalScrollRange.
        int correctedOffset = Math.abs(verticalOffset);
        updateViewsForScroll( appBarLayout.getTotalScrollRange(), correctedOffset);

        // Example: a range of 400 and an offset of 180 give 0.45, which switches to the black
        // toolbar. A zero range gives NaN, which falls to the transparent branch.
        float scrollPercent = (float) Math.abs(correctedOffset) / appBarLayout.getTotalScrollRange();

        if (scrollPercent >= .45) {
            setToolbarBackground(R.color.black100);
            WindowUtils.setStatusBarColor(this, false, R.color.black);
        } else {
            setToolbarBackground(R.color.transparent);
            WindowUtils.setStatusBarTranslucent(this, true);
        }
    }

    /**
     * Based on the scrolling, update the view for the screen
     * @param totalScrollRange the range of the scroll value
     * @param currentOffset the current live value
     */
    private void updateViewsForScroll( int totalScrollRange, int currentOffset) {

        updateHeaderViews(totalScrollRange, currentOffset);

        updateToolbarViews( totalScrollRange, currentOffset);

        updateTitleViews(totalScrollRange, currentOffset);

        updateBackgroundFade( totalScrollRange, currentOffset);

        updateAppBarAlpha(totalScrollRange, currentOffset);

    }

    private void updateHeaderViews( int totalScrollRange, int currentOffset) {
        // The smart tile fades only when the view model reports one.
        if(!viewModel.hasSmartTile()) {
            return;
        }
        fadeView(totalScrollRange, currentOffset, getBinding().smartTile);
    }

    private void updateToolbarViews(int totalScrollRange, int currentOffset) {

        fadeView(totalScrollRange, currentOffset, getBinding().toolbarView);
    }

    /**
     * Fades the title and, depending on whether a title logo exists, the title text or the logo
     * @param totalScrollRange scroll range in total
     * @param currentOffset offset of the screen
     */
    private void updateTitleViews( int totalScrollRange, int currentOffset) {
        fadeView(totalScrollRange, currentOffset, getBinding().titleView);

        // The title text fades only once page data exists and has no logo. Before any data
        // arrives, the logo view is faded instead.
        if (viewModel.getPageUpdates().getValue() != null && viewModel.getPageUpdates().getValue().getTitleLogo() == null) {
            fadeView(totalScrollRange, currentOffset, getBinding().titleText);
        } else {
            fadeView(totalScrollRange, currentOffset, getBinding().titleLogo);
        }
    }

    /**
     * Updates the alpha of the app bar and the header views
     * @param totalScrollRange scroll range in total
     * @param currentOffset offset of the screen
     */
    private void updateAppBarAlpha( int totalScrollRange, int currentOffset) {

        AppBarLayout appBarLayout = getBinding().appBarInclude.appBarLayout;
        // Falls linearly with scrolling. For example, a range of 400 and an offset of 100 give
        // 0.75; full collapse gives 0.
        float alpha = 1.0f - ((float) currentOffset / totalScrollRange);

        appBarLayout.setAlpha(alpha);
        getBinding().headerBackground.setAlpha(alpha);
        getBinding().headerOverlay.setAlpha(alpha);

    }

    private void updateBackgroundFade(int totalScrollRange, int currentOffset) {
        // The inverse of the app bar alpha. At offset 0 this is 0, so the toolbar title is set to
        // GONE.
        float alpha = (float) currentOffset / totalScrollRange;
        setViewAlpha(getToolbarTitle(), alpha);
    }

    /**
     * Update the alpha/visibility for the current view for the toolbar
     * @param totalScrollRange scroll range in total
     * @param currentOffset offset of the screen
     * @param viewToFade view which needs to change visibility
     */
    private void fadeView(int totalScrollRange, int currentOffset, View viewToFade) {
        if(viewToFade == null) {
            return;
        }
        // At full collapse the view is forced to 0 and hidden. Otherwise a view at y 200 with
        // offset 200 gets 1 - 200/400 = 0.5. getY() is a float, so no integer division happens.
        if (currentOffset == totalScrollRange) {
            setViewAlpha(viewToFade, 0);
        } else {
            setViewAlpha(viewToFade, 1.0f - (currentOffset / (viewToFade.getY() + currentOffset)));
        }
    }

    private void setViewAlpha(View viewToFade, float alpha) {
        if(viewToFade == null) {
            return;
        }
        // Only an exact 0 hides the view; any other alpha, however small, keeps it VISIBLE.
        if(alpha == 0) {
            viewToFade.setVisibility(View.GONE);
        } else {
            viewToFade.setVisibility(View.VISIBLE);
        }
        viewToFade.setAlpha(alpha);
    }
}
