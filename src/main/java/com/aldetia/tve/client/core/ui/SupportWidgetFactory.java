package com.aldetia.tve.client.core.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The app's one resource table holds the androidx versions of the AppCompat layouts (window
 * decor, dialogs, menus), which name androidx widget classes; this AppCompat (support 28)
 * casts them to its own classes. The factory creates the support class of the same name.
 */
public final class SupportWidgetFactory implements LayoutInflater.Factory2 {

    /** Installs the factory on the activity's inflater; call before the activity's super.onCreate. */
    public static void install(Activity activity) {
        LayoutInflaterCompat.setFactory2(activity.getLayoutInflater(), new SupportWidgetFactory());
    }

    private static final String[][] PACKAGES = {
            {"androidx.appcompat.widget.", "android.support.v7.widget."},
            {"androidx.appcompat.view.menu.", "android.support.v7.view.menu."},
            {"androidx.appcompat.app.", "android.support.v7.app."},
            {"androidx.core.widget.", "android.support.v4.widget."},
    };

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        for (String[] map : PACKAGES) {
            if (name.startsWith(map[0])) {
                try {
                    return (View) Class.forName(map[1] + name.substring(map[0].length()))
                            .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                } catch (ReflectiveOperationException e) {
                    Log.e("SupportWidgetFactory", "Cannot create support widget for " + name, e);
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
