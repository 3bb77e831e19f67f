/*
 * Computes a display label for an Episode or a CarouselFeature and shows it in a TextView. Each
 * computation applies its rules in order, and a later rule that matches overwrites the earlier
 * flag: the default flag first, then expired or expiring soon, then resume for episodes only.
 * setupFlag hides the view, computes the flag and shows the view only when the flag is not empty;
 * setupFlagWatchlist prefers the watchlist item's own flag and otherwise falls back to its
 * episode.
 */
package com.aldetia.tve.client.core.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.WatchlistItem;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.ui.BindContext;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class FlagUtils {

    // < 1 week
    private static final long EXPIRING_SOON_THRESHOLD = 7;

    public static void getComputedFlag(Episode pEpisode, Context pContext) {
        // Seven days in milliseconds, which is 604,800,000.
        long expiringSoonThresholdInMillis = TimeUnit.MILLISECONDS.convert(EXPIRING_SOON_THRESHOLD, TimeUnit.DAYS);
        // Default Flag
        if (!pEpisode.getDefaultFlag().equalsIgnoreCase("")){
            // A non-empty default is the starting point; when it is empty, the episode keeps
            // whatever flag it already had.
            pEpisode.setFlag(pEpisode.getDefaultFlag());
        }

        // Expired
        long curDate = new Date().getTime();
        long episodeExpirationDate = pEpisode.getExpirationDateValue();
        long episodeExpirationDateDiff = episodeExpirationDate - curDate;
        // Anything within seven days or already past overrides the default: a difference of -1 ms
        // gives expired, 3 days gives expiring soon, and 8 days leaves the flag as it is.
        if (episodeExpirationDateDiff <= expiringSoonThresholdInMillis) { // expiring soon
            pEpisode.setFlag(episodeExpirationDateDiff < 0 ? pContext.getString(R.string.expired) : pContext.getString(R.string.expiring_soon));
        }

        // Resume
        if (pEpisode.getProgress() > 0 && pEpisode.getProgress() < pEpisode.getDuration() * 0.97) { // 97%
            // Resume overrides the expiry labels when progress is positive and below 97% of
            // duration: with duration 100, progress 96 gives resume and 97 does not.
            pEpisode.setFlag(pContext.getString(R.string.resume));
        }

    }

    /**
     * Same default and expiry rules as the episode version, with a null check on the default and
     * no resume step.
     */
    public static void getComputedFlag(CarouselFeature pCarouselFeature, Context pContext) {
        long expiringSoonThresholdInMillis = TimeUnit.MILLISECONDS.convert(EXPIRING_SOON_THRESHOLD, TimeUnit.DAYS);
        // Default Flag
        if (pCarouselFeature.getDefaultFlag() != null && !pCarouselFeature.getDefaultFlag().equalsIgnoreCase("")){
            pCarouselFeature.setFlag(pCarouselFeature.getDefaultFlag());
        }

        // Expired
        long curDate = new Date().getTime();
        long carouselFeatureExpirationDate = pCarouselFeature.getExpirationDateValue();
        long carouselFeatureExpirationDateDiff = carouselFeatureExpirationDate - curDate;

        if (carouselFeatureExpirationDateDiff <= expiringSoonThresholdInMillis) { // expiring soon
            pCarouselFeature.setFlag(carouselFeatureExpirationDateDiff < 0 ? pContext.getString(R.string.expired) : pContext.getString(R.string.expiring_soon));
        }
        
        // Normalising a null flag to an empty string lets setupFlag call length() on it.
        if (pCarouselFeature.getFlag() == null) {
            pCarouselFeature.setFlag("");
        }
    }

    public static void setupFlag(@Nullable Episode pEpisode, TextView tvFlag, BindContext pBindContext, Context pContext) {
        // The view is hidden first, so it stays gone whenever no flag applies, including a null
        // item and the WatchlistContinue context.
        tvFlag.setVisibility(View.GONE);
        if (pEpisode != null && pBindContext !=
                BindContext.WatchlistContinue) {

            FlagUtils.getComputedFlag(pEpisode, pContext);
            if (pEpisode.getFlag().length() >
                    0) {
                tvFlag.setVisibility(View.VISIBLE);
                tvFlag.setText(pEpisode.getFlag());
            }
        }
    }

    public static void setupFlag(@Nullable CarouselFeature pCarouselFeature, TextView tvFlag,
                                 BindContext pBindContext, Context
                                         pContext) {
        // Hidden first for the same reason as the episode overload.
        tvFlag.setVisibility(View.GONE);
        if (pCarouselFeature != null && pBindContext !=
                BindContext.WatchlistContinue) {

            FlagUtils.getComputedFlag(pCarouselFeature, pContext);
            if (pCarouselFeature.getFlag().length() >
                    0) {
                tvFlag.setVisibility(View.VISIBLE);
                tvFlag.setText(pCarouselFeature.getFlag());
            }
        }
    }

    public static void setupFlagWatchlist(WatchlistItem watchlistItem, TextView tvFlag, BindContext pBindContext, Context pContext) {

        // A non-null watchlist flag, even an empty one, is shown as it is without computing; only
        // a null flag falls back to the episode path.
        if (watchlistItem.getFlag() != null) {
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setText(watchlistItem.getFlag());
        }
        else {
            setupFlag(watchlistItem.getEpisode(), tvFlag, pBindContext, pContext);
        }
    }
}
