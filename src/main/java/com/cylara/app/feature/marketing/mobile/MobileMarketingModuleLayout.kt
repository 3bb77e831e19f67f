/*
 * A ConstraintLayout that forwards three window and system events (window visibility,
 * configuration change and screen state) to optional callbacks. Each event is logged through
 * Logger3.e before it is forwarded. It also holds three viewport visibility flags that call the
 * listener only when a flag changes. Each event has one callback slot, and setting a new callback
 * replaces the old one. mainLayout is lateinit, so it must be assigned before it is read.
 */
package com.cylara.app.feature.marketing.mobile

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylara.lib.logger.Logger3
import com.cylara.ui.vilynx.widget.VilynxView

class MobileMarketingModuleLayout : ConstraintLayout {

    interface ViewportListener {
        fun onViewportCenterVisibleChanged(visible: Boolean)
        fun onViewportEdgeVisibleChanged(visible: Boolean)
        fun onViewportVisibleChanged(visible: Boolean)
    }

    /**
     * These start as null, so an event that arrives before its setter is called is logged but
     * reaches no callback.
     */
    private var onConfigurationChangedCallback: ((Configuration)->Unit)? = null
    private var onWindowVisibilityChangedCallback: ((Int)->Unit)? = null
    private var onScreenStateChangedCallback: ((Int)->Unit)? = null

    /**
     * If this is read before it is assigned, Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mainLayout: ViewGroup

    var vilynxView: VilynxView? = null
    var listener: ViewportListener? = null
    /**
     * The field is written before the listener runs, so a listener that reads this property sees
     * the new value. Setting false, then true, then true again notifies the listener once, with
     * true.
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

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only VISIBLE counts as visible, so INVISIBLE and GONE both log false. The callback still
        // receives the raw visibility code.
        val isWindowVisible = visibility == View.VISIBLE
        Logger3.e("MobileMarketingLayout", "[onWindowVisibilityChanged] isWindowVisible(%s): %s", visibility, isWindowVisible)
        // The callback runs after super, so the base view has already handled the change when the
        // callback sees it.
        onWindowVisibilityChangedCallback?.invoke(visibility)
    }

    fun setOnWindowVisibilityChangedListener(callback: (Int)->Unit) {
        onWindowVisibilityChangedCallback = callback
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger3.e("MobileMarketingLayout", "[onConfigurationChanged] newConfig: %s", newConfig)
        onConfigurationChangedCallback?.invoke(newConfig)
    }

    fun setOnConfigurationChangedListener(callback: (Configuration)->Unit) {
        onConfigurationChangedCallback = callback
    }

    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)
        // The flag only feeds the log line, and the callback still receives the raw screenState.
        val isScreenOn = screenState == View.SCREEN_STATE_ON
        Logger3.e("MobileMarketingLayout", "[onScreenStateChanged] isScreenOn(%s): %s", screenState, isScreenOn)
        onScreenStateChangedCallback?.invoke(screenState)
    }

    fun setOnScreenStateChangedListener(callback: (Int)->Unit) {
        onScreenStateChangedCallback = callback
    }

}
