package com.cylara.commonui.widgets.spannabletextview

import android.content.Context
import android.util.AttributeSet

/**
 * The Peacock offer's agreement text: its two links (in order) tell the callback which one was
 * tapped.
 */
class PeacockAgreementSpannableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AgreementSpannableTextView(context, attrs) {

    interface PeacockAgreementCallback {
        fun onFirstLinkClicked2()
        fun onSecondLinkClicked2()
    }

    fun setCallback(callback: PeacockAgreementCallback) {
        linkTo(listOf({ callback.onFirstLinkClicked2() }, { callback.onSecondLinkClicked2() }))
    }
}
