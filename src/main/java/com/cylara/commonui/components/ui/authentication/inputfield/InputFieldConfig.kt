/*
 * Holds the bindable state of one authentication input field and turns focus changes, submits and
 * validation checks into calls on its Listener. The layout reads the LiveData fields, and the
 * FieldConfiguration decides whether the field is shown and required. setError and clearError
 * drive the error, helper and asterisk flags. startObserving registers an observer that clears the
 * error on value changes made while the field is unfocused; stopObserving must follow, since
 * observeForever stays registered until it is removed.
 */
package com.cylara.commonui.components.ui.authentication.inputfield

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cylara.logic.model.FieldConfiguration

class InputFieldConfig(
    private val fieldConfiguration: FieldConfiguration,
    private val defaultHintValue: String,
    private val listener: Listener,
    val fieldId: Int
) {
    private var text: String = ""

    // LiveData for UI binding - using MutableLiveData for mutability
    val valueData = MutableLiveData<String>()
    val visibleData = MutableLiveData<Boolean>()
    val hintData = MutableLiveData<String>()
    val errorData = MutableLiveData<String>()
    val errorVisibleData = MutableLiveData<Boolean>()
    private val errorState = ObservableBoolean(false)
    val asteriskData = MutableLiveData<Boolean>()
    val helperData = MutableLiveData<Boolean>()
    private var hasFocus: Boolean = false

    // Observer for text changes
    private val valueObserver = Observer<String> {
        // Changes made while the field has focus keep their error, so the caller must keep
        // setHasFocus current for this check to hold.
        if (!hasFocus) {
            errorData.value = ""
            errorVisibleData.value = false
        }
    }

    // Focus change listener
    val focusListener = View.OnFocusChangeListener { _, focused ->
        if (isShown) {
            // Blank counts as empty here, so a value of only spaces is treated as no text.
            val hasText = !valueData.value.isNullOrBlank()

            if (!hasText) {
                // An empty required field reports onEmpty only when it loses focus; a field with
                // text submits on both gaining and losing focus.
                if (fieldConfiguration.isRequired && !focused) {
                    listener.onEmpty()
                }
            } else {
                listener.onSubmit(valueData.value)
            }
            updateHint(focused)
        }
    }

    val isShown: Boolean
        get() = fieldConfiguration.isShown

    init {
        // Initialize LiveData values
        visibleData.value = isShown
        // Hidden fields leave hintData unset.
        if (isShown) {
            updateHint(false)
        }
    }

    private fun updateHint(isFocused: Boolean) {
        // Example: a required, unfocused, empty field shows the hint with a trailing asterisk, and
        // focusing or typing restores the plain hint.
        val hint = if (fieldConfiguration.isRequired && !isFocused && (valueData.value.isNullOrEmpty())) {
            "$defaultHintValue*"
        } else {
            defaultHintValue
        }
        hintData.value = hint
    }

    fun validateRequired(): Boolean {
        // Reads errorState rather than errorVisibleData, so an error set from a background thread
        // counts at once, before the posted update runs.
        val isValid = !errorState.get() && !valueData.value.isNullOrEmpty()
        if (!isValid && valueData.value.isNullOrEmpty() && fieldConfiguration.isRequired) {
            listener.onEmpty()
        }
        return isValid
    }

    fun setError(errorValue: String, isVisible: Boolean) {
        errorState.set(isVisible)
        // LiveData.value may only be set on the main thread, so calls from other threads post
        // themselves to the main looper and return.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { setError(errorValue, isVisible) }
            return
        }
        errorVisibleData.value = isVisible
        if (isVisible) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                errorData.value = errorValue
            } else {
                errorData.postValue(errorValue)
            }
            // While an error shows, the helper appears only if there is text, and the asterisk is
            // hidden.
            helperData.value = getText().isNotEmpty()
            asteriskData.value = false
        } else {
            errorData.value = ""
            helperData.value = false
            // Without an error, the asterisk appears only when there is text.
            asteriskData.value = getText().isNotEmpty()
        }

    }

    fun submit() {

        val hasText = !getText().isNullOrBlank()
        if (hasText) {
            listener.onSubmit(valueData.value)
        } else {
            if (fieldConfiguration.isRequired)
                listener.onEmpty()
        }
    }

    fun startObserving() {
        valueData.observeForever(valueObserver)
    }

    fun stopObserving() {
        valueData.removeObserver(valueObserver)
    }

    fun clearError() {
        errorVisibleData.value = false
        errorData.value = ""
    }

    fun reset() {
        valueData.value = ""
        clearError()
        updateHint(false)
        helperData.value = false
        asteriskData.value = false
    }

    fun isValid(): Boolean {
        val value = valueData.value
        if (!isShown) return true
        // Hidden fields and blank optional fields pass; otherwise the value must be non-blank and
        // errorVisibleData must be exactly false, so a field whose error flag was never set fails.
        if (value.isNullOrBlank() && !fieldConfiguration.isRequired) return true
        if (value.isNullOrBlank()) return false
        return errorVisibleData.value == false
    }

    fun getText() = valueData.value ?: ""

    fun setHasFocus(hasFocus: Boolean) {
        this.hasFocus = hasFocus
    }

    fun getHasFocus(): Boolean {
        return this.hasFocus
    }

    interface Listener {
        fun onEmpty()
        fun onSubmit(validText: String?)
    }
}
