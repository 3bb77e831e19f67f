/*
 * Holds whether a session is valid, plus an optional expires_in value, built from an IdmResponse,
 * an org.json object or a Gson object. @Parcel together with the no-argument constructor lets
 * Parceler recreate it, and @SerializedName maps the JSON keys for Gson. In both JSON
 * constructors, a "result" object's code takes priority over the "valid" flag, and only 200 counts
 * as valid.
 */
package com.cylara.authentication.dataaccess.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.cylara.authentication.dataaccess.model.idm.IdmResponse
import com.cylara.lib.logger.Logger2
import org.json.JSONException
import org.json.JSONObject
import org.parceler.Parcel

@Parcel
class NBCValidateSession {
    @SerializedName("valid")
    var isValid = false

    @SerializedName("expires_in")
    var expiresIn: Long? = null

    constructor() {}

    constructor(response: IdmResponse) {
        // Valid only when the result code maps to RESPONSE_OK; a null result gives false.
        isValid = response.result?.code == ResultCode.RESPONSE_OK
    }

    /* Convert Json Object  */
    constructor(jsonObject: JSONObject) {
        try {
            if (jsonObject.has("valid")) {
                isValid = jsonObject.getBoolean("valid")
            }
            if (jsonObject.has("expires_in")) {
                expiresIn = jsonObject.getLong("expires_in")
            }
            // Runs after "valid", so a present "result" overrides it:
            // {"valid":true,"result":{"code":401}} yields false.
            if (jsonObject.has("result")) {
                val subObject = jsonObject.getJSONObject("result")
                val code = subObject.getInt("code")
                isValid = code == 200
            }
        } catch (e: JSONException) {
            Logger2.error("NBC-ValidateSession", e, "<init> failed: %s", e)
        }

    }

    constructor(aJsonValidSession: JsonObject) {
        try {
            // null when there is no "result" element, so "valid" is used instead
            val code = aJsonValidSession.get("result")?.let { it.asJsonObject.get("code").asInt == 200 }

            isValid = when {
                code != null -> code
                else -> aJsonValidSession.get("valid")?.asBoolean == true
            }

            expiresIn = aJsonValidSession.get("expires_in")?.asLong
        } catch (e: Throwable) {
            Logger2.error("NBC-ValidateSession", e, "<init> failed: %s", e)
        }

    }
}
