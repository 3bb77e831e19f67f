@file:JvmName("PlaymakerPlayerKt")

package com.cylara.cpc.player.playmaker

import android.content.Context
import com.cylara.cpc.cloudpathshared.CloudpathShared
import java.util.concurrent.atomic.AtomicInteger

/**
 * One counter is shared by all PlaymakerPlayer instances. incrementAndGet makes the first id 1.
 */
internal val idGen = AtomicInteger()

internal const val TAG = "Playmaker-Player"

internal fun notifyClosedCaptionsChanged(
    context: Context,
    ccEnabled: Boolean,
) {
    // The flag maps to the captions on or off status event, sent with no extra payload.
    CloudpathShared.sendBroadcastWithEvent(
        context,
        CloudpathShared.CPEventType.CPPlaybackStatus,
        if (ccEnabled) {
            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusCaptionsOn
        } else {
            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusCaptionsOff
        },
        null,
    )
}
