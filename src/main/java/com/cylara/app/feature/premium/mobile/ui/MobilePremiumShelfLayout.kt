/*
 * A ConstraintLayout that passes window visibility, configuration and screen state events on to
 * optional callbacks, without logging them. It also keeps three viewport visibility flags that
 * notify the listener only when a flag's value actually changes. Each callback has one slot, and
 * its setter replaces whatever was there before. backgroundView is nullable, while mainLayout is
 * lateinit and must be assigned before it is read.
 */
package com.cylara.app.feature.premium.mobile.ui

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylara.commonui.components.CrossFadeLayout

class MobilePremiumShelfLayout : ConstraintLayout {

    interface ViewportListener {
        fun onViewportCenterVisibleChanged(visible: Boolean)
        fun onViewportEdgeVisibleChanged(visible: Boolean)
        fun onViewportVisibleChanged(visible: Boolean)
    }

    /**
     * Each slot is null until its setter runs, and events that arrive before then are dropped
     * without error.
     */
    private var onConfigurationChangedCallback: ((Configuration)->Unit)? = null
    private var onWindowVisibilityChangedCallback: ((Int)->Unit)? = null
    private var onScreenStateChangedCallback: ((Int)->Unit)? = null

    lateinit var mainLayout: ViewGroup

    var backgroundView: CrossFadeLayout? = null
    var listener: ViewportListener? = null
    /**
     * The new value is stored before the listener is called. Repeating the same value (true then
     * true) calls nothing, and a null listener means changes are only stored.
     */
    var viewportCenterVisible: Boolean = false
        set(value) {
            val prevVisible = field
            field = value
            if (prevVisible != value) {
                listener?.onViewportCenterVisibleChanged(value)
            }
        }
    var viewportEdgeVisible: Boolean = false
        set(value) {
            val prevVisible = field
            field = value
            if (prevVisible != value) {
                listener?.onViewportEdgeVisibleChanged(value)
            }
        }
    var viewportVisible: Boolean = false
        set(value) {
            val prevVisible = field
            field = value
            if (prevVisible != value) {
                listener?.onViewportVisibleChanged(value)
            }
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * super runs first, so the view has finished its own handling before the callback is called.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        onWindowVisibilityChangedCallback?.invoke(visibility)
    }

    fun setOnWindowVisibilityChangedListener(callback: (Int)->Unit) {
        onWindowVisibilityChangedCallback = callback
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onConfigurationChangedCallback?.invoke(newConfig)
    }

    fun setOnConfigurationChangedListener(callback: (Configuration)->Unit) {
        onConfigurationChangedCallback = callback
    }

    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)
        onScreenStateChangedCallback?.invoke(screenState)
    }

    fun setOnScreenStateChangedListener(callback: (Int)->Unit) {
        onScreenStateChangedCallback = callback
    }

}
