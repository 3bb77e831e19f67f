/*
 * Loads a mock brand page from bundled JSON: the callable opens the asset, parses it with the
 * injected Gson and unwraps the page. The reading runs on the io scheduler, and the result or any
 * error is delivered on the ui scheduler. Nothing happens until the returned Single is subscribed,
 * and every subscription reads and parses the file again.
 */
package com.cylara.commonui.components.ui.bffcomponent.mock

import android.content.Context

import com.google.gson.Gson
import com.cylara.data.model.api.bff.BffResponse
import com.cylara.data.model.api.bff.BrandType
import com.cylara.lib.logger.Logger3
import com.cylara.utils.rx.SchedulerProvider

import io.reactivex.Single

import java.util.concurrent.Callable

class MockPageProviderImpl(private val context: Context,
                           private val schedulerProvider: SchedulerProvider,
                           private val gson: Gson) :
    MockPageProvider {

    // Reads the page from a JSON file bundled in the app's assets.
    override fun getMockPage(pageName: String): Single<BrandType> =
        Single.fromCallable(
            Callable<BrandType> {
                Logger3.d("MockPageProvider", "[getMockPage] pageName: %s", pageName)

                // The asset path is built from the name, so "brand" reads pages/brand.json; a
                // missing file throws here, and fromCallable turns that into an onError.
                return@Callable context.assets.open("pages/$pageName.json")
                    .bufferedReader()
                    .use {
                        // use closes the reader even when parsing throws; only data.page of the
                        // parsed response is emitted.
                        gson.fromJson<BffResponse>(it, BffResponse::class.java).data.page
                    }
            }
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
}
