/*
 * Feeds a RecyclerView with one grid tile per episode, followed by one tile for the show when a
 * show is given. The constructor copies the episodes into one mixed list, appends the show, and
 * takes the "more_episodes" shelf from the "player_layout" provider. That shelf sets the tile
 * image in onCreateViewHolder and is passed to every bind. On bind, each episode gets a flag: now
 * playing, just watched, or a computed one. Clicks go back to the activity through its
 * PlayerChromeInterface role, either to play that episode or to open the show.
 */
package com.aldetia.tve.client.mobile.player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.ViewSubclassHolder;
import com.aldetia.tve.client.core.ui.grid.GridItemView;
import com.aldetia.tve.client.core.utils.FlagUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.core.views.video.PlayerChromeInterface;
import com.aldetia.tve.client.mobile.player.VideoPlayerActivity;
import com.aldetia.tve.mobile.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class EpisodesImageAdapter extends RecyclerView.Adapter<ViewSubclassHolder<GridItemView>> {
	private VideoPlayerActivity mActivity;
	PlayerChromeInterface mPlayerChromeInterface;
	/**
	 * Episodes keep their given order, and the optional Show is always the last element;
	 * onBindViewHolder treats anything that is not an Episode as a Show.
	 */
	private List<Object> mObjects;
	ShelfProviderUtils mPlayerShelfProvider;
	private String mCurrentEventID;
	private String mJustWatchedEventID;
	Shelf mShelf;

	public EpisodesImageAdapter(VideoPlayerActivity pActivity,
								List<Episode> pEpisodeList,
								String pCurrentEventID,
								String pJustWatchedEventID,
								Show show) {
		super();
		// A new list, so appending the show leaves the caller's episode list unchanged.
		mObjects = new ArrayList<>(pEpisodeList);
		if (show != null) {
			mObjects.add(show);
		}
		mActivity = pActivity;
		// The activity is kept twice: as a context and, through this field, as the target for tile
		// clicks.
		mPlayerChromeInterface = mActivity;
		mCurrentEventID = pCurrentEventID;
		mJustWatchedEventID = pJustWatchedEventID;
		mPlayerShelfProvider = new ShelfProviderUtils("player_layout", mActivity);
		mShelf = mPlayerShelfProvider.getShelfById("more_episodes");
	}

	@Override
	public void onBindViewHolder(ViewSubclassHolder<GridItemView> holder, int position) {
		GridItemView itemView = holder.getView();
		Object object =  mObjects.get(position);

		if (object instanceof Episode) {
			Episode episode = (Episode)object;
			// The current ID is tested first, so if both IDs equal the same guid the tile shows
			// the now-playing flag.
			if (mCurrentEventID.equals(episode.getGuid())) {
				episode.setFlag(mActivity.getString(R.string.now_playing_flag));
			} else if (mJustWatchedEventID.equals(episode.getGuid())) {
				episode.setFlag(mActivity.getString(R.string.just_watched));
			} else {
				// Use the stored copy of the episode for the flag when one exists
				Realm realm = Realm.getDefaultInstance();
				// When a stored episode with the same guid exists, the flag is computed on that
				// copy and then copied onto the list episode.
				Episode planetEpisode = realm.where(Episode.class)
						.equalTo("guid", episode.getGuid()).findFirst();
				if (planetEpisode != null) {
					FlagUtils.getComputedFlag(planetEpisode, mActivity);
					episode.setFlag(planetEpisode.getFlag());
				} else {
					FlagUtils.getComputedFlag(episode, mActivity);
				}
				// Each getDefaultInstance call here is paired with this close, once per bound tile
				// that takes this branch.
				realm.close();
			}
			itemView.bind(mActivity, episode, BindContext.CONTENT_TRAY, mShelf);
			itemView.setOnClickListener(v -> mPlayerChromeInterface.nextEpisodeClick(episode));
		} else {
			Show episodesShow = (Show)object;
			itemView.bind(mActivity, episodesShow, BindContext.ALL_SHOWS, mShelf);
			itemView.setOnClickListener(v -> mPlayerChromeInterface.goToShow(episodesShow));
		}
	}

	@Override
	public ViewSubclassHolder<GridItemView> onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is not used, so episode and show tiles share the same view and shelf image.
		return new ViewSubclassHolder<>(new GridItemView(mActivity, mShelf.getImage(parent.getContext()), 1));
	}

	@Override
	public int getItemCount() {
		return mObjects.size();
	}

}
