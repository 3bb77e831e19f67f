/*
 * Closed set of debug levels, each holding a string value; NONE holds an empty string, the others
 * their upper-case names.
 */
package com.cylara.cpc.core.nielsen

sealed class NielsenDevDebug(val value: String) {
    object NONE : NielsenDevDebug(
        value = ""
    )
    object DEBUG : NielsenDevDebug(
        value = "DEBUG"
    )
    object ERROR : NielsenDevDebug(
        value = "ERROR"
    )
    object WARN : NielsenDevDebug(
        value = "WARN"
    )
    object INFO : NielsenDevDebug(
        value = "INFO"
    )
}
