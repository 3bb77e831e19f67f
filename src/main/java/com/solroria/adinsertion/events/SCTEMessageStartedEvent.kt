package com.solroria.adinsertion.events

import com.solroria.scte35.SpliceInfoSection

/** A SCTE-35 message was reached in the played segments. */
data class SCTEMessageStartedEvent(val splice: SpliceInfoSection)
