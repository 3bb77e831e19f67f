/*
 * Tells an observer either to announce a rule's boolean state or to stay silent.
 */
package com.cylara.commonui.components.ui.authentication.announcer

sealed class PasswordAnnouncerStatus {
    data class Announce(val value: Boolean) : PasswordAnnouncerStatus()
    object DoNotAnnounce : PasswordAnnouncerStatus()
}
