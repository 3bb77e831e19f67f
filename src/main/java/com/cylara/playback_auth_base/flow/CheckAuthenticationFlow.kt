package com.cylara.playback_auth_base.flow

import com.cylara.playback_auth_base.callbacks.AuthStatusCallback
import com.cylara.playback_auth_base.model.AuthMVPD
import io.reactivex.Scheduler

/**
 * Authentication status checks on the given scheduler: a check asks the service unless a request
 * is already out, and every waiting callback hears the next status. A provider's login page being
 * shown ends the request but not the wait: its callbacks hear how the sign-in ends.
 */
class CheckAuthenticationFlow(private val scheduler: Scheduler) {
    private val waiting = mutableListOf<AuthStatusCallback>()
    private var requesting = false

    fun check(callback: AuthStatusCallback, request: () -> Unit) {
        scheduler.scheduleDirect {
            waiting.add(callback)
            if (!requesting) {
                requesting = true
                request()
            }
        }
    }

    fun onAuthenticated(mvpd: AuthMVPD) {
        drain().forEach { it.onAuthenticated(mvpd) }
    }

    fun onNotAuthenticated(errorCode: String?) {
        drain().forEach { it.onNotAuthenticated(errorCode) }
    }

    fun onNavigateToUrl() {
        requesting = false
    }

    private fun drain(): List<AuthStatusCallback> {
        requesting = false
        val callbacks = waiting.toList()
        waiting.clear()
        return callbacks
    }
}
