package com.solroria.adinsertion.exoplayer.util.filewriter

/** Which rendition a media playlist is of. */
enum class PlaylistType { AUDIO, VIDEO }
