/*
 * Declares eight parallel password-rule channels, numbered 1 to 8, each pairing a read-only
 * LiveData of PasswordAnnouncerStatus with a method that reports that rule's new boolean state
 * along with its prior one. Callers push changes through the announce methods, and observers read
 * the matching status stream. It extends Announcer, so every implementation also has whatever
 * Announcer supplies.
 */
package com.cylara.commonui.components.ui.authentication.announcer

import androidx.lifecycle.LiveData
import com.cylara.accessibility.Announcer

interface PasswordValidatorAnnouncer : Announcer {
    val rule1Status: LiveData<PasswordAnnouncerStatus>
    /**
     * originalValue is nullable so that a first report with no earlier state is allowed; the
     * implementation in this document turns null into false.
     */
    fun announceRule1(newValue: Boolean, originalValue: Boolean?)

    val rule2Status: LiveData<PasswordAnnouncerStatus>
    fun announceRule2(newValue: Boolean, originalValue: Boolean?)

    val rule3Status: LiveData<PasswordAnnouncerStatus>
    fun announceRule3(newValue: Boolean, originalValue: Boolean?)

    val rule4Status: LiveData<PasswordAnnouncerStatus>
    fun announceRule4(newValue: Boolean, originalValue: Boolean?)

    val rule5Status: LiveData<PasswordAnnouncerStatus>
    fun announceRule5(newValue: Boolean, originalValue: Boolean?)

    val rule6Status: LiveData<PasswordAnnouncerStatus>
    fun announceRule6(newValue: Boolean, originalValue: Boolean?)

    val rule7Status: LiveData<PasswordAnnouncerStatus>
    fun announceRule7(newValue: Boolean, originalValue: Boolean?)

    val rule8Status: LiveData<PasswordAnnouncerStatus>
    fun announceRule8(newValue: Boolean, originalValue: Boolean?)
}
