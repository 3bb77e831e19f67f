package com.cylara.cpc.player.time

/**
 * The current time in epoch milliseconds.
 */
interface TimeProvider {
    fun now(): Long
}
