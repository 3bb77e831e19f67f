package com.cylara.cpc.player.bionic

import com.cylara.cpc.player.PlayerError

/**
 * The message embeds the player error's string form.
 */
private class PlayerErrorException(playerError: PlayerError) :
    Exception("PlayerErrorException: $playerError")
