/*
 * Extends the Material bottom sheet behavior so it can refuse gestures that start in the player
 * controls area. Callers get it with from, set the area with setRestrictedArea and turn filtering
 * on with setIgnoreTouchesInRestrictedArea; the setters only store state that onTouchEvent reads
 * on each event. Any other touch goes to the base behavior, and each outcome is logged.
 */
package com.cylara.app.feature.vodplayer.mobile.ui.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylara.app.feature.vodplayer.common.model.VodControlsArea
import com.cylara.lib.android.ViewDescriber
import com.cylara.lib.logger.Logger3

class VodBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
  /**
   * Starts as a default area, and touches are filtered only while isValid reports true for it.
   */
  private var restrictedArea: VodControlsArea = VodControlsArea()
  private var ignoreTouchesInRestrictedArea = false

  constructor() : super()
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
    if (ignoreTouchesInRestrictedArea) {
      // Only ACTION_DOWN is tested: a press with y below the area's bottom, such as y 100 with
      // bottom 240, is refused so the base class never sees the gesture start, while later move
      // and up events still reach super.
      if (restrictedArea.isValid() && event.action == MotionEvent.ACTION_DOWN && event.y < restrictedArea.bottom()) {
        Logger3.info(TAG, "[onTouchEvent] rejected; parent: %s, child: %s, ignoreTouchesInRestrictedArea: %s, restricted: %s, event: MotionEvent(action=%s, x=%s, y=%s)",
          ViewDescriber.describe(parent),
          ViewDescriber.describe(child),
          ignoreTouchesInRestrictedArea,
          restrictedArea,
          MotionEventNames.actionToString(event.action),
          event.x,
          event.y)
        return false
      }
    }
    // also logs the base result without changing it.
    return super.onTouchEvent(parent, child, event).also { handled ->
      Logger3.verbose(TAG, "[onTouchEvent] handled: %s, parent: %s, child: %s, ignoreTouchesInRestrictedArea: %s, restricted: %s, event: MotionEvent(action=%s, x=%s, y=%s)",
        handled,
        ViewDescriber.describe(parent),
        ViewDescriber.describe(child),
        ignoreTouchesInRestrictedArea,
        restrictedArea,
        MotionEventNames.actionToString(event.action),
        event.x,
        event.y)
    }
  }

  fun setRestrictedArea(controlsArea: VodControlsArea) {
    Logger3.debug(TAG, "[setRestrictedArea] controlsArea: %s", controlsArea)
    restrictedArea = controlsArea
  }

  fun setIgnoreTouchesInRestrictedArea(ignore: Boolean) {
    Logger3.debug(TAG, "[setIgnoreTouchesInRestrictedArea] ignoreTouchesInRestrictedArea: %s", ignore)
    ignoreTouchesInRestrictedArea = ignore
  }

  companion object {
    private const val TAG = "Vod-BottomSheetBehavior"
    /**
     * Reads the behavior from the view's CoordinatorLayout params and throws
     * IllegalArgumentException if the view is not in a CoordinatorLayout or has a different
     * behavior.
     */
    fun <V : View> from(view: V): VodBottomSheetBehavior<V> {
      return with(view.layoutParams) {
        if (this !is CoordinatorLayout.LayoutParams) {
          throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
        val behavior = behavior
        if (behavior !is VodBottomSheetBehavior<*>) {
          throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
        }
        @Suppress("UNCHECKED_CAST")
        behavior as VodBottomSheetBehavior<V>
      }
    }
  }
}
