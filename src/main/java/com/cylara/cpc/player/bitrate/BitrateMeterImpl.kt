/*
 * Wraps an ExoPlayer DefaultBandwidthMeter obtained from a supplier. initialize() fetches the
 * meter and subscribes this object to its events; after that, each bandwidth sample is logged and
 * passed on to the registered BitrateMeter listeners. bitrateEstimate reads straight through to
 * the meter, so initialize() must run before it is read.
 */
package com.cylara.cpc.player.bitrate

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.cylara.lib.logger.Logger2
import java.util.ArrayList

class BitrateMeterImpl(
    private val getBandwidthMeter: () -> DefaultBandwidthMeter?
): BandwidthMeter.EventListener, BitrateMeter {

    /**
     * Events are posted through this main-looper handler, so onBandwidthSample, and with it every
     * listener callback, runs on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private lateinit var bandwidthMeter: DefaultBandwidthMeter

    private val listeners: ArrayList<BitrateMeter.Listener> = arrayListOf()

    override fun initialize() {
        Logger2.debug("BitrateMeter", "[initialize] no args")
        // Re-register so the listener is attached exactly once
        bandwidthMeter = getBandwidthMeter.invoke()?.let {
            it.removeEventListener(this)
            it.addEventListener(handler, this)
            it
        }
            ?: throw IllegalStateException("bandwidthMeter must not be null")
    }

    /**
     * Throws UninitializedPropertyAccessException if read before initialize() has assigned the
     * lateinit meter.
     */
    override val bitrateEstimate: Long
        get() = bandwidthMeter.bitrateEstimate

    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {
        Logger2.debug("BitrateMeter", "[onBandwidthSample] elapsedMs: %s, bytesTransferred: %s, bitrateEstimate: %s", elapsedMs, bytesTransferred, bitrateEstimate)
        // The list is iterated in place, so a listener that adds or removes listeners inside its
        // callback makes this loop throw ConcurrentModificationException.
        listeners.forEach { listener ->
            listener.onBitrateSample(elapsedMs, bytesTransferred, bitrateEstimate)
        }
    }

    override fun addListener(listener: BitrateMeter.Listener) {
        Logger2.debug("BitrateMeter", "[addListener] listener: %s", listener)
        // Duplicates are kept: adding the same listener twice delivers each sample to it twice,
        // and removeListener drops only one copy.
        listeners.add(listener)
    }

    override fun removeListener(listener: BitrateMeter.Listener) {
        Logger2.debug("BitrateMeter", "[removeListener] listener: %s", listener)
        listeners.remove(listener)
    }
}
