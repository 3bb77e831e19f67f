/*
 * Root of a sealed exception hierarchy for preauthorization failures.
 */
package com.cylara.playback_auth.preauth

sealed class PreauthorizedException : Exception()
