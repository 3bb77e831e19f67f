@file:JvmName("PlaymakerEventsHandlerKt")

package com.cylara.cpc.player.playmaker

import java.util.concurrent.atomic.AtomicInteger

/**
 * Log tag shared by every PlaymakerEventsHandler; the id in each message tells instances apart.
 */
internal const val TAG = "Playmaker-EventsHandler"

/**
 * Generator of ids for every instance of [PlaymakerEventsHandler]
 */
internal val idGen = AtomicInteger()
