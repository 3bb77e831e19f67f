package com.aldetia.tve.client.mobile.player.presenter;

import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;

import java.util.ArrayList;

/**
 * The View interface (Glue) for all the classes that uses the functionalities of the
 * VideoPlayerActivity
 */
public interface VideoPlayerInterfaceView extends BaseInterfaceView {

	/**
	 * Receives the fetched episode and clip lists, either of which may be empty, plus the ids of
	 * the current episode and show.
	 */
	void setCurrentEpisode(ArrayList<Episode> episodes, ArrayList<Episode> clips, String currentEpisodeID, String showID);
	
	 /**
	  * Either item is null when the response had no matching non-empty module.
	  */
	 void handleEndCardLayout(CarouselFeature up_next, CarouselFeature suggested_content );
}
