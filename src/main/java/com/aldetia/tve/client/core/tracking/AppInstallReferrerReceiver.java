package com.aldetia.tve.client.core.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adobe.mobile.Analytics;
import com.kochava.android.tracker.ReferralCapture;

/**
 * Passes the install referrer broadcast on to Adobe Analytics and Kochava.
 **/
public class AppInstallReferrerReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    // Adobe processes the referrer first, then Kochava gets the same intent through its own
    // receiver.
    Analytics.processReferrer(context, intent);
    // This will pass the intent through to Kochava
    new ReferralCapture()
              .onReceive(context, intent);
  }
}
