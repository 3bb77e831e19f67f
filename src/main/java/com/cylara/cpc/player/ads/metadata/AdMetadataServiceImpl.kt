/*
 * Fetches ad metadata over HTTP through a Retrofit proxy built from the shared ad base URL and the
 * given OkHttp client. The Single form checks that the three path values are non-empty, then sends
 * the request on the IO scheduler and logs its start, success and failure. Every error, including
 * a failed check, becomes a default AdsMetadata(). The callback form subscribes to the Single form
 * and calls the block on the given scheduler.
 */
package com.cylara.cpc.player.ads.metadata

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.lib.logger.Logger2
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val TAG = "AdMetadataService"

internal class AdMetadataServiceImpl(
    okHttpClient: OkHttpClient,
    private val ioScheduler: Scheduler
) : AdMetadataService {

    /**
     * Built once per instance, so the base URL is read from CloudpathShared only at construction.
     */
    private val delegate = Retrofit.Builder()
        .baseUrl(CloudpathShared.adAdmBaseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(AdMetadataServiceInternal::class.java)

    override fun getAdMetadata(
        tag: String,
        adUnitId: String,
        creativeRenditionId: String,
        currentTag: String,
        scheduler: Scheduler,
        block: (AdsMetadata) -> Unit
    ) {
        // The Single form never errors, so the block is called once per call, and receives
        // AdsMetadata() when the request failed.
        getAdMetadata(tag, adUnitId, creativeRenditionId, currentTag)
            .observeOn(scheduler)
            .subscribe { metadata: AdsMetadata ->
                block(metadata)
            }
    }

    override fun getAdMetadata(
        tag: String,
        adUnitId: String,
        creativeRenditionId: String,
        currentTag: String
    ): Single<AdsMetadata> {
        return validate(adUnitId, creativeRenditionId, currentTag)
            .andThen(delegate.getAdMetadata(adUnitId, creativeRenditionId, currentTag))
            .doOnSubscribe {
                Logger2.d(
                    TAG,
                    "[getAdMetadata] #%s; adUnitId: %s, creativeRenditionId: %s, currentTag: %s",
                    tag,
                    adUnitId,
                    creativeRenditionId,
                    currentTag
                )
            }
            .subscribeOn(ioScheduler)
            .observeOn(ioScheduler)
            .doOnSuccess {
                Logger2.v(TAG, "[getAdMetadata] #%s; succeed: %s", tag, it)
            }
            .doOnError {
                Logger2.e(TAG, "[getAdMetadata] #%s; failed: %s", tag, it)
            }
            .onErrorReturn {
                AdsMetadata()
            }
    }

    // Fails the request up front when any path segment would be empty.
    private fun validate(
        adUnitId: String,
        creativeRenditionId: String,
        currentTag: String
    ) = Completable.fromCallable {
        if (adUnitId.isEmpty() || creativeRenditionId.isEmpty() || currentTag.isEmpty()) {
            throw IllegalArgumentException(
                "adUnitId: $adUnitId, creativeRenditionId: $creativeRenditionId, currentTag=$currentTag"
            )
        }
    }
}
