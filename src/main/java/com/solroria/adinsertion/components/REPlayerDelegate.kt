package com.solroria.adinsertion.components

/** What the content player's listener asks the player to do: switch audio or caption language. */
interface REPlayerDelegate {
    fun audioLanguageSelected(language: String)

    fun ccLanguageSelected(language: String)
}
