/*
 * Publishes the outcome of a form submit: a text summary built from an error list, and a boolean
 * submit result.
 */
package com.cylara.commonui.components.ui.authentication.announcer

import androidx.lifecycle.LiveData
import com.cylara.accessibility.Announcer

interface PostSubmitAnnouncer : Announcer {
    fun updateErrorList(newValue: List<String>, oldErrors: List<String>?)
    val summary: LiveData<String>
    fun announceSubmitResult(newValue: Boolean, originalValue: Boolean?)
    val submitResult: LiveData<Boolean>
}
