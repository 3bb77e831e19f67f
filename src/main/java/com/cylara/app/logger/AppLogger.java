package com.cylara.app.logger;

import android.content.Context;

import com.cylara.lib.logger.Logger2;

import java.io.File;

/**
 * Sets up the app's logging: reported errors go to logs/app.log in the cache directory (the file
 * DevSettings shares); debug builds start it empty.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void init(Context context, boolean debug) {
        File dir = new File(context.getCacheDir(), "logs");
        dir.mkdirs();
        File file = new File(dir, "app.log");
        if (debug) {
            file.delete();
        }
        Logger2.setLogsFile(file);
    }
}
