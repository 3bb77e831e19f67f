/*
 * Sends the player's device, content type, channel, provider and user agent as a JSON POST, parses
 * the reply into AdsModuleData and pushes it into the shared PlayerStateStore. The five request
 * fields are read once, from the store's resource, at construction. Later changes to that resource
 * therefore never reach the request body. After a successful parse, the reply's values are first
 * written onto the resource and dispatched as ResourceUpdated, then AdsModuleDataUpdatedAction is
 * dispatched with the same data.
 */
package com.solroria.adinsertion.adsModule

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.adinsertion.store.PlayerStateStore
import com.solroria.adinsertion.store.actions.AdsModuleDataUpdatedAction
import com.solroria.androidadinsertion.model.Resource
import com.solroria.androidadinsertion.model.adprovider.adsmodule.AdsModuleData
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import timber.log.Timber
import java.io.IOException

class AdsModule(private val store: PlayerStateStore) {
    /**
     * Keeps its previous value when parsing throws; it can only be written from inside this class.
     */
    var adsModuleData: AdsModuleData? = null
        private set

    private val resource: Resource
    private val device: String
    private val contentType: String
    private val channel: String
    private val provider: String
    private val userAgent: String

    init {
        resource = store.once.resource
        device = resource.getDevice()
        contentType = resource.getContentType()
        channel = resource.getChannel()
        provider = resource.getProvider()
        userAgent = resource.getUserAgent()
    }

    /**
     * Blocks the calling thread for the whole round trip, and an IOException from execute
     * propagates to the caller.
     */
    @Throws(IOException::class)
    fun adsModuleCall() {
        val gson = GsonBuilder().create()
        if (requestBody() != null) {
            val mediaType = MediaType.parse("application/json; charset=utf-8")
            val body = RequestBody.create(mediaType, requestBody()!!)
            val request = Request.Builder()
                    .url("")
                    .post(body)
                    .build()

            val response = FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))

            if (response?.body() == null) {
                Timber.e("Response body for AdsModule is null: Response code is : " + response?.code())
            } else {
                val responseString = response.body()!!.string()

                // A parse failure is logged at info level and not rethrown.
                try {
                    adsModuleData = gson.fromJson(responseString, AdsModuleData::class.java)
                } catch (ex: Exception) {
                    Timber.i(ex, "Could not parse Json Response from AdModule")
                }

                if (adsModuleData != null) {
                    setPlayerVars(adsModuleData!!)
                    store.dispatch(AdsModuleDataUpdatedAction(adsModuleData!!))
                }
            }

            response.body()?.close()
        }
    }

    /**
     * Copies mode, prof, afid, csid, sfid, metr and nw onto the store's current resource through
     * its chained with-calls, then dispatches that resource.
     */
    private fun setPlayerVars(adsModuleData: AdsModuleData) {
        val resource = store.once.resource
        resource.withMode(adsModuleData.mode)
                .withProf(adsModuleData.prof)
                .withAfid(adsModuleData.afid)
                .withCsid(adsModuleData.csid)
                .withSfid(adsModuleData.sfid)
                .withMetr(adsModuleData.metr)
                .withNw(adsModuleData.nw)

        store.dispatch(PlayerStateActions.ResourceUpdated(resource))
    }

    /**
     * Builds the body from the fields captured in init. A NullPointerException while building
     * returns null, and adsModuleCall then sends nothing.
     */
    fun requestBody(): String? {
        try {
            val body = JsonObject()
            body.addProperty("device", device)
            body.addProperty("contentType", contentType)
            body.addProperty("channel", channel)
            body.addProperty("provider", provider)
            body.addProperty("userAgent", userAgent)

            return body.toString()
        } catch (ex: NullPointerException) {
            Timber.i(ex, "could not create the request for adModule Call")
            return null
        }

    }


}
