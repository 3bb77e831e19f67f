/*
 * Builds a cold Flowable of location fixes. Each subscriber picks the enabled providers and emits
 * their newest cached fix. It then registers one listener with those providers on the main looper
 * and removes it on cancel. Nothing completes the stream, and when no provider is enabled it emits
 * nothing.
 */
package com.cylara.lib.reactive.android

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * The device's location as a stream: the last known fix first, then the updates of the network and
 * GPS providers, until the subscription is cancelled. The caller holds the location permission.
 */
object RxLocation {
    private const val MIN_INTERVAL_MS = 60_000L

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun observeLocation(context: Context): Flowable<Location> = Flowable.create<Location>({ emitter ->
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is kept only when fine location is granted; the network provider is kept whenever it
        // is enabled.
        val providers = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
            .filter { manager.isProviderEnabled(it) }
            .filter { it != LocationManager.GPS_PROVIDER || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED }
        // The newest cached fix wins: a network fix at time 1000 and a GPS fix at time 2000 give
        // the GPS one.
        providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let { emitter.onNext(it) }
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) = emitter.onNext(location)
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
            override fun onProviderEnabled(provider: String) = Unit
            override fun onProviderDisabled(provider: String) = Unit
        }
        // Each provider gets a 60-second minimum interval hint and no minimum distance; LATEST
        // keeps only the newest fix when the subscriber falls behind.
        providers.forEach { manager.requestLocationUpdates(it, MIN_INTERVAL_MS, 0f, listener, Looper.getMainLooper()) }
        emitter.setCancellable { manager.removeUpdates(listener) }
    }, BackpressureStrategy.LATEST)
}
