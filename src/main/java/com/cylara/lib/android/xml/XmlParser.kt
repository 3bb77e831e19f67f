package com.cylara.lib.android.xml

import com.cylara.lib.android.xml.model.XmlNode

interface XmlParser {
    /**
     * The root element of the document; throws on malformed XML.
     */
    fun parse(xml: String): XmlNode
}
