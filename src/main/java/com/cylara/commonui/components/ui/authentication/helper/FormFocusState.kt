/*
 * Pairs a view with a flag telling whether it holds focus.
 */
package com.cylara.commonui.components.ui.authentication.helper

import android.view.View

data class FormFocusState(val isFocus: Boolean, val view: View)
