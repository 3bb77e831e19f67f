/*
 * Five player events, each paired with a lowercase string alias.
 */
package com.cylara.cpc.core.freewheel

enum class FreewheelEvent(val alias: String) {
    PAUSE("pause"),
    RESUME("resume"),
    MUTE("mute"),
    UNMUTE("unmute"),
    CLOSE("close"),
}
