package com.cylara.cpc.cloudpathshared;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Reads the Amazon (Fire OS) advertising id and its limit-ad-tracking flag from the secure
 * settings into CloudpathShared. Where the settings hold no id (not an Amazon device) both stay as
 * they were.
 */
public class AmazonAdvertisingId {
    private static final String ADVERTISING_ID = "advertising_id";
    private static final String LIMIT_AD_TRACKING = "limit_ad_tracking";

    public void GetAmazonAdvertisingId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String id = Settings.Secure.getString(resolver, ADVERTISING_ID);
        if (id == null) {
            return;
        }
        CloudpathShared.amazonAdId = id;
        CloudpathShared.isAmazonLimitedAds = Settings.Secure.getInt(resolver, LIMIT_AD_TRACKING, 0) != 0;
    }
}
