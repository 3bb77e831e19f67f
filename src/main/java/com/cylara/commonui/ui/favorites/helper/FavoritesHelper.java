package com.cylara.commonui.ui.favorites.helper;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.lib.logger.Logger2;

/**
 * Opens the favourites options of a show for the screen it is chosen on. The favourites action
 * dialog (FavoritesActionDialog) is not in this build, so the request is only logged.
 */
public final class FavoritesHelper {
    private FavoritesHelper() {
    }

    public static void show(FragmentManager fragmentManager, Lifecycle lifecycle, BffCollectionItem item, View root) {
        Logger2.info("FavoritesHelper", "[show] #favorites; show: %s",
                item.getSeriesTile() == null ? null : item.getSeriesTile().getUrlAlias());
    }

    public static void show(FragmentManager fragmentManager, Lifecycle lifecycle, BffCollectionItem item, View root,
                            String favoritedFrom) {
        show(fragmentManager, lifecycle, item, root);
    }
}
