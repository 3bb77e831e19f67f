/*
 * Turns the links already in a text view's text into callbacks. linkTo swaps each URLSpan for a
 * ClickableSpan that runs the action at the same index, counted in the order getSpans returns the
 * spans. If there are more links than actions, the extra links become plain text; extra actions
 * are ignored. The text must already hold its links before setCallback is called, since text set
 * afterwards has no clickable spans.
 */
package com.cylara.commonui.widgets.spannabletextview

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The account forms' agreement text: each link of its text (in order) tells the callback which
 * one was tapped.
 */
open class AgreementSpannableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface AgreementCallback {
        fun onFirstLinkClicked()
        fun onSecondLinkClicked()
        fun onThirdLinkClicked()
    }

    fun setCallback(callback: AgreementCallback) {
        // The list order decides the mapping: the link at index 0 runs onFirstLinkClicked.
        linkTo(listOf({ callback.onFirstLinkClicked() }, { callback.onSecondLinkClicked() }, { callback.onThirdLinkClicked() }))
    }

    /** While a screen reader runs, the links are reached through the text's own click. */
    fun setAgreementEnabled(enabled: Boolean) {
        isClickable = enabled
    }

    protected fun linkTo(actions: List<() -> Unit>) {
        // Copies the current text, so later calls to setText replace these spans.
        val spannable = SpannableString(text)
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEachIndexed { index, span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            // The span is removed even when no action matches its index, so that link stops
            // opening its address.
            spannable.removeSpan(span)
            actions.getOrNull(index)?.let { action ->
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = action()
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        text = spannable
        // ClickableSpan.onClick runs only when taps are routed through a movement method such as
        // LinkMovementMethod.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
