/*
 * Roots a sealed IOException hierarchy, so callers can match subclasses exhaustively.
 */
package com.cylara.authentication.dataaccess.api.exception

import java.io.IOException

sealed class IdmException : IOException()
