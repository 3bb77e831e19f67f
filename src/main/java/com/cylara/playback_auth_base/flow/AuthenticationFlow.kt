package com.cylara.playback_auth_base.flow

import com.cylara.playback_auth_base.AuthProvider.AuthenticationCallback
import com.cylara.playback_auth_base.model.AuthMVPD
import io.reactivex.Scheduler

/**
 * Sign-in on the given scheduler: the callbacks waiting share one request and are answered once,
 * with the providers to choose from or with the provider the device is signed in to.
 */
class AuthenticationFlow(
    private val scheduler: Scheduler,
    private val requestAuthentication: () -> Unit,
) {
    private val waiting = mutableListOf<AuthenticationCallback>()

    fun authenticate(callback: AuthenticationCallback) {
        scheduler.scheduleDirect {
            waiting.add(callback)
            if (waiting.size == 1) {
                requestAuthentication()
            }
        }
    }

    fun onProvidersLoaded(mvpdList: List<AuthMVPD>?) {
        drain().forEach { it.onAuthenticationRequested(mvpdList ?: emptyList()) }
    }

    fun onAuthenticated(mvpd: AuthMVPD) {
        drain().forEach { it.onAuthenticated(mvpd) }
    }

    private fun drain(): List<AuthenticationCallback> {
        val callbacks = waiting.toList()
        waiting.clear()
        return callbacks
    }
}
