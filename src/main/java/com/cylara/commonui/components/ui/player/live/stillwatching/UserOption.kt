/*
 * The two answers to the still-watching prompt. NO is the dialog's default.
 */
package com.cylara.commonui.components.ui.player.live.stillwatching

enum class UserOption {
    YES,
    NO,
}
