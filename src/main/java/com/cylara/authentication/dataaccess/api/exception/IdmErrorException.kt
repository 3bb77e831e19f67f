package com.cylara.authentication.dataaccess.api.exception

/**
 * Holds an error reply's code and text; statusCode defaults to -1.
 */
data class IdmErrorException(
    val statusCode: Int = -1,
    val error: String,
    val errorDescription: String
) : IdmException()
