package com.cylara.cpc.auth.MVPDListProvider;

import android.content.Context;
import android.os.AsyncTask;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This async class has a lifecycle of getting MVPD list from url specified
 *
 */
public class DPIMListAsync extends AsyncTask<Void, Void, String> {
    private final CompletionListener taskListener;
    private String dpimURL;
    //OkHttp client declaration
    OkHttpClient client = new OkHttpClient();
	private Context context;

    //Timeout defined at thirty seconds
    private static final long TIMEOUT = 30 * 1000L;

    public interface CompletionListener {
        void onFinished(JSONObject data);
    }

    /**
     * Constructor initializes dpimURL to load the list and taskListener to callback listener.
     * @param context
     * @param dpimURL
     * @param taskListener
     */
    public DPIMListAsync(Context context, String dpimURL, CompletionListener taskListener) {
        this.dpimURL = dpimURL;
        this.taskListener = taskListener;
        // The context is used only to send the error broadcast.
        this.context = context;
    }

    /**
     * Call of makeRequest to make an OKhttp request that will return response as a string
     * @param params
     * @return String, or null if the call or reading the response failed
     */
    @Override
    protected String doInBackground(Void... params) {
        Request request = new Request.Builder()
                .url(dpimURL)
                .build();

        try {
            return makeRequest(request);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Makes a GET request with timeout with a success, then returns a response as a string.
     * @param request
     * @return String
     * @throws IOException 
     */
    private String makeRequest(Request request ) throws IOException {
        // A fresh client is built for each request, replacing the field's instance, so the 30000
        // ms timeouts below apply only to this call.
        client = new OkHttpClient();

        //timeout set at thirty seconds
        client.setConnectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        client.setReadTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(TIMEOUT, TimeUnit.MILLISECONDS);

        String resultString;

        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed call sends the same error broadcast as an unsuccessful answer.
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathDPIMMvpdListError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudpathDPIMMvpdListError, null, dpimURL, null, null));
            return null;
        }

        // Only status 200 counts as success; any other code, including other 2xx codes, also sends
        // the error broadcast.
        if (response != null && response.code() == 200) {
            resultString = response.body().string();
        } else {
        	
        	//send out error if the response is not successful
            resultString = response.body().string();
        	// The body is still returned after the broadcast, so the listener may receive an error
        	// body if it parses as a JSON object.
        	CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathDPIMMvpdListError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudpathDPIMMvpdListError, String.valueOf(response.code()), dpimURL, null, null));
        }
        //returns response body as a string
        return resultString;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (taskListener != null && result != null) {
            try {
                // Runs on the main thread; the listener is called only when the result parses as a
                // JSON object.
                JSONObject json = new JSONObject(result);
                //callback when finished
                taskListener.onFinished(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
