/*
 * Collects, in first-seen order and without duplicates, an ID cut from each playlist line
 * mentioning SpliceOut, then returns the given id's position in that list, or null when it is
 * absent.
 */
package com.solroria.adinsertion.components.ads.live

import java.util.LinkedList

/**
 * Calculates cpsq. Takes in a playlist and calculates it.
 */
@Suppress("unused")
class CpsqCalculator(private val playlist: String, private val id: String?) {

    /**
     * @return the cpsq calculated for the playlist
     */
    fun calculateCpsq(): Long? {
        val cpsqList: LinkedList<String> = LinkedList()
        playlist.lines().forEach { line ->
            if (line.contains("") && line.contains("") && line.contains(
                    "SpliceOut"
                )
            ) {
                try {
                    val index = line.indexOf("", 0)
                    // No comma gives -1, so substring throws and the catch prints it and skips
                    // that line.
                    val endIndex = line.indexOf(",", index + 3)
                    val uniqueID: String = line.substring(index + 3, endIndex)
                    if (!cpsqList.contains(uniqueID)) {
                        cpsqList.add(uniqueID)
                    }
                } catch (e: Exception) {
                    println(e)
                }
            }
        }

        if (!cpsqList.contains(id)) return null
        // For example, collected IDs X, Y, Z with id Y give 1.
        return cpsqList.indexOf(id).toLong()
    }
}
