/*
 * Watchlist screen fragment that loads watchlist content through WatchlistPresenter and shows it
 * either as tabbed pages or as an empty-state screen. onCreate gives the presenter the tabs read
 * from the watchlist_layout shelf configuration and starts a content load. onCreateView picks a
 * layout based on whether the presenter holds a content object, and the presenter later calls back
 * into initializeAdapter and removeSpinner. Each resume reloads content and refreshes the tabs. A
 * WatchlistUpdate event refreshes them and asks the host activity to reload the fragment.
 */
package com.aldetia.tve.client.mobile.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.base.delegates.ReloaderDelegate;
import com.aldetia.tve.client.core.base.fragment.PresenterFragment;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.model.ui.CollectionTab;
import com.aldetia.tve.client.core.model.watchlist.WatchlistUpdate;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.ui.CustomSlidingTabStrip;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.ColorUtils;
import com.aldetia.tve.client.core.utils.PixelConversionUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.core.views.video.ProgressWheel;
import com.aldetia.tve.client.mobile.watchlist.adapter.WatchlistStatePageAdapter;
import com.aldetia.tve.client.mobile.watchlist.presenter.WatchlistInterfaceView;
import com.aldetia.tve.client.mobile.watchlist.presenter.WatchlistPresenter;
import com.aldetia.tve.mobile.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * This fragment shows the watchlist.
 */
public class WatchlistFragment extends PresenterFragment<WatchlistPresenter> implements WatchlistInterfaceView {
    private static final String LOG_TAG = WatchlistFragment.class.getSimpleName();

    /**
     * Bound fields are nullable because the binder leaves a field null when the inflated layout
     * lacks its id.
     */
    @Nullable
    @Bind(R.id.view_pager_grid)
    protected ViewPager mViewPager;
    @Nullable
    @Bind(R.id.tabs)
    protected CustomSlidingTabStrip mSlidingTabStrip;
    @Nullable
    @Bind(R.id.watchlist_empty_title)
    public TextView mWatchlistEmptyTitle;
    @Nullable
    @Bind(R.id.browse_shows_text)
    public TextView mBrowseShowsText;
    /**
     * Set by hand with findViewById, only in the empty-state layout; the click listener compares
     * against it.
     */
    public View mBrowseShowsButton;
    @Nullable
    @Bind(R.id.progress_loader_default)
    ProgressWheel progressLoaderWheel;

    private WatchlistStatePageAdapter mFragStatePagerAdapter;
    private LinearLayout mLayoutSlidingTabStrip;
    private TextView mTitleTextView;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the browse-shows button reacts. The host activity must implement
            // NavigationDelegate or the cast fails; it receives position 2 with a null argument.
            if (v == mBrowseShowsButton) {
                ((NavigationDelegate) getActivity()).onNavigationDrawerItemSelected(2, null);
            }
        }
    };

    public static WatchlistFragment newInstance() {
        return new WatchlistFragment();
    }

    public WatchlistFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tabs are handed to the presenter before the content request that follows.
        ShelfProviderUtils shelfProviderUtils = new ShelfProviderUtils("watchlist_layout", getContext());
        getPresenter().setShelves((shelfProviderUtils.getTabs()));
        getPresenter().getWatchlistContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        AdobeMobileAnalytics.getInstance(getActivity()).trackWatchListFragment(getActivity());

        // A non-null content object selects the pager layout; otherwise the empty-state layout
        // with a browse button is shown.
        if (getPresenter().getRealmWatchlistContentObject() != null) {
            rootView = inflater.inflate(R.layout.base_no_sliding_tabs_fragment_viewpager, container, false);
            ButterKnife.bind(this, rootView);
            // The spinner, pager and tab strip are used here without null checks, so this layout
            // must contain all three. The spinner runs until the presenter calls removeSpinner.
            progressLoaderWheel.setVisibility(View.VISIBLE);
            progressLoaderWheel.startSpinning();

            mFragStatePagerAdapter = new WatchlistStatePageAdapter(getPresenter().getTabs(), this, (NavigationDelegate) getActivity());

            mViewPager.setAdapter(mFragStatePagerAdapter);

            if (AppConfigUtils.getInstance().isTablet()) {
                mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.list_peeking_x_offset));
            }
            mSlidingTabStrip.setViewPager(mViewPager);

            FontManager.getInstance().setFont(mSlidingTabStrip, getString(R.string.font_section_title_2));

            int color;
            // The underline's base color is white for the usa brand and brand_level_color
            // otherwise. tintColor with 0.8 yields a color string that parseColor turns back into
            // an int, drawn at 2dp converted to pixels.
            if (BuildConfigHelper.BRAND_NAME.equals("usa")) {
                color = getResources().getColor(R.color.white);
            } else {
                color = getResources().getColor(R.color.brand_level_color);
            }

            String underLineColor = ColorUtils.tintColor(color, 0.8f);
            if (mSlidingTabStrip != null) {
                mSlidingTabStrip.setUnderlineColor(Color.parseColor(underLineColor));
                mSlidingTabStrip.setUnderlineHeight(PixelConversionUtils.dpToPx(2));
            }
        } else {
            rootView = inflater.inflate(R.layout.watch_list_empty, container, false);
            ButterKnife.bind(this, rootView);

            if (AppConfigUtils.getInstance().isTablet()) {
                FontManager.getInstance().setFont(mWatchlistEmptyTitle, getString(R.string.font_headline_1));
                FontManager.getInstance().setFont(mBrowseShowsText, getString(R.string.font_cta_1));
            }

            mBrowseShowsButton = rootView.findViewById(R.id.browse_shows_button);
            mBrowseShowsButton.setOnClickListener(mOnClickListener);
        }

        // Both layouts must provide title_text, since it is looked up and used without a check.
        mTitleTextView = (TextView) rootView.findViewById(R.id.title_text);
        mTitleTextView.setText(R.string.watchlist);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Opts in to EventBus delivery for onEvent; onStop removes the registration.
     */
    @Override
    protected boolean registerToEventBus() {
        return true;
    }

    @Override
    public void initializeAdapter(List<CollectionTab<Object>> tabs) {
        // The adapter is built from getPresenter().getTabs(). After the tab strip is rewired to
        // the pager, the presenter refreshes the pages.
        mFragStatePagerAdapter = new WatchlistStatePageAdapter(getPresenter().getTabs(), this, (NavigationDelegate) getActivity());

        mViewPager.setAdapter(mFragStatePagerAdapter);

        if (AppConfigUtils.getInstance().isTablet()) {
            mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.list_peeking_x_offset));
        }

        mSlidingTabStrip.setViewPager(mViewPager);
        getPresenter().refreshWatchlist(mSlidingTabStrip, mFragStatePagerAdapter, mViewPager);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads content and refreshes the tabs on every resume, passing the current views, any
        // of which may be null when the inflated layout lacks them.
        getPresenter().getWatchlistContent();
        getPresenter().refreshWatchlist(mSlidingTabStrip, mFragStatePagerAdapter, mViewPager);
    }

    @Override
    protected WatchlistPresenter initializeAndGetPresenter() {
        return new WatchlistPresenter();
    }

    /**
     * Handle watchlist update events: refresh the tabs and reload the fragment.
     */
    public void onEvent(WatchlistUpdate watchlistUpdate) {
        Timber.deprecatedI(LOG_TAG, watchlistUpdate.getChange().toString());

        // Refreshes the tabs first, then has the host activity rebuild the fragment; a host that
        // is not a ReloaderDelegate triggers IllegalStateException.
        getPresenter().refreshWatchlist(mSlidingTabStrip, mFragStatePagerAdapter, mViewPager);

        if (getActivity() instanceof ReloaderDelegate) {
            ((ReloaderDelegate) getActivity()).reloadFragment();
        } else {
            throw new IllegalStateException("Activity containing Watchlist fragment must implement ReloaderDelegate");
        }
    }

    @Override
    public void removeSpinner() {
        // The spinner field is null when the inflated layout has no spinner view, so the check
        // lets this run for either layout.
        if (progressLoaderWheel != null) {
            progressLoaderWheel.stopSpinning();
            progressLoaderWheel.setVisibility(View.INVISIBLE);
        }
    }
}
