package com.cylara.cpc.player.linear.programboundary.playheadtime

/**
 * Private and sealed, so every subclass must be declared in this file.
 */
private sealed class FailedCause
