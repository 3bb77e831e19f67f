package com.cylara.lib.kotlin.collection

/**
 * Puts the entry and hands the map back, so entries can be put one after another in a builder
 * block.
 */
fun <K, V> MutableMap<K, V>.putEntry(key: K, value: V): MutableMap<K, V> {
    put(key, value)
    return this
}
