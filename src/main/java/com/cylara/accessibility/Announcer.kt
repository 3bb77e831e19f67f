package com.cylara.accessibility

import androidx.lifecycle.MutableLiveData

/**
 * Speaks changes to screen-reader users through a live region bound to a LiveData text.
 */
interface Announcer {
    /**
     * Posts the announcement. A live region speaks only when its text changes, so an
     * announcement equal to the current one gets a trailing space to be spoken again.
     */
    fun announce(announcement: String, current: String?, target: MutableLiveData<String>) {
        target.value = if (announcement == current) "$announcement " else announcement
    }

    /**
     * Posts a status that differs from the one announced before; an unchanged status stays
     * silent.
     */
    fun <T> announce(newValue: T, originalValue: T?, target: MutableLiveData<T>) {
        if (newValue != originalValue) target.value = newValue
    }
}
