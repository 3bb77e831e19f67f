/*
 * Exception whose message embeds the given AccessFailed value as text.
 */
package com.cylara.cpc.player.bionic

import com.cylara.cpc.player.AccessFailed

internal class AccessServiceFailedException(accessFailed: AccessFailed) :
    Exception("AccessServiceFailedException: $accessFailed")
