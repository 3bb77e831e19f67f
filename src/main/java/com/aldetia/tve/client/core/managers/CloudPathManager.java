package com.aldetia.tve.client.core.managers;

import android.content.Context;

import com.cylara.cpc.core.CPCController;
import com.cylara.cpc.core.ConfigLoaderListener;
import com.cylara.cpc.core.network.response.ConfigError;
import com.aldetia.tve.client.core.utils.Timber;

/**
 * Holds the player core (CPCController) for the app: created with the config's app key and secret
 * once the config is in, its player configuration loaded, and handed to the player screens.
 */
public class CloudPathManager {
    private static final String LOG_TAG = CloudPathManager.class.getSimpleName();

    private static CloudPathManager sInstance;

    private CPCController mCPCController;
    private boolean mInitialized;

    /** Told whether loading the player configuration worked. */
    public interface CloudPathManagerInitCallback {
        void onSuccess();

        void onFailure();
    }

    public static synchronized CloudPathManager getInstance() {
        if (sInstance == null) {
            sInstance = new CloudPathManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        initAgain(context, null);
    }

    /** Creates the controller anew and loads its configuration; the callback (may be null) hears the result. */
    public void initAgain(Context context, final CloudPathManagerInitCallback callback) {
        VideoPlayerConfigurationManager keys = VideoPlayerConfigurationManager.getInstance();
        mInitialized = false;
        try {
            mCPCController = new CPCController(keys.getAppKey(), keys.getSecretKey());
        } catch (IllegalArgumentException e) {
            Timber.tag(LOG_TAG).e(e, "no player app key");
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        final CPCController controller = mCPCController;
        mCPCController.loadConfiguration(context.getApplicationContext(), new ConfigLoaderListener() {
            @Override
            public void onSuccess() {
                if (mCPCController == controller) {
                    mInitialized = true;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(ConfigError configError) {
                Timber.tag(LOG_TAG).d("player configuration failed: " + configError);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public boolean isCPCInitialized() {
        return mInitialized && mCPCController != null;
    }

    public CPCController getCPCController() {
        return mCPCController;
    }
}
