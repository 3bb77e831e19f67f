/*
 * Callback through which an advertising id lookup reports its limit flag and id.
 */
package com.aldetia.tve.client.core.tracking;

import android.content.Context;

public interface AdobeMobileAnalyticsListener {
    void onGetAdvertisingIdComplete(Context context, Boolean isLimitTrackingEnabled, String advertisingId);
}
