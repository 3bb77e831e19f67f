/*
 * Stand-in for the Vilynx SDK's log levels (proprietary SDK, not served).
 */
package com.vilynx.sdk.logger;

public enum LogLevel {
    Debug, None
}
