/*
 * A FrameLayout with no behaviour of its own; its three constructors pass straight to
 * FrameLayout's, so it can be built in code or inflated from XML.
 */
package com.cylara.app.feature.premium.mobile.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MobilePremiumItemLayout : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
