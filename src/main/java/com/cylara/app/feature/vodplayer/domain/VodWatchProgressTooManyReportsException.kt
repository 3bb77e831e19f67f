/*
 * A message-only exception; callers must pass the text when they throw it.
 */
package com.cylara.app.feature.vodplayer.domain

class VodWatchProgressTooManyReportsException(message: String) : Exception(message)
