package com.cylara.lib.android.xml.model

/**
 * One parsed XML element: its name, attributes, text and child elements.
 */
class XmlNode(
    private val name: String,
    private val attributes: Map<String, String>,
    private val children: List<XmlNode>,
    private val text: String?
) {
    fun name(): String = name

    fun attribute(key: String): String? = attributes[key]

    fun hasAttribute(key: String, value: String): Boolean = attributes[key] == value

    /**
     * True when the attribute contains the value, whatever the case.
     */
    fun matchesAttribute(key: String, value: String): Boolean =
        attributes[key]?.contains(value, ignoreCase = true) == true

    fun children(): List<XmlNode> = children

    /**
     * The element's text, null when it has none.
     */
    fun content(): XmlContent? = text?.let { XmlContent(it) }

    /**
     * This element or the first of its descendants, depth first, that matches.
     */
    fun find(predicate: (XmlNode) -> Boolean): XmlNode? {
        if (predicate(this)) return this
        for (child in children) {
            child.find(predicate)?.let { return it }
        }
        return null
    }

    /**
     * The first descendant that matches.
     */
    fun findChild(predicate: (XmlNode) -> Boolean): XmlNode? {
        for (child in children) {
            child.find(predicate)?.let { return it }
        }
        return null
    }

    override fun toString(): String = "XmlNode(name=$name, attributes=$attributes, children=${children.size})"
}

class XmlContent(private val text: String) {
    fun text(): String = text
}
