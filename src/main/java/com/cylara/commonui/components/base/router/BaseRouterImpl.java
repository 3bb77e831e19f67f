package com.cylara.commonui.components.base.router;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cylara.commonui.ResourceIds;
import com.cylara.base.feature.model.EmptyReference;
import com.cylara.base.feature.model.FeatureRequest;
import com.cylara.base.feature.model.PlaylistReference;
import com.cylara.base.feature.model.SearchQueryReference;
import com.cylara.commonui.helper.ActivityGuard;
import com.cylara.data.model.api.bff.BrandTile;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.managers.NavigationManager;

import java.lang.ref.WeakReference;

/**
 * The router every screen's router builds on: it keeps the activity it is attached to and opens
 * what a page's items lead to (a show's page by its url alias, a brand's landing page in the
 * content frame, a video or a playlist in the player).
 */
public class BaseRouterImpl implements BaseRouter {
    protected WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);

    @Override
    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity instanceof FragmentActivity ? (FragmentActivity) activity : null);
    }

    @Override
    public void openBrand(BrandTile brandTile, int gradientStart, int gradientEnd) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        Fragment fragment = NavigationManager.getInstance().getFragmentFactory().createBrandLandingFragment(
                brandTile.getMachineName(), brandTile.getDisplayTitle(), gradientStart, gradientEnd, false);
        activityRef.get().getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.Id.contentFrame, fragment).addToBackStack(brandTile.getMachineName()).commit();
    }

    @Override
    public void openVideo(String mpxGuid, String shelfTitle, int shelfPosition, int itemPosition, String sponsorName,
                          String playlistMachineName, String algoliaQueryId, String algoliaObjectId, String machineName,
                          String shelfType, String smartTileLogic) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        Logger2.info("BaseRouterImpl", "[openVideo] mpxGuid: %s", mpxGuid);
        // A search result's video carries its query and object ids, as the search screen sends them.
        FeatureRequest request = new FeatureRequest(mpxGuid, algoliaQueryId != null && algoliaObjectId != null
                ? new SearchQueryReference(algoliaQueryId, algoliaObjectId) : EmptyReference.INSTANCE);
        activityRef.get().startActivity(NavigationManager.getInstance().getFeatureNavigator().createIntent(request));
    }

    @Override
    public void openPlaylist(String destination, String playlistMachineName) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        Logger2.info("BaseRouterImpl", "[openPlaylist] destination: %s, playlist: %s", destination, playlistMachineName);
        FeatureRequest request = new FeatureRequest(null, new PlaylistReference(playlistMachineName));
        activityRef.get().startActivity(NavigationManager.getInstance().getFeatureNavigator().createIntent(request));
    }

    /** The show's page: the activity the app names for url aliases, with the alias as extra. */
    @Override
    public void openSeries(String urlAlias) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        Class<?> aliasActivity = NavigationManager.getInstance().getActivityClasses().getAliasActivityClass();
        if (aliasActivity != null) {
            activityRef.get().startActivity(new Intent(activityRef.get(), aliasActivity).putExtra("urlAlias", urlAlias));
        }
    }
}
