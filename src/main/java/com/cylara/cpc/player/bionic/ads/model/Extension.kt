/*
 * Pairs an extension type string with parsed XML content; the companion constants are the JSON
 * keys Gson maps to those two fields.
 */
package com.cylara.cpc.player.bionic.ads.model

import com.google.gson.annotations.SerializedName
import com.cylara.lib.android.xml.model.XmlNode

data class Extension(

    @SerializedName(TYPE)
    val type: String? = null,

    @SerializedName(CONTENT)
    val content: XmlNode? = null,
) {
    companion object Property {
        const val TYPE = "type"
        const val CONTENT = "content"
    }
}
