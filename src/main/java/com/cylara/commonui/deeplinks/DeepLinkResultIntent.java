package com.cylara.commonui.deeplinks;

import android.content.Intent;

/**
 * A deep link whose screen reports back a result under a request code.
 */
public class DeepLinkResultIntent extends DeepLinkIntent {
    private final int requestCode;

    public DeepLinkResultIntent(Intent intent, int requestCode) {
        super(intent);
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
