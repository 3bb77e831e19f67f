/*
 * OkHttp interceptor that sets an api_key header on outgoing requests, reading the value from the
 * global values of the stored app config. Requests with a path segment exactly equal to config,
 * such as apps/<brand>-android/config, pass through unchanged.
 */
package com.aldetia.tve.client.core.network.interceptor;

import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Response r;
        Request original = chain.request();

        // contains compares whole segments, so a path such as content/configs still gets the
        // header.
        if (original.url().pathSegments().contains("config")) {

            r = chain.proceed(original);

        } else {

            // header replaces any existing api_key value instead of adding a second one, while the
            // method and body are carried over unchanged.
            Request.Builder requestBuilder = original.newBuilder()
                    .header("api_key",
                            AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("api_key"))
                    .method(original.method(), original.body());

            Request request = requestBuilder.build();

            r = chain.proceed(request);
        }

        return r;
    }
}
