/*
 * Maps a shelf's image placeholder name to a drawable resource id through one lazily created
 * shared instance.
 */
package com.aldetia.tve.client.core.utils;

import android.content.Context;

import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.model.ui.Shelf;

/**
 * Manages Placeholder resource selection.
 */
public final class PlaceHolder {
    private static PlaceHolder sInstance;

    private static final String PREFIX = "placeholder_";
    private static final String DRAWABLE = "drawable";

    public static synchronized PlaceHolder getInstance() {
        if (sInstance == null) {
            sInstance = new PlaceHolder();
        }
        return sInstance;
    }

    public int getPlaceHolderDrawable(Context context, Shelf shelf){

        // Pipes become underscores so that a key like a|b turns into a_b and forms a valid
        // resource name.
        String key = ImageSizeMapManager.getImagePlaceHolder(shelf).replace("|", "_");

        // getIdentifier gives 0 when no drawable named placeholder_ plus the key exists, and that
        // 0 is returned unchanged.
        int id = context.getResources().getIdentifier(PREFIX + key, DRAWABLE, context.getPackageName());

        return id;
        }

}
