/*
 * Renders one list row for a show, episode, clip, movie or carousel feature. It inflates a tablet
 * or phone layout once at construction, then fills the same child views according to the item's
 * runtime type and a BindContext. The public bindViewHolder(Object, ...) dispatches on type, and
 * the typed overloads hand off to a more specific binder. Binders set text, load artwork with
 * Glide and may query the default Realm for a related Show or Episode to get images, playback
 * progress and flag state. Each binder sets visibility only on the views it touches, so a reused
 * row keeps whatever an earlier bind left on the others.
 */
package com.aldetia.tve.client.core.ui.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.managers.WatchContentManager;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.CtaButtonView;
import com.aldetia.tve.client.core.ui.image.AspectRatioImageView;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.FlagUtils;
import com.aldetia.tve.client.core.utils.PlaceHolder;

import io.realm.Realm;

/**
 * Its children come from an inflated layout rather than being built in code, so every field below
 * is filled by bindViews during construction.
 */
public class ListItemView extends LinearLayout {
    /**
     * Set only by the Shelf constructor; when the view is built from XML it stays null and init
     * skips image sizing.
     */
    private Shelf mShelf;

    /**
     * These child views are filled by bindViews and stay null until init has inflated a layout, so
     * no binder may run before construction finishes.
     */
    public CtaButtonView mActionView;
    public ImageView mPlayImage;
    public AspectRatioImageView mShowImageView;
    public ProgressBar mEpisodeProgressBar;
    public TextView mTagTextView;
    public TextView mTitleTextView;
    public TextView mSubtitleTextView;
    public TextView mBodyTextView;
    public TextView mDescriptionTextView;
    public ImageView mShowLogoImageView;
    public View mImageContainer;
    public ViewGroup mInfoContainer;
    /**
     * Kept so init can resolve the shelf's image key; both constructors set it before calling
     * init.
     */
    private Context mContext;

    /**
     * Only MOVIE is compared here, case-insensitively, against Episode.getSeriesType.
     */
    public final class EpisodeType {
        public static final String EPISODE = "EPISODE";
        public static final String CLIP = "CLIP";
        public static final String MOVIE = "MOVIE";
        private EpisodeType() {}
    }

    /**
     * Compared against CarouselFeature.getType; most checks ignore case, but
     * bindHomeWatchListViewHolder matches PROGRAM exactly.
     */
    public final class HybridType {
        public static final String PROGRAM = "program";
        public static final String VIDEO = "video";
        private HybridType() {}
    }

    /**
     * The XML constructor leaves mShelf null, so the image keeps its layout-defined size.
     */
    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * The shelf is stored before init runs, because init reads it to size the image view.
     */
    public ListItemView(Context context, Shelf shelf) {
        super(context);
        mShelf = shelf;
        mContext = context;
        init();
    }

    /**
     * Tablets get one layout. Phones get another, with a row background, and turn vertical only in
     * portrait; in landscape a view from this constructor keeps LinearLayout's default horizontal
     * orientation.
     */
    private void init() {
        if(AppConfigUtils.getInstance().isTablet()) {
            inflate(getContext(), R.layout.uixxx_list_item_view, this);
        }
        else{
            inflate(getContext(),R.layout.uixxx_list_item_view_phone,this);
            setBackgroundColor(ContextCompat.getColor(getContext(),R.color.row_info_phone));
            if(!DeviceProfileUtils.isInLandscapeOrientation(getContext())){
                setOrientation(VERTICAL);
            }
        }
        // Full width, with height wrapping the inflated content.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must run before the sizing below, which reads mShowImageView.
        bindViews();
        if (mContext != null && mShelf != null) {
            // The image view decides which mode applies: aspect-ratio sizing, or a fixed size
            // looked up by the shelf's image key.
            if (mShowImageView.getAspectRatioEnabled()) {
                ImageSizeMapManager.setAspectRatioWithKey(mShowImageView, mShelf.getImage(mContext));
            }
            else {
                ImageSizeMapManager.setImageSizeWithKey(mShowImageView, mShelf.getImage(mContext));
            }
        }
        // Re-measures the container after its image child may have been resized.
        mImageContainer.requestLayout();
    }

    /**
     * Looks up each child once after inflation; binders reuse these references instead of
     * searching again.
     */
    private void bindViews() {
        mImageContainer = findViewById(R.id.image_container);
        mInfoContainer = (ViewGroup) findViewById(R.id.info_container);
        mShowImageView = (AspectRatioImageView) findViewById(R.id.show_image);
        mShowLogoImageView = (ImageView) findViewById(R.id.show_logo);
        mPlayImage = (ImageView) findViewById(R.id.image_play_asset);
        mEpisodeProgressBar = (ProgressBar) findViewById(R.id.episode_progress_indicator_holder);
        mTagTextView = (TextView) findViewById(R.id.tag_upper_left);
        mTitleTextView = (TextView) findViewById(R.id.show_detail_title_text);
        mSubtitleTextView = (TextView) findViewById(R.id.show_detail_sub_title_text);
        mBodyTextView = (TextView) findViewById(R.id.show_detail_body_text);
        mDescriptionTextView = (TextView) findViewById(R.id.show_detail_description_text);
        mActionView = (CtaButtonView) findViewById(R.id.show_detail_action);
    }

    /**
     * Builds a home row from a Show: title, artwork with a shelf placeholder, logo and a counts
     * subtitle. The body is hidden because the counts already appear in the subtitle.
     */
    private void bindHomeViewHolder(Context context, Show show, Shelf shelf) {
        mTitleTextView.setText(show.getTitle());
        Glide.with(context).
                load(show.getImageUrl(shelf)).
                placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf)).
                into(mShowImageView);

        Glide.with(context).
                load(show.getLogoUrl(shelf)).
                into(mShowLogoImageView);

        int episodeCount = show.getEpisodeCount();
        // The quantity argument picks the plural form. With 3 episodes, for example, the
        // episode_count plural is chosen for quantity 3.
        String episodeFormatString = context.getResources().getQuantityString(R.plurals.episode_count,
                episodeCount, episodeCount);
        mSubtitleTextView.setText(String.format(episodeFormatString, episodeCount));

        // With no episodes, the subtitle just set is replaced by the clip count; 0 episodes and 5
        // clips shows the clip_count text for 5.
        if(episodeCount == 0) {
            int clipCount = show.getClipCount();
            String clipFormatString = context.getResources().getQuantityString(R.plurals.clip_count,
                    clipCount, clipCount);
            mSubtitleTextView.setText(String.format(clipFormatString, clipCount));
        }
        mDescriptionTextView.setText(show.getDescription());

        // The button state comes from whether the show's guid is in the watchlist.
        setupWatchlistButton(show);
        // Clear body text view
        mBodyTextView.setVisibility(View.GONE);
    }

    /**
     * Entry point for any row item. Episode, Show and CarouselFeature are checked in that order;
     * any other type, or null, binds nothing and leaves the row unchanged.
     */
    public void bindViewHolder(Context context, Object itemObject, BindContext bindContext, Shelf shelf) {
        if (itemObject instanceof Episode) {
            this.bindViewHolder(context, (Episode) itemObject, bindContext, shelf);
        } else if (itemObject instanceof Show) {
            this.bindViewHolder(context,(Show)itemObject, bindContext, shelf);
        } else if(itemObject instanceof CarouselFeature) {
            // For carousel features, bindContext is dereferenced here, so it must be non-null on
            // this path.
            if(bindContext.equals(BindContext.WatchlistContinue)){
                this.bindViewHolder(context, (CarouselFeature) itemObject, bindContext, shelf);
                // After the typed bind, the button is forced into its remove state, whatever
                // watchlist lookup the binder did; the WatchlistSave branch below does the same.
                setupWatchlistButton(true);
            }else if(bindContext.equals(BindContext.WatchlistSave)){
                this.bindViewHolder(context, (CarouselFeature) itemObject, bindContext, shelf);
                setupWatchlistButton(true);
            }else if(bindContext.equals(BindContext.HomeWatchlist)){
                // HomeWatchlist skips the program/video split in the typed overload and goes
                // straight to the home watchlist binder.
                bindHomeWatchListViewHolder(context, (CarouselFeature) itemObject, bindContext, shelf);
            } else {
                this.bindViewHolder(context, (CarouselFeature) itemObject, bindContext, shelf);
            }
        }
    }

    /**
     * For a Show, only HomeDefault fills content. Every other context, including null, just hides
     * the tag, the progress bar and, on phones, the play icon.
     */
    public void bindViewHolder(Context context, Show item, BindContext bindContext, Shelf shelf) {
        mTagTextView.setVisibility(View.GONE);
        mEpisodeProgressBar.setVisibility(View.GONE);
        if(AppConfigUtils.getInstance().isPhone()){
            mPlayImage.setVisibility(View.GONE);
        }
        // The null check is needed because switching on a null enum throws a NullPointerException.
        if (bindContext != null) {
            switch (bindContext) {
                case HomeDefault:
                    bindHomeViewHolder(context,item, shelf);
                    break;
            }
        }
    }

    /**
     * Binds a watchlist-saved feature. A program is looked up as a Show by its own guid; anything
     * else is looked up by its parent guid, plus its own guid as an Episode for the flag. The Show
     * only supplies artwork.
     */
    public void bindSavedShowViewHolder(Context context, CarouselFeature carouselFeature, Shelf shelf) {
        Show show;
        Realm realm = Realm.getDefaultInstance();
        // This match ignores case, like bindViewHolder(CarouselFeature), so an upper-case
        // "PROGRAM" also takes this branch.
        if (carouselFeature.getType().equalsIgnoreCase(HybridType.PROGRAM)) {

            show = realm
                    .where(Show.class)
                    .equalTo("guid", carouselFeature.getGuid())
                    .findFirst();

            mTitleTextView.setText(carouselFeature.getTitle());
            mDescriptionTextView.setText(carouselFeature.getDescription());
            // Program rows hide the subtitle and show the episode or clip count in the body
            // instead.
            mSubtitleTextView.setVisibility(View.GONE);
            int episodeCount = carouselFeature.getEpisodeCount();
            // 0 episodes falls to the clip count; 4 episodes shows the episode_count text for 4.
            if (episodeCount!=0) {
                String episodeFormatString = context.getResources().getQuantityString(R.plurals.episode_count, episodeCount, episodeCount);
                mBodyTextView.setText(String.format(episodeFormatString, episodeCount));
            } else {
                int clipCount = carouselFeature.getClipCount();
                String clipFormatString = context.getResources().getQuantityString(R.plurals.clip_count, clipCount, clipCount);
                mBodyTextView.setText(String.format(clipFormatString, clipCount));
            }

        } else {
            show = realm
                    .where(Show.class)
                    .equalTo("guid", carouselFeature.getParentGuid())
                    .findFirst();
            // Video rows use the series as the title and the episode's formatted subtitle beneath
            // it, with availability formatted with true as on the other continue paths.
            mTitleTextView.setText(carouselFeature.getSeries());
            mSubtitleTextView.setText(carouselFeature.getFormattedDisplaySubtitle());
            mSubtitleTextView.setVisibility(View.VISIBLE);
            mBodyTextView.setText(carouselFeature.getFormattedDisplayAvailability(true));
            mDescriptionTextView.setText(carouselFeature.getDescription());

            mEpisodeProgressBar.setVisibility(View.GONE);
            // setup watchlist tag
            mTagTextView.setVisibility(View.GONE);
            Episode episode = realm
                    .where(Episode.class)
                    .equalTo("guid", carouselFeature.getGuid())
                    .findFirst();

            if (episode != null) {
                // The flag always uses WatchlistSave here, since this method takes no BindContext.
                FlagUtils.setupFlag(episode, mTagTextView, BindContext.WatchlistSave, context);
            }
        }
        // With no stored show, both images keep whatever an earlier bind loaded.
        if(show != null) {
            Glide.with(context).
                    load(show.getImageUrl(shelf)).
                    placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf)).
                    into(mShowImageView);
            Glide.with(context).
                    load(show.getLogoUrl(shelf)).
                    into(mShowLogoImageView);
        }
        // Managed Realm objects can't be read after their Realm closes, so every read of show must
        // happen above this line.
        realm.close();
    }

    /**
     * Sets progress and flag from the item itself, then runs exactly one of the movie, episode or
     * clip binders. A null series type skips the movie check, and the last two conditions are
     * complements, so every non-movie item reaches one of them. A null item binds nothing.
     */
    public void bindViewHolder(Context context, Episode item, BindContext bindContext, Shelf shelf) {
        if(item != null) {
            setupProgressView(item);
            FlagUtils.setupFlag(item, mTagTextView, bindContext, context);

            if(item.getSeriesType() != null && item.getSeriesType().equalsIgnoreCase(EpisodeType.MOVIE)) {
                this.bindMovieViewHolder(context, item, bindContext, shelf);
            } else if(item.isFullEpisode()) {
                this.bindEpisodeViewHolder(context, item, bindContext, shelf);
            } else if(!item.isFullEpisode()) {
                this.bindClipViewHolder(context, item, bindContext, shelf);
            }
        }
    }

    /**
     * getType must be non-null. A program goes to the program binder and a video to the saved or
     * video binder; any other type only gets the flag.
     */
    public void bindViewHolder(Context context, CarouselFeature item, BindContext bindContext, Shelf shelf) {
        if(item != null) {
            FlagUtils.setupFlag(item, mTagTextView, bindContext, context);
            if (item.getType().equalsIgnoreCase(HybridType.PROGRAM)) {
                this.bindProgramViewHolder(context, item, bindContext, shelf);
            } else if (item.getType().equalsIgnoreCase(HybridType.VIDEO)) {

                // A video in WatchlistSave uses the saved-show binder so its artwork comes from
                // the parent Show record.
                if(bindContext.equals(BindContext.WatchlistSave)) {
                    this.bindSavedShowViewHolder(context, item, shelf);
                } else {
                    this.bindVideoViewHolder(context, item, bindContext, shelf);
                }
            }
        }
    }

    /**
     * Hides tag, progress and (on phones) the play icon. Then HomeDefault and WatchlistSave fill
     * content; other contexts leave the text and images as they were.
     */
    public void bindProgramViewHolder(Context context, CarouselFeature item, BindContext bindContext, Shelf shelf){
        mTagTextView.setVisibility(View.GONE);
        mEpisodeProgressBar.setVisibility(View.GONE);
        if(AppConfigUtils.getInstance().isPhone()){
            mPlayImage.setVisibility(View.GONE);
        }
        if (bindContext != null) {
            switch (bindContext) {
                case HomeDefault:

                    this.bindHomeViewHolder(context, item, shelf);
                    break;
                case WatchlistSave:

                    this.bindSavedShowViewHolder(context, item, shelf);
                    break;
            }
        }
    }

    /**
     * Same layout as the Show version, but URLs, counts and watchlist state come from the feature
     * itself.
     */
    private void bindHomeViewHolder(Context context, CarouselFeature carouselFeature, Shelf shelf) {
        mTitleTextView.setText(carouselFeature.getTitle());
        Glide.with(context).
                load(carouselFeature.getImageUrl(shelf)).
                placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf)).
                into(mShowImageView);
        Glide.with(context).
                load(carouselFeature.getLogoUrl(shelf)).
                into(mShowLogoImageView);
        int episodeCount = carouselFeature.getEpisodeCount();

        String episodeFormatString = context.getResources().getQuantityString(R.plurals.episode_count,
                episodeCount, episodeCount);
        mSubtitleTextView.setText(String.format(episodeFormatString, episodeCount));

        // As in the Show variant, a zero episode count swaps the subtitle to the clip count.
        if(episodeCount == 0) {
            int clipCount = carouselFeature.getClipCount();
            String clipFormatString = context.getResources().getQuantityString(R.plurals.clip_count,
                    clipCount, clipCount);
            mSubtitleTextView.setText(String.format(clipFormatString, clipCount));
        }
        mDescriptionTextView.setText(carouselFeature.getDescription());

        setupWatchlistButton(carouselFeature);
        // Clear body text view
        mBodyTextView.setVisibility(View.GONE);
    }

    /**
     * Binds a video feature: artwork, text chosen by context, progress and flag from any stored
     * Episode with the same guid, then button and logo.
     */
    private void bindVideoViewHolder(Context context, CarouselFeature carouselFeature, BindContext bindContext, Shelf shelf) {
        Glide.with(context)
                .load(carouselFeature.getImageUrl(shelf))
                .placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf))
                .into(mShowImageView);

        // Clear progress view
        mEpisodeProgressBar.setVisibility(View.GONE);

        // On a show's detail page the series is omitted and the episode subtitle becomes the
        // title.
        if(BindContext.ShowDetail.equals(bindContext)) {
            mTitleTextView.setText(carouselFeature.getFormattedDisplaySubtitle());
            mSubtitleTextView.setVisibility(View.GONE);

        } else {
            mTitleTextView.setText(carouselFeature.getSeries());
            mSubtitleTextView.setText(carouselFeature.getFormattedDisplaySubtitle());
            mSubtitleTextView.setVisibility(View.VISIBLE);
            mBodyTextView.setText(carouselFeature.getFormattedDisplayAvailability(false));
            mBodyTextView.setVisibility(View.VISIBLE);
        }
        // Watchlist-continue rows override the availability text with the true variant and hide
        // the tag; the flag setup further down may still change the tag.
        if(bindContext.equals(BindContext.WatchlistContinue)){
            mBodyTextView.setText(carouselFeature.getFormattedDisplayAvailability(true));
            mBodyTextView.setVisibility(View.VISIBLE);
            mTagTextView.setVisibility(View.GONE);
        }
        // Check for completed episode
        Realm realm = Realm.getDefaultInstance();
        // The finally block closes the Realm even if the query throws, and the episode is only
        // read inside the try.
        try {
            Episode episode = realm
                    .where(Episode.class)
                    .equalTo("guid", carouselFeature.getGuid())
                    .findFirst();

            // The bar hidden above stays hidden unless a stored episode exists with partial
            // progress.
            if(episode != null) {
                this.setupProgressView(episode);
                FlagUtils.setupFlag(episode, mTagTextView, bindContext, context);
            }
        } finally {
            realm.close();
        }
        // HomeWatchlist and VideoPlayer hide the button; every other context shows it in its add
        // or remove state.
        if(BindContext.HomeWatchlist.equals(bindContext)) {
            mActionView.setVisibility(View.GONE);
        }else if(BindContext.VideoPlayer.equals(bindContext)){
            // In the player the artwork is dropped and the description is capped at three lines.
            mImageContainer.setVisibility(View.GONE);
            mActionView.setVisibility(View.GONE);
            mDescriptionTextView.setMaxLines(3);
        } else {
            setupWatchlistButton(carouselFeature);
        }
        mDescriptionTextView.setText(carouselFeature.getDescription());
        Glide.with(context).
                load(carouselFeature.getLogoUrl(shelf)).
                into(mShowLogoImageView);
    }

    /**
     * Binds a full episode. Title and subtitle depend on context, the button state on context, and
     * progress and flag come from a stored Episode whose guid starts with the item's guid.
     */
    private void bindEpisodeViewHolder(Context context, Episode item, BindContext bindContext, Shelf shelf) {
        if(BindContext.ShowDetail.equals(bindContext)) {
            mTitleTextView.setText(item.getFormattedDisplaySubtitle());
            mSubtitleTextView.setVisibility(View.GONE);
        } else {
            mTitleTextView.setText(item.getSeries());
            mSubtitleTextView.setText(item.getFormattedDisplaySubtitle());
            mSubtitleTextView.setVisibility(View.VISIBLE);
        }
        if(BindContext.HomeWatchlist.equals(bindContext)) {
            // INVISIBLE keeps the button's space in the layout, and the subtitle is forced visible
            // again after the ShowDetail branch may have hidden it.
            mActionView.setVisibility(View.INVISIBLE);
            mSubtitleTextView.setVisibility(View.VISIBLE);
        }else if(BindContext.VideoPlayer.equals(bindContext)){
            mImageContainer.setVisibility(View.GONE);
            mActionView.setVisibility(View.GONE);
            mDescriptionTextView.setMaxLines(3);
            // The scrolling movement method lets the three-line description scroll instead of
            // being cut off.
            mDescriptionTextView.setMovementMethod(new ScrollingMovementMethod());
        } else {
            setupWatchlistButton(item);
        }
        Realm realm = Realm.getDefaultInstance();
        // This is a prefix match, so the exact guid matches, as does any longer stored guid that
        // starts with it; only the first result is used.
        Episode continueWatchingEpisode =  realm
                .where(Episode.class)
                .beginsWith("guid", item.getGuid())
                .findFirst();
        // When found, this replaces the progress and flag that bindViewHolder(Episode) already set
        // from the item itself.
        if(continueWatchingEpisode != null) {
            this.setupProgressView(continueWatchingEpisode);
            FlagUtils.setupFlag(continueWatchingEpisode, mTagTextView, bindContext, context);
        }
        realm.close();
        mBodyTextView.setText(item.getFormattedDisplayAvailability(false));
        mBodyTextView.setVisibility(View.VISIBLE);
        mDescriptionTextView.setText(item.getDescription());
        Glide.with(context).
                load(item.getImageUrl(shelf)).
                placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf)).
                into(mShowImageView);
        Glide.with(context).
                load(item.getLogoUrl()).
                into(mShowLogoImageView);
    }

    /**
     * Binds a movie: title and description only, with the subtitle and body hidden.
     */
    private void bindMovieViewHolder(Context context, Episode item, BindContext bindContext, Shelf shelf) {
        Glide.with(context).
                load(item.getImageUrl(shelf)).
                placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf)).
                into(mShowImageView);

        Glide.with(context).
                load(item.getLogoUrl()).
                into(mShowLogoImageView);

        mTitleTextView.setText(item.getTitle());
        mDescriptionTextView.setMaxLines(3);
        mDescriptionTextView.setText(item.getDescription());
        // setupWatchlistButton makes the button visible, so any hiding for HomeWatchlist or
        // VideoPlayer must come after this call.
        setupWatchlistButton(item);

        // hide all 'episode' type views
        mSubtitleTextView.setVisibility(View.GONE);
        mBodyTextView.setVisibility(View.GONE);

        if(BindContext.HomeWatchlist.equals(bindContext)) {
            mActionView.setVisibility(View.GONE);
        }else if(BindContext.VideoPlayer.equals(bindContext)){
            mImageContainer.setVisibility(View.GONE);
            mActionView.setVisibility(View.GONE);
            mDescriptionTextView.setMaxLines(3);
        }
    }

    /**
     * Binds a clip: duration in the body, with the button always hidden. The logo and the body's
     * visibility are left untouched.
     */
    private void bindClipViewHolder(Context context, Episode item, BindContext bindContext, Shelf shelf) {
        mBodyTextView.setText(item.getDisplayDuration());
        mDescriptionTextView.setText(item.getDescription());

        Glide.with(context).
                load(item.getImageUrl(shelf)).
                placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf)).
                into(mShowImageView);

        mActionView.setVisibility(View.GONE);

        // In the player the series becomes the title and the clip title the subtitle. This branch
        // does not set the subtitle's visibility, so it keeps the state from the last bind.
        if(BindContext.VideoPlayer.equals(bindContext)) {
            mImageContainer.setVisibility(View.GONE);
            mDescriptionTextView.setMaxLines(3);
            mTitleTextView.setText(item.getSeries());
            mSubtitleTextView.setText(item.getTitle());
        }else{
            mTitleTextView.setText(item.getTitle());
            mSubtitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Home continue-watching row. A stored episode with progress gets the continue layout;
     * otherwise the row falls back to the home watchlist layout. Both cases end with the button
     * invisible.
     */
    public void bindHomeContinue(Context context, CarouselFeature carouselFeature, BindContext bindContext, Shelf shelf) {
        Realm realm = Realm.getDefaultInstance();
        Episode episode = realm
                .where(Episode.class).equalTo("guid",carouselFeature.getGuid()).findFirst();

        // An episode that is missing, or has zero progress, takes the fallback branch.
        if(episode != null && episode.getProgress() > 0){

            mTitleTextView.setText(carouselFeature.getSeries());
            mSubtitleTextView.setVisibility(View.VISIBLE);
            mSubtitleTextView.setText(carouselFeature.getFormattedDisplaySubtitle());
            mBodyTextView.setText(carouselFeature.getFormattedDisplayAvailability(true));
            mDescriptionTextView.setText(carouselFeature.getDescription());

            Glide.with(context).load(carouselFeature.getImageUrl(shelf))
                    .placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf))
                    .into(mShowImageView);
            // The logo is hidden here; only the fallback binder, when it finds a Show, makes it
            // visible again.
            mShowLogoImageView.setVisibility(GONE);
            FlagUtils.setupFlag(episode, mTagTextView, bindContext, context);
            setupProgressView(episode);
        }else {

            // The fallback opens and closes its own default Realm. Those instances are
            // reference-counted per thread, so the one opened above stays open until it is closed
            // below.
            bindHomeWatchListViewHolder(context, carouselFeature, bindContext, shelf);
        }
        realm.close();
        mActionView.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets subtitle, tag and progress, fills title, body and description from the feature, and
     * pulls artwork and logo from the related Show record when it exists.
     */
    private void bindHomeWatchListViewHolder(Context context, CarouselFeature carouselFeature, BindContext bindContext, Shelf shelf) {
        mSubtitleTextView.setVisibility(GONE);
        mTagTextView.setVisibility(View.GONE);
        mEpisodeProgressBar.setVisibility(View.GONE);
        Show show;
        Realm realm = Realm.getDefaultInstance();
        // Unlike bindSavedShowViewHolder, this match is case-sensitive.
        if (carouselFeature.getType().equals(HybridType.PROGRAM)) {

            mTitleTextView.setText(carouselFeature.getTitle());
            // Only a positive episode count shows episodes; zero or less falls to the clip count.
            if (carouselFeature.getEpisodeCount() > 0) {
                int episodeCount = carouselFeature.getEpisodeCount();
                String episodeFormatString = context.getResources().getQuantityString(R.plurals.episode_count, episodeCount, episodeCount);
                mBodyTextView.setText(String.format(episodeFormatString, episodeCount));
            } else {
                int clipCount = carouselFeature.getClipCount();
                String clipFormatString = context.getResources().getQuantityString(R.plurals.clip_count, clipCount, clipCount);
                mBodyTextView.setText(String.format(clipFormatString, clipCount));
            }

            show = realm.where(Show.class).equalTo("guid", carouselFeature.getGuid())
                    .findFirst();

        } else {
            // Non-program rows use the episode subtitle as the title and availability formatted
            // with true.
            mTitleTextView.setText(carouselFeature.getFormattedDisplaySubtitle());
            mBodyTextView.setText(carouselFeature.getFormattedDisplayAvailability(true));

            show = realm
                    .where(Show.class).equalTo("guid", carouselFeature.getParentGuid())
                    .findFirst();
        }
        mDescriptionTextView.setText(carouselFeature.getDescription());

        if (show != null) {
            Glide.with(context)
                    .load(show.getImageUrl(shelf))
                    .placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf))
                    .into(mShowImageView);
            // Restores the logo that bindHomeContinue may have hidden on an earlier bind of this
            // row.
            mShowLogoImageView.setVisibility(VISIBLE);
            Glide.with(context).
                    load(show.getLogoUrl(shelf)).
                    into(mShowLogoImageView);
        }
        realm.close();
        mActionView.setVisibility(INVISIBLE);
    }

    // Progress View
    private void setupProgressView(Episode episode) {
        // Hide it as default
        mEpisodeProgressBar.setVisibility(View.GONE);

        // Show progress indicator when episodes are in process of watching
        if(episode != null  && !episode.isCompleted() && episode.getProgress() > 0) {
            // Percent of the duration watched, truncated by the int cast: progress 300 of duration
            // 1200 gives 0.25 × 100 = 25, and 299 gives 24.91, stored as 24.
            int progress = (int) ((episode.getProgress() / (float) episode.getDuration()) * 100.0f);
            mEpisodeProgressBar.setVisibility(View.VISIBLE);
            mEpisodeProgressBar.setProgress(progress);
        }
    }

    // Watch List Button Setup
    private void setupWatchlistButton(boolean isItemInWatchlist) {
        // Always makes the button visible, so a caller that wants it hidden must hide it after
        // this call.
        mActionView.setVisibility(View.VISIBLE);
        if(isItemInWatchlist) {
            mActionView.setImageResource(R.drawable.watchlist_remove);
            mActionView.setText(R.string.watchlist_remove_from_watchlist_button_description);
        } else {
            mActionView.setImageResource(R.drawable.watchlist_add);
            mActionView.setText(R.string.watchlist_add_to_watchlist_button_description);
        }
    }

    private void setupWatchlistButton(Episode episode) {
        // Membership for an episode is checked with both its own guid and its parent's guid.
        boolean isItemInWatchlist = WatchContentManager.getInstance().watchlistContains(episode.getGuid(), episode.getParentGuid());
        setupWatchlistButton(isItemInWatchlist);
    }

    private void setupWatchlistButton(Show show) {
        // A show is matched by its guid alone.
        boolean isItemInWatchlist = WatchContentManager.getInstance().watchlistContains(show.getGuid());
        setupWatchlistButton(isItemInWatchlist);
    }

    private void setupWatchlistButton(CarouselFeature carouselFeature) {
        // Ignores case here, so a feature whose type is upper-case PROGRAM is checked by guid
        // alone, even though bindHomeWatchListViewHolder treats that type as a video.
        if (carouselFeature.getType().equalsIgnoreCase(HybridType.PROGRAM)) {
            boolean isItemInWatchlist = WatchContentManager.getInstance().watchlistContains(carouselFeature.getGuid());
            setupWatchlistButton(isItemInWatchlist);
        } else {
            boolean isInWatchlist = WatchContentManager.getInstance().watchlistContains(carouselFeature.getGuid(),  carouselFeature.getParentGuid());
            setupWatchlistButton(isInWatchlist);
        }
    }
}
