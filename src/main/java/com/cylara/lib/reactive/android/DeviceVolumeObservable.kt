/*
 * Turns volume-change broadcasts into a cold stream: each subscriber registers its own receiver,
 * reads the music stream level on every broadcast, and unregisters when disposed.
 */
package com.cylara.lib.reactive.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import io.reactivex.Observable

/**
 * The media (music stream) volume of the device: the current index first, then each change.
 */
object DeviceVolumeObservable {
    private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"

    @JvmStatic
    fun observe(context: Context): Observable<Int> = Observable.create { emitter ->
        val appContext = context.applicationContext
        val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                emitter.onNext(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
            }
        }
        // Registering before the first read means a change that arrives in between is still seen;
        // any repeat this causes, such as 5 then 5, is dropped by distinctUntilChanged.
        appContext.registerReceiver(receiver, IntentFilter(VOLUME_CHANGED_ACTION))
        emitter.setCancellable { appContext.unregisterReceiver(receiver) }
        emitter.onNext(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }.distinctUntilChanged()
}
