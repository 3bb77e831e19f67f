package com.cylara.commonui.components.base.bindingadapter;

import android.widget.ImageView;

import com.cylara.commonui.components.loader.ImageLoader;
import com.cylara.commonui.components.loader.ImageSize;

/**
 * Loads an image by its address into a view, at a size; a view without an address is left as it is.
 */
public final class ImageBindingAdapter {
    private ImageBindingAdapter() {
    }

    public static void loadImage(ImageView view, String url, ImageSize size) {
        if (url == null) {
            return;
        }
        ImageLoader.getInstance().loadImage(url, view, null, size);
    }
}
