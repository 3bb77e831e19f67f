/*
 * Wraps an asynchronous OkHttp GET in an RxJava Single, enqueuing through Firebase Performance's
 * OkHttp wrapper so the request is measured. A successful response is emitted still open, leaving
 * the subscriber to read or close its body; an unsuccessful one is closed and becomes an
 * IOException carrying its code and message. Disposing the Single cancels the call, and callbacks
 * for a canceled call emit nothing.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.cylara.lib.logger.Logger2

import io.reactivex.Single

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

private const val TAG = "AdsTransport"

internal fun OkHttpClient.doGet(url: String): Single<Response> = Single.create<Response> { emitter ->
    val id = "$url".hashCode()

    val request = Request.Builder()
        .url(url)
        .build()

    Logger2.d(TAG, "[doGet] id: %s", id)

    val callback = object : Callback {
        // A canceled call means the subscriber has disposed, so the failure is only logged.
        override fun onFailure(call: Call, e: IOException) = if (call.isCanceled) {
            Logger2.w(TAG, "[doGet.onFailure] request already canceled[%s]", id)
        } else {
            Logger2.e(TAG, "[doGet.onFailure] failed[%s]: %s; isDisposed: %s", id, e, emitter.isDisposed)
            emitter.onError(e)
        }

        override fun onResponse(call: Call, response: Response) {
            with(emitter) {
                try {
                    // The body of a response that arrives after cancellation is closed here
                    // because nobody will consume it.
                    if (call.isCanceled) {
                        Logger2.w(TAG, "[doGet.onResponse] request already canceled[%s]", id)
                        response.close()
                    } else if (response.isSuccessful) {
                        Logger2.v(TAG, "[doGet.onResponse] succeed[%s]; code: %s, message: %s, isDisposed: %s", id, response.code(), response.message(), isDisposed)
                        // The response is emitted still open; the subscriber is responsible for
                        // closing it.
                        onSuccess(response)
                    } else {
                        Logger2.e(TAG, "[doGet.onResponse] failed[%s]; code: %s, message: %s, isDisposed: %s", id, response.code(), response.message(), isDisposed)
                        val error = IOException("code=${response.code()}, message=${response.message()}")
                        response.close()
                        onError(error)
                    }
                } catch (e: Throwable) {
                    // Anything thrown while handling the response, including from onSuccess, is
                    // routed to onError.
                    Logger2.e(TAG, "[doGet.onResponse] failed[%s]: %s; isDisposed: %s", id, e, isDisposed)
                    onError(e)
                }
            }
        }
    }

    val call = newCall(request)

    FirebasePerfOkHttpClient.enqueue(call, callback)

    // Disposing the Single cancels the OkHttp call, which then reaches the callbacks as canceled
    // and emits nothing.
    emitter.setCancellable {
        Logger2.w(TAG, "[doGet] canceled[%s]; isDisposed: %s", id, emitter.isDisposed)
        call.cancel()
    }
}
