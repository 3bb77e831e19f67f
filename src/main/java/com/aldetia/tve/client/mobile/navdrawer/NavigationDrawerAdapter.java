/*
 * Adapts the navigation content's menu items into drawer rows for a RecyclerView. Each row shows
 * an upper-cased label and an icon looked up by name, both tinted by whether the row is the
 * selected position. Clicks are forwarded to the registered NavigationDrawerCallbacks,
 * selectPosition moves the highlight, and updateAuthenticationMenuItem swaps the sign-in or
 * sign-out entry in the shared item list before a full rebind.
 */
package com.aldetia.tve.client.mobile.navdrawer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.base.delegates.NavigationDrawerCallbacks;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.NavigationContentManager;
import com.aldetia.tve.client.core.model.core.MenuItem;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {
    private static final String TELEMUNDO_BRAND = "telemundo";
    private static final String LIVE_STRING = "live";
    private static final String LOG_TAG = NavigationDrawerAdapter.class.getSimpleName();
    /**
     * The list obtained from the navigation content at construction; updateAuthenticationMenuItem
     * mutates it in place.
     */
    private ArrayList<MenuItem> mData;
    private NavigationDrawerCallbacks mNavigationDrawerCallbacks;
    /**
     * Starts at 0 by default, so the first row is drawn as selected until selectPosition is
     * called.
     */
    private int mSelectedPosition;
    private Context mContext;
    private NavigationContentManager.NavigationContent mNavigationContent;

    public NavigationDrawerAdapter(Context context,
                                   NavigationContentManager.NavigationContent navigationContent) {
        mNavigationContent = navigationContent;
        mData = mNavigationContent.getMenuItems();
        mContext = context;
    }

    public ArrayList<MenuItem> getData() {
        return mData;
    }

    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks navigationDrawerCallbacks) {
        mNavigationDrawerCallbacks = navigationDrawerCallbacks;
    }

    @Override
    public NavigationDrawerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_drawer_item, parent, false);
        return new ViewHolder(v);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(NavigationDrawerAdapter.ViewHolder viewHolder, final int i) {
        // The listener captures the position from bind time, so the index and item passed to the
        // callback match what this row displayed. Nothing is sent while no callbacks are
        // registered.
        viewHolder.itemView.setOnClickListener(v -> {
            if (null != mNavigationDrawerCallbacks) {
                mNavigationDrawerCallbacks.onNavigationDrawerItemSelected(i, getItem(i));
            }
        });

        MenuItem mi = mData.get(i);
        viewHolder.textView.setText(mi.getDisplay().toUpperCase());
        // getIdentifier returns 0 when no drawable has that name, and the image view is then
        // cleared.
        int imageRes = mContext.getResources().getIdentifier(mi.getIconNormal(), "drawable", mContext.getPackageName());

        if (imageRes != 0) {
            viewHolder.imageView.setImageResource(imageRes);
        } else {
            viewHolder.imageView.setImageDrawable(null);
        }

        // Text and icon share one color; SRC_ATOP tints the icon's opaque pixels while keeping its
        // shape.
        if (mSelectedPosition != i) {
            int unselectedColor = ContextCompat.getColor(getContext(), R.color.nav_drawer_unselected_text);
            viewHolder.textView.setTextColor(unselectedColor);
            viewHolder.imageView.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            int selectedColor = ContextCompat.getColor(getContext(), R.color.mobile_nav_drawer_selected_text);
            viewHolder.textView.setTextColor(selectedColor);
            viewHolder.imageView.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        }

        // The Telemundo brand hides the live menu entry by collapsing its row
        if (BuildConfigHelper.BRAND_NAME.equalsIgnoreCase(TELEMUNDO_BRAND) &&
                mi.getId().equalsIgnoreCase(LIVE_STRING)) {
            // The row is also shrunk to zero width and height, so it occupies no space in the list
            // rather than only being invisible.
            RecyclerView.LayoutParams nLP = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            viewHolder.itemView.setVisibility(View.GONE);
            nLP.height = 0;
            nLP.width = 0;
            viewHolder.itemView.setLayoutParams(nLP);
        }
    }

    /**
     * Both the old and new rows are notified so each rebinds with its new color. For example,
     * moving from 2 to 5 redraws rows 2 and 5; reselecting the same row notifies it twice.
     */
    public void selectPosition(int position) {
        int lastPosition = mSelectedPosition;
        mSelectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mData != null ? mData.size() : 0;
    }

    public MenuItem getItem(int position) {
        return mData.get(position);
    }

    /**
     * One occurrence of each auth entry is removed (remove(Object) uses equals and does nothing if
     * the entry is absent), then the right one is appended. This leaves that entry last in the
     * list. The user counts as signed in if AuthManager says so or the event reports it. A null
     * event defers to AuthManager alone, and with neither, the sign-in entry is shown.
     */
    public void updateAuthenticationMenuItem(AuthEventEmitter.AuthenticationInitiationEvent authenticationEvent){
        mData.remove(mNavigationContent.getSignInMenuItem());
        mData.remove(mNavigationContent.getSignOutMenuItem());
        MenuItem menuItem = (AuthManager.getInstance().isAuthenticated()
                || (authenticationEvent != null && authenticationEvent.isAuthenticated))
                    ? mNavigationContent.getSignOutMenuItem()
                    : mNavigationContent.getSignInMenuItem();

        mData.add(menuItem);

        // A full refresh is used because an entry may have been removed from the middle and
        // another appended at the end.
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's icon and label views once at creation, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.nav_image_item);
            textView = (TextView) itemView.findViewById(R.id.nav_text_item);
        }

    }
}
