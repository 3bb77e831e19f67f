package com.cylara.cpc.player.cloudpath

import org.json.JSONArray

/**
 * What the access service answered for one VOD item: the stream URL, the stitched ad pods (as the
 * JSON array AdBreakCollection reads), the cue points and the ids the analytics report. A refused
 * item only carries [entitlement] (its errorCode and errorDescription).
 */
data class ManifestObject(
    var videoURL: String? = null,
    var vodDuration: Double = 0.0,
    var adsBeacons: JSONArray? = null,
    var siteSectionID: String? = null,
    var cuePoints: CuePoints? = null,
    var endCard: EndCard? = null,
    var entitlement: HashMap<String, String?>? = null,
    var nbcuId: String? = null,
    var experimentTemplateId: String? = null,
    var audienceId: String? = null,
    var variantId: String? = null
) {
    /**
     * When the credits start to squeeze for the end card, in seconds, and the item's programming
     * type.
     */
    data class EndCard(val startCreditSqueezeTiming: Long, val programmingType: String?)
}
