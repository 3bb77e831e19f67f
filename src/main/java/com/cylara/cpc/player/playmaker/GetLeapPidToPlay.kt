package com.cylara.cpc.player.playmaker

import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager
import com.cylara.leap.LeapPid
import com.cylara.leap.LeapRepository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Emits LeapPid(null) unless switching is allowed and a national stream is requested; then uses
 * the sports pid flag when set and not "0", else asks Leap.
 */
fun getLeapPidToPlay(
    switchToNationalStream: Boolean,
    channelID: String,
    tags: String?,
    networkDisposables: CompositeDisposable
): Single<LeapPid> {
    return Single.create {
        if (LaunchDarklyManager.allowSwitchingToPlaymakerStreams()) {
            if (LaunchDarklyManager.sportsPid != null && channelID == "nbc") {
                // nothing is done for this case
            }
            if (switchToNationalStream) {
                if (LaunchDarklyManager.sportsPid != null && LaunchDarklyManager.sportsPid != "0") {
                    it.onSuccess(LeapPid(LaunchDarklyManager.sportsPid))
                } else {
                    // Kept in networkDisposables so disposing it cancels the lookup; the error
                    // message is kept but not the original error.
                    networkDisposables.add(LeapRepository().getMatchingPid(channelID, tags).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                        it.onSuccess(response)
                    }, { error -> it.onError(Throwable("Failed fetching Leap API events: " + error.message)) }))

                }

            } else {
                it.onSuccess(LeapPid(null))
            }
        } else {
            it.onSuccess(LeapPid(null))
        }
    }

}
