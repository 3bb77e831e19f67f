package com.cylara.authentication.dataaccess.api.exception

/**
 * A request to the identity service that failed in transport; [exception] is the cause.
 */
data class IdmIOException(val exception: Throwable) : IdmException()
