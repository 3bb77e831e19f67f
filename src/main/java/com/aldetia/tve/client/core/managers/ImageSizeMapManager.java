/*
 * Turns "width|height" size keys into pixel sizes and aspect ratios, and picks image URLs from an
 * item's image map by size key. All of it goes through one process-wide instance made by
 * initialize, so initialize must run before any static helper that reaches getInstance(). Image
 * URLs use the size key the shelf gives for the stored Context. Logo URLs instead use the size
 * that the ImageKeyMap gives for the shelf's tile type, so they stay null until setImageKeyMap has
 * been called.
 */
package com.aldetia.tve.client.core.managers;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.aldetia.tve.client.core.model.config.ImageKeyMap;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.image.AspectRatioImageView;

import java.util.HashMap;

/**
 * Maps a shelf's tile type to the image size its tiles show ("width|height", from the device's
 * image config in default_config.json) and picks the item image of that size.
 */
public class ImageSizeMapManager {
    /**
     * Stays null until initialize runs, and each later call to initialize replaces it with a new
     * instance.
     */
    private static ImageSizeMapManager sInstance;

    private final Context mContext;
    private ImageKeyMap mImageKeyMap;

    private ImageSizeMapManager(Context context) {
        mContext = context;
    }

    public static void initialize(Context context) {
        synchronized (ImageSizeMapManager.class) {
            sInstance = new ImageSizeMapManager(context);
        }
    }

    public static ImageSizeMapManager getInstance() {
        return sInstance;
    }

    public ImageKeyMap getImageKeyMap() {
        return mImageKeyMap;
    }

    public void setImageKeyMap(ImageKeyMap imageKeyMap) {
        mImageKeyMap = imageKeyMap;
    }

    /** A size key "width|height" as a size; null when the key is not of that form. */
    public ImageSize getImageSize(Context context, String key) {
        // Keys without a bar, such as "" or null, give null, and callers read null as "no size".
        if (key == null || !key.contains("|")) {
            return null;
        }
        // Only the first two parts are read. For "320|180" on a screen of density 2, each part is
        // trimmed, parsed and scaled, which gives 640 by 360 pixels.
        String[] parts = key.split("\\|");
        return new ImageSize(dp(context, Integer.parseInt(parts[0].trim())), dp(context, Integer.parseInt(parts[1].trim())));
    }

    /**
     * Rounds to the nearest pixel. At density 1.5, 101 dp is 151.5 and becomes 152.
     */
    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /** Width over height of a size key; 16:9 when the key gives none. */
    public static float getAspectRatioWithKey(Context context, String key) {
        ImageSize size = getInstance().getImageSize(context, key);
        // The ratio uses the rounded pixel sizes, so it can differ a little from width over height
        // in dp. A zero height takes the fallback instead of dividing by zero.
        if (size == null || size.getHeight() == 0) {
            return 16f / 9f;
        }
        return (float) size.getWidth() / size.getHeight();
    }

    public static void setAspectRatioWithKey(AspectRatioImageView view, String key) {
        view.setAspectRatio(getAspectRatioWithKey(view.getContext(), key));
    }

    public static void setImageSizeWithKey(AspectRatioImageView view, String key) {
        ImageSize size = getInstance().getImageSize(view.getContext(), key);
        // The view keeps its current size when the key gives no size or the view has no layout
        // params yet. Setting the params again makes the view lay out anew.
        if (size != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = size.getWidth();
                params.height = size.getHeight();
                view.setLayoutParams(params);
            }
        }
    }

    /** The size key of the shelf's tiles, which also names its placeholder drawable. */
    public static String getImagePlaceHolder(Shelf shelf) {
        String key = shelf != null ? shelf.getImage(getInstance().mContext) : null;
        // Gives "" rather than null, so callers can build a drawable name from it directly.
        return key != null ? key : "";
    }

    private static String imageKey(Shelf shelf) {
        return shelf != null ? shelf.getImage(getInstance().mContext) : null;
    }

    private static String logoKey(Shelf shelf) {
        ImageKeyMap map = getInstance().mImageKeyMap;
        // Null when there is no shelf or no key map.
        return shelf != null && map != null ? map.getLogoSize(getInstance().mContext, shelf.getTileType()) : null;
    }

    private static String pick(HashMap<String, String> images, String key) {
        // Null when the item has no image map, there is no key, or no image has that key.
        return images != null && key != null ? images.get(key) : null;
    }

    public static String getImageUrl(Show show, Shelf shelf) {
        // The item itself must not be null, because its image map is read before any check.
        return pick(show.getImageMap(), imageKey(shelf));
    }

    public static String getImageUrl(Episode episode, Shelf shelf) {
        return pick(episode.getImageMap(), imageKey(shelf));
    }

    public static String getImageUrl(CarouselFeature feature, Shelf shelf) {
        return pick(feature.getImageMap(), imageKey(shelf));
    }

    public static String getLogoUrl(Show show, Shelf shelf) {
        return pick(show.getImageMap(), logoKey(shelf));
    }

    public static String getLogoUrl(CarouselFeature feature, Shelf shelf) {
        return pick(feature.getImageMap(), logoKey(shelf));
    }

    /** A size in pixels. */
    public static class ImageSize {
        private final int mWidth;
        private final int mHeight;

        public ImageSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }
}
