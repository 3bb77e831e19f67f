package com.cylara.lib.android

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** Keeps the view at width / height = ratio inside its ConstraintLayout parent. */
fun View.setAspectRatio(ratio: Float) {
    val params = layoutParams as? ConstraintLayout.LayoutParams ?: return
    params.dimensionRatio = ratio.toString()
    layoutParams = params
}

/** The view takes the size its constraints give it again. */
fun View.clearAspectRatio() {
    val params = layoutParams as? ConstraintLayout.LayoutParams ?: return
    params.dimensionRatio = null
    layoutParams = params
}

/** Calls action with the new width and height each time the view's size changes. */
fun View.doOnSizeChanged(action: (width: Int, height: Int) -> Unit) {
    addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            action(right - left, bottom - top)
        }
    }
}

/** VISIBLE or GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Context.dpToPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

fun Fragment.dimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/** The fragment's view with the id, looked up in its current view on each read. */
fun <T : View> Fragment.bindView(@IdRes id: Int): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> fragment.requireView().findViewById<T>(id) }
