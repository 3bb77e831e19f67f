package com.cylara.amazonbidding

/**
 * The key-values of an Amazon header bid, added to the ad request of a stream.
 */
interface AmazonBidding {
    fun toPairs(): List<Pair<String, String>>

    /**
     * The key-values as the access request takes them; empty without a bid.
     */
    fun getBidParams(): List<android.util.Pair<String, String>> = toPairs().map { android.util.Pair(it.first, it.second) }
}

/**
 * No bid: what a player uses before bidding answers.
 */
class DefaultAmazonBidding : AmazonBidding {
    override fun toPairs(): List<Pair<String, String>> = emptyList()
}

/**
 * No bid: what a player uses when bidding is skipped or failed.
 */
class AmazonBiddingFallback : AmazonBidding {
    override fun toPairs(): List<Pair<String, String>> = emptyList()
}
