/*
 * Shows the splash layout, requests the app configuration, then waits for an AppConfigEvent from
 * EventBus. When the event arrives it either forces an upgrade, opens the subclass's home intent
 * or offers a retry. The activity registers on the bus in onCreate and unregisters in onDestroy. A
 * single flag lets only one config request run until a failure reopens it. Every
 * startActivity(Intent) made by this activity also finishes the splash.
 */
package com.aldetia.tve.client.core.views.splash;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.model.config.AppConfigEvent;
import com.aldetia.tve.client.core.services.GPSTracker;
import com.aldetia.tve.client.core.ui.SupportWidgetFactory;

import de.greenrobot.event.EventBus;

/**
 * Abstract class of Splash
 */
public abstract class AbstractSplashScreenActivity extends Activity {
    public static final String LOG_TAG = AbstractSplashScreenActivity.class.getSimpleName();
    /**
     * Cleared when a request starts and set again only when a non-completed event arrives, so
     * Retry can issue a fresh request.
     */
    private boolean mShouldInitAppConfig = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SupportWidgetFactory.install(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        // Register to the bus listener
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        AppConfigurationManager.getInstance().isSplashLaunched = true;
        initAppConfigurationManager();
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //Unregister event bus listener
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Starts the GPS tracker and requests the app configuration, once per attempt
     */
    protected void initAppConfigurationManager() {

        // The flag is cleared before the work, so a second call while a request is pending starts
        // no second GPS tracker or config fetch.
        if (mShouldInitAppConfig) {
            mShouldInitAppConfig = false;

            // intialize GPS tracker
            new GPSTracker(this);

            // start getting data for global configuration settings
            final AppConfigurationManager appConfigManager = AppConfigurationManager.getInstance();
            appConfigManager.getAppConfig();
        }
    }

    /**
     * Forces an upgrade, opens the home screen or offers a retry, depending on the config result
     */
    public void onEventMainThread(AppConfigEvent appConfigEvent) {
        // Any event name other than app_config_completed counts as a failure and leads to the
        // retry dialog.
        if ("app_config_completed".equals(appConfigEvent.getEvent())) {
            // Both values must parse as integers or Integer.valueOf throws. Example:
            // force_upgrade_version 3 and app_version 5 give 3 < 5, so the upgrade dialog shows; 5
            // and 5 go to the home screen.
            int currentVersion = Integer.valueOf(getString(R.string.force_upgrade_version));
            int availableVersion = Integer.valueOf(AppConfigurationStorageManager.getInstance()
                    .getCurrentAppConfig().getGlobalValues().get("app_version"));
            if (currentVersion < availableVersion) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.force_upgrade_title));
                builder.setMessage(String.format(getString(R.string.force_upgrade_message), getString(R.string.app_name)))
                        .setPositiveButton(getString(R.string.force_upgrade_download), (dialog, id) -> {
                            String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                // The store app is tried first; because startActivity is
                                // overridden below, a successful launch also finishes the splash.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                // Falls back to the web store page when no activity handles the
                                // market scheme.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        });
                // Cancelling the dialog, for example with Back, closes the splash instead of
                // continuing without the upgrade.
                builder.setOnCancelListener(dialog -> finish());
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Intent homeActivityIntent = getHomeIntent();
                // The override below then finishes the splash, so it does not stay in the back
                // stack behind the home screen.
                homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeActivityIntent);
            }
        } else {
            // Reopens the gate so the Retry button's call to initAppConfigurationManager actually
            // requests again.
            mShouldInitAppConfig = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.unable_to_connect));
            builder.setMessage(getString(R.string.network_dialog_please_check_your_internet_connection))
                    .setPositiveButton(getString(R.string.network_dialog_retry), (dialog, id) -> initAppConfigurationManager());
            builder.setOnCancelListener(dialog -> finish());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Supplies the screen opened when no upgrade is required.
     */
    protected abstract Intent getHomeIntent();

    /**
     * @see android.app.Activity#startActivity(android.content.Intent)
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Finishing here means any activity started from this screen, store page or home, replaces
        // the splash.
        finish();
    }
}
