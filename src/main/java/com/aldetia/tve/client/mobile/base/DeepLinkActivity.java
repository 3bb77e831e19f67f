/*
 * Passes every incoming deep link to the splash screen, copying its action and data URI, and then
 * finishes so this activity does not remain in the task.
 */
package com.aldetia.tve.client.mobile.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.aldetia.tve.client.core.ui.SupportWidgetFactory;
import com.aldetia.tve.client.mobile.home.SplashScreenActivity;

public class DeepLinkActivity extends AppCompatActivity{
    public static final String ID_PREFIX = "&ID=";
    public static final String TARGET_PREFIX = "/?target=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SupportWidgetFactory.install(this);
        super.onCreate(savedInstanceState);
        // The launch intent goes through onNewIntent, so the first launch and later intents take
        // the same path.
        if (getIntent() != null) {
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Intent splashIntent = new Intent(this, SplashScreenActivity.class);
        splashIntent.setAction(intent.getAction());
        splashIntent.setData(intent.getData());
        startActivity(splashIntent);
        // Finishing straight after forwarding means this activity never shows any UI of its own.
        finish();
    }
}
