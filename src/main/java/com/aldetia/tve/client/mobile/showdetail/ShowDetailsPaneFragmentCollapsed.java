/*
 * Shows a show's episode grid in the collapsed pane. It takes the show, the episodes, the clips
 * and a sort order through its arguments or its saved state. onCreate restores these and gives the
 * show to the presenter. onCreateView inflates a phone or tablet layout and calls
 * initializeFragment. That method colours the tab bar, labels the tab with the episode or clip
 * count, sorts the list and places an EpisodesGridRecyclerFragment in container_show_episodes.
 */
package com.aldetia.tve.client.mobile.showdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.base.fragment.PresenterFragment;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.ComparatorUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.mobile.showdetail.presenter.ShowDetailsPaneCollapsedInterfaceView;
import com.aldetia.tve.client.mobile.showdetail.presenter.ShowDetailsPaneCollapsedPresenter;
import com.aldetia.tve.client.mobile.showdetail.tabs.EpisodesGridRecyclerFragment;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ShowDetailsPaneFragmentCollapsed extends PresenterFragment<ShowDetailsPaneCollapsedPresenter>
        implements ShowDetailsPaneCollapsedInterfaceView {

    /**
     * The show and sort order keys are local to this class, while the list keys are shared with
     * ShowDetailsPaneFragment.
     */
    private static final String SHOW_PARAMETER = "SHOW";
    private static final String SORT_ORDER = "sort_order";

    @Bind(R.id.tab_bar) protected FrameLayout frameLayoutTabBar;
    @Bind(R.id.text_nav_episodes) protected TextView textNavEpisode;

    private Show mShow;
    private ArrayList<Episode> mEpisodes;
    private ArrayList<Episode> mClips;
    private String mSortOrder;

    /**
     * Packs all four values into the arguments, so the FragmentManager can rebuild the fragment
     * with them after recreation.
     */
    public static ShowDetailsPaneFragmentCollapsed newInstance(Show show, ArrayList<Episode> episodes,
                                                               ArrayList<Episode> clips, String sortOrder) {
        ShowDetailsPaneFragmentCollapsed fragment = new ShowDetailsPaneFragmentCollapsed();
        Bundle args = new Bundle();

        args.putParcelable(SHOW_PARAMETER, Parcels.wrap(show));
        args.putParcelable(ShowDetailsPaneFragment.ARRAY_LIST_EPISODES, Parcels.wrap(episodes));
        args.putParcelable(ShowDetailsPaneFragment.ARRAY_LIST_CLIPS, Parcels.wrap(clips));
        args.putString(SORT_ORDER, sortOrder);
        fragment.setArguments(args);
        return fragment;
    }

    public ShowDetailsPaneFragmentCollapsed() {
        // Required empty public constructor
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SHOW_PARAMETER, Parcels.wrap(mShow));
        outState.putParcelable(ShowDetailsPaneFragment.ARRAY_LIST_EPISODES, Parcels.wrap(mEpisodes));
        outState.putParcelable(ShowDetailsPaneFragment.ARRAY_LIST_CLIPS, Parcels.wrap(mClips));
        outState.putString(SORT_ORDER, mSortOrder);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved state is read first and the arguments second. When arguments exist, their
        // values overwrite the restored ones.
        if (savedInstanceState != null) {
            mShow = Parcels.unwrap(savedInstanceState.getParcelable(SHOW_PARAMETER));
            mSortOrder = savedInstanceState.getString(SORT_ORDER);
            mEpisodes = Parcels.unwrap(savedInstanceState.getParcelable(ShowDetailsPaneFragment.ARRAY_LIST_EPISODES));
            mClips = Parcels.unwrap(savedInstanceState.getParcelable(ShowDetailsPaneFragment.ARRAY_LIST_CLIPS));
        }

        if (getArguments() != null) {
            mShow = Parcels.unwrap(getArguments().getParcelable(SHOW_PARAMETER));
            mSortOrder = getArguments().getString(SORT_ORDER);
            mEpisodes = Parcels.unwrap(getArguments().getParcelable(ShowDetailsPaneFragment.ARRAY_LIST_EPISODES));
            mClips = Parcels.unwrap(getArguments().getParcelable(ShowDetailsPaneFragment.ARRAY_LIST_CLIPS));
            // The presenter is given the show only on the arguments path. It is not given the show
            // when only the saved state is present.
            getPresenter().setShow(mShow);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if(AppConfigUtils.getInstance().isPhone()) {
            view = inflater.inflate(R.layout.showdetails_fragment_show_details_pane_b_phone, container, false);
        } else {
            view = inflater.inflate(R.layout.showdetails_fragment_show_details_pane_b, container, false);
        }
        ButterKnife.bind(this, view);
        // Runs after binding because it writes to the bound tab bar and label.
        initializeFragment();
        return view;
    }

    public void initializeFragment() {
        // An empty colour string falls back to the tab bar colour resource. A non-empty string
        // must be a colour format that Color.parseColor accepts, or that call throws.
        if(!mShow.getColor().isEmpty()) {
            frameLayoutTabBar.setBackgroundColor(Color.parseColor(mShow.getColor()));
        } else {
            frameLayoutTabBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tab_bar_background_color));
        }

        // The label starts as the episode count, for example "EPISODES (12)".
        textNavEpisode.setText(String.format("EPISODES (%d)", mShow.getEpisodeCount()));

        // create shelf provider
        getPresenter().setShelfProvider(new ShelfProviderUtils("showdetail_layout", getContext()));

        // With no episodes, the clips list takes its place and the label shows the clip count
        // instead. For example, 0 episodes and 5 clips give "CLIPS (5)".
        if(mEpisodes.size() < 1) {
            mEpisodes = mClips;
            textNavEpisode.setText(String.format("CLIPS (%d)", mShow.getClipCount()));
        }
        // The list is sorted by the stored sort order before it is handed to the grid fragment.
        ComparatorUtils.getSortedList(mEpisodes, mSortOrder);
        EpisodesGridRecyclerFragment showDetailsEpisodesRecyclerFrag =
                EpisodesGridRecyclerFragment.newInstance(mShow, mEpisodes, getPresenter().mShelf);
        // The grid is placed through the activity's fragment manager and not this fragment's child
        // manager, so container_show_episodes is looked up in the activity's view hierarchy.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_show_episodes, showDetailsEpisodesRecyclerFrag);
        transaction.commit();
    }

    @Override
    protected ShowDetailsPaneCollapsedPresenter initializeAndGetPresenter() {
        return new ShowDetailsPaneCollapsedPresenter();
    }
}
