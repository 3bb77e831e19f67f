/*
 * Tracks whether a favorite was changed locally, its current value and a separate sync flag. It
 * keeps a one-step snapshot so that the most recent setFavorite or clear can be rolled back with
 * restoreSnapshot.
 */
package com.cylara.commonui.components.ui.showdetails.helper;

/**
 * Local state of a favorite, with a snapshot of the previous values that can be restored
 */
public class LocalFavoriteState {
    private boolean edited;
    private boolean favorite;
    private boolean synced;

    /**
     * Holds edited and favorite as they were before the latest change. The synced flag is not
     * captured, so restoring a snapshot leaves it as it is.
     */
    private LocalFavoriteState snapshot;

    public void setFavorite(boolean isFavorite) {
        saveSnapshot();
        favorite = isFavorite;
        edited = true;
    }

    public void clear() {
        saveSnapshot();
        edited = false;
        favorite = false;
    }

    public boolean getEdited() {
        return edited;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean getSynced() {
        return this.synced;
    }
    private void saveSnapshot() {
        snapshot = new LocalFavoriteState();
        snapshot.edited = edited;
        snapshot.favorite = favorite;
    }

    public void restoreSnapshot() {
        if (snapshot == null) {
            return;
        }
        edited = snapshot.edited;
        favorite = snapshot.favorite;
    }

}
