/*
 * An exception with a message but no cause and no added properties.
 */
package com.cylara.app.feature.vodplayer.domain

class VodWatchProgressWrongIntervalException(message: String) : Exception(message)
