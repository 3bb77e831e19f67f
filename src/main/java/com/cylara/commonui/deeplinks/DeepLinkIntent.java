package com.cylara.commonui.deeplinks;

import android.content.Intent;

/**
 * A deep link that opens a screen of its own.
 */
public class DeepLinkIntent {
    private final Intent intent;

    public DeepLinkIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
