/*
 * Records, per video source URL, which ads in a VAST response were already watched, storing them
 * as timestamped JSON in SharedPreferences, and reports whether that record is still fresh. While
 * an ad plays, saveStreamData finds the resolved cue holding the current ad and saves the ids of
 * earlier-sequence ads, merged with any stored ids. For VOD resources, updateResource checks the
 * record for the first primary CDN source and passes the result to withVMapCached. A subscription
 * made at construction deletes the active source's record when an ad break finishes.
 */
package com.solroria.adinsertion.exoplayer

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.solroria.adinsertion.events.AdBreakFinishedEvent
import com.solroria.adinsertion.store.PlayerStateStore
import com.solroria.androidadinsertion.model.ResolvedAdCue
import com.solroria.androidadinsertion.model.Resource
import com.solroria.androidadinsertion.model.VodResource
import com.solroria.androidadinsertion.model.vast.Ad
import com.solroria.androidadinsertion.util.DisposableUtils
import com.solroria.androidadinsertion.util.Optional

import io.reactivex.disposables.CompositeDisposable

import org.json.JSONException

class UserStateCache(val context: Context, val store: PlayerStateStore) {


    /**
     * Key prefix; the source URL is appended, so each source gets its own record.
     */
    private val ALREADYVIEWEDIDS = "alreadyViewedIds"

    /**
     * Written only by saveStreamData, holding the ids from its latest call.
     */
    private var ids: Set<String> = emptySet()

    private val prefs : SharedPreferences = context.getSharedPreferences("com.solroria.androidadinsertion", 0)

    private val compositeDisposable = CompositeDisposable()


    /**
     * Registered at construction; each AdBreakFinishedEvent runs breakCompleted until cleanup
     * passes the subscription set to DisposableUtils.dispose after a save attempt.
     */
    init {
        compositeDisposable.add(store.rxBus
                .register(AdBreakFinishedEvent::class.java, this)
                .subscribe { breakCompleted() })
    }




    /**
     *  This method will save the ad data when ad playing
     */

    fun saveStreamData(isPlayingAd: Boolean) {

        if (isPlayingAd) {

            var data: List<Ad> = ArrayList<Ad>()

            // The current ad is unwrapped without a check, so this path relies on an ad being
            // present whenever isPlayingAd is true.
            val ad = store.getOnce<Optional<Ad>> { it.currentAd }.get()

            val adId = ad.id

            val resolvedAdCues = store.getOnce<Array<ResolvedAdCue>> { it.resolvedAdCues }

            val sourceURL = store.getOnce<String> { it.activeVideoSource.sourceUrl }

            var currentSequence = ad.sequence

            var isFound = false

            // The first cue whose ads contain the current id, compared ignoring case, supplies
            // data; later cues are skipped. If none match, data stays empty.
            for (resolvedAdCue in resolvedAdCues) {
                if (!isFound) {
                    if (resolvedAdCue.vastResponse.ads.filter { it.id.equals(adId, true) }.isEmpty()) {
                        //go to next resolved ad cue
                    } else {
                        isFound = true
                        data = resolvedAdCue.vastResponse.ads
                    }
                }
            }

            // Example: ads with sequences 1, 2 and 3 while sequence 3 plays give the ids of 1 and
            // 2; the playing ad is excluded.
            ids = data.filter { it.sequence < currentSequence }.map { it.id }.toSet()

            saveAssetData(ids, sourceURL)
        }
    }


    /**
     *  This method will update the resource objects
     */


    fun updateResource(resource: Resource): Resource {

        if(resource is VodResource){

            val vodResource = resource as VodResource

            // Only a non-blank URL on the first primary CDN source of the first video source is
            // checked; otherwise the resource is returned unchanged.
            if(vodResource.leapConfigBuilder != null && !vodResource.leapConfigBuilder.videoSources.isEmpty() && !vodResource.leapConfigBuilder.videoSources.get(0).primaryCdnSources.isEmpty() &&
                    !vodResource.leapConfigBuilder.videoSources.get(0).primaryCdnSources.get(0).sourceUrl.trim().isEmpty()){

                val vMAPCNFD = getVmapFromCached(resource.maxCachedVideoDuration, vodResource.leapConfigBuilder.videoSources.get(0).primaryCdnSources.get(0).sourceUrl);

                return resource.withVMapCached(vMAPCNFD)
            }


        }

        return resource
    }



    /**
     *  save ids and historical data
     */


    private fun saveAssetData(alreadyViewedIds: Set<String>, sourceURL : String) {

        if(sourceURL.trim().isEmpty()){
            //Don't do anything
        }else{
            try {

                val editor = prefs.edit()

                var ids = alreadyViewedIds

                val olddata = prefs.getString(ALREADYVIEWEDIDS + sourceURL, "")

                // An empty default means no earlier record; otherwise old ids are unioned in, so
                // history builds up across saves while the timestamp is renewed.
                if(olddata != ""){

                    val oldModel = Gson().fromJson(olddata, CacheUserModel::class.java)

                    if(!oldModel.alreadyViewedIds.isEmpty()){
                        ids = ids + oldModel.alreadyViewedIds
                    }

                }

                // This timestamp is what isNotExpired later measures against.
                val model = CacheUserModel(System.currentTimeMillis(), ids)

                editor.putString(ALREADYVIEWEDIDS + sourceURL, Gson().toJson(model))

                editor.apply()

                // Runs on both the success path and the JSONException path.
                cleanup()

            }catch (e: JSONException){

                e.printStackTrace()

                cleanup()
            }
        }

    }

    /**
     *  getVmapData from cached vast Ads data if that is not expired return true otherwise false
     */

    private fun getVmapFromCached(maxCachedVideoDuration: Int,sourceURL : String): Boolean {

        try {
            // A duration of zero or less, or a blank URL, gives false without reading preferences.
            if(maxCachedVideoDuration > 0 && sourceURL.trim().isNotEmpty()){
                val data = prefs.getString(ALREADYVIEWEDIDS + sourceURL, "")
                if(data != null &&  data.trim().isNotEmpty()){

                    val cacheData = Gson().fromJson(data, CacheUserModel::class.java)

                    val result = cacheData.isNotExpired(maxCachedVideoDuration)

                    //remove the shared prefs
                    if(!result){
                        // An expired record is dropped, so the next save starts a fresh id list.
                        removeCachedData(ALREADYVIEWEDIDS + sourceURL)
                    }

                    return result

                }

            }else{
                //Don't do anything
            }

        }catch (e : JSONException){
            e.printStackTrace()
        }

        return false
    }

    private fun removeCachedData(prefsKey: String) {
        val editor = prefs.edit()
        editor.remove(prefsKey)
        editor.apply()

    }

    private fun breakCompleted() {
        // Builds the same key as saveAssetData, so it removes that source's record.
        val sourceURL = store.getOnce<String> { it.activeVideoSource.sourceUrl }
        removeCachedData(ALREADYVIEWEDIDS + sourceURL)
    }

    private fun cleanup() {
        DisposableUtils.dispose(compositeDisposable)
    }

}
