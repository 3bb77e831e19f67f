package com.cylara.lib.android

import android.view.View

/**
 * A short text for logs naming a view: its class, its id's name and its bounds.
 */
object ViewDescriber {
    @JvmStatic
    fun describe(view: View?): String {
        view ?: return "null"
        val id = if (view.id == View.NO_ID) "no-id" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString())
        return "${view.javaClass.simpleName}(id=$id, left=${view.left}, top=${view.top}, right=${view.right}, bottom=${view.bottom})"
    }
}
