package com.cylara.cpc.player.linear.programboundary.playheadtime

/**
 * Private, so only states declared in this file can extend it.
 */
private sealed class StateStarted : State()
