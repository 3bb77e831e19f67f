package com.solroria.adinsertion.components.ads

import com.solroria.androidadinsertion.model.vast.Ad

/** An ad with the break kind (preroll, midroll) and the way (dualplayer, stitched) it is played. */
class TypedAd(val breakKind: String, val playbackKind: String, val ad: Ad)
