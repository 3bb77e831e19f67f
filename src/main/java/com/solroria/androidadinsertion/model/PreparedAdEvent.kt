package com.solroria.androidadinsertion.model

/** An ad cue scheduled at its start time together with the ads resolved for it. */
data class PreparedAdEvent(val scheduledAdEvent: AdCue, val resolvedAdCue: ResolvedAdCue)
