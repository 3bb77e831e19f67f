/*
 * Records whether a profile update succeeded, as decided by parseUpdateProfileSuccess on a JSON
 * response.
 */
package com.cylara.authentication.dataaccess.model

import org.json.JSONObject

data class UpdateProfileResponse(
  val isSuccess: Boolean = false
) {
  constructor(obj: JSONObject) : this(obj.parseUpdateProfileSuccess())
}
