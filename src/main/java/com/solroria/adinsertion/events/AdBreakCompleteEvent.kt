package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.AdBreakKind
import com.solroria.androidadinsertion.model.ResolvedAdCue

/** An ad break ended (or was found to have no ads). */
class AdBreakCompleteEvent(val adCue: ResolvedAdCue, val adBreakKind: AdBreakKind, val isVod: Boolean?)
