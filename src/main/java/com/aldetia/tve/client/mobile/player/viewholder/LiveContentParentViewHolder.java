/*
 * Caches the views of a collapsible parent row in the live content list. These are the row
 * container, hour and am/pm labels, a title, an expand arrow image and a live flag label. An
 * adapter can then bind a time-slot header without repeated lookups.
 */
package com.aldetia.tve.client.mobile.player.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetia.tve.client.core.ui.expandablerecyclerview.viewholder.ParentViewHolder;
import com.aldetia.tve.mobile.R;

public class LiveContentParentViewHolder extends ParentViewHolder {
    public View liveParentView;
    public TextView parentTextHour;
    public TextView parentTextAmPm;
    public TextView parentTextView;
    public ImageView parentImageView;
    public TextView parentLiveFlag;

    /**
     * liveParentView is stored as a plain View with no cast, so any widget type works for that id.
     * The other five are cast, so the layout must use matching widget types.
     */
    public LiveContentParentViewHolder(View v) {
        super(v);
        liveParentView = v.findViewById(R.id.live_tab_parent);
        parentTextHour = (TextView) v.findViewById(R.id.live_content_parent_list_item_hour);
        parentTextAmPm = (TextView) v.findViewById(R.id.live_content_parent_list_item_ampm);
        parentTextView = (TextView) v.findViewById(R.id.live_content_parent_list_item_text_view);
        parentImageView = (ImageView) v.findViewById(R.id.live_content_parent_list_item_expand_arrow);
        parentLiveFlag = (TextView) v.findViewById(R.id.live_flag);
    }

}
