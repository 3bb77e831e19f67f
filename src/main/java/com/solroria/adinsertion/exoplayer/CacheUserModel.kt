/*
 * Holds a timestamp and viewed ids; isNotExpired compares whole minutes elapsed since currentTime
 * against the expiration limit, inclusively.
 */
package com.solroria.adinsertion.exoplayer

import java.util.concurrent.TimeUnit

import kotlinx.serialization.Serializable

@Serializable
data class CacheUserModel(
        val currentTime: Long,
        val alreadyViewedIds: Set<String>) {

    fun isNotExpired(expiration: Int): Boolean = TimeUnit.MILLISECONDS.toMinutes(
            System.currentTimeMillis() - currentTime) <= expiration
}
