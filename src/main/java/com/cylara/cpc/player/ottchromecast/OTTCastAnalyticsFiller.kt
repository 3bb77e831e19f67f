/*
 * Builds a nested JSON object of analytics fields and stores it in the caller's object under a
 * single fixed key. The VOD branch replaces each missing string or integer with "None" and a
 * missing auth flag with false, so every VOD key is present. The live branch writes only three
 * fields, exactly as given.
 */
package com.cylara.cpc.player.ottchromecast

import com.cylara.cpc.core.model.PlayerMParticleAnalytics
import com.cylara.cpc.core.model.PlayerMParticleLiveAnalytics
import com.cylara.cpc.core.model.PlayerMParticleVodAnalytics

import org.json.JSONObject

/**
 * JSONObject.put replaces any existing entry, so calling the filler twice on the same object keeps
 * only the last analytics block.
 */
private const val MPARTICLE = "mParticleAnalytics"

/**
 * Writes the mParticle analytics into [jsonToFill] under [MPARTICLE]. For VOD analytics, missing
 * values are written as "None".
 */
fun fillMParticleVideoData(jsonToFill: JSONObject, mParticleAnalytics: PlayerMParticleAnalytics) {
  val mParticleAnalyticsJson = JSONObject()
  // The when has no else branch, so an analytics object of any other subtype still produces an
  // entry, holding an empty JSON object.
  when (mParticleAnalytics) {
    is PlayerMParticleVodAnalytics -> {
      mParticleAnalyticsJson.put("userEmail", mParticleAnalytics.userEmail.orNone())
      // A missing flag becomes the boolean false rather than "None", so this key always holds a
      // boolean.
      mParticleAnalyticsJson.put("nbcAuthed", mParticleAnalytics.nbcAuthed ?: false)
      mParticleAnalyticsJson.put("peacockAccountTier",
        mParticleAnalytics.peacockAccountTier.orNone()
      )
      // Integer fields are written as strings: 3 becomes "3" and null becomes "None", never a JSON
      // number.
      mParticleAnalyticsJson.put("userEpisodeCreditsLeft",
        mParticleAnalytics.userEpisodeCreditsLeft.orNone())
      mParticleAnalyticsJson.put("vodSponsor", mParticleAnalytics.vodSponsor.orNone())
      mParticleAnalyticsJson.put("contentPosition", mParticleAnalytics.contentPosition.orNone())
      mParticleAnalyticsJson.put("customShelfPosition",
        mParticleAnalytics.customShelfPosition.orNone()
      )
      mParticleAnalyticsJson.put("customShelfTitle", mParticleAnalytics.customShelfTitle.orNone())
      mParticleAnalyticsJson.put("customShelfType", mParticleAnalytics.customShelfType.orNone())
      mParticleAnalyticsJson.put("smartTileLogic", mParticleAnalytics.smartTileLogic.orNone())
      mParticleAnalyticsJson.put("smartTileTitle", mParticleAnalytics.smartTileTitle.orNone())
      mParticleAnalyticsJson.put("smartTileScenario",
        mParticleAnalytics.smartTileScenario.orNone()
      )
      mParticleAnalyticsJson.put("smartTileVideoId", mParticleAnalytics.smartTileVideoId.orNone())
      mParticleAnalyticsJson.put("smartTileEpisodeTitle",
        mParticleAnalytics.smartTileEpisodeTitle.orNone()
      )
    }
    is PlayerMParticleLiveAnalytics -> {
      // These values are put without defaults. If any of them is null, org.json's put removes that
      // key instead of storing a null.
      mParticleAnalyticsJson.put("userEmail", mParticleAnalytics.userEmail)
      mParticleAnalyticsJson.put("nbcAuthed", mParticleAnalytics.nbcAuthed)
      mParticleAnalyticsJson.put("peacockAccountTier", mParticleAnalytics.peacockAccountTier)
    }
  }
  jsonToFill.put(MPARTICLE, mParticleAnalyticsJson)
}

/**
 * These two overloads let nullable Int and String fields share one call name; the Int overload
 * also converts the value to a string.
 */
private fun Int?.orNone(): String = this?.toString() ?: "None"
private fun String?.orNone(): String = this ?: "None"
