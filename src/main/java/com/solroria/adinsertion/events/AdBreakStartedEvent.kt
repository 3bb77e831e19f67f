package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.AdBreakKind
import com.solroria.androidadinsertion.model.ResolvedAdCue
import com.solroria.androidadinsertion.model.vast.Ad

/** An ad break started: its cue, kind and the ads it plays. */
class AdBreakStartedEvent(val adCue: ResolvedAdCue, val adBreakKind: AdBreakKind, val ads: List<Ad>)
