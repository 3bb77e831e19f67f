/*
 * Runs one temp-pass POST on a background thread and reports the result on the main thread through
 * one of two listener calls. doInBackground builds the URL as the configured request URL plus "/"
 * and the action, for example ".../start". The body is JSON holding the action and the device, and
 * onPostExecute picks the callback from the result.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.os.AsyncTask;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.LiveTempPass;
import com.cylara.cpc.core.model.HttpUtilResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts or stops the live temp pass of the device ("start", "stop"): success hands on the
 * service's answer (its encrypted "authorized" and "iv"), failure its reason.
 */
public class LiveTempPassResponse extends AsyncTask<Void, Void, HttpUtilResponse> {

    public interface CompletionListener {
        void onSuccess(String result);

        void onError(String error);
    }

    private final Context context;
    private final LiveTempPass liveTempPass;
    private final String action;
    private final CompletionListener listener;

    public LiveTempPassResponse(Context context, LiveTempPass liveTempPass, String action, CompletionListener listener) {
        this.context = context;
        this.liveTempPass = liveTempPass;
        this.action = action;
        this.listener = listener;
    }

    @Override
    protected HttpUtilResponse doInBackground(Void... voids) {
        // Without a request URL no request is made. The null result reaches onPostExecute and
        // becomes the "No answer" error.
        if (liveTempPass.getRequestUrl() == null) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        String body = "{\"action\":\"" + action + "\",\"device\":\"" + CloudpathShared.getDevice(context) + "\"}";
        return new HttpUtil().createRequestWithResponseCode(HttpUtil.Request.POST, liveTempPass.getRequestUrl() + "/" + action, headers, body);
    }

    @Override
    protected void onPostExecute(HttpUtilResponse response) {
        // Any status below 400 counts as success; the body passed on may be null if the service
        // sent none.
        if (response != null && response.getCode() < 400) {
            listener.onSuccess(response.getBody());
        } else {
            // Error bodies are dropped: the listener gets only "HTTP " and the code, for example
            // "HTTP 403", or "No answer" when no response came at all.
            listener.onError(response != null ? "HTTP " + response.getCode() : "No answer");
        }
    }
}
