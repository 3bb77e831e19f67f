package com.cylara.commonui.components.ui.authentication.view

/**
 * Single-method contract; called once authentication has finished.
 */
interface AuthView {
    /**
     * Invoked after authentication is completed.
     */
    fun onAuthCompleted()
}
