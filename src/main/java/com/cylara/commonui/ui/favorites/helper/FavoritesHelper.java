package com.cylara.commonui.ui.favorites.helper;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.cylara.commonui.ui.favorites.view.FavoritesActionDialog;
import com.cylara.data.model.api.bff.BffCollectionItem;

/**
 * Opens the favourites options of a show for the screen it is chosen on (while that screen is
 * started): the favourites action dialog for the series tile's show; once it has added or removed
 * the show, a snackbar on the screen's root says so.
 */
public final class FavoritesHelper {
    private FavoritesHelper() {
    }

    public static void show(FragmentManager fragmentManager, Lifecycle lifecycle, BffCollectionItem item, View root) {
        show(fragmentManager, lifecycle, item, root, null);
    }

    /** favoritedFrom: the page the show is chosen on, for the favourite's analytics. */
    public static void show(FragmentManager fragmentManager, Lifecycle lifecycle, BffCollectionItem item, View root,
                            String favoritedFrom) {
        BffCollectionItem.SeriesTile tile = item.getSeriesTile();
        if (tile == null || !lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        FavoritesActionDialog dialog = FavoritesActionDialog.newInstance(tile.getV4ID(), null, tile.getTitle(),
                tile.getFavoriteId(), favoritedFrom);
        dialog.setListener((show, favorite) -> FavoriteStatusHelper.show(!favorite, root, show.getShortTitle()));
        dialog.showDialog(fragmentManager);
    }
}
