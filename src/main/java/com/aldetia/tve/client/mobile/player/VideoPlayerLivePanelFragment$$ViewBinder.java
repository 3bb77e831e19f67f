/*
 * Binds the four live-panel TextViews of VideoPlayerLivePanelFragment from an inflated view by
 * resource id, and clears them again on unbind.
 */
package com.aldetia.tve.client.mobile.player;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldetia.tve.mobile.R;

public class VideoPlayerLivePanelFragment$$ViewBinder<T extends VideoPlayerLivePanelFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from the layout and names the field in its
        // message; castView then casts the found view to TextView.
        target.textLiveName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_live_name, "field 'textLiveName'"), R.id.text_live_name, "field 'textLiveName'");
        target.textLiveTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_live_title, "field 'textLiveTitle'"), R.id.text_live_title, "field 'textLiveTitle'");
        target.textLiveDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_live_date, "field 'textLiveDate'"), R.id.text_live_date, "field 'textLiveDate'");
        target.textLiveDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_live_description, "field 'textLiveDescription'"), R.id.text_live_description, "field 'textLiveDescription'");
    }

    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the old view hierarchy, so they
        // must be bound again before any further use.
        target.textLiveName = null;
        target.textLiveTitle = null;
        target.textLiveDate = null;
        target.textLiveDescription = null;
    }
}
