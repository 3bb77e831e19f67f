package com.solroria.adinsertion.components.ads.live

/**
 * thrown if the stitching fails
 */
class StitchingException(message: String): Exception(message)
