/*
 * Movie details screen built on the toolbar binding activity base; it supplies the base with its
 * layout resource and its view model class.
 */
package com.cylara.commonui.components.ui.moviedetails.view;

import android.os.Bundle;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.activity.ToolbarBindingActivity;
import com.cylara.commonui.components.ui.moviedetails.viewmodel.MovieDetailsViewModel;
import com.cylara.commonui.databinding.MovieDetailsActivityBinding;

public class MovieDetailsActivity extends ToolbarBindingActivity<MovieDetailsActivityBinding, MovieDetailsViewModel>{
    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.movie_details_activity;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Adds no setup of its own; keeping the super call keeps the base's view setup running.
        super.setupViews(savedInstanceState);
    }

    @Override
    protected Class<MovieDetailsViewModel> getViewModelClass() {
        return MovieDetailsViewModel.class;
    }
}
