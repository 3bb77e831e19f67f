package com.solroria.adinsertion.components.rollingdvr

/** Flushes the kept rolling DVR playlist history; gives the flushed playlist, if any. */
interface DvrFlusher {
    fun flush(): String?
}
