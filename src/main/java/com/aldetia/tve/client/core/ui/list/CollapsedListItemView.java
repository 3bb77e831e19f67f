/*
 * A horizontal LinearLayout row that inflates a collapsed list-item layout and fills its tag,
 * title and subtitle views from one of several content model types. bindItem checks the item's
 * runtime class and passes it to a type-specific binder. Flag display is handed to FlagUtils. The
 * episode and hybrid binders look up the stored Episode by guid in the default Realm, so the flags
 * they set can reflect saved progress.
 */
package com.aldetia.tve.client.core.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.managers.EpisodeContentManager;
import com.aldetia.tve.client.core.model.core.ContinueWatchingItem;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.core.WatchlistItem;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.utils.FlagUtils;

import io.realm.Realm;

public class CollapsedListItemView extends LinearLayout {

	public ImageView mPlayImageButton;
	public TextView mTagTextView;
	public TextView mTitleTextView;
	public TextView mSubtitleTextView;

	public CollapsedListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public CollapsedListItemView(Context context) {
		super(context);
		init();
	}
	/**
	 * Both constructors call this. Inflating with this view as the root attaches the layout's
	 * children here, so the findViewById calls below search those children.
	 */
	private void init() {
		inflate(getContext(), R.layout.uixxx_list_item_view_collapsed, this);
		this.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);
		mPlayImageButton = (ImageView) findViewById(R.id.play_image_button);
		mTagTextView = (TextView) findViewById(R.id.tag_upper_left);
		mTitleTextView = (TextView) findViewById(R.id.show_detail_title_text);
		mSubtitleTextView = (TextView) findViewById(R.id.show_detail_sub_title_text);
	}

	/**
	 * A ContinueWatchingItem is unwrapped to its Episode and bound exactly like one. A null item
	 * or an item of any other type matches no branch and leaves the views unchanged.
	 */
	public void bindItem(Context context, Object item, BindContext bindContext) {
		if (item instanceof Show) {
			bindShow(context, (Show) item);
		}
		else if (item instanceof Episode) {
			bindEpisode(context, (Episode) item, bindContext);
		}
		else if (item instanceof WatchlistItem) {
			bindWatchlistItem(context, (WatchlistItem) item);
		}
		else if (item instanceof ContinueWatchingItem) {
			bindEpisode(context, ((ContinueWatchingItem) item).getEpisode(), bindContext);
		}
		else if (item instanceof CarouselFeature) {
			bindHybrid(context, (CarouselFeature) item, bindContext);
		}
	}

	public void bindWatchlistItem(Context context, WatchlistItem item) {
		mTagTextView.setText(item.getShow().getFlag());
		mTitleTextView.setText(item.getShow().getTitle());
		// When the entry is flagged as caught up and a next chronological episode exists, the item
		// itself is changed to point at that episode and its flag is cleared, so the subtitle and
		// flag below describe the next episode.
		if(item.getFlag()!=null && item.getFlag().equals(context.getString(R.string.caught_up))) {
			Episode nextEpisode = EpisodeContentManager.getInstance().nextChronologicalEpisode(
							Realm.getDefaultInstance(), item.getEpisode());
			if(nextEpisode != null) {
				item.setEpisode(nextEpisode);
				item.setFlag(null);
			}
		}
		// Read after the possible advance above; with no episode the subtitle is hidden.
		Episode episode = item.getEpisode();
		if (episode!=null) {
			mSubtitleTextView.setVisibility(View.VISIBLE);
			mSubtitleTextView.setText(episode.getFormattedDisplaySubtitle());
		}
		else {
			mSubtitleTextView.setVisibility(View.GONE);
		}
		FlagUtils.setupFlagWatchlist(item, mTagTextView, null, context);
	}

	public void bindShow(Context context, Show show) {
		mTagTextView.setText(show.getFlag());
		mTitleTextView.setText(show.getTitle());
		int ec = show.getEpisodeCount();
		int cc = show.getClipCount();
		// Clips are shown only when there are no episodes but at least one clip. For example, ec=0
		// and cc=3 gives the clip plural for 3, while ec=0 and cc=0 falls through to the episode
		// plural for 0.
		if (ec == 0 && cc > 0) {
			String plural = context.getResources().getQuantityString(R.plurals.clip_count, cc, cc);
			mSubtitleTextView.setText(String.format(plural, cc));
		}else {
			String plural = context.getResources().getQuantityString(R.plurals.episode_count, ec, ec);
			mSubtitleTextView.setText(String.format(plural, ec));
		}
		// Expects a non-null flag; an empty flag hides the tag.
		mTagTextView.setVisibility(show.getFlag().length() > 0 ? View.VISIBLE : View.GONE);
	}

	public void bindHybrid(Context context, CarouselFeature item, BindContext bindContext) {
		// The tag starts hidden and can be shown again only in the watchlist and home block at the
		// end of this method.
		mTagTextView.setVisibility(View.GONE);
		// "program" is matched ignoring case, while "EPISODE" below is matched case-sensitively.
		// Programs first show the episode count, which is replaced by the clip count when it is
		// zero; for example, ec=0 and cc=2 ends with the clip plural for 2.
		if (item.getType().equalsIgnoreCase("program")) {
			mTagTextView.setText(item.getFlag());
			mTitleTextView.setText(item.getTitle());
			int ec = item.getEpisodeCount();
			String plural = context.getResources().getQuantityString(R.plurals.episode_count, ec, ec);
			mSubtitleTextView.setText(String.format(plural, ec));
			if (ec == 0) {
				int cc = item.getClipCount();
				plural = context.getResources().getQuantityString(R.plurals.clip_count, cc, cc);
				mSubtitleTextView.setText(String.format(plural, cc));
			}
		}
		else if (bindContext == BindContext.ShowDetail) {
			if (item.getType().equals("EPISODE")) {
				mTitleTextView.setText(item.getFormattedDisplaySubtitle());
			} else {
				mTitleTextView.setText(item.getDisplaySubtitle());
			}
			mSubtitleTextView.setVisibility(View.GONE);
		}
		else {
			mTitleTextView.setText(item.getSeries());
			mSubtitleTextView.setText(item.getFormattedDisplaySubtitle());
		}

		//for hybrid items that are from Continue Watching or Watchlist, show flag from the usual source (Episode)
		if (bindContext.equals(BindContext.WatchlistSave) || bindContext.equals(BindContext.HomeWatchlist) || bindContext.equals(BindContext.HomeDefault)) {
			Realm realm = Realm.getDefaultInstance();
			Episode episode = realm.where(Episode.class).equalTo("guid", item.getGuid()).findFirst();
			if (episode != null && episode.getProgress() > 0 && !episode.isCompleted()) {
				FlagUtils.setupFlag(episode, mTagTextView, bindContext, context);
			}
			// else, setup based on the flag of the hybrid item if there is one
			else if (item.getFlag() != null) {
				mTagTextView.setVisibility(item.getFlag().length() > 0 ? View.VISIBLE : View.GONE);
				FlagUtils.setupFlag(item, mTagTextView, bindContext, context);
			}
			// Closed only after setupFlag has used the episode, because objects read through this
			// Realm instance are no longer valid once it is closed.
			realm.close();
		}
	}

	public void bindEpisode(Context context, Episode episode, BindContext bindContext) {
		if (bindContext == BindContext.ShowDetail) {
			if (episode.isFullEpisode()) {
				mTitleTextView.setText(episode.getFormattedDisplaySubtitle());
			} else {
				mTitleTextView.setText(episode.getDisplaySubtitle());
			}
			mSubtitleTextView.setVisibility(View.GONE);
		} else {
			mTitleTextView.setText(episode.getSeries());
			mSubtitleTextView.setText(episode.getFormattedDisplaySubtitle());
		}
		// The stored copy found by guid, which may carry continue-watching progress, is preferred
		// for the flag; the passed episode is used only when no stored copy exists.
		Realm realm = Realm.getDefaultInstance();
		Episode continueWatchingEpisode = realm.where(Episode.class).equalTo("guid", episode.getGuid()).findFirst();
		if (continueWatchingEpisode != null) {
			FlagUtils.setupFlag(continueWatchingEpisode, mTagTextView, bindContext, context);
		}
		else {
			FlagUtils.setupFlag(episode, mTagTextView, bindContext, context);
		}
		// Closed after setupFlag has used the managed episode, because Realm objects become
		// invalid once their instance is closed.
		realm.close();
	}
}
