/*
 * Shows the details pane for one show and runs its loading, success and failure states.
 * onCreateView inflates a phone or tablet layout, shows the show's description, starts the loader
 * and asks the presenter for the show's details. The presenter then calls setFragment with the
 * episodes and clips, which hosts the expanded child fragment in layout_full_episodes, or it calls
 * displayError. makeAboutShowAnimation resizes the about and episodes panels and, in landscape on
 * a tablet, switches the hosted child between its expanded and collapsed forms. mShow, mEpisodes
 * and mClips persist across recreation only through the saved instance state.
 * setOnSetFragmentListener must be called before setFragment runs.
 */
package com.aldetia.tve.client.mobile.showdetail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.base.fragment.PresenterFragment;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.showdetails.ShowDetailsPaneInterfaceView;
import com.aldetia.tve.client.core.showdetails.ShowDetailsPanePresenter;
import com.aldetia.tve.client.core.ui.anim.ExpandAnimation;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.views.video.ProgressWheel;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ShowDetailsPaneFragment extends PresenterFragment<ShowDetailsPanePresenter> implements ShowDetailsPaneInterfaceView {

    /**
     * Bundle keys for the saved state. The episodes and clips keys are also used by the collapsed
     * fragment for its arguments.
     */
    public static final String SHOW_PARAMETER = "SHOW";
    public static final String ARRAY_LIST_EPISODES = "EPISODES";
    public static final String ARRAY_LIST_CLIPS = "CLIPS";
    /**
     * Duration in milliseconds given to both panel animations.
     */
    private static final int ANIMATION_TIME = 300;

    /**
     * Start and end values passed to ExpandAnimation. The large and small pairs both meet at 0.5,
     * so each panel finishes at that shared value.
     */
    private static final float WIDTH_LARGE = 0.5f;
    private static final float INIT_WIDTH_LARGE = 1.0f;

    private static final float WIDTH_SMALL = 0.5f;
    private static final float INIT_WIDTH_SMALL = 0.0f;

    @Bind(R.id.text_about_show)
    TextView textAboutShow;

    @Bind(R.id.layout_about_show)
    FrameLayout layoutAboutShow;

    @Bind(R.id.layout_full_episodes)
    FrameLayout layoutFullEpisodes;

    @Bind(R.id.progress_loader_default)
    protected ProgressWheel mProgressLoaderWheel;

    @Bind(R.id.layout_error_unable_to_connect)
    protected LinearLayout mLayoutUnableToConnectError;

    @Bind(R.id.image_exit_player)
    protected ImageView mExitPlayer;

    /**
     * The expanded child that setFragment and the non-1 branch of makeAboutShowAnimation assign.
     * getNavigationContainer reads it.
     */
    ShowDetailsPaneFragmentExpanded showDetailsPaneFragmentExpanded;

    /**
     * Called unconditionally at the end of setFragment, so it must be set by then.
     */
    private OnSetFragmentListener mOnSetFragmentListener;

    private Show mShow;
    private ArrayList<Episode> mEpisodes;
    private ArrayList<Episode> mClips;

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment ShowDetailsPaneFragment.
     */
    public static ShowDetailsPaneFragment newInstance(Show show) {
        ShowDetailsPaneFragment fragment = new ShowDetailsPaneFragment();
        fragment.mShow = show;
        return fragment;
    }

    public ShowDetailsPaneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, so the fields keep whatever newInstance or
        // setFragment gave them.
        if (savedInstanceState != null) {
            mShow = Parcels.unwrap(savedInstanceState.getParcelable(SHOW_PARAMETER));
            mEpisodes = Parcels.unwrap(savedInstanceState.getParcelable(ARRAY_LIST_EPISODES));
            mClips = Parcels.unwrap(savedInstanceState.getParcelable(ARRAY_LIST_CLIPS));
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // The layout differs by device type. Both layouts must contain every id that is bound.
        if (AppConfigUtils.getInstance().isPhone()) {
            view = inflater.inflate(R.layout.showdetails_fragment_show_details_pane_phone, container, false);
        } else {
            view = inflater.inflate(R.layout.showdetails_fragment_show_details_pane, container, false);
        }
        // Binding has to happen before any of the bound views below are used.
        ButterKnife.bind(this, view);

        // The description is set only when a show is present. The request below still receives
        // mShow even when it is null.
        if (mShow != null) {
            textAboutShow.setText(mShow.getDescription());
        }

        // The loader keeps spinning until setFragment or displayError calls removeSpinner.
        mProgressLoaderWheel.startSpinning();
        mProgressLoaderWheel.setVisibility(View.VISIBLE);

        // The presenter answers through this view's setFragment on success or displayError on
        // failure.
        getPresenter().getShowDetails(mShow);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Parcels wraps each value, null included, so onCreate's unwrap can restore it.
        outState.putParcelable(SHOW_PARAMETER, Parcels.wrap(mShow));
        outState.putParcelable(ARRAY_LIST_EPISODES, Parcels.wrap(mEpisodes));
        outState.putParcelable(ARRAY_LIST_CLIPS, Parcels.wrap(mClips));
    }

    @Override
    public void setFragment(Show show, ArrayList<Episode> episodes, ArrayList<Episode> clips) {
        // The episode and clip lists are kept so makeAboutShowAnimation can later build either
        // child from them.
        FragmentManager fm = getChildFragmentManager();
        mEpisodes = episodes;
        mClips = clips;
        // Looking the child up by its tag reuses the instance the FragmentManager restored after
        // recreation, so a second copy is not added.
        showDetailsPaneFragmentExpanded = (ShowDetailsPaneFragmentExpanded) fm
                .findFragmentByTag(ShowDetailsPaneFragmentExpanded.class.getSimpleName());

        if (showDetailsPaneFragmentExpanded == null) {
            // A newly made child always starts with the sort order "DESC".
            showDetailsPaneFragmentExpanded = ShowDetailsPaneFragmentExpanded.newInstance(mShow, episodes, clips, "DESC");
            fm.beginTransaction().replace(R.id.layout_full_episodes, showDetailsPaneFragmentExpanded,
                    ShowDetailsPaneFragmentExpanded.class.getSimpleName()).commit();
        }
        // The listener is notified first, and then the loader is hidden.
        mOnSetFragmentListener.setFragmentListener();
        removeSpinner();
    }

    @Override
    public void displayError() {
        removeSpinner();
        mLayoutUnableToConnectError.setVisibility(View.VISIBLE);
        mExitPlayer.setVisibility(View.VISIBLE);
        // The exit button leaves the screen through the activity's back handling.
        mExitPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    protected void removeSpinner() {
        mProgressLoaderWheel.stopSpinning();
        mProgressLoaderWheel.setVisibility(View.INVISIBLE);
    }

    /**
     * Delegates to the expanded child, so it depends on setFragment or makeAboutShowAnimation
     * having assigned that field.
     */
    public View getNavigationContainer() {
        return showDetailsPaneFragmentExpanded.getNavigationContainer();
    }

    /**
     * option 1 animates the episodes panel with the values 1.0 then 0.5 and the about panel with
     * 0.0 then 0.5. Any other option reverses them: episodes 0.5 then 1.0, about 0.5 then 0.0.
     */
    protected void makeAboutShowAnimation(int option, String sortOrder) {
        FragmentManager fm = getChildFragmentManager();
        ExpandAnimation fullEpisodesAnimation;
        ExpandAnimation aboutShowAnimation;
        if (option == 1) {
            fullEpisodesAnimation = new ExpandAnimation(layoutFullEpisodes, INIT_WIDTH_LARGE, WIDTH_SMALL);
            aboutShowAnimation = new ExpandAnimation(layoutAboutShow, INIT_WIDTH_SMALL, WIDTH_LARGE);
            // Children are swapped only in landscape on a non-phone device. Otherwise just the two
            // animations run.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    !AppConfigUtils.getInstance().isPhone()) {
                // The existing collapsed child is reused by its tag when one is present. Otherwise
                // a new one is built from the stored lists with the given sort order.
                ShowDetailsPaneFragmentCollapsed showDetailsPaneFragmentCollapsed =
                        (ShowDetailsPaneFragmentCollapsed) fm.findFragmentByTag(ShowDetailsPaneFragmentCollapsed.class.getSimpleName());
                if (showDetailsPaneFragmentCollapsed == null) {
                    showDetailsPaneFragmentCollapsed = ShowDetailsPaneFragmentCollapsed.newInstance(mShow, mEpisodes, mClips, sortOrder);
                }
                FragmentTransaction ft = fm.beginTransaction();
                // The replaced child fades out while the new one fades in.
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                ft.replace(R.id.layout_full_episodes, showDetailsPaneFragmentCollapsed,
                        ShowDetailsPaneFragmentCollapsed.class.getSimpleName()).commit();
            }
        } else {
            fullEpisodesAnimation = new ExpandAnimation(layoutFullEpisodes, WIDTH_SMALL, INIT_WIDTH_LARGE);
            aboutShowAnimation = new ExpandAnimation(layoutAboutShow, WIDTH_SMALL, INIT_WIDTH_SMALL);
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    !AppConfigUtils.getInstance().isPhone()) {
                showDetailsPaneFragmentExpanded =
                        (ShowDetailsPaneFragmentExpanded) fm.findFragmentByTag(ShowDetailsPaneFragmentExpanded.class.getSimpleName());
                if (showDetailsPaneFragmentExpanded == null) {
                    showDetailsPaneFragmentExpanded = ShowDetailsPaneFragmentExpanded.newInstance(mShow, mEpisodes, mClips, sortOrder);
                }
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                ft.replace(R.id.layout_full_episodes, showDetailsPaneFragmentExpanded,
                        ShowDetailsPaneFragmentExpanded.class.getSimpleName()).commit();
            }
        }

        // Both panels get the same 300 ms duration and start together, so they finish at the same
        // moment.
        fullEpisodesAnimation.setDuration(ANIMATION_TIME);
        layoutFullEpisodes.startAnimation(fullEpisodesAnimation);
        aboutShowAnimation.setDuration(ANIMATION_TIME);
        layoutAboutShow.startAnimation(aboutShowAnimation);
    }

    @Override
    protected ShowDetailsPanePresenter initializeAndGetPresenter() {
        return new ShowDetailsPanePresenter() {
            @Override
            protected String getBrandName() {
                return "usa";
            }
        };
    }

    /**
     * Callback that setFragment fires after the expanded child is in place.
     */
    public interface OnSetFragmentListener {
        void setFragmentListener();
    }

    public void setOnSetFragmentListener(OnSetFragmentListener onSetFragmentListener) {
        mOnSetFragmentListener = onSetFragmentListener;
    }
}
