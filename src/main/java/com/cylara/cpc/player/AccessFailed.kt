/*
 * Models each way an access request can fail as a closed set of cases that share an mParticleId, a
 * content type and a guid, so a when over AccessFailed needs no else branch.
 */
package com.cylara.cpc.player

sealed class AccessFailed {

    abstract val mParticleId: String
    abstract val contentType: PlayerContentType
    abstract val guid: String

    /**
     * Carries the thrown exception; in this case and the others, contentType defaults to Unknown
     * when it is not given.
     */
    data class IOError(
        override val mParticleId: String,
        override val contentType: PlayerContentType = PlayerContentType.Unknown,
        override val guid: String,
        val error: Throwable
    ) : AccessFailed()

    data class ResponseError(
        override val mParticleId: String,
        override val contentType: PlayerContentType = PlayerContentType.Unknown,
        override val guid: String,
        val errorCode: String,
        val errorMessage: String,
    ) : AccessFailed()

    data class NoStreamError(
        override val mParticleId: String,
        override val contentType: PlayerContentType = PlayerContentType.Unknown,
        override val guid: String
    ) : AccessFailed()
}
