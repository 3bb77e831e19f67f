package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.components.ads.TypedAd
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.vast.Ad
import com.solroria.androidadinsertion.util.Optional

/** An ad began to play: it is the current ad, and its click-through URL the current one. */
class AdStartedAction(private val ad: Ad) : PlayerStateActions.PlayerStateReducer {
    constructor(typedAd: TypedAd) : this(typedAd.ad)

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.currentAd = Optional.of(ad)
        playerState.currentAdClickthroughUrl = ad.linear?.clickThrough
        return playerState
    }
}
