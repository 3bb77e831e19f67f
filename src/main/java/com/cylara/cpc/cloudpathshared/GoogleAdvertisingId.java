package com.cylara.cpc.cloudpathshared;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the device's advertising id and limit-ad-tracking flag into CloudpathShared, where the
 * players put them in their ad requests. Without Play Services both stay as they were.
 */
public class GoogleAdvertisingId extends AsyncTask<Void, Void, AdvertisingIdClient.Info> {
    private final Context context;

    public GoogleAdvertisingId(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected AdvertisingIdClient.Info doInBackground(Void... voids) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(AdvertisingIdClient.Info info) {
        if (info != null) {
            CloudpathShared.googleAdId = info.getId();
            CloudpathShared.isLimitedAds = info.isLimitAdTrackingEnabled();
            CloudpathShared.isGoogleLimitedAds = info.isLimitAdTrackingEnabled();
        }
    }
}
