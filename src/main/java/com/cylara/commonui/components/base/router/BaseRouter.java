package com.cylara.commonui.components.base.router;

import android.app.Activity;

/**
 * A screen's router: attached to the activity it starts screens from.
 */
public interface BaseRouter {
    void attach(Activity activity);
}
