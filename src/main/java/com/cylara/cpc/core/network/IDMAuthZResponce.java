package com.cylara.cpc.core.network;

import android.content.Context;
import android.os.AsyncTask;

import com.cylara.cpc.core.model.HttpUtilResponse;
import com.cylara.cpc.core.model.VOD;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the identity service whether the signed-in user may watch a free episode (trial): posts
 * the identity token with the app key and hands the answer's text on (its encrypted "authorized"
 * and "iv"); "" when none came.
 */
public class IDMAuthZResponce extends AsyncTask<Void, Void, String> {

    public interface CompletionListener {
        void onFinished(String result);
    }

    private final String idmToken;
    private final String appKey;
    private final String url;
    private final CompletionListener listener;

    public IDMAuthZResponce(VOD vod, Context context, String idmToken, String appKey, String secretKey, String url, CompletionListener listener) {
        this.idmToken = idmToken;
        this.appKey = appKey;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        headers.put("authorization", "NBC-Security key=" + appKey);
        String body = "{\"idmToken\":\"" + (idmToken != null ? idmToken : "") + "\"}";
        HttpUtilResponse response = new HttpUtil().createRequestWithResponseCode(HttpUtil.Request.POST, url, headers, body);
        return response != null && response.getCode() < 400 && response.getBody() != null ? response.getBody() : "";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onFinished(result);
    }
}
