package com.cylara.commonui.components.customview;

import android.app.Dialog;

/**
 * The app-wide loading indicator: a page shows it while it loads and hides it once loaded.
 */
public final class LoadingIndicator {
    private static Dialog shown;

    private LoadingIndicator() {
    }

    public static void show(Dialog dialog) {
        hide();
        shown = dialog;
        dialog.show();
    }

    public static void hide() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }
}
