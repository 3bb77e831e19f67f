/*
 * Renders one card in a grid of shows, episodes or carousel features: an image loaded with Glide,
 * an optional logo, a corner tag, a marker view and up to two title lines. Construction inflates
 * the layout, binds the child views and sizes the image once, from an image key and a
 * dominant-dimension mode. The bind overloads then set content and visibility for one item and a
 * BindContext. Each typed bind first resets the tag, marker and logo, so a recycled view does not
 * keep state from an earlier item. In SEARCH, image URLs get a signature query and episode titles
 * get their matches underlined.
 */
package com.aldetia.tve.client.core.ui.grid;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.image.AspectRatioImageView;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.PlaceHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GridItemView extends RelativeLayout {

    /**
     * Modes for mDominantDimension. EXPLICIT_SIZE fixes width and height from the image size map.
     * DOMINANT_WIDTH and DOMINANT_HEIGHT make one side match the parent and let the other wrap
     * content, with the aspect ratio taken from the image key.
     */
    public static final int EXPLICIT_SIZE = -1;
    public static final int DOMINANT_WIDTH = 0;
    public static final int DOMINANT_HEIGHT = 1;
    private static final String ELLIPSIS = "...";
    public AspectRatioImageView mShowImageView;
    public ImageView mShowLogoImageView;
    public TextView mMainShowTitleTextView;
    public TextView mShowTitleTextView;
    public CardView mCardView;
    public TextView mTagTextView;
    public View mViewMarker;
    /**
     * Read only when binding in SEARCH, to highlight episode titles; when null, titles are shown
     * without highlighting.
     */
    private String mSearchString;


    /**
     * The XML constructor keeps this default and leaves mImageKey null.
     */
    private int mDominantDimension = DOMINANT_WIDTH;
    private String mImageKey;

    /**
     * Base constructor
     */
    public GridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Creates a grid item whose image is sized from the given image key and dominant dimension.
     */
    public GridItemView(Context context, String imageAssetKey, int dominantDimension) {
        super(context);
        // Both fields must be set before init, because init reads them to choose the layout params
        // and image sizing.
        mImageKey = imageAssetKey;
        mDominantDimension = dominantDimension;
        init();
    }

    /**
     * Creates a grid item whose image is sized from the given image key and dominant dimension,
     * highlighting the given search text in titles.
     */
    public GridItemView(Context context, String imageAssetKey, int dominantDimension, String searchString) {
        this(context, imageAssetKey, dominantDimension);
        // Stored after init, which does not read it; only the episode bind uses it.
        mSearchString = searchString;
    }

    private void bindViews() {
        mCardView = findViewById(R.id.card_view);
        mShowImageView = findViewById(R.id.show_image);
        mShowLogoImageView = findViewById(R.id.show_logo);
        mMainShowTitleTextView = findViewById(R.id.main_show_title);
        mShowTitleTextView = findViewById(R.id.show_title);
        mTagTextView = findViewById(R.id.tag_upper_left);
        mViewMarker = findViewById(R.id.view_marker);
    }

    private void init() {
        inflate(getContext(), R.layout.uixxx_grid_item_view, this);

        TypedValue tv = new TypedValue();
        // View.setForeground works on non-FrameLayout views only from API 23, so on older versions
        // no ripple foreground is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, tv, true)) {
            setForeground(getContext().getDrawable(tv.resourceId));
        }

        bindViews();
        RelativeLayout.LayoutParams layoutParams;
        // Explicit size turns off aspect-ratio measuring and gives this view and the card fixed
        // dimensions looked up for the image key.
        if (mDominantDimension == EXPLICIT_SIZE) {
            mShowImageView.setAspectRatioEnabled(false);
            ImageSizeMapManager.ImageSize imageSize = ImageSizeMapManager.getInstance().getImageSize(getContext(), mImageKey);
            layoutParams = new RelativeLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight());
            ImageSizeMapManager.setImageSizeWithKey(mShowImageView, mImageKey);
        }
        else {
            // setDominantMeasurement takes 0 for width and 1 for height, matching DOMINANT_WIDTH
            // and DOMINANT_HEIGHT; the dominant side matches the parent and the other wraps.
            if (mDominantDimension == DOMINANT_WIDTH) {
                mShowImageView.setDominantMeasurement(0);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                mShowImageView.setDominantMeasurement(1);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            ImageSizeMapManager.setAspectRatioWithKey(mShowImageView, mImageKey);
        }
        // This view and the card share the same params instance, so both take the same size.
        setLayoutParams(layoutParams);
        mCardView.setLayoutParams(layoutParams);
    }

    /**
     * Dispatches on the runtime type; null or any object that is neither a Show nor an Episode
     * leaves the view unchanged.
     */
    public void bind(Context context, Object object, BindContext bindContext, Shelf shelf) {
        if (object instanceof Show) {
            bind(context, (Show) object, bindContext, shelf);
        } else if (object instanceof Episode) {
            bind(context, (Episode) object, bindContext, shelf);
        }
    }

    public void bind(Context context, Episode episode, BindContext bindContext, Shelf shelf) {

        // Appending the update id as a signature parameter gives a new URL when the id changes, so
        // Glide, which caches by the loaded model, fetches the image again instead of reusing the
        // cached one.
        if (bindContext.SEARCH.equals(bindContext)) {
            String url = episode.getImageUrl(shelf) + "?signature="+ String.valueOf(episode.getUpdateId());
            Glide.with(context).load(url).placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf)).fitCenter().into(mShowImageView);
        } else {

        Glide.with(context).load(episode.getImageUrl(shelf)).placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf)).fitCenter().into(mShowImageView);

    }

        // The tag, marker and logo start hidden and the subtitle visible; each branch below then
        // shows only what its context needs.
        mTagTextView.setVisibility(GONE);
        mViewMarker.setVisibility(GONE);
        mShowLogoImageView.setVisibility(GONE);
        mShowTitleTextView.setVisibility(VISIBLE);
        if (bindContext.SEARCH.equals(bindContext)) {
            Spanned showTitle = getUnderlinedString(episode.getTitle(), mSearchString);
            String identifier = getIdentifier(episode);
            mMainShowTitleTextView.setVisibility(VISIBLE);
            mMainShowTitleTextView.setText(episode.getSeries());
            mMainShowTitleTextView.setGravity(Gravity.START);
            CharSequence showTitleWithIdentifier;
            // Only full episodes get the season and episode identifier placed before the
            // highlighted title.
            if (episode.isFullEpisode()){
                showTitleWithIdentifier = TextUtils.concat(identifier, showTitle);
            } else {
                showTitleWithIdentifier = showTitle;
            }
            // Text longer than 28 characters is cut to its first 26 plus ELLIPSIS, so a
            // 30-character title shows 26 characters and three dots, 29 in all. subSequence and
            // TextUtils.concat are used here because the text carries the underline spans.
            mShowTitleTextView.setText(showTitleWithIdentifier.length() > 28 ? TextUtils.concat(showTitleWithIdentifier.subSequence(0, 26), ELLIPSIS) : showTitleWithIdentifier);
            mShowTitleTextView.setGravity(Gravity.START);
        } else if (bindContext.CONTENT_TRAY.equals(bindContext)) {
            String flag = episode.getFlag();
            // A non-empty flag shows the corner tag, and the marker appears only when that flag
            // equals the now_playing_flag string.
            if (!flag.equals("")) {
                mTagTextView.setVisibility(VISIBLE);
                mTagTextView.setText(episode.getFlag());
                mViewMarker.setVisibility(flag.equals(context.getString(R.string.now_playing_flag)) ? VISIBLE : GONE);
            }
            String title = episode.getFormattedDisplaySubtitle();
            mShowTitleTextView.setText(title.length() > 28 ? title.substring(0, 26).concat(ELLIPSIS) : title);
            mShowTitleTextView.setGravity(Gravity.START);
            // setPadding takes raw pixels, so these offsets do not scale with screen density.
            mShowTitleTextView.setPadding(8, 0, 0, 4);
        } else if (bindContext.END_CARD.equals(bindContext)) {
            if (!episode.getFlag().equals("")) {
                mTagTextView.setVisibility(VISIBLE);
                mTagTextView.setText(episode.getFlag());
            }
            // Here the marker follows the shelf rather than the flag: it is shown only on the
            // endcard_next shelf, compared ignoring case.
            mViewMarker.setVisibility("endcard_next".equalsIgnoreCase(shelf.getId()) ? VISIBLE : GONE);
            String title = episode.getFormattedDisplaySubtitle();
            mShowTitleTextView.setText(title.length() > 28 ? title.substring(0, 26).concat(ELLIPSIS) : title);
            mShowTitleTextView.setGravity(Gravity.START);
            mShowTitleTextView.setPadding(4, 0, 0, 4);
            mMainShowTitleTextView.setVisibility(VISIBLE);
            mMainShowTitleTextView.setText(episode.getSeries());
            mMainShowTitleTextView.setGravity(Gravity.START);
        } else {
            // Any other context hides the subtitle line.
            mShowTitleTextView.setVisibility(GONE);
        }
    }


    public void bind(Context context, Show show, BindContext bindContext, Shelf shelf) {

        if (bindContext.SEARCH.equals(bindContext)) {
            String url = show.getImageUrl(shelf) + "?signature="+ String.valueOf(show.getUpdateId());
            Glide.with(context).load(url).placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf)).fitCenter().into(mShowImageView);
        } else{
            Glide.with(context).load(show.getImageUrl(shelf)).placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf)).fitCenter().into(mShowImageView);

        }

        // The logo is loaded in every context, without a placeholder.
        Glide.with(context).load(show.getLogoUrl(shelf)).into(mShowLogoImageView);
        mTagTextView.setVisibility(GONE);
        mViewMarker.setVisibility(GONE);
        mShowLogoImageView.setVisibility(VISIBLE);
        mShowTitleTextView.setVisibility(VISIBLE);

        if (bindContext.SEARCH.equals(bindContext)) {
            // Search shows the episode count when there are episodes; otherwise it shows the clip
            // count, even when that is zero.
            if (show.getEpisodeCount() > 0) {
                int count = show.getEpisodeCount();
                // The plural variant is picked from count and the locale's plural rules before the
                // number is formatted in.
                String countQuantityTemplate = context.getResources().getQuantityString(R.plurals.episode_count, count, count);
                String countQuantity = String.format(countQuantityTemplate, count);
                mShowTitleTextView.setText(countQuantity);
            } else {
                int count = show.getClipCount();
                String countQuantityTemplate = context.getResources().getQuantityString(R.plurals.clip_count, count, count);
                String countQuantity = String.format(countQuantityTemplate, count);
                mShowTitleTextView.setText(countQuantity);
            }
        } else if (BindContext.ALL_SHOWS.equals(bindContext)) {
            mShowTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            if (AppConfigUtils.getInstance().isPhone()) {
                int bottomMargin = (int) getContext().getResources().getDimension(R.dimen.vertical_page_margin);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mShowLogoImageView.getLayoutParams();
                params.setMargins(0, 0, 0, bottomMargin);
                mShowLogoImageView.setLayoutParams(params);
            }
            if (show.getEpisodeCount() > 0) {
                int quantity = show.getEpisodeCount();
                String countQuantityTemplate = context.getResources().getQuantityString(R.plurals.episode_count, quantity, quantity);
                String countQuantity = String.format(countQuantityTemplate, quantity);
                // On the more_episodes shelf the count is replaced by the go-to-show label; a null
                // shelf falls back to the count.
                mShowTitleTextView.setText((shelf != null && "more_episodes".equals(shelf.getId()) ? context.getString(R.string.home_go_to_show) : countQuantity));
            } else if (show.getClipCount() > 0) {
                int quantity = show.getClipCount();
                String countQuantityTemplate = context.getResources().getQuantityString(R.plurals.clip_count, quantity, quantity);
                String countQuantity = String.format(countQuantityTemplate, quantity);
                mShowTitleTextView.setText(countQuantity);
            } else {
                mShowTitleTextView.setVisibility(GONE);
            }
        } else {
            // Contexts other than SEARCH and ALL_SHOWS show the plain show title.
            mShowTitleTextView.setText(show.getTitle());
        }

    }

    /**
     * Ignores bindContext and always uses the end-card style: marker only on the endcard_next
     * shelf, a truncated subtitle and the series as main title. shelf must be non-null here,
     * because its id is read.
     */
    public void bind(Context context, CarouselFeature carouselFeature, BindContext bindContext, Shelf shelf) {
        Glide.with(context).load(carouselFeature.getImageUrl(shelf)).placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf)).fitCenter().into(mShowImageView);
        mTagTextView.setVisibility(GONE);
        mViewMarker.setVisibility(GONE);
        mShowLogoImageView.setVisibility(GONE);
        mViewMarker.setVisibility("endcard_next".equalsIgnoreCase(shelf.getId()) ? VISIBLE : GONE);
        String title = carouselFeature.getFormattedDisplaySubtitle();
        mShowTitleTextView.setText(title.length() > 28 ? title.substring(0, 26).concat(ELLIPSIS) : title);
        mShowTitleTextView.setGravity(Gravity.START);
        mShowTitleTextView.setPadding(4, 0, 0, 4);
        mMainShowTitleTextView.setVisibility(VISIBLE);
        mMainShowTitleTextView.setText(carouselFeature.getSeries());
        mMainShowTitleTextView.setGravity(Gravity.START);
    }

    private String getIdentifier(Episode episode) {
        // The identifier template must take the season number first and the episode number second.
        return String.format(getResources().getString(R.string.griditem_identifier), episode.getSeasonNumber(), episode.getEpisodeNumber());
    }

    // Wraps case-insensitive matches of the search text in underline and bold tags.
    private Spanned getUnderlinedString(String inCorrectCaseString, String search) {
        Spanned underlinedString;
        if (search != null && inCorrectCaseString != null) {
            // Pattern.quote makes the search text match literally, so characters such as a dot or
            // parenthesis are not read as regex syntax. $0 puts back the matched text in its
            // original case.
            Pattern pat = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE);
            Matcher mat = pat.matcher(inCorrectCaseString);
            String underlinedSearch = mat.replaceAll("<u><b>$0</b></u>");
            underlinedString = Html.fromHtml(underlinedSearch);
        } else {
            // Without a search string the title still goes through Html.fromHtml, so the same
            // markup handling applies with or without highlighting.
            underlinedString = Html.fromHtml(inCorrectCaseString);
        }
        return underlinedString;
    }
}
