package com.cylara.playback_auth_base.flow

import com.cylara.playback_auth_base.AuthProvider.ResourceAuthorizationCallback
import com.cylara.playback_auth_base.model.MockAdobeError
import io.reactivex.Scheduler

/**
 * Resource authorization on the given scheduler: the callbacks waiting for one resource share one
 * request, and the token (or the refusal) is handed to all of them. While the developer settings
 * pretend an error, it is the answer and no request is made.
 */
class AuthorizationFlow(
    private val scheduler: Scheduler,
    private val requestAuthorization: (String) -> Unit,
    private val mockError: () -> MockAdobeError?,
) {
    private val waiting = HashMap<String, MutableList<ResourceAuthorizationCallback>>()

    fun authorize(resourceId: String, callback: ResourceAuthorizationCallback) {
        scheduler.scheduleDirect {
            val mock = mockError()
            if (mock != null) {
                callback.onNotAuthorized(resourceId, mock.errorCode, mock.errorDescription)
                return@scheduleDirect
            }
            val callbacks = waiting.getOrPut(resourceId) { mutableListOf() }
            callbacks.add(callback)
            if (callbacks.size == 1) {
                requestAuthorization(resourceId)
            }
        }
    }

    fun onTokenReceived(resourceId: String, token: String) {
        waiting.remove(resourceId)?.forEach { it.onAuthorized(resourceId, token) }
    }

    fun onTokenRequestFailed(resourceId: String, errorCode: String?, errorDescription: String?) {
        waiting.remove(resourceId)?.forEach { it.onNotAuthorized(resourceId, errorCode, errorDescription) }
    }
}
