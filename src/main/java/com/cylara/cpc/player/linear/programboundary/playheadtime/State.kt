/*
 * Root of the tracker states: idle, started active and started inactive.
 */
package com.cylara.cpc.player.linear.programboundary.playheadtime

internal sealed class State
