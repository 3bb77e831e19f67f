/*
 * Reducer that overwrites the player state's notification with the one passed in, so the state
 * holds one notification, the one dispatched last; the changed state is returned.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.exoplayer.datasources.notifications.Notification
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the latest notification of the event's feed. */
class NotificationReceivedAction(private val value: Notification) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.notification = value
        return playerState
    }
}
