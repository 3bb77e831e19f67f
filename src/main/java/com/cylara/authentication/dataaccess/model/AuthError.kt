/*
 * Turns authentication failures from several sources (thrown exceptions, JSON response bodies,
 * Volley errors or explicit values) into one mutable error record. Each constructor fills a
 * different subset of fields. code is the numeric status: -1 when no status exists, and it stays 0
 * when the source never supplies one. resultCode is the matching ResultCode or null, while reason,
 * message and description carry whatever text the source offers. userEmail is never assigned here,
 * and toString prints every field for logging.
 */
package com.cylara.authentication.dataaccess.model

import android.util.Log
import com.android.volley.VolleyError
import com.cylara.authentication.dataaccess.api.exception.IdmErrorException
import com.cylara.authentication.dataaccess.api.exception.IdmIOException
import com.cylara.authentication.dataaccess.api.exception.IdmResponseException
import com.cylara.lib.logger.Logger2
import org.json.JSONException
import org.json.JSONObject

class AuthError {
    /**
     * Only the constructors assign code, so it is fixed after construction while the other fields
     * stay writable.
     */
    var code: Int = 0
        private set
    var resultCode: ResultCode? = null
    var reason: String? = null
    var message: String? = null
    var description: String? = null
    var userEmail: String? = null

    /**
     * Checks the three Idm exception types in turn. Any other Throwable is handled like an I/O
     * failure: code -1, the network message, and its toString() as both reason and description.
     */
    constructor(failure: Throwable) {
        if (failure is IdmErrorException) {
            code = failure.statusCode
            // fromCode returns null for statuses outside the enum, so a status of 418 gives code
            // 418 and a null resultCode.
            resultCode = ResultCode.fromCode(failure.statusCode)
            reason = failure.error
            description = failure.errorDescription
        } else if (failure is IdmResponseException) {
            code = failure.code
            resultCode = ResultCode.fromCode(failure.code)
            message = failure.message
            description = failure.description
        } else if (failure is IdmIOException) {
            // An I/O failure has no HTTP status, so -1 marks it and resultCode stays null.
            code = -1
            message = "Please check your network connection"
            reason = failure.exception.toString()
            description = failure.exception.toString()
        } else {
            code = -1
            message = "Please check your network connection"
            reason = failure.toString()
            description = failure.toString()
        }
    }

    /* Convert Json Object  */
    constructor(jsonObject: JSONObject) {
        // Expects {"result": {"code": n, "message"?: s, "description"?: s}}. A missing "result" or
        // "code" throws; the exception is logged, code stays 0 and the text fields stay null.
        try {
            val subObject = jsonObject.getJSONObject("result")
            code = subObject.getInt("code")
            resultCode = ResultCode.fromCode(code)
            if (subObject.has("message")) {
                message = subObject.getString("message")
            }
            if (subObject.has("description")) {
                description = subObject.getString("description")
                // description doubles as reason, so readers of reason also get text for JSON-built
                // errors.
                reason = description
            }
        } catch (e: JSONException) {
            Logger2.e(TAG, "<init> failed: %s", e)
        }

    }

    constructor(error: VolleyError) {
        // With an HTTP response, the status becomes code and the body's "error" string becomes
        // reason. A body that is not JSON or lacks "error" is only logged, and reason stays null.
        if (error.networkResponse != null) {
            code = error.networkResponse.statusCode
            resultCode = ResultCode.fromCode(code)
            if (error.networkResponse.data != null) {
                val body = String(error.networkResponse.data, Charsets.UTF_8)
                try {
                    reason = JSONObject(body).getString("error")
                } catch (e: JSONException) {
                    Log.e("AuthError", "JSON parse error. Unexpected json : '$body'")
                }

            }
        } else if (error.toString() != "") {
            // With no network response, code stays 0 and resultCode stays null.
            parseErrorMessage(error)
        }
    }

    /**
     * Free-text error with no status: code is -1, and resultCode and reason stay null.
     */
    constructor(message: String?, description: String?) {
        this.code = -1
        this.message = message
        this.description = description
    }

    constructor(result: ResultCode?, message: String?, description: String?) {
        // A null result gives code -1. Passing RESPONSE_FORBIDDEN gives code 403, and description
        // is also copied into reason.
        this.code = if (result != null) result.value else -1
        this.resultCode = result
        this.message = message
        this.description = description
        this.reason = description
    }

    private fun parseErrorMessage(error: VolleyError) {
        val cls = error.javaClass
        val errorClass = cls.toString()
        errorClass.replace("class ", "")
    }

    override fun toString(): String {
        return ("AuthError{"
                + "code=" + code
                + ", resultCode=" + resultCode
                + ", reason='" + reason + '\''.toString()
                + ", message='" + message + '\''.toString()
                + ", userEmail='" + userEmail + '\''.toString()
                + ", description='" + description + '\''.toString()
                + '}'.toString())
    }

    companion object {
        /**
         * Same number as RESPONSE_FORBIDDEN, exposed as a plain int constant.
         */
        const val CODE_ERROR_403 = 403

        private const val TAG = "Auth-Error"
    }
}
