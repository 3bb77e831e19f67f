/*
 * Copies the home screen's views into a HomeFragment's fields and later clears them. bind looks up
 * each view by resource id in the given source, casts it to the field's type and assigns it.
 * unbind sets the same six fields back to null. The fields are therefore usable only between a
 * bind call and the matching unbind.
 */
package com.aldetia.tve.client.mobile.home.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.aldetia.tve.client.core.ui.font.TextCarouselView;
import com.aldetia.tve.client.mobile.home.categories.CategoriesView;
import com.aldetia.tve.mobile.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookups pass a field description, which the finder uses to report which field's
        // id was missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.video_view_pager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.video_view_pager, "field 'mViewPager'");
        view =(View) finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingUpPanelLayout'");
        target.mSlidingUpPanelLayout = (SlidingUpPanelLayout) finder.castView(view, R.id.sliding_layout, "field 'mSlidingUpPanelLayout'");
        // The carousel text and the radio group are looked up as optional, so they can stay null
        // when the layout lacks them; the fragment null-checks both fields before using them.
        view = (View) finder.findOptionalView(source, R.id.text_view_carousel, null);
        target.mEpisodeNameCarousel = (TextCarouselView) finder.castView(view, R.id.text_view_carousel, "field 'mEpisodeNameCarousel'");
        view =  (View) finder.findOptionalView(source, R.id.radio_group, null);
        target.mRadioGroup = (RadioGroup) finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
        view = (View) finder.findRequiredView(source, R.id.touchable_layout, "field 'mTouchableLayout'");
        target.mTouchableLayout = (FrameLayout) finder.castView(view, R.id.touchable_layout, "field 'mTouchableLayout'");
        view = (View) finder.findRequiredView(source, R.id.frame_categories, "field 'mCategoriesView'");
        target.mCategoriesView = (CategoriesView) finder.castView(view, R.id.frame_categories, "field 'mCategoriesView'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is reset here, so the fragment no longer holds references to
        // the views.
        target.mViewPager = null;
        target.mSlidingUpPanelLayout = null;
        target.mEpisodeNameCarousel = null;
        target.mRadioGroup = null;
        target.mTouchableLayout = null;
        target.mCategoriesView = null;
    }
}
