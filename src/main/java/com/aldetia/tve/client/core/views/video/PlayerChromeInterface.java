/*
 * Callbacks the player chrome uses to ask its host to play the next episode or open a show.
 */
package com.aldetia.tve.client.core.views.video;

import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;

public interface PlayerChromeInterface {
	public void nextEpisodeClick(final Episode nextEpisode);

	public void goToShow(final Show show);
}
