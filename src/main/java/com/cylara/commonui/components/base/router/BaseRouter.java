package com.cylara.commonui.components.base.router;

import android.app.Activity;

import com.cylara.data.model.api.bff.BrandTile;

/**
 * A screen's router: attached to the activity it starts screens from, it opens what a page's
 * items lead to.
 */
public interface BaseRouter {
    void attach(Activity activity);

    void openBrand(BrandTile brandTile, int gradientStart, int gradientEnd);

    void openVideo(String mpxGuid, String shelfTitle, int shelfPosition, int itemPosition, String sponsorName,
            String playlistMachineName, String algoliaQueryId, String algoliaObjectId, String machineName,
            String shelfType, String smartTileLogic);

    void openPlaylist(String destination, String playlistMachineName);

    void openSeries(String urlAlias);
}
