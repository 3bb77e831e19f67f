package com.cylara.commonui.components.ui.home.bindings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.RequestOptions;
import com.cylara.commonui.R;
import com.cylara.commonui.components.loader.ImageLoader;
import com.cylara.commonui.components.loader.ImageSize;
import com.cylara.commonui.utils.DrawableUtils;
import com.cylara.data.model.api.bff.AnalyticsData2;

import jp.wasabeef.glide.transformations.MaskTransformation;

/**
 * Static binding helpers for the home lead and carousel images. Every image load first checks that
 * the view's context still belongs to a live screen.
 */
public class HomeDynamicLeadImageBindingAdapter {

    /**
     * Bind lead image with a mask overlay
     * @param imageView Lead image
     * @param analyticsData Binding data
     */
    public static void bindLeadImage(final ImageView imageView,
                                     final AnalyticsData2 analyticsData,
                                     final ImageSize imageSize) {
        // The placeholder is read before the data check but is applied only when there is an image
        // URL. With no data, the view keeps whatever it already showed.
        final Drawable placeholderFinal = DrawableUtils.getPlaceholder(imageView);

        // Only load image if there is data available
        if (analyticsData == null || analyticsData.getImageUrl() == null) {
            return;
        }

        // The placeholder is shown right away so the view has content while it waits for its first
        // layout pass.
        imageView.setImageDrawable(placeholderFinal);

        // Load remote image after view is mounted & measured
        final ImageView imageViewFinal = imageView;
        // The load waits for layout so that the view has been attached and measured before the
        // image request starts.
        imageViewFinal.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before loading, so each bind call triggers at most
                // one load. A later layout pass caused by the load cannot start another one.
                imageViewFinal.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The URL is read from analyticsData again at layout time, so any change to the
                // model made after binding is what gets loaded.
                loadImageAndFadeIn(imageViewFinal,
                        analyticsData.getImageUrl(),
                        R.drawable.fade_total_top,
                        placeholderFinal, imageSize);
            }
        });
    }

    /**
     * Bind lead image with a mask overlay
     * @param imageView Lead image
     * @param analyticsData Binding data
     */
    public static void bindLeadImageMask(final ImageView imageView,
                                         final AnalyticsData2 analyticsData,
                                         final ImageSize imageSize) {
        final Drawable placeholderFinal = DrawableUtils.getPlaceholder(imageView);

        // Only load image if there is data available
        if (analyticsData == null || analyticsData.getImageUrl() == null) {
            return;
        }

        imageView.setImageDrawable(placeholderFinal);

        // Load remote image after view is mounted & measured
        final ImageView imageViewFinal = imageView;
        imageViewFinal.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageViewFinal.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // This is the same flow as bindLeadImage; only the mask drawable differs.
                loadImageAndFadeIn(imageViewFinal,
                        analyticsData.getImageUrl(),
                        R.drawable.new_mask_gradient_16_9,
                        placeholderFinal,
                        imageSize);
            }
        });
    }

    /**
     * Bind the carousel gradient image.
     *
     * @param imageView  Lead image
     * @param useGradient Not read
     */
    public static void bindCarouselGradient(final ImageView imageView, boolean useGradient) {
        // A local drawable is loaded here, not a URL, and it is masked by the hero gradient.
        // Nothing is loaded once the Activity is destroyed.
        if (isContextAlive(imageView.getContext())) {
            ImageLoader.getInstance().load(
                    R.drawable.home_carousel_gradient_x,
                    imageView,
                    new RequestOptions().a(new MaskTransformation(R.drawable.hero_mask_gradient))
            );
        }
    }

    /**
     * Load a hc lead image into the target view and fade in when loaded.
     *
     * @param imageView View to load image into
     * @param imageUrl  Url of image
     * @param mask      Mask to apply to image
     */
    private static void loadImageAndFadeIn(final ImageView imageView,
                                           final String imageUrl,
                                           final int mask,
                                           Drawable placeholderFinal,
                                           ImageSize imageSize) {

        // A destroyed Activity gets no new image request, so no request is tied to a finished
        // screen.
        if (isContextAlive(imageView.getContext())) {
            ImageLoader.getInstance().load(
                    imageUrl,
                    imageView,
                    new RequestOptions()
                            .f()
                            .a(placeholderFinal)
                            .a(new MaskTransformation(mask)), imageSize
            );
        }
        // The fade starts at call time, whether or not a load was started. It does not wait for
        // the image, so it fades in whatever is drawn, the placeholder included.
        fadeIn(imageView);
    }

    /**
     * Fade in a view if it's show is true
     */
    public static void fadeInIfShown(final View view, boolean show) {
        // A null view, or show set to false, leaves the view untouched, including its visibility.
        if (view == null) {
            return;
        }

        if (!show) {
            return;
        }

        fadeIn(view);
    }

    /**
     * Fade in the view.
     * @param view View to apply animation to
     */
    protected static void fadeIn(View view) {
        if (view != null) {
            // Alpha is set to 0 before the view becomes VISIBLE, so it never appears at full
            // opacity for a frame. setListener(null) clears any listener left on the view's
            // animator by an earlier animation.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(500).setListener(null);
        }
    }

    /**
     * Check if context is still alive
     *
     * @param context View context
     * @return True if is alive, false otherwise
     */
    private static boolean isContextAlive(final Context context) {
        // check if context is an indeterminate context
        if (context == null) {
            return false;
        }

        // check if context is an Application context, which is always "alive"
        if (context instanceof Application) {
            return true;
        }

        // check context for APIs >= 17
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // FragmentActivity is an Activity, so this branch gives the same answer as the next
            // one.
            if (context instanceof FragmentActivity) {
                return !((FragmentActivity) context).isDestroyed();
            }
            if (context instanceof Activity) {
                return !((Activity) context).isDestroyed();
            }
        }

        // Any other context counts as alive, including a ContextWrapper around an Activity.
        return true;
    }
}
