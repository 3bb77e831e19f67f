/*
 * Bridges a player's RxBus to app-wide reporting: each instance registers one handler per player
 * event class, and most handlers only log or do nothing. Player status changes and SCTE
 * program-end events are turned into CloudpathShared broadcasts and Conviva status or error
 * reports. All subscriptions live in one CompositeDisposable that subscribeToEvents replaces as a
 * whole, so calling it again never stacks a second set of handlers. Construction subscribes at
 * once, and unsubscribe disposes the set and unregisters from the bus. The Context is held weakly,
 * so broadcasts are skipped once it is gone, but Conviva calls still run.
 */
package com.cylara.cpc.player.playmaker

import android.content.Context

import com.dreamsocket.events.RxBus
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPContentLoadStatus
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPErrorObserver
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPEventType
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPPlaybackProgressObserver
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPPlaybackStatus
import com.cylara.cpc.conviva.ConvivaSingleton
import com.cylara.cpc.conviva.reportLiveConvivaError
import com.cylara.cpc.core.config.Module
import com.cylara.cpc.extensions.currentLine
import com.cylara.lib.logger.Logger2
import com.cylara.lib.logger.Logger3
import com.solroria.adinsertion.events.AdBreakCompleteEvent
import com.solroria.adinsertion.events.AdBreakStartedEvent
import com.solroria.adinsertion.events.AdClickTrackingEvent
import com.solroria.adinsertion.events.AdCompletedEvent
import com.solroria.adinsertion.events.AdFirstQuartileEvent
import com.solroria.adinsertion.events.AdImpressionEvent
import com.solroria.adinsertion.events.AdMidpointEvent
import com.solroria.adinsertion.events.AdPlayerPlayheadUpdatedEvent
import com.solroria.adinsertion.events.AdStartedEvent
import com.solroria.adinsertion.events.AdThirdQuartileEvent
import com.solroria.adinsertion.events.AdTrackingEvent
import com.solroria.adinsertion.events.BitrateEvent
import com.solroria.adinsertion.events.BufferEndEvent
import com.solroria.adinsertion.events.BufferStartEvent
import com.solroria.adinsertion.events.CurrentTimeEvent
import com.solroria.adinsertion.events.DroppedFramesEvent
import com.solroria.adinsertion.events.FragmentChangedEvent
import com.solroria.adinsertion.events.FramerateEvent
import com.solroria.adinsertion.events.InitializedEvent
import com.solroria.adinsertion.events.NotificationEvent
import com.solroria.adinsertion.events.PauseEvent
import com.solroria.adinsertion.events.PlayEndEvent
import com.solroria.adinsertion.events.PlayerErrorEvent
import com.solroria.adinsertion.events.PlayerStatus
import com.solroria.adinsertion.events.PlayerStatusEvent
import com.solroria.adinsertion.events.PlayerWarningEvent
import com.solroria.adinsertion.events.PlaylistReceivedEvent
import com.solroria.adinsertion.events.ScteProgramEndEvent
import com.solroria.adinsertion.events.VideoSizeChangedEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * Log tag shared by every message this handler writes, so all instances can be filtered together.
 */
private const val TAG = "Playmaker-EventsHandler"

/**
 * Generator of ids for every instance of [PlaymakerEventsHandler]
 */
private val idGen = AtomicInteger()

/**
 * Handles events from the Playmaker bus and propagates changes to CPPlaybackEvents
 * @param context Current context
 * @param playerRxBus Playmaker bus of events
 * @param module current module
 */
internal class PlaymakerEventsHandler(
	context: Context,
	private val playerRxBus: RxBus,
	private val module: Module,
	private val guid: String? = null
) {
	// Appears in each log line, so output from handlers that exist at the same time can be told
	// apart.
	val id = idGen.incrementAndGet()
	// Held weakly so this handler does not keep the Context alive. Every broadcast re-reads it and
	// is skipped if it has been collected.
	private val context: WeakReference<Context> = WeakReference<Context>(context)
	// Stays null until the init block runs. The init block must come after this declaration,
	// because a later `= null` initializer would wipe the set created by subscribeToEvents.
	private var disposables: CompositeDisposable? = null

	init {
		// Subscribes during construction, so the handler receives bus events as soon as it exists.
		subscribeToEvents()
	}

	/**
	 * Removes all subscribed events and subscribes a fresh set of events
	 */
	fun subscribeToEvents() {
		// On the first call, from init, disposables is still null, so the logged size is -1.
		Logger2.debug(TAG, "[subscribeToEvents] id: %s, disposables.size: %s", id, disposables?.size() ?: -1)
		// Disposing the old composite disposes every subscription in it. Without this, each call
		// would add another handler per event class, and every broadcast would be sent more than
		// once.
		disposables?.dispose()
		disposables = CompositeDisposable()

		subscribe(AdBreakStartedEvent::class.java) {
		}

		subscribe(AdBreakCompleteEvent::class.java) {
		}

		subscribe(AdClickTrackingEvent::class.java) {
		}

		subscribe(AdCompletedEvent::class.java) {
		}

		subscribe(AdPlayerPlayheadUpdatedEvent::class.java) {
		}

		subscribe(AdImpressionEvent::class.java) {
		}

		subscribe(AdFirstQuartileEvent::class.java) {
		}

		subscribe(AdMidpointEvent::class.java) {
		}

		subscribe(AdThirdQuartileEvent::class.java) {
		}

		subscribe(AdStartedEvent::class.java) {
		}

		subscribe(AdTrackingEvent::class.java) {
		}

		subscribe(BitrateEvent::class.java) { bitrateEvent ->
			Logger2.verbose(TAG, "[onBusEvent] bitrateEvent(%d) with bitrate: %s", id, bitrateEvent.bitrate)
		}

		subscribe(BufferEndEvent::class.java) {
			Logger2.verbose(TAG, "[onBusEvent] bufferEndEvent(%d)", id)
		}

		subscribe(BufferStartEvent::class.java) {
			Logger2.verbose(TAG, "[onBusEvent] bufferStartEvent(%d)", id)
		}

		subscribe(CurrentTimeEvent::class.java) {
		}

		subscribe(DroppedFramesEvent::class.java) { droppedFramesEvent ->
			Logger2.verbose(TAG, "[onBusEvent] droppedFramesEvent(%d) with count: %s elapsedMs: %s", id, droppedFramesEvent.count, droppedFramesEvent.elapsedMs)
		}

		subscribe(FragmentChangedEvent::class.java) { fragmentChangedEvent ->
			Logger2.verbose(TAG, "[onBusEvent] fragmentChangedEvent(%d) HLS previousTime: %s nextTime: %s", id, fragmentChangedEvent.previousTime, fragmentChangedEvent.nextTime)
		}

		subscribe(FramerateEvent::class.java) { framerateEvent ->
			Logger2.verbose(TAG, "[onBusEvent] framerateEvent(%d): %s", id, framerateEvent.framerate)
		}

		subscribe(InitializedEvent::class.java) { initializedEvent ->
			Logger2.verbose(TAG, "[onBusEvent] initializedEvent(%d) with list of video sources: %s", id, initializedEvent.success)
		}

		subscribe(NotificationEvent::class.java) { notificationEvent ->
			Logger2.verbose(TAG, "[onBusEvent] notificationEvent(%d) with leapConfig: %s", id, notificationEvent.leapConfig)
		}

		subscribe(PauseEvent::class.java) {
			Logger2.verbose(TAG, "[onBusEvent] pauseEvent(%d)", id)
		}

		subscribe(PlayerStatusEvent::class.java) { playerStatusEvent ->
			Logger2.verbose(TAG, "[onBusEvent] playerStatusEvent(%d) with event: %s", id, playerStatusEvent.playerStatus)
			// Status is logged first, then mapped to broadcasts and Conviva calls.
			handlePlayerStatusEvent(playerStatusEvent.playerStatus)
		}

		subscribe(PlayEndEvent::class.java) {
			Logger2.verbose(TAG, "[onBusEvent] playEndEvent(%d)", id)
		}

		subscribe(PlayerErrorEvent::class.java) { errorEvent ->
			Logger2.verbose(TAG, "[onBusEvent] playerErrorEvent(%d) with error: %s", id, errorEvent.error)
		}

		subscribe(PlayerWarningEvent::class.java) { warningEvent ->
			Logger2.verbose(TAG, "[onBusEvent] playerWarningEvent(%d) with message: %s", id, warningEvent.warning)
		}

		subscribe(PlaylistReceivedEvent::class.java) { playlistReceivedEvent ->
			Logger2.verbose(TAG, "[onBusEvent] playlistReceivedEvent(%d) with url: %s", id, playlistReceivedEvent.url)
		}

		subscribe(VideoSizeChangedEvent::class.java) { videoSizeChangedEvent ->
			Logger2.verbose(TAG, "[onBusEvent] videoSizeChangedEvent(%d) width: %s height: %s", id, videoSizeChangedEvent.width, videoSizeChangedEvent.height)
		}

		subscribe(ScteProgramEndEvent::class.java) { scteProgramEndEvent ->
			context.get()?.let {
				// The new-program broadcast goes out before the log line and only while the
				// Context is alive; the log line is written either way.
				sendCppEvent(it, CPEventType.CPPlaybackProgressObserver, CPPlaybackProgressObserver.CPPlaybackProgressObserverNewProgramPlaymaker)
			}
			Logger2.verbose(TAG, "[onBusEvent] scteProgramEndEvent(%d) with assetId: %s", id, scteProgramEndEvent.assetId)
		}
	}

	private fun handlePlayerStatusEvent(status: PlayerStatus) {
		Logger2.debug(TAG, "[handlePlayerStatusEvent] id: %s, solroRiaPlayer status: %s", id, status)
		// READY sends only a load-status broadcast. PLAYING, PAUSED and BUFFERING send broadcasts
		// and also update Conviva. The two error states report to Conviva only. Any other status
		// is ignored.
		when (status) {
			PlayerStatus.READY -> {
				context.get()?.let {
					sendCppEvent(it, CPEventType.CPContentLoadStatus, CPContentLoadStatus.CPContentLoadStatusReady)
				}
			}

			PlayerStatus.PLAYING -> {
				// The Context is read again for each broadcast, so if it is collected between the
				// two calls, only the first broadcast is sent.
				context.get()?.let {
					sendCppEvent(it, CPEventType.CPPlaybackProgressObserver, CPPlaybackProgressObserver.CPPlaybackProgressObserverStarted)
				}
				context.get()?.let {
					sendCppEvent(it, CPEventType.CPPlaybackStatus, CPPlaybackStatus.CPPlaybackStatusPlaying)
				}
				// Runs even when the Context is gone, so Conviva still sees the status change when
				// no broadcast was sent.
				ConvivaSingleton.getInstance().setStatusPlaying()
			}

			PlayerStatus.PAUSED -> {
				context.get()?.let {
					sendCppEvent(it, CPEventType.CPPlaybackStatus, CPPlaybackStatus.CPPlaybackStatusPaused)
				}
				ConvivaSingleton.getInstance().setStatusPaused()
			}

			PlayerStatus.BUFFERING -> {
				context.get()?.let {
					sendCppEvent(it, CPEventType.CPPlaybackProgressObserver, CPPlaybackProgressObserver.CPPlaybackProgressObserverBuffering)
				}
				ConvivaSingleton.getInstance().setStatusBuffering()
			}

			PlayerStatus.FATALLYERRORED -> {
				// Unlike the broadcasts, the possibly null Context is passed straight to the
				// function with no null check.
				reportLiveConvivaError(
					context.get(), CPErrorObserver.PlayMakerFatallyErrored, codeLine = Thread::class.currentLine(), guid = guid)
			}

			PlayerStatus.ERRORED -> {
				// Same report as the fatal case, but with the non-fatal error value. The call
				// site's line is captured so the report can point back here.
				reportLiveConvivaError(
					context.get(), CPErrorObserver.PlayMakerErrored, codeLine = Thread::class.currentLine(), guid = guid)
			}

			else -> {
			}
		}
	}

	fun unsubscribe() {
		Logger2.debug(TAG, "[unsubscribe] id: %s, disposables.size: %s", id, disposables?.size() ?: -1)
		// Disposes the subscriptions but keeps the composite, so a later subscribeToEvents call
		// can still start a fresh set.
		disposables?.dispose()
		// Removes this handler's registration from the bus, in addition to cutting off the Rx
		// streams above.
		playerRxBus.unregister(this)
	}

	/**
	 * Helper function to send an event arriving from the player
	 */
	private fun sendCppEvent(context: Context, eventType: CPEventType, event: Any?, data: Serializable? = null) {
		// Every broadcast in this handler goes through here, and none passes data, so it always
		// defaults to null.
		CloudpathShared.sendBroadcastWithEvent(context, eventType, event, data)
	}

	/**
	 * Helper function to subscribe+register mechanism
	 * @param c Event class type
	 * @param onNext Event handler
	 */
	private fun <T : Any> subscribe(c: Class<T>, onNext: Consumer<T>) {
		// The handler object itself is passed as the registrant, and that same object is what
		// unsubscribe later unregisters.
		val disposable = playerRxBus.register(c, this).subscribe(onNext)
		// Relies on subscribeToEvents having already created the composite; otherwise the safe
		// call would drop the disposable and the subscription could not be cancelled.
		disposables?.add(disposable)
	}

	protected fun finalize() {
		// Runs only if the garbage collector finalizes this object, which the JVM may do late or
		// never. The log line only shows when a particular id was collected.
		Logger3.d(TAG, "[finalize] id: %d", id)
	}
}
