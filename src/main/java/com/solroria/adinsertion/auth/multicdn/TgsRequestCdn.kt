package com.solroria.adinsertion.auth.multicdn

import java.io.Serializable

/** One CDN source sent to the token service: its CDN name and URL. */
data class TgsRequestCdn(val cdn: String?, val url: String?) : Serializable
