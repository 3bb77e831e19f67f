package com.cylara.commonui.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.cylara.logic.dataaccess.preferences.PreferencesStore;

import java.util.Locale;

/**
 * Applies the language stored in the preferences to a context's resources.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    private static Locale storedLocale() {
        return new Locale(PreferencesStore.getLanguageCode());
    }

    /** Returns a context whose configuration carries the stored language. */
    public static Context wrapContext(Context context) {
        if (PreferencesStore.getPreferences() == null) {
            PreferencesStore.init(context);
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(storedLocale());
        return context.createConfigurationContext(configuration);
    }

    /** Sets the stored language as the default locale and on the context's resources. */
    @SuppressWarnings("deprecation")
    public static Context applyLocale(Context context) {
        Context wrapped = wrapContext(context);
        Locale.setDefault(storedLocale());
        context.getResources().updateConfiguration(wrapped.getResources().getConfiguration(),
                context.getResources().getDisplayMetrics());
        return wrapped;
    }
}
