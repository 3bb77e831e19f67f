package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.ResolvedAdCue
/** The resolved ad cues, sent whenever they change. */
class AdCuesUpdatedEvent(val resolvedAdCues: Array<ResolvedAdCue>)
