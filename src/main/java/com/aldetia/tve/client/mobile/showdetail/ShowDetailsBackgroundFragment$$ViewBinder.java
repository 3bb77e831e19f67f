/*
 * Connects a ShowDetailsBackgroundFragment to the views of an inflated layout. bind looks up each
 * view by resource id in the given source, casts it to the field's type and assigns it straight
 * into the fragment's package-visible fields. Eleven lookups are required and four are optional,
 * so one binder can serve layouts that differ in those four views. unbind clears every field it
 * set, so the fragment stops holding views once it is unbound.
 */
package com.aldetia.tve.client.mobile.showdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.aldetia.tve.mobile.R;

/**
 * The type bound lets the binder write the target's fields directly, which only works because
 * those fields are not private.
 */
public class ShowDetailsBackgroundFragment$$ViewBinder<T extends com.aldetia.tve.client.mobile.showdetail.ShowDetailsBackgroundFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails at bind time if the layout lacks the id; the quoted field
        // description is what the finder reports in that case.
        view = finder.findRequiredView(source, R.id.show_background_image, "field 'showBackgroundImage'");
        target.showBackgroundImage = finder.castView(view, R.id.show_background_image, "field 'showBackgroundImage'");
        view = finder.findRequiredView(source, R.id.show_logo, "field 'showLogoImage'");
        target.showLogoImage = finder.castView(view, R.id.show_logo, "field 'showLogoImage'");
        view = finder.findRequiredView(source, R.id.text_show_episodes, "field 'textShowEpisode'");
        target.textShowEpisode = finder.castView(view, R.id.text_show_episodes, "field 'textShowEpisode'");
        view = finder.findRequiredView(source, R.id.text_add_show, "field 'textShowAdd'");
        target.textShowAdd = finder.castView(view, R.id.text_add_show, "field 'textShowAdd'");
        view = finder.findRequiredView(source, R.id.text_about_show, "field 'textShowAbout'");
        target.textShowAbout = finder.castView(view, R.id.text_about_show, "field 'textShowAbout'");
        view = finder.findRequiredView(source, R.id.menu_frame, "field 'menuFrame'");
        target.menuFrame = finder.castView(view, R.id.menu_frame, "field 'menuFrame'");
        view = finder.findRequiredView(source, R.id.image_add_show, "field 'imageAddShow'");
        target.imageAddShow = finder.castView(view, R.id.image_add_show, "field 'imageAddShow'");
        view = finder.findRequiredView(source, R.id.image_about_show, "field 'imageAboutShow'");
        target.imageAboutShow = finder.castView(view, R.id.image_about_show, "field 'imageAboutShow'");
        view = finder.findRequiredView(source, R.id.clicklayout_play_movie, "field 'layoutPlayMovie'");
        target.layoutPlayMovie = finder.castView(view, R.id.clicklayout_play_movie, "field 'layoutPlayMovie'");
        view = finder.findRequiredView(source, R.id.clicklayout_about_this_show, "field 'layoutAboutThisShow'");
        target.layoutAboutThisShow = finder.castView(view, R.id.clicklayout_about_this_show, "field 'layoutAboutThisShow'");
        view = finder.findRequiredView(source, R.id.clicklayout_add_show_to_watchlist, "field 'layoutAddShowToWatchlist'");
        target.layoutAddShowToWatchlist = finder.castView(view, R.id.clicklayout_add_show_to_watchlist, "field 'layoutAddShowToWatchlist'");
        // The last four lookups are optional and pass no description, so a layout without these
        // ids leaves the matching fields null instead of failing the bind.
        view = finder.findOptionalView(source, R.id.text_about_show_description, null);
        target.textShowDescription = finder.castView(view, R.id.text_about_show_description, "field 'textShowDescription'");
        view = finder.findOptionalView(source, R.id.layout_background, null);
        target.layoutBackground = finder.castView(view, R.id.layout_background, "field 'layoutBackground'");
        view = finder.findOptionalView(source, R.id.layout_about_show_background, null);
        target.layoutAboutShowBackground = finder.castView(view, R.id.layout_about_show_background, "field 'layoutAboutShowBackground'");
        view = finder.findOptionalView(source, R.id.layout_orientation_mode, null);
        target.layoutOrientationMode = finder.castView(view, R.id.layout_orientation_mode, "field 'layoutOrientationMode'");
    }

    @Override
    public void unbind(T target) {
        target.showBackgroundImage = null;
        target.showLogoImage = null;
        target.textShowEpisode = null;
        target.textShowAdd = null;
        target.textShowAbout = null;
        target.menuFrame = null;
        target.imageAddShow = null;
        target.imageAboutShow = null;
        target.layoutPlayMovie = null;
        target.layoutAboutThisShow = null;
        target.layoutAddShowToWatchlist = null;
        target.textShowDescription = null;
        target.layoutBackground = null;
        target.layoutAboutShowBackground = null;
        target.layoutOrientationMode = null;
    }
}
