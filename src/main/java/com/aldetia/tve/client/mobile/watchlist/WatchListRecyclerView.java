/*
 * Base list view for the watchlist tabs that adds a footer button to empty the shown list and its
 * stored data. Subclasses set the shelf, items and bind context, and supply the button label.
 * onResume rebuilds the footer from the current item list. A click picks continue-watching or
 * watchlist storage from the bind context, clears the local list and adapter, then posts a CLEARED
 * WatchlistUpdate on the default EventBus. The view registers on that bus in onCreate and
 * unregisters in onPause, and its own onEvent only logs the change.
 */
package com.aldetia.tve.client.mobile.watchlist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.managers.WatchContentManager;
import com.aldetia.tve.client.core.model.watchlist.WatchlistUpdate;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.CtaButtonView;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.ui.ListItemViewRecycleView;
import com.aldetia.tve.mobile.R;

import de.greenrobot.event.EventBus;

/**
 * Base class for watchlist recycler views.
 */
public abstract class WatchListRecyclerView extends ListItemViewRecycleView {
    private static final String LOG_TAG = WatchListRecyclerView.class.getSimpleName();
    private static final String SPROUT_BRAND = "sprout";
    private static final String E_Brand = "e";

    /**
     * Current footer button. It is recreated on each setup and kept so the old one can be removed
     * from the adapter before a new one is added.
     */
    private CtaButtonView mClearWatchlistButton;

    public WatchListRecyclerView(Context context, NavigationDelegate navigationDelegate) {
        super(context, navigationDelegate);
    }

    @Override
    protected View onCreateView() {
        View view = super.onCreateView();
        // Only landscape tablets get side margins; other layouts keep the recycler view's existing
        // layout params.
        if (DeviceProfileUtils.isInLandscapeOrientation(getContext()) && AppConfigUtils.getInstance().isTablet()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.list_shows_left_margin));
            layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.list_shows_right_margin));

            mRecyclerView.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Guarded because greenrobot EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public abstract String getClearWatchlistButtonText();

    private View.OnClickListener mClearWatchlistOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any bind context other than WatchlistContinue, such as WatchlistSave, clears the
            // saved watchlist.
            if (BindContext.WatchlistContinue.equals(mBindContext)) {
                WatchContentManager.getInstance().clearContinueWatching(getRealm());
            } else {
                WatchContentManager.getInstance().clearWatchlist(getRealm());
            }

            mItemList.clear();

            // The footer goes with the items because setupClearWatchlistButton only adds it for a
            // non-empty list.
            mAdapter.removeFooter(mClearWatchlistButton);
            mAdapter.notifyDataSetChanged();

            // Posted last, once storage and the adapter are cleared; the CLEARED change is sent
            // with a null second argument.
            WatchlistUpdate watchlistUpdate = new WatchlistUpdate(WatchlistUpdate.Change.CLEARED, null);
            EventBus.getDefault().post(watchlistUpdate);
        }
    };

    protected void setupClearWatchlistButton() {
        // Removing first keeps repeated calls, such as one per onResume, from stacking several
        // footers.
        if (mClearWatchlistButton != null) {
            mAdapter.removeFooter(mClearWatchlistButton);
        }

        if (mItemList.size() != 0) {
            mClearWatchlistButton = new CtaButtonView(getContext());
            mClearWatchlistButton.setImageResource(R.drawable.watchlist_remove);
            mClearWatchlistButton.setText(getClearWatchlistButtonText());
            int textColor = ContextCompat.getColor(getContext(), R.color.text);
            mClearWatchlistButton.setTextColor(textColor);
            if(E_Brand.equalsIgnoreCase("usa") ||
                    SPROUT_BRAND.equalsIgnoreCase("usa")){
                mClearWatchlistButton.setTintColor(textColor);
            }
            int padding = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
            int defaultPadding = getResources().getDimensionPixelSize(R.dimen.default_padding);
            // Start padding is twice default_padding, top and bottom use activity_vertical_margin,
            // and end is zero. For example, with a default_padding of 8px the start inset is 16px.
            mClearWatchlistButton.setPadding(defaultPadding * 2, padding, 0, padding);
            mClearWatchlistButton.setOnClickListener(mClearWatchlistOnClickListener);
            mAdapter.addFooter(mClearWatchlistButton);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupClearWatchlistButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    
    /**
     * Handle watchlist update events.
     */
    public void onEvent(WatchlistUpdate watchlistUpdate) {
        Timber.deprecatedI(LOG_TAG, watchlistUpdate.getChange().toString());
    }
    
}
