package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.Pair

/** The stream's audio and caption languages, as (language, name) pairs. */
class LanguagesLoadedEvent(val audioLanguages: List<Pair<String>>, val ccLanguages: List<Pair<String>>) {
    companion object {
        @JvmStatic
        fun create(audioLanguages: List<Pair<String>>, ccLanguages: List<Pair<String>>) = LanguagesLoadedEvent(audioLanguages, ccLanguages)
    }
}
