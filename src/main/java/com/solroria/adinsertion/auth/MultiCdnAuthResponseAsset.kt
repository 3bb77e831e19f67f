/*
 * Holds one CDN entry: a token, the tokenized URL and the source URL it belongs to.
 */
package com.solroria.adinsertion.auth

class MultiCdnAuthResponseAsset(
        val token: String,
        val tokenizedUrl: String,
        val sourceUrl: String)
