/*
 * Implements PlayerLogging by writing each value at info level through Logger2, with the same tag
 * for all of them. The enabled flag is fixed at construction, and each method returns early when
 * it is false, so a default instance writes nothing. Every line follows the pattern "[Bionic
 * Player] <label> | <awsSessionId> | <value>".
 */
package com.cylara.cpc.player.bionic

import com.cylara.lib.logger.Logger2

/**
 * The enabled flag defaults to false, so logging has to be switched on explicitly by the caller.
 */
class PlayerLoggingImpl(private val enabled: Boolean = false) :
    PlayerLogging {

    private companion object {
        const val TAG = "Bionic-Player-Logging"
    }

    override fun logPlatform(awsSessionId: String, platform: String) {
        if (!enabled) {
            return
        }
        Logger2.info(
            TAG,
            "[Bionic Player] Platform | %s | %s",
            awsSessionId,
            platform
        )
    }

    override fun logAppName(awsSessionId: String, appName: String) {
        if (!enabled) {
            return
        }
        Logger2.info(
            TAG,
            "[Bionic Player] AppName | %s | %s",
            awsSessionId,
            appName
        )
    }

    /**
     * A null appVersion is passed straight to the formatter rather than being replaced.
     */
    override fun logAppVersion(awsSessionId: String, appVersion: String?) {
        if (!enabled) {
            return
        }
        Logger2.info(
            TAG,
            "[Bionic Player] AppVersion | %s | %s",
            awsSessionId,
            appVersion
        )
    }

    override fun logAppSessionId(awsSessionId: String, appSessionId: String) {
        if (!enabled) {
            return
        }
        Logger2.info(
            TAG,
            "[Bionic Player] SessionID | %s | %s",
            awsSessionId,
            appSessionId
        )
    }

    override fun logMParticleId(awsSessionId: String, mParticleId: String) {
        if (!enabled) {
            return
        }
        Logger2.info(
            TAG,
            "[Bionic Player] MParticleID | %s | %s",
            awsSessionId,
            mParticleId
        )
    }

    /**
     * A null ipAddress is also passed through as is.
     */
    override fun logIPAddress(
        awsSessionId: String,
        ipAddress: String?
    ) {
        if (!enabled) {
            return
        }
        Logger2.info(
            TAG,
            "[Bionic Player] IPAddress | %s | %s",
            awsSessionId,
            ipAddress
        )
    }
}
