/*
 * Resolves a persistent ad tracking id and opt-out flag in the background at construction and
 * publishes them to the player store. init first subscribes adTrackingId to the store. It then
 * runs a Completable on the io scheduler that reads the Google or Amazon advertising settings,
 * prefers an id already saved in preferences, substitutes a random UUID when none is usable, saves
 * the result and emits it. userOptedOut is written before the emission, so the subscriber
 * dispatches the fresh value. Lookup failures are reported to the store as outbound warning
 * events.
 */
package com.solroria.adinsertion.exoplayer

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.solroria.adinsertion.events.PlayerWarningEvent
import com.solroria.adinsertion.events.UpdateGooglePlayServicesEvent
import com.solroria.adinsertion.store.PlayerStateStore
import com.solroria.adinsertion.store.actions.AdTrackingOptOutCheckedAction
import com.solroria.adinsertion.store.actions.UuidDefinedAction
import com.solroria.adinsertion.util.DeviceUtils

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

import java.io.IOException
import java.util.UUID

class UUIDService(private val context: Context,
                  private val store: PlayerStateStore) {
    /**
     * BehaviorSubject replays the latest id to late subscribers, so a subscriber that arrives
     * after the background lookup still receives it.
     */
    val adTrackingId = BehaviorSubject.create<String>()
    /**
     * Stays false until the background lookup assigns it; the adTrackingId subscriber reads it at
     * each emission.
     */
    var userOptedOut: Boolean = false
    private val preferences: SharedPreferences = DeviceUtils.getSecureSharedPreferences(context)

    private fun getGoogleAdvertisingInfo(): kotlin.Pair<String?, kotlin.Boolean> {
        var advertisingId: String? = null
        // Defaults to opted out, so any failed lookup below reports tracking as limited with a
        // null id.
        var userOptedOut = true

        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            advertisingId = info.id
            userOptedOut = info.isLimitAdTrackingEnabled
        } catch (err: IOException) {
            Timber.i(err, "Unable to retrieve user's advertising id. NON-RECOVERABLE")
        } catch (err: GooglePlayServicesNotAvailableException) {
            Timber.i(err, "Unable to retrieve user's advertising id. NON-RECOVERABLE")
            // Only this case and the repairable one notify the store; an IOException is only
            // logged.
            store.dispatchOutboundEvent(PlayerWarningEvent.create(
                    "Fatal error when retrieving advertisingId. NON-RECOVERABLE"))
        } catch (err: GooglePlayServicesRepairableException) {
            Timber.i(err, "Unable to retreive the user's advertising id. RECOVERABLE")
            // Carries the exception so that a listener can act on the repairable failure.
            store.dispatchOutboundEvent(UpdateGooglePlayServicesEvent
                    .create("Unable to retrieve user's advertisingId (UUID)", err))
        }
        return Pair(advertisingId, userOptedOut)
    }

    private fun getAmazonAdvertisingInfo(): kotlin.Pair<String?, kotlin.Boolean> {
        var advertisingId: String? = null
        var userOptedOut = true

        val contentResolver = context.contentResolver
        try {
            val amazonOptOutSetting = Settings.Secure.getInt(contentResolver, "limit_ad_tracking")
            // Any nonzero value counts as opted out, e.g. 1 gives true and 0 gives false.
            userOptedOut = amazonOptOutSetting != 0
            advertisingId = Settings.Secure.getString(contentResolver, "advertising_id")
        } catch (err: Settings.SettingNotFoundException) {
            val errorMessage = "Unable to retrieve Amazon advertising setting \"${err.message}\"."
            Timber.i(err, errorMessage)
            store.dispatchOutboundEvent(PlayerWarningEvent.create(errorMessage))
        }

        return Pair(advertisingId, userOptedOut)
    }

    init {
        // Subscribed before the lookup starts so the emitted id is dispatched; both actions are
        // sent on each emission.
        adTrackingId
                .subscribe { id ->
                    store.dispatch(UuidDefinedAction(id))
                    store.dispatch(AdTrackingOptOutCheckedAction(userOptedOut))
                }

        // Runs on Schedulers.io because the advertising id call blocks and must not run on the
        // main thread.
        Completable.create(CompletableOnSubscribe { emitter: CompletableEmitter ->
            var (advertisingId: String?, userOptedOut: Boolean) = if (Build.BRAND != "Amazon" && !Build.MODEL.contains("AFT"))
                getGoogleAdvertisingInfo()
            else getAmazonAdvertisingInfo()

            // Set the UserOptedOut member to value obtained from fetch attempt
            this.userOptedOut = userOptedOut

            var stashedAdTrackingId: String? = preferences.getString("re-ad-manager-uuid", null)
            // A previously saved id always wins over the freshly fetched one, which keeps the id
            // stable across launches.
            advertisingId = stashedAdTrackingId ?:advertisingId
            // A null id or the all-zero UUID is replaced with a random UUID, which is then saved
            // and reused on later runs.
            if (advertisingId == null || advertisingId == "00000000-0000-0000-0000-000000000000") {
                advertisingId = UUID.randomUUID().toString()
            }

            // apply writes asynchronously, so the id is emitted without waiting for the write to
            // finish.
            preferences.edit()
                    .putString("re-ad-manager-uuid", advertisingId)
                    .putBoolean("LimitAdTracking", userOptedOut)
                    .apply()

            // Broadcast the resolved id
            adTrackingId.onNext(advertisingId)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io()).subscribe()
    }
}
