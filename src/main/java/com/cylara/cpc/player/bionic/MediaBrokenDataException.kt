package com.cylara.cpc.player.bionic

/**
 * The message is prefixed with the class name.
 */
private class MediaBrokenDataException(message: String) : Exception("MediaBrokenDataException: $message")
