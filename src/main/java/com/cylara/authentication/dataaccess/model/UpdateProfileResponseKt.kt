/*
 * Reports profile-update success only when "result" holds "code" 200. A missing "result" object
 * gives false, and optInt's default of 0 also gives false when "code" is absent. Java callers see
 * the function as parseSuccess.
 */
@file:JvmName("UpdateProfileResponseKt")

package com.cylara.authentication.dataaccess.model

import com.cylara.lib.logger.Logger2
import org.json.JSONException
import org.json.JSONObject

@JvmName("parseSuccess")
internal fun JSONObject.parseUpdateProfileSuccess(): Boolean {
  return try {
      val resultObject = optJSONObject("result")
      (resultObject?.optInt("code") == 200)
  } catch (e: JSONException) {
    Logger2.error(TAG, e, "[parseSuccess] failed: %s", e)
    false
  }
}

private const val TAG = "SignUpResponse"
