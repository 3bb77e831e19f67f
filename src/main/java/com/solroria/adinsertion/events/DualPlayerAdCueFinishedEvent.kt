package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.AdBreakKind

/** The dual (overlay) player finished an ad break of the given kind; content plays again. */
class DualPlayerAdCueFinishedEvent(val kind: AdBreakKind)
