/*
 * Shows a show's episodes and clips as swipeable tabs. Callers build it through newInstance, which
 * packs the show, both lists and a sort order into the arguments. onCreateView unpacks them, gives
 * the show to the presenter, inflates a phone or non-phone layout, binds the views and runs
 * initializeFragment. That method colors the tab bar from the show's color, attaches a pager
 * adapter with one page per tab that has content, and posts a loaded event on the default
 * EventBus.
 */
package com.aldetia.tve.client.mobile.showdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.base.fragment.PresenterFragment;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.showdetails.FragmentListener;
import com.aldetia.tve.client.core.ui.CustomSlidingTabStrip;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.ColorUtils;
import com.aldetia.tve.client.core.utils.PixelConversionUtils;
import com.aldetia.tve.client.mobile.showdetail.adapter.ShowDetailsFragmentStateAdapter;
import com.aldetia.tve.client.mobile.showdetail.presenter.ShowDetailsPaneExtendedInterfaceView;
import com.aldetia.tve.client.mobile.showdetail.presenter.ShowDetailsPaneExtendedPresenter;
import com.aldetia.tve.mobile.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ShowDetailsPaneFragmentExpanded extends PresenterFragment<ShowDetailsPaneExtendedPresenter> implements ShowDetailsPaneExtendedInterfaceView {

    private static final String LOG_TAG = ShowDetailsPaneFragmentExpanded.class.getSimpleName();
    private static final String SHOW_PARAMETER = "SHOW";
    private static final String SORT_ORDER = "sort_order";
    private static final int POSITION_LATEST_SEASON = 0;

    private Show mShow;
    private String mSortOrder;
    private ArrayList<Episode> mEpisodes;
    private ArrayList<Episode> mClips;

    @Bind(R.id.viewpager)
    protected ViewPager viewPager;

    @Nullable
    @Bind(R.id.tab_bar)
    protected View mFrameLayoutTabBar;

    @Nullable
    @Bind(R.id.tabs)
    CustomSlidingTabStrip mSlidingTabStrip;

    /**
     * The show and both lists are wrapped with Parceler so they can go into the Bundle;
     * onCreateView reads them back under the same keys.
     */
    public static ShowDetailsPaneFragmentExpanded newInstance(Show show, ArrayList<Episode> episodes, ArrayList<Episode> clips, String sortOrder) {
        ShowDetailsPaneFragmentExpanded fragment = new ShowDetailsPaneFragmentExpanded();
        Bundle arguments = new Bundle();
        arguments.putParcelable(SHOW_PARAMETER, Parcels.wrap(show));
        arguments.putString(SORT_ORDER, sortOrder);
        arguments.putParcelable("EPISODES", Parcels.wrap(episodes));
        arguments.putParcelable("CLIPS", Parcels.wrap(clips));
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Only the show and sort order are written here; the episode and clip lists are not put into
     * outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SHOW_PARAMETER, Parcels.wrap(mShow));
        outState.putString(SORT_ORDER, mSortOrder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Saved state is read first, and arguments, when present, are read after it, so the
        // argument values overwrite the restored ones.
        if (savedInstanceState != null) {
            mShow = Parcels.unwrap(savedInstanceState.getParcelable(SHOW_PARAMETER));
            mSortOrder = savedInstanceState.getString(SORT_ORDER);
            mEpisodes = Parcels.unwrap(savedInstanceState.getParcelable("EPISODES"));
            mClips = Parcels.unwrap(savedInstanceState.getParcelable("CLIPS"));
            getPresenter().setShow(mShow);
        }

        if (getArguments() != null) {
            mShow = Parcels.unwrap(getArguments().getParcelable(SHOW_PARAMETER));
            mSortOrder = getArguments().getString(SORT_ORDER);
            mEpisodes = Parcels.unwrap(getArguments().getParcelable("EPISODES"));
            mClips = Parcels.unwrap(getArguments().getParcelable("CLIPS"));
            // The presenter needs the show before initializeFragment calls
            // areClipsOrEpisodesAvailable, which reads the show's counts.
            getPresenter().setShow(mShow);
        }

        View view = null;
        if(AppConfigUtils.getInstance().isPhone()) {
            view = inflater.inflate(R.layout.showdetails_fragment_show_details_pane_c_phone, container, false);
        } else {
            view = inflater.inflate(R.layout.showdetails_fragment_show_details_pane_c, container, false);
        }
        // Binding must run before initializeFragment, which reads viewPager and the optional
        // views; fields marked @Nullable stay null when the inflated layout lacks their ids.
        ButterKnife.bind(this, view);

        initializeFragment();
        return view;
    }

    /**
     * Requires mShow and its color to be non-null; an empty color falls back to the tab bar
     * resource color.
     */
    public void initializeFragment() {
        String showColor = mShow.getColor();
        if (showColor.isEmpty()) {
            // The resource color is an ARGB int, so for example 0xFF336699 becomes "#ff336699", an
            // #AARRGGBB string that Color.parseColor accepts.
            showColor = "#" + Integer.toHexString(ContextCompat.getColor(getContext(), R.color.tab_bar_selected_color));
        }

        // Both colors come from the same base: the -0.1 tint is used for the bar background and
        // the 0.8 tint for the strip underline.
        String showTintedColor = ColorUtils.tintColor(showColor, -0.1f);
        String tabUnderlineTintedColor = ColorUtils.tintColor(showColor, 0.8f);

        if(mFrameLayoutTabBar != null) {
            mFrameLayoutTabBar.setBackgroundColor(Color.parseColor(showTintedColor));
        }
        if(mSlidingTabStrip != null) {
            mSlidingTabStrip.setIndicatorColor(Color.parseColor(showColor));
            mSlidingTabStrip.setUnderlineColor(Color.parseColor(tabUnderlineTintedColor));
            mSlidingTabStrip.setUnderlineHeight(PixelConversionUtils.dpToPx(2));
        }

        // Guard so that a second call on the same view does not replace an adapter that is already
        // set.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new ShowDetailsFragmentStateAdapter(getActivity(), getChildFragmentManager(), mShow, mEpisodes, mClips, mSortOrder));
            // The strip is linked to the pager only when the show has at least one clip or
            // episode, which is also when the adapter has pages.
            if (mSlidingTabStrip != null && getPresenter().areClipsOrEpisodesAvailable()) {
                mSlidingTabStrip.setViewPager(viewPager);
            }
        }

        FontManager.getInstance().setFont(mSlidingTabStrip, getString(R.string.font_section_title_2));

        //inform parent activity that fragment is loaded
        EventBus.getDefault().post(new FragmentListener(true));
    }

    /**
     * Returns the tab bar, which is null when the inflated layout has no tab_bar view.
     */
    public View getNavigationContainer() {
        return mFrameLayoutTabBar;
    }

    @Override
    protected ShowDetailsPaneExtendedPresenter initializeAndGetPresenter() {
        return new ShowDetailsPaneExtendedPresenter();
    }
}
