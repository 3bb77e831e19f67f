/*
 * Holds a sign-in token id, read from a JSON response by parseToken.
 */
package com.cylara.authentication.dataaccess.model

import org.json.JSONObject

data class SignInToken(
  val tokenId: String? = null
) {
  constructor(obj: JSONObject) : this(obj.parseToken())
}
