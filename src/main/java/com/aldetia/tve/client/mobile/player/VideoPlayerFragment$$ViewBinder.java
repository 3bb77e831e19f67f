/*
 * Binds the six views that VideoPlayerFragment marks with @Bind to its fields, and clears them
 * again. Each view is looked up in the inflated layout by resource id and cast to the type of its
 * field.
 */
package com.aldetia.tve.client.mobile.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldetia.tve.client.core.views.video.ProgressWheel;
import com.aldetia.tve.mobile.R;

/**
 * T is bounded by VideoPlayerFragment, so the binder can write that fragment's package-private
 * view fields directly.
 */
public class VideoPlayerFragment$$ViewBinder<T extends VideoPlayerFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, and its error names the
        // field in the quoted text. castView then converts the found view to the field's declared
        // type.
        view = finder.findRequiredView(source, R.id.playe_frame_loading_layout, "field 'layoutFrameLoading'");
        target.layoutFrameLoading = finder.castView(view, R.id.playe_frame_loading_layout, "field 'layoutFrameLoading'");
        view = finder.findRequiredView(source, R.id.progress_loader_wheel, "field 'progressLoaderWheel'");
        target.progressLoaderWheel = finder.castView(view, R.id.progress_loader_wheel, "field 'progressLoaderWheel'");
        view = finder.findRequiredView(source, R.id.layout_metadata, "field 'mLayoutMetadata'");
        target.mLayoutMetadata = finder.castView(view, R.id.layout_metadata, "field 'mLayoutMetadata'");
        view = finder.findRequiredView(source, R.id.text_show_title, "field 'mShowTitle'");
        target.mShowTitle = finder.castView(view, R.id.text_show_title, "field 'mShowTitle'");
        view = finder.findRequiredView(source, R.id.text_episode_title, "field 'mEpisodeTitle'");
        target.mEpisodeTitle = finder.castView(view, R.id.text_episode_title, "field 'mEpisodeTitle'");
        view = finder.findRequiredView(source, R.id.text_metadata, "field 'mMetadata'");
        target.mMetadata = finder.castView(view, R.id.text_metadata, "field 'mMetadata'");
    }

    /**
     * Nulls the same six fields that bind set, so the fragment holds none of those views
     * afterward.
     */
    @Override public void unbind(T target) {
        target.layoutFrameLoading = null;
        target.progressLoaderWheel = null;
        target.mLayoutMetadata = null;
        target.mShowTitle = null;
        target.mEpisodeTitle = null;
        target.mMetadata = null;
    }
}
