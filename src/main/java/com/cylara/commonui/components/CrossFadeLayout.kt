package com.cylara.commonui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The background layer of a shelf, whose pictures fade into each other.
 */
class CrossFadeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
