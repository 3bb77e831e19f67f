/*
 * Reports sign-up success only when "result" holds "code" 200. A missing object gives false, and a
 * missing code also gives false because optInt returns 0. Java callers see the function as
 * parseSuccess.
 */
@file:JvmName("SignUpResponseKt")

package com.cylara.authentication.dataaccess.model

import com.cylara.lib.logger.Logger2
import org.json.JSONException
import org.json.JSONObject

@JvmName("parseSuccess")
internal fun JSONObject.parseSignUpSuccess(): Boolean {
  return try {
      val resultObject = optJSONObject("result")
      (resultObject?.optInt("code") == 200)
  } catch (e: JSONException) {
    Logger2.error(TAG, e, "[parseSuccess] failed: %s", e)
    false
  }
}

private const val TAG = "SignUpResponse"
