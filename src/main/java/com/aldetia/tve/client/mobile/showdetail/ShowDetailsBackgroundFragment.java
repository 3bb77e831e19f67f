/*
 * Drives the header of a show or movie detail screen: background and logo images, an episode, clip
 * or availability line, and rows to play a movie, toggle the watchlist and open the about section.
 * onCreateView restores the show from saved state, inflates a phone or non-phone layout, binds the
 * views, asks the presenter for watchlist state and works out the tint color. setFragmentView, the
 * view-interface callback, later fills in text and images from a Shelf and sets padding. Clicks
 * from the three rows all reach onClick, which plays, toggles or expands the about section. The
 * show, the movie flag, the movie episode, the tint color and the about toggle state are kept in
 * fields shared by these methods.
 */
package com.aldetia.tve.client.mobile.showdetail;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldetia.tve.client.core.base.PlayerConnectivityCheck;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.base.fragment.PresenterFragment;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.ui.anim.ExpandAnimation;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.ColorUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.mobile.showdetail.presenter.ShowDetailsBackgroundInterfaceView;
import com.aldetia.tve.client.mobile.showdetail.presenter.ShowDetailsBackgroundPresenter;
import com.aldetia.tve.mobile.R;

import org.parceler.Parcels;

public class ShowDetailsBackgroundFragment extends PresenterFragment<ShowDetailsBackgroundPresenter> implements ShowDetailsBackgroundInterfaceView, View.OnClickListener {


    /**
     * Set by newInstance or restored from the "SHOW" entry of saved state; when null, most of the
     * view setup is skipped.
     */
    private Show mShow;
    /**
     * True only when the show's type is exactly "MOVIE". It picks the movie strings and makes the
     * watchlist and play actions use mMovieToPlay.
     */
    private boolean isMovie;
    /**
     * Assigned only for movies, from the presenter, in onCreateView.
     */
    private Episode mMovieToPlay;
    /**
     * Set only by newInstance and not saved, so after the fragment is recreated it is null and
     * onClick falls back to the parent fragment.
     */
    private ShowDetailsFragment mShowDetailsFragment;
    @Bind(R.id.show_background_image)
    ImageView showBackgroundImage;
    @Bind(R.id.show_logo)
    ImageView showLogoImage;
    @Bind(R.id.text_show_episodes)
    TextView textShowEpisode;
    @Bind(R.id.text_add_show)
    TextView textShowAdd;
    @Bind(R.id.text_about_show)
    TextView textShowAbout;
    @Bind(R.id.menu_frame)
    ViewGroup menuFrame;
    @Bind(R.id.image_add_show)
    ImageView imageAddShow;
    @Bind(R.id.image_about_show)
    ImageView imageAboutShow;
    @Bind(R.id.clicklayout_play_movie)
    LinearLayout layoutPlayMovie;
    @Bind(R.id.clicklayout_about_this_show)
    LinearLayout layoutAboutThisShow;
    @Bind(R.id.clicklayout_add_show_to_watchlist)
    LinearLayout layoutAddShowToWatchlist;

    @Nullable
    @Bind(R.id.text_about_show_description)
    TextView textShowDescription;
    @Nullable
    @Bind(R.id.layout_about_show_background)
    FrameLayout layoutAboutShowBackground;
    @Nullable
    @Bind(R.id.layout_background)
    FrameLayout layoutBackground;
    @Nullable
    @Bind(R.id.layout_orientation_mode)
    LinearLayout layoutOrientationMode;
    /**
     * Color string for tinting the about label and icon: the show's color, the tab bar color when
     * that is empty, or "#000000" when there is no show.
     */
    private String strColor;
    /**
     * True while the phone about section is expanded; each call to makeAboutShowAnimation flips
     * it.
     */
    private boolean aboutFlag = false;

    /**
     * Fractions passed to ExpandAnimation: in landscape the background goes from 1 to 0.6 while
     * the about panel goes from 0 to 0.4, so the two shares always add up to 1.
     */
    private static final float HEIGHT_SMALL = 0.4f;
    private static final float HEIGHT_LARGE = 0.6f;
    private static final float INIT_HEIGHT_SMALL = 0.0f;
    private static final float INIT_HEIGHT_LARGE = 1f;


    /**
     * Portrait split when the about section is open: 0.65 background and 0.35 about panel.
     * ANIMATION_TIME is in milliseconds, because it is passed to setDuration.
     */
    private static final float HEIGHT_SMALL_PORT = .35f;
    private static final float HEIGHT_LARGE_PORT = .65f;
    private static final int ANIMATION_TIME = 300;


    public ShowDetailsBackgroundFragment() {
        // Required empty public constructor
    }

    /**
     * Fields are assigned directly rather than through an arguments bundle, so only mShow comes
     * back after recreation, through onSaveInstanceState.
     */
    public static ShowDetailsBackgroundFragment newInstance(ShowDetailsFragment fragment, Show show) {
        ShowDetailsBackgroundFragment showDetailsFragment = new ShowDetailsBackgroundFragment();
        showDetailsFragment.mShowDetailsFragment = fragment;
        showDetailsFragment.mShow = show;

        return showDetailsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The presenter gets its shelf provider before any view work.
        getPresenter().setShelfProvider(new ShelfProviderUtils("showdetail_layout", getContext()));

        // Saved state wins over the show passed to newInstance.
        if (bundle != null) {
            mShow = Parcels.unwrap(bundle.getParcelable("SHOW"));
        }

        View view;
        if (AppConfigUtils.getInstance().isPhone()) {
            view = inflater.inflate(R.layout.showdetails_fragment_show_details_background_phone, container, false);
        } else {
            view = inflater.inflate(R.layout.showdetails_fragment_show_details_background, container, false);
        }
        ButterKnife.bind(this, view);

        ColorUtils.changeIconColor(null, imageAboutShow);

        if (mShow != null) {
            // Calling equals on the literal keeps a null type from throwing.
            isMovie = "MOVIE".equals(mShow.getType());
            if (isMovie) {
                mMovieToPlay = getPresenter().fetchEpisodeFromMovie(mShow);
            }

            // Chooses the watchlist target from isMovie. For example, a movie that is not in the
            // watchlist gets the add icon and add_to_watchlist, and a listed series gets the
            // remove icon and remove_show_from_watchlist.
            if ((isMovie) ? !getPresenter().watchlistContains(mMovieToPlay) : !getPresenter().watchlistContains(mShow)) {
                imageAddShow.setImageResource(R.drawable.showdetail_add);
                textShowAdd.setText(getResources().getString(isMovie ? R.string.add_to_watchlist : R.string.add_show_to_watchlist));
            } else {
                imageAddShow.setImageResource(R.drawable.showdetail_remove);
                textShowAdd.setText(getResources().getString((isMovie) ? R.string.remove_from_watchlist : R.string.remove_show_from_watchlist));
            }
            // For an opaque resource color, toHexString of the ARGB int gives eight digits such as
            // ff1a1a1a, so the result is "#ff1a1a1a", the #AARRGGBB form that Color.parseColor
            // accepts.
            strColor = mShow.getColor().isEmpty() ? "#" + Integer.toHexString(ContextCompat.getColor(getContext(), R.color.tab_bar_background_color)) : mShow.getColor();

            if (AppConfigUtils.getInstance().isPhone()) {
                // Only the phone path writes the description into textShowDescription.
                textShowDescription.setText(mShow.getDescription());
            }

            textShowAbout.setText(isMovie ? R.string.about_this_movie : R.string.about_this_show);
            // The play row is shown only for movies and is removed from layout for series.
            layoutPlayMovie.setVisibility(isMovie ? View.VISIBLE : View.GONE);

        } else {
            strColor = "#000000";
        }
        setListeners();

        // On a tablet in landscape the about and watchlist rows are hidden, whatever the show
        // type.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && DeviceProfileUtils.isTablet(getContext())) {
            layoutAboutThisShow.setVisibility(View.GONE);
            layoutAddShowToWatchlist.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Wraps the show with Parceler under the same "SHOW" key that onCreateView reads back.
        bundle.putParcelable("SHOW", Parcels.wrap(mShow));
    }

    /**
     * All three rows share this fragment as listener, and onClick tells them apart by view id.
     */
    protected void setListeners() {
        layoutAboutThisShow.setOnClickListener(this);
        layoutAddShowToWatchlist.setOnClickListener(this);
        layoutPlayMovie.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.clicklayout_play_movie:
                // Plays the movie episode as a "VOD" entity; the host activity must implement
                // NavigationDelegate or the cast throws.
                PlayerConnectivityCheck.getInstance().playEpisode(getContext(), new CPCEntity(this.mMovieToPlay, "VOD"), (NavigationDelegate) getActivity());
                break;
            case R.id.clicklayout_add_show_to_watchlist:
                // The icon and label follow the toggle's return value, with no fresh contains
                // check; true leaves the remove state showing.
                if ((isMovie) ? !getPresenter().toggleWatchlist(mMovieToPlay) : !getPresenter().toggleWatchlist(mShow)) {
                    //Show has either been removed from the watchlist or failed to be added
                    imageAddShow.setImageResource(R.drawable.showdetail_add);
                    textShowAdd.setText(getResources().getString(isMovie ? R.string.add_to_watchlist : R.string.add_show_to_watchlist));
                } else {
                    imageAddShow.setImageResource(R.drawable.showdetail_remove);
                    textShowAdd.setText(getResources().getString((isMovie) ? R.string.remove_from_watchlist : R.string.remove_show_from_watchlist));
                }
                break;
            case R.id.clicklayout_about_this_show:
                // Acts only when the show has at least one episode or clip; for example, 0
                // episodes and 0 clips makes the click do nothing.
                if (mShow != null && (mShow.getEpisodeCount() > 0 || mShow.getClipCount() > 0)) {
                    if (AppConfigUtils.getInstance().isPhone()) {
                        makeAboutShowAnimation(textShowAbout, strColor, imageAboutShow);
                    } else {
                        if (mShowDetailsFragment != null)
                            mShowDetailsFragment.displayAboutShow(textShowAbout, strColor, imageAboutShow);
                        else {
                            // Assumes the parent fragment is a ShowDetailsFragment, or the cast
                            // throws; the result is cached for later clicks.
                            mShowDetailsFragment = (ShowDetailsFragment) this.getParentFragment();
                            mShowDetailsFragment.displayAboutShow(textShowAbout, strColor, imageAboutShow);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Toggles the phone about section. Opening tints the label and icon with strColor, shrinks the
     * background and grows the about panel, and in landscape also hides the logo. Closing runs the
     * reverse animations and restores the white label and default icon tint.
     */
    protected void makeAboutShowAnimation(TextView textView, String strColor, ImageView imageView) {

        ExpandAnimation showLogoAnim;
        ExpandAnimation aboutShowAnim;
        if (!aboutFlag) {
            //tint the label and icon with the given color when the about section opens
            textView.setTextColor(Color.parseColor(strColor));
            ColorUtils.changeIconColor(strColor, imageView);

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // For example, in portrait the background animates from 1 to 0.65 and the about
                // panel from 0 to 0.35.
                showLogoAnim = new ExpandAnimation(layoutBackground, INIT_HEIGHT_LARGE, HEIGHT_LARGE_PORT);
                aboutShowAnim = new ExpandAnimation(layoutAboutShowBackground, INIT_HEIGHT_SMALL, HEIGHT_SMALL_PORT);
                layoutOrientationMode.setOrientation(LinearLayout.VERTICAL);
            } else {
                showLogoAnim = new ExpandAnimation(layoutBackground, INIT_HEIGHT_LARGE, HEIGHT_LARGE);
                aboutShowAnim = new ExpandAnimation(layoutAboutShowBackground, INIT_HEIGHT_SMALL, HEIGHT_SMALL);
                showLogoImage.setVisibility(View.GONE);
                layoutOrientationMode.setOrientation(LinearLayout.HORIZONTAL);
            }
            aboutFlag = true;
        } else {

            // Closing passes the same pairs in reverse order, so the panel heights return to 1 and
            // 0.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                showLogoAnim = new ExpandAnimation(layoutBackground, HEIGHT_LARGE_PORT, INIT_HEIGHT_LARGE);
                aboutShowAnim = new ExpandAnimation(layoutAboutShowBackground, HEIGHT_SMALL_PORT, INIT_HEIGHT_SMALL);
                layoutOrientationMode.setOrientation(LinearLayout.VERTICAL);
            } else {
                showLogoAnim = new ExpandAnimation(layoutBackground, HEIGHT_LARGE, INIT_HEIGHT_LARGE);
                aboutShowAnim = new ExpandAnimation(layoutAboutShowBackground, HEIGHT_SMALL, INIT_HEIGHT_SMALL);
                showLogoImage.setVisibility(View.VISIBLE);
                layoutOrientationMode.setOrientation(LinearLayout.HORIZONTAL);
            }

            // Resets the label and icon to the same state onCreateView gives them.
            textView.setTextColor(Color.WHITE);
            ColorUtils.changeIconColor(null, imageView);

            aboutFlag = false;
        }

        // Both animations get the same duration and start one after the other, so they run
        // together.
        showLogoAnim.setDuration(ANIMATION_TIME);
        layoutBackground.startAnimation(showLogoAnim);

        aboutShowAnim.setDuration(ANIMATION_TIME);
        layoutAboutShowBackground.startAnimation(aboutShowAnim);
    }

    /**
     * A horizontal mode gives the about row 30 px of left padding, and any other mode clears it.
     * The orientation itself changes only in portrait or on a phone.
     */
    public void setLayoutOrientationMode(int orientationMode) {
        layoutAboutThisShow.setPadding((orientationMode == LinearLayout.HORIZONTAL) ? 30 : 0, 0, 0, 0);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || AppConfigUtils.getInstance().isPhone()) {
            layoutOrientationMode.setOrientation(orientationMode);
        }
    }


    @Override
    public void setFragmentView(Shelf shelf) {
        // With no show the method leaves every view unchanged.
        if (mShow != null) {
            if (isMovie) {
                // For a movie, the line shows the episode's formatted availability.
                textShowEpisode.setText(mMovieToPlay.getFormattedDisplayAvailability(true));
            } else {
                // For a series, the line shows the episode-count plural. When there are 0 episodes
                // it is replaced by the clip count, so 0 episodes and 5 clips gives the clip_count
                // plural for 5.
                int epsCount = mShow.getEpisodeCount();
                String text = getResources().getQuantityString(R.plurals.episode_count, epsCount, epsCount);
                textShowEpisode.setText(String.format(text, epsCount));
                if (mShow.getEpisodeCount() == 0) {
                    int clipCount = mShow.getClipCount();
                    String text2 = getResources().getQuantityString(R.plurals.clip_count, clipCount, clipCount);
                    textShowEpisode.setText(String.format(text2, clipCount));
                }
            }
            // Images load only when a shelf is given, because the logo and image URLs are derived
            // from it.
            if (shelf != null) {
                Glide.with(getActivity())
                    .load(mShow.getLogoUrl(shelf))
                    .into(showLogoImage);

                // Appending the update id makes the URL change whenever the show's update id
                // changes, so Glide treats it as a new image and does not serve its cached copy.
                String url = mShow.getImageUrl(shelf) + "?signature=" + mShow.getUpdateId();
                Glide.with(getActivity())
                    .load(url)
                    .into(showBackgroundImage);
            }


            // Phones stack the rows vertically in portrait and side by side with 30 px indents in
            // landscape, with 20 px frame padding either way. Other devices get 80 px padding,
            // with only 20 px at the bottom in portrait.
            if (AppConfigUtils.getInstance().isPhone()) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutOrientationMode.setOrientation(LinearLayout.VERTICAL);
                    menuFrame.setPadding(20, 20, 20, 20);
                } else {
                    layoutOrientationMode.setOrientation(LinearLayout.HORIZONTAL);
                    layoutAboutThisShow.setPadding(30, 0, 0, 0);
                    layoutAddShowToWatchlist.setPadding(30, 0, 0, 0);
                    menuFrame.setPadding(20, 20, 20, 20);
                }
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    menuFrame.setPadding(80, 80, 80, 20);
                } else {
                    menuFrame.setPadding(80, 80, 80, 80);
                }
            }
        }
    }

    @Override
    protected ShowDetailsBackgroundPresenter initializeAndGetPresenter() {
        // Supplies the presenter that getPresenter returns in the methods above.
        return new ShowDetailsBackgroundPresenter();
    }
}
