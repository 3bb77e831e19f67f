package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_splash_screen.xml: the views its users read and the variables they set.
 */
public abstract class ActivitySplashScreenBinding extends ViewDataBinding {
    protected ActivitySplashScreenBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
