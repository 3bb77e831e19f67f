/*
 * Image view that defers loading its URL until the shared LoadStateProvider's LiveData reports
 * LOAD_IMAGES. The observer loads the image on that state and removes itself, while other states
 * leave it registered. When Glide finishes the load, successfully or not, stopObserving removes
 * the observer again, but only while the observing flag is set.
 */
package com.cylara.commonui.components.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cylara.commonui.components.loader.ImageLoader;
import com.cylara.commonui.components.loader.ImageSize;
import com.cylara.commonui.utils.DrawableUtils;

/**
 * {@link OptimizedImageView} loads its image once the {@link LoadState#LOAD_IMAGES} state is observed
 */
public class OptimizedImageView extends AppCompatImageView {

    /**
     * Tells stopObserving whether loaderObserver is registered; stopObserving resets it to false.
     */
    private boolean observing = false;
    private String imageUrl;
    /**
     * Passed unchanged as the last argument of ImageLoader.load.
     */
    private ImageSize loader;

    public OptimizedImageView(Context context) {
        this(context, null);
    }

    public OptimizedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptimizedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each view has its own observer instance, so removeObserver only detaches this view.
     */
    private Observer<LoadState> loaderObserver = new Observer<LoadState>() {
        @Override
        public void onChanged(LoadState entitlementState) {
            handleState(entitlementState);
        }

        public void handleState(LoadState entitlementState) {
            LoadState state = entitlementState;
            // Any other state is ignored and the observer stays registered for the next change.
            if (state == LoadState.LOAD_IMAGES) {
                // Load image and stop observing
                loadImage();
                LoadStateProvider.getInstance().getLoadState().removeObserver(this);
            }
        }
    };

    private void loadImage() {
        // A null or empty URL loads nothing, so neither Glide callback runs.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // The placeholder comes from DrawableUtils and is shown while the request runs.
            ImageLoader.getInstance().load(imageUrl, this, new RequestOptions().a(DrawableUtils.getPlaceholder(this)), new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    stopObserving();
                    // Returning false lets Glide go on with its default handling, so the target
                    // still shows the error or loaded drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    stopObserving();
                    return false;
                }
            }, loader);
        }
    }

    private void stopObserving() {
        if (observing) {
            LoadStateProvider.getInstance().getLoadState().removeObserver(loaderObserver);
            observing = false;
        }
    }
}
