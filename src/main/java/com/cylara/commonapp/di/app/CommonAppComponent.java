package com.cylara.commonapp.di.app;

import okhttp3.OkHttpClient;

/**
 * What the shared modules take from the app's component.
 */
public interface CommonAppComponent {
    OkHttpClient httpClient();
}
