package com.cylara.cpc.player.middleware

/**
 * Marks a PlayerListener that stands between the player and another listener, filtering or
 * logging what it hands on.
 */
interface PlayerMiddleware
