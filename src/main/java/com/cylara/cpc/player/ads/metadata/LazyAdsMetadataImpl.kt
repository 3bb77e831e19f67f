/*
 * Fetches ad metadata lazily, one request at a time per instance, and caches the outcome for any
 * number of waiters. get returns the same PendingResult each time and starts a fetch unless one is
 * running or a result already exists. A fetch times out after 10 seconds and passes a success
 * through handleMetadata. It then stores the success or failure, which runs all queued callbacks
 * and any added later. Instances are equal by id alone.
 */
package com.cylara.cpc.player.ads.metadata

import com.cylara.lib.logger.Logger2
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

private const val TAG = "LazyAdsMetadata"

internal class LazyAdsMetadataImpl(
    internal val id: Int,
    private val getMetadata: () -> Single<AdsMetadata>,
    private val handleMetadata: (AdsMetadata) -> AdsMetadata
) : LazyAdsMetadata {

    /**
     * True while a fetch is in flight. It is cleared in doFinally, which also runs on dispose, so
     * a cancelled fetch that left no result can be started again.
     */
    private val running = AtomicBoolean()
    private val pendingResult = PendingResultImpl(id)

    init {
        Logger2.d(TAG, "<init> id: %s", id)
    }

    /**
     * Returns the shared PendingResult before the fetch can complete, so callers attach callbacks
     * with await and receive the result whenever it arrives.
     */
    override fun get(scheduler: Scheduler): PendingResult {
        val result = pendingResult
        fetchMetadata(scheduler)
        return result
    }

    private fun fetchMetadata(scheduler: Scheduler) {
        // Failures are cached as well as successes, so once either is set no further fetch is
        // made.
        if (pendingResult.hasResult()) {
            Logger2.w(TAG, "[fetchMetadata] rejected (already has result): %s", id)
            return
        }

        // compareAndSet lets only one concurrent caller start the request.
        if (!running.compareAndSet(false, true)) {
            Logger2.w(TAG, "[fetchMetadata] rejected (already running): %s", id)
            return
        }

        Logger2.d(TAG, "[fetchMetadata] id: %s", id)
        running.set(true)
        val result = pendingResult
        getMetadata().observeOn(scheduler)
            .timeout(10, TimeUnit.SECONDS, scheduler)
            .doFinally {
                running.set(false)
            }
            .doOnSuccess { adsMetadata: AdsMetadata? ->
                Logger2.d(TAG, "[fetchMetadata] succeed[%s]: %s", id, adsMetadata)
            }
            .doOnError { throwable: Throwable? ->
                Logger2.e(
                    TAG,
                    "[fetchMetadata] failed[%s]: %s",
                    id,
                    throwable
                )
            }
            .subscribe(
                { adsMetadata: AdsMetadata? ->
                    result.setResult(Result.success(handleMetadata(adsMetadata!!)))
                }
            ) { throwable: Throwable? ->
                result.setResult(Result.failure(throwable!!))
            }
            .let(result::setCancellation)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyAdsMetadataImpl) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    private class PendingResultImpl(
        private val id: Int
    ) : PendingResult {
        /**
         * cancellation holds the request Disposable, cachedResult holds the outcome, and pending
         * holds the callbacks not yet notified.
         */
        private val cancellation = AtomicReference<Disposable?>()
        private val cachedResult = AtomicReference<Result<AdsMetadata>?>()
        private val pending = LinkedList<(Result<AdsMetadata>) -> Unit>()

        fun hasResult() = cachedResult.get() != null

        fun setCancellation(cancellation: Disposable) {
            this.cancellation.set(cancellation)
        }

        override fun await(callback: (Result<AdsMetadata>) -> Unit) {
            Logger2.d(TAG, "[await] id: %s, callback: %s", id, callback)
            synchronized(pending) {
                pending.add(callback)
            }
            // Notifies right away when the result is already cached, so a late await still gets
            // its callback.
            notifyResult()
        }

        override fun await(): Single<Result<AdsMetadata>> {
            return Single.create { subscriber ->
                await(subscriber::onSuccess)
                // Disposing this Single disposes the shared fetch for every waiter, not only this
                // one.
                subscriber.setCancellable {
                    cancellation.get()?.dispose()
                }
            }
        }

        fun setResult(result: Result<AdsMetadata>) {
            Logger2.i(TAG, "[setResult] result[%s]: %s", id, result)
            cachedResult.set(result)
            notifyResult()
        }

        // Delivers the cached result to every waiting callback and drops each once notified.
        private fun notifyResult() {
            val result = cachedResult.get()
            if (result == null) {
                Logger2.v(TAG, "[notifyResult] rejected (result is null): %s; pending: %s", id, pending.size)
                return
            }

            Logger2.v(TAG, "[notifyResult] id: %s, pending: %s, result: %s", id, pending.size, result)
            synchronized(pending) {
                pending.iterator().run {
                    while (hasNext()) {
                        next().run {
                            Logger2.v(TAG, "[notifyResult] id: %s, callback: %s", id, this)
                            this(result)
                        }
                        // Each callback is removed after it is called, so it runs only once even
                        // when both setResult and await enter notifyResult.
                        remove()
                    }
                }
            }
        }
    }
}
