/*
 * Sealed base for beacon owner ids; AdBreakId is one subtype.
 */
package com.cylara.cpc.player.bionic.ads

sealed class BeaconOwnerId
