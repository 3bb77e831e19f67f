/*
 * Declares logging hooks that each record one session attribute, keyed by the AWS session id.
 */
package com.cylara.cpc.player.bionic

interface PlayerLogging {
    fun logPlatform(awsSessionId: String, platform: String)

    fun logAppName(awsSessionId: String, appName: String)

    fun logAppVersion(awsSessionId: String, appVersion: String?)

    fun logAppSessionId(awsSessionId: String, appSessionId: String)

    fun logMParticleId(awsSessionId: String, mParticleId: String)

    fun logIPAddress(awsSessionId: String, ipAddress: String?)
}
