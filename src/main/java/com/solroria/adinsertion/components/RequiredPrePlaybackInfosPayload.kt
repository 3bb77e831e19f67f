/*
 * Holds an advertising id together with a VideoSource.
 */
package com.solroria.adinsertion.components

import com.solroria.androidadinsertion.model.VideoSource

class RequiredPrePlaybackInfosPayload (var advertisingId: String, var source: VideoSource)
