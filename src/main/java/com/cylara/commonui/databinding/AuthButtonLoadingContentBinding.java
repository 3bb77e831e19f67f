/*
 * Declares the loading-content layout's single variable, a loading flag. Subclasses store it
 * through setIsLoading, which decides how it is tracked. getIsLoading returns the stored field,
 * which is false until it is set.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/auth_button_loading_content.xml: the views its users read and the variables they set.
 */
public abstract class AuthButtonLoadingContentBinding extends ViewDataBinding {
    @Bindable
    protected boolean mIsLoading;

    protected AuthButtonLoadingContentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setIsLoading(boolean isLoading);

    public boolean getIsLoading() {
        return mIsLoading;
    }
}
