package com.solroria.adinsertion.store

import com.dreamsocket.events.RxBus
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the one PlayerState of a player. Actions change it through dispatch; readers take it
 * once (getOnce) or follow one of its values (updatesTo). Outbound events go to the bus that the
 * app and the player's components listen on.
 */
class PlayerStateStore {

    private var state = PlayerState()
    private val states: BehaviorSubject<PlayerState> = BehaviorSubject.createDefault(state)

    val rxBus = RxBus()

    val once: PlayerState
        get() = synchronized(this) { state }

    fun <T> getOnce(selector: (PlayerState) -> T): T = selector(once)

    /** The selected value, or [default] when it is null or cannot be read. */
    fun <T> getOnce(selector: (PlayerState) -> T?, default: T): T =
        try {
            selector(once) ?: default
        } catch (e: NullPointerException) {
            default
        }

    /** The selected value now and at each change; null values are skipped. */
    fun <T : Any> updatesTo(selector: (PlayerState) -> T?): Observable<T> =
        states
            .concatMap { s -> selector(s)?.let { Observable.just(it) } ?: Observable.empty() }
            .distinctUntilChanged()

    fun dispatch(action: PlayerStateActions.PlayerStateReducer) {
        synchronized(this) {
            state = action.reduce(state)
            states.onNext(state)
        }
    }

    fun dispatchOutboundEvent(event: Any) {
        rxBus.send(event)
    }
}
