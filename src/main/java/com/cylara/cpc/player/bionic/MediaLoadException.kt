package com.cylara.cpc.player.bionic

import com.cylara.cpc.player.MediaLoadError

/**
 * The message embeds the error's string form.
 */
private class MediaLoadException(mediaLoadError: MediaLoadError) :
    Exception("MediaLoadException: $mediaLoadError")
