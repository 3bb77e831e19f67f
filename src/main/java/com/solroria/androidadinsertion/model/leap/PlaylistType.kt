package com.solroria.androidadinsertion.model.leap

/** The kind of a Leap video source's playlist; Leap takes it lower-cased. */
enum class PlaylistType { LIVE, VOD }
