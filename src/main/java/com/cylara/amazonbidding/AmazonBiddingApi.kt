package com.cylara.amazonbidding

import android.content.Context
import io.reactivex.Single

/** The bid's targeting key-values; the name the bidding answers under. */
typealias AmazonBiddingTargetingParams = AmazonBidding

/** No bid. */
typealias AmazonBiddingTargetingParamsImpl = DefaultAmazonBidding

/** The APS ad layout (slot) ids, one per kind of content. */
data class ApsLayoutIDs(
    val nbcNews30minDefaultForm: String,
    val nbcNews60minDefaultForm: String,
    val shortForm: String,
    val linear: String
)

/** How bids are asked for: privacy string, test ads, timeout and slot limits, layout ids. */
data class AmazonBiddingConfig(
    val usPrivacy: String,
    val testFlag: Boolean,
    val timeoutMs: Long,
    val slotLimitVod: Int,
    val slotLimitLive: Int,
    val layoutIds: ApsLayoutIDs
)

/** The content the bids are for. */
data class Content(val rating: String?, val genre: List<String?>)

/** What a bid request describes. */
data class AmazonBiddingVideoInfo(val usPrivacy: String, val content: Content)

enum class AmazonBiddingContentType { FullEpisode, Clip, Movie, Live }

/** The answer of a bid request. */
sealed class AmazonBiddingResponse

data class AmazonBiddingSuccessResponse(val params: AmazonBiddingTargetingParams) : AmazonBiddingResponse()

data class AmazonBiddingErrorResponse(val message: String) : AmazonBiddingResponse()

/**
 * Header bidding through Amazon Publisher Services. The APS SDK (an ad service) is not part of the
 * app: every request answers that no bidder is available, so playback goes on without a bid.
 */
class AmazonBiddingImpl(private val context: Context, private val config: AmazonBiddingConfig) {

    fun getBids(information: AmazonBiddingVideoInfo, contentType: AmazonBiddingContentType): Single<AmazonBiddingResponse> =
        Single.just(AmazonBiddingErrorResponse("No bidder available for $contentType"))
}
