/*
 * Declares the error view's binding: the message TextView and the retry Button taken from the
 * layout, and the ErrorModel variable that subclasses receive through setError.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_error_data_view.xml: the views its users read and the variables they set.
 */
public abstract class BffErrorDataViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView errorMessage;

    @NonNull
    public final android.widget.Button errorRetry;

    /**
     * Kept in a field so that executeBindings can read the latest value passed to setError.
     */
    @Bindable
    protected com.cylara.commonui.components.base.error.ErrorModel mError;

    protected BffErrorDataViewBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView errorMessage,
            android.widget.Button errorRetry) {
        super(bindingComponent, root, localFieldCount);
        this.errorMessage = errorMessage;
        this.errorRetry = errorRetry;
    }

    public abstract void setError(@Nullable com.cylara.commonui.components.base.error.ErrorModel error);
}
