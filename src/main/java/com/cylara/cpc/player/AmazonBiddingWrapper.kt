/*
 * Builds a lazy Single that resolves to Amazon header-bidding targeting params for one playback,
 * run only when subscribed. Bids are requested only when the LaunchDarkly flag is on, the context
 * is a Fire TV, every config field is present and player data exists. Every other case, including
 * a bid error response or a thrown failure, emits a default-constructed
 * AmazonBiddingTargetingParamsImpl, so this code itself never signals an error. The bid
 * subscription lives in the caller's CompositeDisposable, so its lifetime follows that container.
 */
package com.cylara.cpc.player

import android.content.Context
import com.cylara.amazonbidding.AmazonBiddingConfig
import com.cylara.amazonbidding.AmazonBiddingContentType
import com.cylara.amazonbidding.AmazonBiddingErrorResponse
import com.cylara.amazonbidding.AmazonBiddingImpl
import com.cylara.amazonbidding.AmazonBiddingSuccessResponse
import com.cylara.amazonbidding.AmazonBiddingTargetingParams
import com.cylara.amazonbidding.AmazonBiddingTargetingParamsImpl
import com.cylara.amazonbidding.AmazonBiddingVideoInfo
import com.cylara.amazonbidding.ApsLayoutIDs
import com.cylara.amazonbidding.Content
import com.cylara.cpc.core.config.AmazonBiddingModel
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager
import com.cylara.cpc.core.model.PlayerData
import com.cylara.lib.android.context.DeviceUtils
import com.cylara.lib.logger.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

fun getAmazonBidding(
    context: Context?,
    model: AmazonBiddingModel?,
    disposables: CompositeDisposable,
    data: PlayerData?
): Single<AmazonBiddingTargetingParams> {
    return Single.create { emitter ->
        if (LaunchDarklyManager.isAmazonHeaderBiddingEnabled()) {
            Logger.d("AmazonBidding", "amazonHeaderBidding is enabled")
            // A null context also takes this branch, so bidding never runs without a context that
            // DeviceUtils confirms as a Fire TV.
            if (context == null || !DeviceUtils.isFireTV(context)) {
                emitter.onSuccess(AmazonBiddingTargetingParamsImpl())
            } else if (model == null) {
                Logger.e("AmazonBidding", "amazon bidding config is null")
                emitter.onSuccess(AmazonBiddingTargetingParamsImpl())
            } else if (model.testFlag == null
                || model.slotsLimitLive == null
                || model.slotsLimitVod == null
                || model.apsAdLayoutIds == null
                || model.usPrivacy == null
                || model.timeoutMs == null
                || model.apsAdLayoutIds.nbc60minLongForm == null
                || model.apsAdLayoutIds.nbc30minLongForm == null
                || model.apsAdLayoutIds.linear == null
                || model.apsAdLayoutIds.shortForm == null
                || data == null
            ) {
                // An incomplete config or missing data falls back silently, with no log unlike the
                // null-model case; these null checks let the else branch use the fields as
                // non-null.
                emitter.onSuccess(AmazonBiddingTargetingParamsImpl())
            } else {
                // Adding the subscription to the caller's disposables means clearing them stops
                // the bid callbacks, and this emitter then never emits.
                disposables.add(
                    AmazonBiddingImpl(
                        context = context,
                        config = AmazonBiddingConfig(
                            usPrivacy = model.usPrivacy,
                            testFlag = model.testFlag,
                            timeoutMs = model.timeoutMs,
                            slotLimitVod = model.slotsLimitVod,
                            slotLimitLive = model.slotsLimitLive,
                            layoutIds = ApsLayoutIDs(
                                nbcNews30minDefaultForm = model.apsAdLayoutIds.nbc30minLongForm,
                                nbcNews60minDefaultForm = model.apsAdLayoutIds.nbc60minLongForm,
                                shortForm = model.apsAdLayoutIds.shortForm,
                                linear = model.apsAdLayoutIds.linear
                            )
                        )
                    ).getBids(
                        information = AmazonBiddingVideoInfo(
                            usPrivacy = model.usPrivacy,
                            content = Content(
                                rating = if (data.rating != null) {
                                    // The player's own rating is used when present; otherwise
                                    // rating falls back to "TV-G".
                                    data.rating
                                } else {
                                    fallbackRating
                                },
                                genre = listOf(
                                    if (data.amazonGenre != null) {
                                        // The genre list always holds exactly one entry:
                                        // amazonGenre, or "Drama" when it is null.
                                        data.amazonGenre
                                    } else {
                                        fallbackGenre
                                    }
                                )
                            )
                        ),
                        contentType = data.type
                    ).observeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                Logger.d("AmazonBidding", "received response")
                                // Only a success response passes its params through; an error
                                // response becomes default params, so callers always get a usable
                                // value.
                                when (response) {
                                    is AmazonBiddingSuccessResponse -> {
                                        emitter.onSuccess(response.params)
                                    }

                                    is AmazonBiddingErrorResponse -> {
                                        emitter.onSuccess(AmazonBiddingTargetingParamsImpl())
                                    }
                                }
                            },
                            { e ->
                                Logger.e("AmazonBidding", "response error: %s", e.message)
                                // A thrown error is logged and mapped to default params as well,
                                // keeping the Single successful.
                                emitter.onSuccess(AmazonBiddingTargetingParamsImpl())
                            }
                        )
                )
            }
        } else {
            Logger.d("AmazonBidding", "amazonHeaderBidding is disabled")
            // With the flag off, default params are emitted at once without touching the context,
            // model or data.
            emitter.onSuccess(AmazonBiddingTargetingParamsImpl())
        }
    }
}

/**
 * Used when PlayerData has no rating of its own.
 */
private const val fallbackRating = "TV-G"
private const val fallbackGenre = "Drama"

/**
 * Checks run in order and the first true flag wins: a PlayerData with both isClip and isLive true
 * maps to Clip, and one with no flag set maps to FullEpisode.
 */
private val PlayerData.type: AmazonBiddingContentType
    get() = when {
        isFullEpisode -> AmazonBiddingContentType.FullEpisode
        isClip -> AmazonBiddingContentType.Clip
        isMovie -> AmazonBiddingContentType.Movie
        isLive -> AmazonBiddingContentType.Live
        else -> AmazonBiddingContentType.FullEpisode
    }
