/*
 * Binds a two-level expandable list of live schedule entries. Each parent row shows an air time
 * split into hour and AM/PM, plus the show title in upper case. Each child row shows a name,
 * title, date and description. The ExpandableRecyclerAdapter base receives the parent items and
 * calls the create and bind methods below for each kind of row. Each kind inflates its own layout,
 * and items are cast to LiveContentParent or LiveContentChild, so the list must hold only those
 * types. On bind, the holder's expansion state sets the arrow rotation and the row background.
 */
package com.aldetia.tve.client.mobile.player.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldetia.tve.client.core.ui.expandablerecyclerview.adapater.ExpandableRecyclerAdapter;
import com.aldetia.tve.client.core.ui.expandablerecyclerview.model.ParentListItem;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.player.model.LiveContentChild;
import com.aldetia.tve.client.mobile.player.model.LiveContentParent;
import com.aldetia.tve.client.mobile.player.viewholder.LiveContentChildViewHolder;
import com.aldetia.tve.client.mobile.player.viewholder.LiveContentParentViewHolder;
import com.aldetia.tve.mobile.R;

import java.util.List;

public class LiveContentExpandableAdapter extends ExpandableRecyclerAdapter<LiveContentParentViewHolder,LiveContentChildViewHolder> {

    private static final String LOG_TAG = LiveContentExpandableAdapter.class.getSimpleName();

    private LayoutInflater mInflater;
    private Context mContext;

    public LiveContentExpandableAdapter(Context pContext, List<? extends ParentListItem> parentItemList) {
        super(parentItemList);
        // Created once from the constructor context and reused for every inflated row.
        mInflater = LayoutInflater.from(pContext);
        mContext = pContext;
    }

    @Override
    public LiveContentParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View view = mInflater.inflate(R.layout.player_content_item_parent, parentViewGroup, false);
        return new LiveContentParentViewHolder(view);
    }

    @Override
    public LiveContentChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view = mInflater.inflate(R.layout.player_content_item_child, childViewGroup, false);
        return new LiveContentChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(LiveContentParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        // The cast requires every parent item to be a LiveContentParent.
        LiveContentParent liveContentParent = (LiveContentParent)parentListItem;
        Timber.deprecatedD(LOG_TAG, "=> onBindParentViewHolder: developerParentOption: " + liveContentParent);

        // getEastern must hold the time and the AM/PM part separated by a space: "8:00 PM" gives
        // "8:00" for the hour and "PM" for the second field.
        String[] separateHour = liveContentParent.getEastern().split(" ");

        parentViewHolder.parentTextHour.setText(separateHour[0]);
        parentViewHolder.parentTextAmPm.setText(separateHour[1]);
        parentViewHolder.parentTextView.setText(liveContentParent.getShowTitle().toUpperCase());

        // An expanded row turns the arrow 180 degrees, and a collapsed row resets it to 0. Both
        // cases are set because recycled holders keep their old rotation.
        int rotation = (parentViewHolder.isExpanded())? 180 :0;
        parentViewHolder.parentImageView.setRotation(rotation);
        // The background is set in both branches for the same reason: a reused holder would
        // otherwise keep the previous row's colour.
        if (parentViewHolder.isExpanded()) {
            parentViewHolder.liveParentView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.tab_bar_selected_color));
        }else{
            parentViewHolder.liveParentView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.tab_bar_background_color));
        }

        // Only a row bound at position 0 shows the live flag, and every other row hides it
        // explicitly.
        int liveFlagVisibility = (0 == position)? View.VISIBLE :View.GONE;
        parentViewHolder.parentLiveFlag.setVisibility(liveFlagVisibility);
    }

    @Override
    public void onBindChildViewHolder(LiveContentChildViewHolder childViewHolder, int position, Object childListItem) {
        // The cast requires every child item to be a LiveContentChild.
        LiveContentChild liveContentChild = (LiveContentChild)childListItem;
        Timber.deprecatedD(LOG_TAG, "=> onBindChildViewHolder: developerChildOption: " + liveContentChild);

        childViewHolder.childNameTextView.setText(liveContentChild.getName());
        childViewHolder.childTitleTextView.setText(liveContentChild.getTitle());
        childViewHolder.childDateTextView.setText(liveContentChild.getDate());
        childViewHolder.childDescriptionTextView.setText(liveContentChild.getDescription());
    }
}
