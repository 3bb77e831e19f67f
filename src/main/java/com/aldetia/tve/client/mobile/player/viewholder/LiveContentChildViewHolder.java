/*
 * Holds the four text views of an expanded child row in the live content list. It looks each one
 * up once, when the holder is built, so an adapter can fill them without searching the row again.
 */
package com.aldetia.tve.client.mobile.player.viewholder;

import android.view.View;
import android.widget.TextView;

import com.aldetia.tve.client.core.ui.expandablerecyclerview.viewholder.ChildViewHolder;
import com.aldetia.tve.mobile.R;

public class LiveContentChildViewHolder extends ChildViewHolder {
    private static final String LOG_TAG = LiveContentChildViewHolder.class
            .getSimpleName();
    public TextView childNameTextView;
    public TextView childTitleTextView;
    public TextView childDateTextView;
    public TextView childDescriptionTextView;

    /**
     * Each lookup is cast to TextView. If the row has no view with that id, the field is left
     * null. If the view there is of another type, the cast fails.
     */
    public LiveContentChildViewHolder(View v) {
        super(v);
        childNameTextView = (TextView) v.findViewById(R.id.live_content_child_name_text_view);
        childTitleTextView = (TextView) v.findViewById(R.id.live_content_child_title_text_view);
        childDateTextView = (TextView) v.findViewById(R.id.live_content_child_date_text_view);
        childDescriptionTextView = (TextView) v.findViewById(R.id.live_content_child_description_text_view);
    }
}
