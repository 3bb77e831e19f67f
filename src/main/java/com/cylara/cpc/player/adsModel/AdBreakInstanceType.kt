/*
 * Names the two ad break positions, each carrying a lowercase string in value.
 */
package com.cylara.cpc.player.adsModel

enum class AdBreakInstanceType(val value: String) {
    PRE_ROLL("preroll"),
    MID_ROLL("midroll")
}
