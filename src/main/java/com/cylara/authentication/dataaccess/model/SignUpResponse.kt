/*
 * Records whether sign-up succeeded, as decided by parseSignUpSuccess on a JSON response.
 */
package com.cylara.authentication.dataaccess.model

import org.json.JSONObject

data class SignUpResponse(
  val isSuccess: Boolean = false
) {
  constructor(obj: JSONObject) : this(obj.parseSignUpSuccess())
}
