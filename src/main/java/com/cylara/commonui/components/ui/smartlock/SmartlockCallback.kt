/*
 * Receives the outcomes of a Smartlock credential flow: a Play services Credential or a username
 * and password pair, extras, a Status, an error code or cancellation.
 */
package com.cylara.commonui.components.ui.smartlock

import android.os.Bundle
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.Status

interface SmartlockCallback {
    fun onCredentialReceived(credential: Credential)
    fun onExtrasReceived(data: Bundle)
    fun onCancelled()
    fun onErrorCode(errorCode: Int)
    fun onStatusReceived(status: Status)
    fun onCredentialPairReceived(userName: String, password: String)
}
