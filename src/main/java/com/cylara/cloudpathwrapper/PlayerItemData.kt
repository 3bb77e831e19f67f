package com.cylara.cloudpathwrapper

import com.cylara.cpc.core.model.CpcMVPD
import com.cylara.cpc.core.model.PlayerData

/**
 * An item the screens hand the player (a live program of a channel, or a video).
 */
interface PlayerItemData {
    /** The player core's request for this item, for the signed-in TV provider (null: none). */
    fun toPlayerData(mvpd: CpcMVPD?): PlayerData
}
