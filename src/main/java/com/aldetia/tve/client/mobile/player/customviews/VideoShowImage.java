/*
 * Shows a show's artwork, its logo and an episode or clip count, in a RelativeLayout whose single
 * child is half the screen wide. Both constructors inflate custom_show_image, bind the three
 * annotated fields to its views and add it as the child. bind must then be called to fill them:
 * Glide loads the two images and a plural string labels the count. The screen width is read
 * through the context cast to Activity, so creating this view with any other context throws at
 * that cast.
 */
package com.aldetia.tve.client.mobile.player.customviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.font.FontTextView;
import com.aldetia.tve.client.core.ui.image.AspectRatioImageView;
import com.aldetia.tve.client.core.utils.PlaceHolder;
import com.aldetia.tve.mobile.R;

public class VideoShowImage extends RelativeLayout {
	@Bind(R.id.video_image_current_show)
	protected AspectRatioImageView mImageShow;
	@Bind(R.id.video_show_logo)
	protected ImageView mShowLogo;
	@Bind(R.id.text_episodes_number)
	protected FontTextView mEpisodesNumber;

	public VideoShowImage(Context context) {
		super(context);
		View view = onCreateView();
		if (view != null)
			addView(view);
	}

	public VideoShowImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = onCreateView();
		if (view != null)
			addView(view);
	}


	/**
	 * Inflates with attachToRoot false so the caller adds the view itself, after the layout params
	 * set below have replaced any from the layout file.
	 */
	private View onCreateView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_show_image, this, false);
		ButterKnife.bind(this, view);
		// Width is half the display width in pixels, with integer division, so 1080 px gives 540
		// and 1081 px also gives 540; the height wraps the content.
		view.setLayoutParams(new RelativeLayout.LayoutParams(getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}

	private int getScreenWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}

	/**
	 * Methods to bind the ImageShow Information to the current video
	 */
	public void bind(Context context, Show show, Shelf shelf) {
		// load show information
		Glide.with(context)
				.load(show.getImageUrl(shelf))
				.placeholder(PlaceHolder.getInstance().getPlaceHolderDrawable(context, shelf))
				.fitCenter()
				.into(mImageShow);
		
		Glide.with(context)
			.load(show.getLogoUrl(shelf))
			.into(mShowLogo);
		
		// load episodes information
		int nEpisodeCount;
		int stringId;
		// Uses clips only when there are no episodes but at least one clip. For example, 0
		// episodes and 4 clips shows the clip label with 4, while 0 and 0 shows the episode label
		// with 0.
		if (show.getEpisodeCount() == 0 && show.getClipCount() > 0) {
			nEpisodeCount = show.getClipCount();
			stringId = R.plurals.clip_count;
		} else {
			nEpisodeCount = show.getEpisodeCount();
			stringId = R.plurals.episode_count;
		}
		// The count both picks the plural form and fills the string's format arguments.
		String episodesStringBegin = context.getResources().getQuantityString( stringId, nEpisodeCount, nEpisodeCount);
		String episodeString = String.format(episodesStringBegin, nEpisodeCount);
		mEpisodesNumber.setText(episodeString);

	}


}
