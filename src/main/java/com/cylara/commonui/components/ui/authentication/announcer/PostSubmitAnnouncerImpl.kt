/*
 * Builds the post-submit error summary text and passes submit results on to the inherited announce
 * function. Both LiveData holders start with no value until first written.
 */
package com.cylara.commonui.components.ui.authentication.announcer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylara.commonui.R
import com.cylara.logic.utils.ResourceProvider

class PostSubmitAnnouncerImpl(
    private val resources: ResourceProvider
) : PostSubmitAnnouncer {
    val summaryData = MutableLiveData<String>()
    val submitResultData = MutableLiveData<Boolean>()
    override val summary: LiveData<String> get() = summaryData
    override val submitResult: LiveData<Boolean> get() = submitResultData

    /**
     * Unlike the password rules, the booleans go to announce unwrapped, and a null originalValue
     * stays null.
     */
    override fun announceSubmitResult(newValue: Boolean, originalValue: Boolean?) {
        announce(
            newValue,
            originalValue,
            submitResultData
        )
    }

    override fun updateErrorList(newValue: List<String>, oldErrors: List<String>?) {
        // The summary is left unchanged when the list equals the previous one or is empty, so
        // clearing all errors does not clear an older summary.
        if (newValue != oldErrors && newValue.isNotEmpty()) {
            val title = resources.resources.getQuantityString(
                R.plurals.identity_error_summary_title,
                newValue.size,
                newValue.size
            )
            // For ["A", "B"] the text is the plural title for 2, followed by "\n1. A\n2. B".
            summaryData.value = title + newValue.foldIndexed("") { index, string, error ->
                string + "\n" + (index + 1) + ". " + error
            }
        }
    }
}
