/*
 * Turns an XML string into a tree of XmlNode. The string is encoded as UTF-8 and parsed into a DOM
 * document, then map walks down from the document element. For each element it copies the tag, the
 * attributes in DOM order, the child elements and the joined text.
 */
package com.cylara.lib.android.xml

import com.cylara.lib.android.xml.model.XmlNode
import org.w3c.dom.Element
import org.w3c.dom.Node
import java.io.ByteArrayInputStream
import javax.xml.XMLConstants
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Parses with the platform's DOM parser; an element's text is its trimmed own text, null when
 * blank.
 */
class XmlParserImpl : XmlParser {

    override fun parse(xml: String): XmlNode {
        // Secure processing is requested, but if the factory rejects the feature, parsing goes on
        // without it.
        val document = DocumentBuilderFactory.newInstance()
            .apply { runCatching { setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true) } }
            .newDocumentBuilder()
            .parse(ByteArrayInputStream(xml.toByteArray(Charsets.UTF_8)))
        return map(document.documentElement)
    }

    private fun map(element: Element): XmlNode {
        val attributes = LinkedHashMap<String, String>()
        for (i in 0 until element.attributes.length) {
            val attribute = element.attributes.item(i)
            attributes[attribute.nodeName] = attribute.nodeValue
        }
        val children = ArrayList<XmlNode>()
        val text = StringBuilder()
        val nodes = element.childNodes
        for (i in 0 until nodes.length) {
            val node = nodes.item(i)
            when (node.nodeType) {
                Node.ELEMENT_NODE -> children += map(node as Element)
                // Text and CDATA pieces are joined before trimming, so text split around a child,
                // as in <a>x<b/>y</a>, becomes xy. Comments and processing instructions are
                // skipped.
                Node.TEXT_NODE, Node.CDATA_SECTION_NODE -> text.append(node.nodeValue)
            }
        }
        return XmlNode(element.tagName, attributes, children, text.toString().trim().ifEmpty { null })
    }
}
