/*
 * Reads the token from {"session": {"tokenId": ...}}. A missing "session" yields null, while a
 * missing "tokenId" yields optString's empty string.
 */
@file:JvmName("SignInTokenKt")

package com.cylara.authentication.dataaccess.model

import com.cylara.lib.logger.Logger2
import org.json.JSONObject

internal fun JSONObject.parseToken(): String? {
  return try {
    optJSONObject("session")?.optString("tokenId")
  } catch (e: Throwable) {
    Logger2.error(TAG, e, "<init> failed: %s", e)
    return null
  }
}

private const val TAG = "SignInToken"
