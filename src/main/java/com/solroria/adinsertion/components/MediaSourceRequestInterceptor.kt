/*
 * An OkHttp interceptor: the first playlist request is answered locally with a stub master
 * playlist, and subtitle responses have their WebVTT cue timestamps shifted by the stitched
 * pre-roll length read from the store. All other requests go to the network unchanged. The
 * isMasterRequest flag is state shared across every call on this instance, so at most one playlist
 * request gets the local answer.
 */
package com.solroria.adinsertion.components

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateStore
import com.solroria.androidadinsertion.util.HlsUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.nio.charset.Charset

class MediaSourceRequestInterceptor(val store: PlayerStateStore) : Interceptor {
    /**
     * Set to false on the first playlist hit and never reset here, so later playlist requests
     * reach the network.
     */
    var isMasterRequest = true
    
    val webvttParser = WebvttParser()
    
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().toString()
        
        if (HlsUtils.isPlaylistUrl(url) && isMasterRequest) {
            isMasterRequest = false
            // A synthetic 200 response whose body is only the stream-inf tag, built without
            // contacting the network.
            return Response.Builder()
                    .protocol(Protocol.HTTP_1_1)
                    .request(request)
                    .code(200)
                    .message("")
                    .body(ResponseBody.create(MediaType.parse("application/x-mpegURL"),
                            "#EXT-X-STREAM-INF"))
                    .build()
        } else if (HlsUtils.isSubtitleUrl(url)) {
            // Check if we need to modify the WebVTT captions to correct stitched pre-roll
            // duration.
            val totalPrerollDuration = store.getOnce(PlayerState::getStitchedPrerollLength, 0L)
            // With zero pre-roll (the default when unset), subtitles skip rewriting and are
            // fetched by the final proceed.
            if (totalPrerollDuration > 0L) {
                var response = chain.proceed(request)
                val mediaType = response.body()?.contentType()
                val code = response.code()
                val message = response.message()
                // Content type, code and message are read before bytes() consumes the body, so the
                // rebuilt response can carry them over.
                val responseBody: ByteArray? = response.body()?.bytes()
                
                if (responseBody != null && responseBody.isNotEmpty()) {
                    var responseMessage = String(responseBody, Charset.forName("UTF-8"))
                    responseMessage = webvttParser.updateTimestampsWithPrerollDuration(responseMessage,
                            totalPrerollDuration)
                    response = Response.Builder()
                            .protocol(Protocol.HTTP_1_1)
                            .request(request)
                            .code(code)
                            .message(message)
                            .body(ResponseBody.create(mediaType, responseMessage))
                            .build()
                }
                
                return response
            }
        }
        
        return chain.proceed(request)
    }
}
