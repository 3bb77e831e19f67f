/*
 * Holds url, vendorKey and params strings; toString prints each on its own line.
 */
package com.solroria.androidadinsertion.model.vast

data class OMParams(val url: String, val vendorKey: String, val params: String) {
    override fun toString(): String {
        return "url: $url\n vendorKey: $vendorKey\n params: $params\n"
    }
}
