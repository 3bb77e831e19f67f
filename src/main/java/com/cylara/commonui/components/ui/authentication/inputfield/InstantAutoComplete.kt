/*
 * Autocomplete text view that shows its suggestion list as soon as it is clicked or focused, with
 * no typed characters needed. Each constructor installs the same click listener, and both that
 * listener and onFocusChanged run refreshResults. enoughToFilter returning true lets an empty
 * query filter.
 */
package com.cylara.commonui.components.ui.authentication.inputfield

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.MaterialAutoCompleteTextView

class InstantAutoComplete : MaterialAutoCompleteTextView {
    constructor(context: Context) : super(context) {
        setOnClickListener { view: View? -> this.refreshResults() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener { view: View? -> this.refreshResults() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setOnClickListener { view: View? -> this.refreshResults() }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            this.refreshResults()
        }
    }

    private fun refreshResults() {
        if (getFilter() != null) {
            // Any text already in the field is cleared on every click or focus.
            getText().clear()
            // On API 29 and up refreshAutoCompleteResults is available; older versions insert and
            // clear text so the text change fires before filtering with a null constraint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                refreshAutoCompleteResults()
            } else {// Use hack.
                getText().insert(0, "\\s")
                getText().clear()
            }
            performFiltering(null, 0)
        }
    }

    override fun enoughToFilter(): Boolean {
        return true
    }
}
