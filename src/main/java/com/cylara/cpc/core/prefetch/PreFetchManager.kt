/*
 * Keeps an in-memory, time-limited cache of media items and their manifests, keyed by prefetch
 * request arguments, along with a set of item ids marked as in flight and a stream of prefetch
 * result events. init must run first, because it sets the lateinit cache and config, the expiry
 * window and the cache capacity. Lookups match on itemId through getCachedObject, which evicts
 * expired entries and returns copies. Callers can poll isFetching, or use waitPrefetchEventWith to
 * receive the first success or error event for an item.
 */
package com.cylara.cpc.core.prefetch

import android.content.Context
import android.os.SystemClock
import android.util.LruCache
import com.cylara.cpc.core.config.CPCConfig
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.cpc.core.module.ModuleManager
import com.cylara.cpc.player.cloudpath.ManifestObject
import com.cylara.lib.logger.Logger2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import java.util.Hashtable

object PreFetchManager {

    private const val TAG = "PreFetchManager"
    private const val TIMEOUT = 30L

    private val queue: MutableSet<String> = HashSet()
    /**
     * A synchronized view over queue; compound check-then-act steps still lock on requestQueue
     * itself.
     */
    private val requestQueue: MutableSet<String> = Collections.synchronizedSet(queue)

    private lateinit var cache: LruCache<PrefetchRequestArgs, CachedObject>
    /**
     * Milliseconds; init replaces the default of 1000 with the configured seconds times 1000.
     */
    private var cacheExpirationTime = 1000L

    private var playerVersion: String? = null

    private lateinit var playerConfig: CPCConfig

    private var context: Context? = null
    private var moduleManager: ModuleManager? = null

    @Volatile
    var isInitialised = false

    @Synchronized
    fun init(context: Context, playerVersion: String, playerConfig: CPCConfig) {
        if (isInitialised) {
            Logger2.warn(
                TAG,
                "[init] rejected (already initialized)"
            )
            return
        }

        Logger2.info(
            TAG,
            "[init] playerVersion: %s, playerConfig: %s",
            playerVersion,
            playerConfig
        )

        // The application context is stored because this object outlives any activity that calls
        // init.
        this.context = context.applicationContext
        this.playerVersion = playerVersion
        this.playerConfig = playerConfig
        cacheExpirationTime =
            LaunchDarklyManager.prefetchCacheExpiryInSeconds * 1000L
        this.moduleManager = ModuleManager(playerConfig.modules)
        isInitialised = true
        cache = LruCache(LaunchDarklyManager.prefetchCacheCapacity)
    }

    /**
     * Returns early when a live cache entry exists for the itemId, or when the id is already in
     * requestQueue; the queue check holds the set's lock.
     */
    fun fetchManifest(args: PrefetchRequestArgs) {
        if (getCachedManifest(args.itemId) != null) {
            Logger2.debug(
                TAG,
                "[fetchManifest] rejected (item is already in cache): %s",
                args
            )
            return
        }

        synchronized(requestQueue) {
            if (requestQueue.contains(args.itemId)) {
                Logger2.debug(
                    TAG,
                    "[fetchManifest] rejected (item already fetching): %s",
                    args
                )
                return
            }
        }
    }

    fun getCachedManifest(itemId: String): ManifestObject? {
        Logger2.verbose(
            TAG,
            "[getCachedManifest] itemId: %s",
            itemId
        )
        return getCachedObject(itemId)?.manifest
    }

    fun getCachedMediaItem(itemId: String): CPMediaItem? {
        Logger2.verbose(
            TAG,
            "[getCachedMediaItem] itemId: %s",
            itemId
        )
        return getCachedObject(itemId)?.mediaItem
    }

    private fun getCachedObject(itemId: String?): CachedObject? {
        Logger2.verbose(
            TAG,
            "[getCachedObject] itemId: %s",
            itemId
        )
        // The key is the whole args object and callers only know the itemId, so this scans a
        // snapshot copy instead of calling get. Scanning the copy also avoids iterating the live
        // map while it could change.
        val entry =
            cache.snapshot().entries.firstOrNull { it.key.itemId == itemId }
        val cachedObject = entry?.value

        if (cachedObject == null) {
            Logger2.debug(
                TAG,
                "[getCachedObject] rejected (no cachedObject found): %s",
                itemId
            )
            return null
        }

        if (cachedObject.isExpired) {
            Logger2.debug(
                TAG,
                "[getCachedObject] rejected (cachedObject is Expired): %s",
                entry
            )
            // Removing the entry here means it is not found on the next lookup.
            cache.remove(entry!!.key)
            return null
        }

        // Each field is copied with copy(), so callers get new objects rather than the instances
        // held in the cache.
        return cachedObject.copy(
            mediaItem = cachedObject.mediaItem.copy(),
            manifest = cachedObject.manifest.copy()
        )
    }

    fun isFetching(itemId: String): Boolean {
        synchronized(requestQueue) {
            val isFetching = requestQueue.contains(itemId)
            Logger2.verbose(
                TAG,
                "[isFetching] %s -> %s",
                itemId,
                isFetching
            )
            return isFetching
        }
    }

    /**
     * Emits the first event whose itemId matches. Because a PublishSubject only delivers events
     * emitted after subscription, callers must subscribe before the prefetch finishes. If the
     * stream completes without a match, the Single fails instead.
     */
    fun waitPrefetchEventWith(eventId: String): Single<PreFetchEvent> {
        return prefetchEvents
            .filter { event ->
                event.args.itemId == eventId
            }
            .take(1)
            .singleOrError()
    }

    data class CachedObject(
        val mediaItem: CPMediaItem,
        val manifest: ManifestObject,
        val timestamp: Long = SystemClock.elapsedRealtime()
    ) {
        /**
         * Strictly greater than. With a 60 s expiry and a timestamp of 10000, the entry is still
         * valid at 70000 and expires at 70001.
         */
        val isExpired: Boolean
            get() {
                return SystemClock.elapsedRealtime() - timestamp > cacheExpirationTime
            }
    }

    class PreFetchEvent private constructor(
        val args: PrefetchRequestArgs,
        val manifest: ManifestObject? = null,
        val error: Throwable? = null
    ) {
        /**
         * Derived only from manifest, so an event created with error() always reports false.
         */
        val isSuccess: Boolean = manifest != null

        companion object {
            fun success(args: PrefetchRequestArgs, manifest: ManifestObject): PreFetchEvent =
                PreFetchEvent(args, manifest)

            fun error(args: PrefetchRequestArgs, throwable: Throwable): PreFetchEvent =
                PreFetchEvent(args, null, throwable)
        }
    }

    data class PrefetchRequestArgs(
        val itemId: String,
        val channelId: String,
        val externalAdId: String,
        val isFree: Boolean,
        val externalUrl: String? = null,
        val mpxAccountId: String? = null,
        val serviceZip: String? = null,
        val rating: String? = null,
        val subRating: String? = null,
    ) {
        fun toAccessData(playerVersion: String): Hashtable<String, Any> {
            val hashtable = Hashtable<String, Any>()
            hashtable["playerVersion"] =
                playerVersion
            // Prefers the explicit account id, then falls back to the channel's vod config; if
            // both are null, the value is an empty string.
            val accountId = mpxAccountId ?: playerConfig.getChannelById(channelId).vod?.mpxAccountId
            hashtable["mpxAccountID"] = accountId ?: ""
            // Hashtable rejects null values, so serviceZip is added only when it is present.
            if (serviceZip != null) hashtable["serviceZip"] = serviceZip
            return hashtable
        }
    }

    private val internalPreFetchEvents: PublishSubject<PreFetchEvent> = PublishSubject.create<PreFetchEvent>()
    val prefetchEvents: Observable<PreFetchEvent> = internalPreFetchEvents
}
