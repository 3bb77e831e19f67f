/*
 * Copies a JSONArray's elements into a new JSONArray, leaving out indices where opt gives null.
 */
package com.cylara.cpc.player.helper

import java.util.ArrayList

import org.json.JSONArray

fun copy(jsonArray: JSONArray): JSONArray {
    val rv = ArrayList<Any>(jsonArray.length())
    for (i in 0 ..< jsonArray.length()) {
        val o = jsonArray.opt(i) ?: continue
        rv.add(o)
    }
    return JSONArray(rv)
}
