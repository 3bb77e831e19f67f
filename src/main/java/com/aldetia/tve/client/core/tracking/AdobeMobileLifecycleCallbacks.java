/*
 * Feeds Adobe lifecycle collection from activity callbacks: it pauses collection on every pause
 * and collects on resume with the advertising id attached as tve.did. Resume reads the id stored
 * in AdobeMobileAnalytics. While that id is still null, it starts its own asynchronous lookup and
 * collects only when the result arrives.
 */
package com.aldetia.tve.client.core.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adobe.mobile.Config;

import java.util.HashMap;

@SuppressWarnings({"unused", "WeakerAccess"})
public class AdobeMobileLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = AdobeMobileLifecycleCallbacks.class.getSimpleName();
    // One map reused for every resume of every activity; tve.did is overwritten each time, and the
    // map is also written from the lookup thread.
    private HashMap<String, Object> contextData = new HashMap<>();
    private AdobeMobileAnalyticsListener adobeMobileAnalyticsListener;

    private void setAdobeMobileAnalyticsListener(AdobeMobileAnalyticsListener listener) {
        this.adobeMobileAnalyticsListener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(final Activity activity) {

        final Context context = activity.getApplicationContext();
        String advertisingId = AdobeMobileAnalytics.getInstance(activity).getAdvertisingId();

        // Any non-null id counts as known, including the empty string stored when ad tracking is
        // limited, which is then sent as tve.did.
        if (advertisingId != null) {
            // attach the known advertising id to the lifecycle data
            contextData.put("tve.did", advertisingId);

            Config.collectLifecycleData(activity, contextData);

        }
        else {
            // set the callback listener to handle async retrieve of adid when need it
            setAdobeMobileAnalyticsListener(new AdobeMobileAnalyticsListener() {
                @Override
                public void onGetAdvertisingIdComplete(Context context, Boolean isLimitTrackingEnabled, String advertisingId) {

                    // Runs on the lookup thread, and nothing is collected for this resume when
                    // tracking is limited. This listener never calls setAdvertisingId, so the
                    // stored id stays null and each later resume repeats the lookup until
                    // retrieveAdvertisingIdClient stores a value.
                    if(!isLimitTrackingEnabled) {
                        contextData.put("tve.did", advertisingId);
                        Config.collectLifecycleData(activity, contextData);
                    }
                }
            });
            // try to access the advertising id also
            AdobeMobileAnalytics.getInstance(context).retrieveAdvertisingId(context, adobeMobileAnalyticsListener);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Called on every pause, so collection started on one resume is paused before the next
        // activity resumes.
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
