package com.cylara.commonui.ui.favorites.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.cylara.commonui.ui.favorites.listener.FavoritesListener;
import com.cylara.commonui.ui.favorites.view.Dismissible;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.repository.ShowRepository;
import com.cylara.logic.model.Show;

import java.lang.ref.WeakReference;

/**
 * The favourites dialog's state: the show, whether it is a favourite, a change in flight or failed.
 * Its action adds the show to the user's favourites or removes it through the show repository, tells
 * the listener and closes the dialog; a failure keeps the dialog open with its error.
 */
public class FavoritesViewModel extends ViewModel {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableBoolean favorite = new ObservableBoolean();
    public final ObservableBoolean busy = new ObservableBoolean();
    public final ObservableBoolean failed = new ObservableBoolean();

    private WeakReference<Dismissible> view = new WeakReference<>(null);
    private ShowRepository repository;
    private FavoritesListener listener;
    private Show show;
    private String favoritedFrom;

    public void attachView(Dismissible view) {
        this.view = new WeakReference<>(view);
    }

    public void setRepository(ShowRepository repository) {
        this.repository = repository;
    }

    public void setListener(FavoritesListener listener) {
        this.listener = listener;
    }

    public boolean isShowLoaded() {
        return show != null;
    }

    public void setShow(Show show, String favoritedFrom) {
        this.show = show;
        this.favoritedFrom = favoritedFrom;
        title.set(show.getShortTitle());
        favorite.set(show.isResourceOnWatchlist());
    }

    /** Adds the show, or removes it when it is a favourite; ignored while a change is in flight. */
    public void onActionClicked() {
        if (busy.get() || show == null) {
            return;
        }
        busy.set(true);
        failed.set(false);
        ShowRepository.FavoriteCallback callback = new ShowRepository.FavoriteCallback() {
            @Override
            public void onSuccess(String favoriteId) {
                onFavoriteChanged(favoriteId);
            }

            @Override
            public void onError(Throwable error) {
                Logger2.e("FavoritesViewModel", "[onActionClicked] failed: %s", error);
                busy.set(false);
                failed.set(true);
            }
        };
        if (favorite.get()) {
            repository.removeFavorite(show, callback);
        } else {
            repository.addFavorite(show, callback);
        }
    }

    public void onCloseClicked() {
        dismiss();
    }

    private void onFavoriteChanged(String favoriteId) {
        busy.set(false);
        show.setFavoriteId(favoriteId);
        show.setResourceOnWatchlist(favoriteId != null);
        favorite.set(favoriteId != null);
        Logger2.info("FavoritesViewModel", "[onFavoriteChanged] #favorites; show: %s, favorite: %s, from: %s",
                show.getId(), favoriteId, favoritedFrom);
        if (listener != null) {
            listener.onFavoriteChanged(show, favoriteId != null);
        }
        dismiss();
    }

    private void dismiss() {
        Dismissible dismissible = view.get();
        if (dismissible != null) {
            dismissible.dismissDialog();
        }
    }
}
