package com.cylara.cpc.player.analytics.conviva

/**
 * The Conviva session a gateway reports for; -1 until it recorded one.
 */
internal class SessionId {
    @Volatile
    var value: Int = -1
}
