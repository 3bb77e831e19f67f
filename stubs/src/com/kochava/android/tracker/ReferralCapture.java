/* Stand-in for the Kochava tracker (served by no registry): receives the install referrer and keeps it. */
package com.kochava.android.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferralCapture extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent != null ? intent.getStringExtra("referrer") : null;
        if (referrer != null) {
            context.getSharedPreferences("kochava", Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
        }
    }
}
