/*
 * Lazily creates one Volley request queue. Both methods are synchronized, so concurrent first
 * calls still create just one instance and one queue.
 */
package com.cylara.logic.dataaccess.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made on first use.
 */
public final class VolleyHelper {
    private static VolleyHelper instance;
    private RequestQueue requestQueue;

    private VolleyHelper() {
    }

    public static synchronized VolleyHelper getInstance() {
        if (instance == null) {
            instance = new VolleyHelper();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Using the application context keeps the queue from holding a screen. Contexts passed
            // on later calls are ignored.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
