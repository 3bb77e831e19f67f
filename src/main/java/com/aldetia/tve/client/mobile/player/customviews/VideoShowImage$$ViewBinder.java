/*
 * Connects the three view fields of VideoShowImage to the views with matching ids inside the given
 * source, and clears them again. bind looks up each required id through the finder and casts the
 * view to the field's type. unbind nulls the same three fields so the target stops holding those
 * views.
 */
package com.aldetia.tve.client.mobile.player.customviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aldetia.tve.client.core.ui.font.FontTextView;
import com.aldetia.tve.client.core.ui.image.AspectRatioImageView;
import com.aldetia.tve.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class VideoShowImage$$ViewBinder<T extends com.aldetia.tve.client.mobile.player.customviews.VideoShowImage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used as the description in the error raised when the id is
    // missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.video_image_current_show, "field 'mImageShow'");
    target.mImageShow = finder.castView(view, R.id.video_image_current_show, "field 'mImageShow'");
    view = finder.findRequiredView(source, R.id.video_show_logo, "field 'mShowLogo'");
    target.mShowLogo = finder.castView(view, R.id.video_show_logo, "field 'mShowLogo'");
    view = finder.findRequiredView(source, R.id.text_episodes_number, "field 'mEpisodesNumber'");
    target.mEpisodesNumber = finder.castView(view, R.id.text_episodes_number, "field 'mEpisodesNumber'");
  }

  @Override public void unbind(T target) {
    target.mImageShow = null;
    target.mShowLogo = null;
    target.mEpisodesNumber = null;
  }
}
