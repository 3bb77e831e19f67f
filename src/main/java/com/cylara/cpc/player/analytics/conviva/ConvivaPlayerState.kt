/*
 * Five player states; declaration order sets each ordinal, from STOPPED at 0.
 */
package com.cylara.cpc.player.analytics.conviva

enum class ConvivaPlayerState { STOPPED, PLAYING, BUFFERING, PAUSED, UNKNOWN }
