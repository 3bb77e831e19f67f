package com.solroria.androidadinsertion.util

import com.solroria.androidadinsertion.model.CAID

/** The cue data and asset id carried in a segmentation descriptor's UPIDs. */
data class ScteIds(val caid: CAID?, val assetId: String?)
