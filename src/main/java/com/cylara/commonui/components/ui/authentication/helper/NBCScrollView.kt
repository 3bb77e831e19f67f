/*
 * A scroll view whose three constructors cover creation from code and XML inflation, adding a
 * public getter for the total scrollable content height.
 */
package com.cylara.commonui.components.ui.authentication.helper

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class NBCScrollView : ScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun getScrollHeight() = computeVerticalScrollRange()
}
