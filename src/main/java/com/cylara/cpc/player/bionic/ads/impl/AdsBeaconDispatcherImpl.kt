/*
 * Sends one beacon as a silent GET request and logs its whole life cycle. fireBeacon drops blank
 * URLs, records the event in the ads session log, then subscribes to the transport request with
 * results observed on the given scheduler. A failure is written both to the session log and to the
 * error log. The returned subscription is not stored, so a beacon cannot be cancelled from here
 * once fired.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.cylara.cpc.player.bionic.ads.AdsBeaconDispatcher
import com.cylara.cpc.player.bionic.ads.AdsLogging
import com.cylara.cpc.player.bionic.ads.AdsTransport
import com.cylara.cpc.player.bionic.ads.BeaconOwnerId
import com.cylara.cpc.player.bionic.ads.model.TrackingEventType
import com.cylara.lib.logger.Logger2

import io.reactivex.Scheduler
import io.reactivex.functions.Consumer

class AdsBeaconDispatcherImpl(
    private val logging: AdsLogging,
    private val transport: AdsTransport,
    private val scheduler: Scheduler
) : AdsBeaconDispatcher {

    override fun fireBeacon(beaconOwnerId: BeaconOwnerId, eventType: TrackingEventType, url: String) {
        // The URL hash only labels the log lines so the steps of one beacon can be matched up;
        // different URLs may share a hash.
        val beaconId = url.hashCode()

        if (url.isBlank()) {
            Logger2.d(
                TAG, "[fireBeacon] #ads; rejected (url is blank)" +
                    " eventType: %s, beaconOwnerId: %s, beaconId: %s, url: %s",
                eventType, beaconOwnerId, beaconId, url
            )
            return
        }

        logging.logTrackingEvent(eventType.alias, url)

        Logger2.d(
            TAG, "[fireBeacon] #ads; eventType: %s, beaconOwnerId: %s, beaconId: %s, url: %s",
            eventType, beaconOwnerId, beaconId, url
        )

        // doOnError logs to the session before the subscriber's error handler runs, and doFinally
        // logs once after completion, error or disposal.
        transport.doGetSilent(url)
            .observeOn(scheduler)
            .doOnError(Consumer<Throwable> { logging.logTrackingEventFailure(eventType.alias, url, it) })
            .doOnDispose { Logger2.d(TAG, "[fireBeacon] #ads; eventType: %s, beaconOwnerId: %s, beaconId: %s; disposed", eventType, beaconOwnerId, beaconId) }
            .doOnTerminate { Logger2.d(TAG, "[fireBeacon] #ads; eventType: %s, beaconOwnerId: %s, beaconId: %s; terminated", eventType, beaconOwnerId, beaconId) }
            .doFinally { Logger2.d(TAG, "[fireBeacon] #ads; eventType: %s, beaconOwnerId: %s, beaconId: %s; removed", eventType, beaconOwnerId, beaconId) }
            .subscribe({ Logger2.d(TAG, "[fireBeacon] #ads; eventType: %s, beaconOwnerId: %s, beaconId: %s; completed", eventType, beaconOwnerId, beaconId) },
                { e -> Logger2.e(TAG, e, "[fireBeacon] #ads; eventType: %s, beaconOwnerId: %s, beaconId: %s; failed: %s", eventType, beaconOwnerId, beaconId, e) }
            )
    }

    companion object {
        private const val TAG = "AdsBeaconDispatcher"
    }
}
