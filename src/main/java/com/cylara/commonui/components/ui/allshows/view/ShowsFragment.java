/*
 * Hosts the All Shows screen on BaseBindingFragment, tying view model calls to the fragment
 * lifecycle and styling the hosting MainActivity. onCreate starts the view model and calls
 * restoreCategory(true), and onPause calls it again with false. onResume refreshes and re-expands
 * the app bar. Scrolling the app bar fades the activity toolbar, and each value the view model
 * emits for the category index is applied as the window background color. The casts require the
 * host activity to be a MainActivity.
 */
package com.cylara.commonui.components.ui.allshows.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.android.material.appbar.AppBarLayout;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.fragment.BaseBindingFragment;
import com.cylara.commonui.components.ui.allshows.viewmodel.ShowsViewModel;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.databinding.ShowsFragmentBinding;
import com.cylara.commonui.utils.WindowUtils;

public class ShowsFragment extends BaseBindingFragment<ShowsFragmentBinding, ShowsViewModel> {

    private final io.reactivex.disposables.CompositeDisposable disposables2 = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.shows_fragment;
    }

    @Override
    protected Class<ShowsViewModel> getViewModelClass() {
        return ShowsViewModel.class;
    }

    @Override
    protected void onViewModelReady() {
        observeBackgroundColor();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so viewModel must already be usable; these calls happen
        // before any view exists.
        viewModel.onViewCreated();
        viewModel.restoreCategory(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        addAppBarListener();
        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.refresh();
        // Expands the app bar with animation on every resume, so the header is fully shown again.
        getBinding().appBar.setExpanded(true, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.restoreCategory(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables2.clear();
    }

    private void initViewModel() {
        // Skipped while detached; otherwise it sets the dark gray window, shows the toolbar over a
        // transparent background and makes the status bar translucent.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setWindowBackgroundColor(ContextCompat.getColor(getActivity(), ResourceIds.Color.bonanza_dark_gray_background));
            ((MainActivity) getActivity()).setToolbarVisible(true);
            ((MainActivity) getActivity()).setToolbarBackground(ResourceIds.Color.transparent);
            WindowUtils.setStatusBarTranslucent(getActivity(), true);
        }
    }

    private void addAppBarListener() {
        getBinding().appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> ShowsFragment.this.onAppBarOffsetChanged(appBarLayout, i));
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset runs from 0 when expanded down to minus the total scroll range. With a range
        // of 200 and i = -50, alpha is 0.25 and the toolbar alpha is 0.5; from i = -100 on, the
        // toolbar alpha is 0 or less.
        float alpha = Math.abs(i) / (float) appBarLayout.getTotalScrollRange();

        if (getActivity() != null) {
            ((MainActivity) getActivity()).getWindow().findViewById(ResourceIds.Id.toolbar).setAlpha(1 - alpha * 2);
        }
    }

    private void observeBackgroundColor() {
        // Each emitted value is cast to Integer and passed directly to setWindowBackgroundColor as
        // a color.
        viewModel.getCategoryIndexData().observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                onSeriesClickChanged((Integer) data);
            }

            public void onSeriesClickChanged(Integer newColor) {
                ((MainActivity) getActivity()).setWindowBackgroundColor(newColor);
            }
        });
    }
}
