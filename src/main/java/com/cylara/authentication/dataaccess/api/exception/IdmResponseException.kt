/*
 * Holds a response code, message and description as an IdmException.
 */
package com.cylara.authentication.dataaccess.api.exception

data class IdmResponseException(
    val code: Int,
    override val message: String,
    val description: String
) : IdmException()
