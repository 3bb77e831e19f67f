/*
 * Fills the birth-year and gender dropdowns with ArrayAdapters that use the platform's simple
 * spinner layouts for both the field and its drop-down.
 */
package com.cylara.commonui.components.ui.authentication.fragments

import android.content.Context
import android.widget.ArrayAdapter
import com.cylara.commonui.R
import com.cylara.commonui.components.ui.authentication.inputfield.InstantAutoComplete
import java.util.Calendar

class AdapterForSpinnerFactory {
    companion object {
        fun populateBirthDateSpinner(context: Context, birthDateInput: InstantAutoComplete) {
            val current = Calendar.getInstance()
            val year = current.get(Calendar.YEAR)
            val minAge = 17
            val startYear = 1922
            // The list holds Y − 17 − 1922 entries, counting up from 1922, so for current year Y
            // the last year offered is Y − 18.
            val yearOptions = Array(year - minAge - startYear) { (it + startYear).toString() }
            val adapter = ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, yearOptions.asList())
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            birthDateInput.setAdapter(adapter)
        }

        /**
         * Options come from the identity_gender string array resource in the order they appear
         * there.
         */
        fun setupGenderSpinner(context: Context, genderInput: InstantAutoComplete) {
            ArrayAdapter.createFromResource(context, R.array.identity_gender, android.R.layout.simple_spinner_item)
                .also { adapter ->
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    genderInput.setAdapter(adapter)
                }
        }
    }
}
