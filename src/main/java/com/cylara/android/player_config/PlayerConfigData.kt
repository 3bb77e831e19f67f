package com.cylara.android.player_config

/**
 * What names the player configuration to load: the app's key with the player service.
 */
data class PlayerConfigData(val appKey: String)
