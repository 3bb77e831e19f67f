/*
 * Backs each of the eight rules with its own MutableLiveData that starts at DoNotAnnounce, so
 * observers get a silent state until a rule is first reported. Each announceRuleN call wraps both
 * booleans in Announce and hands them, with that rule's data holder, to the announce function that
 * comes from Announcer. The status properties only return those same holders typed as LiveData.
 * Rules never share a holder, so one rule's updates never reach another rule's observers.
 */
package com.cylara.commonui.components.ui.authentication.announcer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class PasswordValidatorAnnouncerImpl : PasswordValidatorAnnouncer {
    /**
     * The initial DoNotAnnounce means an observer that attaches before any report sees no Announce
     * value.
     */
    val rule1Data = MutableLiveData<PasswordAnnouncerStatus>(PasswordAnnouncerStatus.DoNotAnnounce)
    val rule2Data = MutableLiveData<PasswordAnnouncerStatus>(PasswordAnnouncerStatus.DoNotAnnounce)
    val rule3Data = MutableLiveData<PasswordAnnouncerStatus>(PasswordAnnouncerStatus.DoNotAnnounce)
    val rule4Data = MutableLiveData<PasswordAnnouncerStatus>(PasswordAnnouncerStatus.DoNotAnnounce)
    val rule5Data = MutableLiveData<PasswordAnnouncerStatus>(PasswordAnnouncerStatus.DoNotAnnounce)
    val rule6Data = MutableLiveData<PasswordAnnouncerStatus>(PasswordAnnouncerStatus.DoNotAnnounce)
    val rule7Data = MutableLiveData<PasswordAnnouncerStatus>(PasswordAnnouncerStatus.DoNotAnnounce)
    val rule8Data = MutableLiveData<PasswordAnnouncerStatus>(PasswordAnnouncerStatus.DoNotAnnounce)
    /**
     * The getter returns the rule1Data object itself, typed as LiveData, so observers of
     * rule1Status receive exactly what announce writes to rule1Data.
     */
    override val rule1Status: LiveData<PasswordAnnouncerStatus> get() = rule1Data
    override val rule2Status: LiveData<PasswordAnnouncerStatus> get() = rule2Data
    override val rule3Status: LiveData<PasswordAnnouncerStatus> get() = rule3Data
    override val rule4Status: LiveData<PasswordAnnouncerStatus> get() = rule4Data
    override val rule5Status: LiveData<PasswordAnnouncerStatus> get() = rule5Data
    override val rule6Status: LiveData<PasswordAnnouncerStatus> get() = rule6Data
    override val rule7Status: LiveData<PasswordAnnouncerStatus> get() = rule7Data
    override val rule8Status: LiveData<PasswordAnnouncerStatus> get() = rule8Data

    /**
     * For example, announceRule1(true, null) passes Announce(true) as the new value,
     * Announce(false) as the original and rule1Data as the target. Because Announce is a data
     * class, two wraps of the same boolean compare as equal.
     */
    override fun announceRule1(newValue: Boolean, originalValue: Boolean?) {
        announce(
            newValue = PasswordAnnouncerStatus.Announce(newValue),
            originalValue = PasswordAnnouncerStatus.Announce(originalValue ?: false),
            rule1Data
        )
    }

    /**
     * Same wrapping as announceRule1; only the target holder differs, and the other numbered
     * methods below follow the same pattern.
     */
    override fun announceRule2(newValue: Boolean, originalValue: Boolean?) {
        announce(
            newValue = PasswordAnnouncerStatus.Announce(newValue),
            originalValue = PasswordAnnouncerStatus.Announce(originalValue ?: false),
            rule2Data
        )
    }

    override fun announceRule3(newValue: Boolean, originalValue: Boolean?) {
        announce(
            newValue = PasswordAnnouncerStatus.Announce(newValue),
            originalValue = PasswordAnnouncerStatus.Announce(originalValue ?: false),
            rule3Data
        )
    }

    override fun announceRule4(newValue: Boolean, originalValue: Boolean?) {
        announce(
            newValue = PasswordAnnouncerStatus.Announce(newValue),
            originalValue = PasswordAnnouncerStatus.Announce(originalValue ?: false),
            rule4Data
        )
    }

    override fun announceRule5(newValue: Boolean, originalValue: Boolean?) {
        announce(
            newValue = PasswordAnnouncerStatus.Announce(newValue),
            originalValue = PasswordAnnouncerStatus.Announce(originalValue ?: false),
            rule5Data
        )
    }

    override fun announceRule6(newValue: Boolean, originalValue: Boolean?) {
        announce(
            newValue = PasswordAnnouncerStatus.Announce(newValue),
            originalValue = PasswordAnnouncerStatus.Announce(originalValue ?: false),
            rule6Data
        )
    }

    override fun announceRule7(newValue: Boolean, originalValue: Boolean?) {
        announce(
            newValue = PasswordAnnouncerStatus.Announce(newValue),
            originalValue = PasswordAnnouncerStatus.Announce(originalValue ?: false),
            rule7Data
        )
    }

    /**
     * A null originalValue is treated the same as false, so announceRule8(false, null) passes two
     * equal Announce(false) values.
     */
    override fun announceRule8(newValue: Boolean, originalValue: Boolean?) {
        announce(
            newValue = PasswordAnnouncerStatus.Announce(newValue),
            originalValue = PasswordAnnouncerStatus.Announce(originalValue ?: false),
            rule8Data
        )
    }
}
