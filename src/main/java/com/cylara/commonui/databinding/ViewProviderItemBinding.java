/*
 * Exposes the layout's ImageView and TextView as final public fields, set once by the constructor
 * from the views the subclass located.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_provider_item.xml: the views its users read and the variables they set.
 */
public abstract class ViewProviderItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView providerLogo;

    @NonNull
    public final android.widget.TextView providerName;

    /**
     * Callers pass in views that are already found, and the binding holds them for its whole life.
     */
    protected ViewProviderItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView providerLogo, android.widget.TextView providerName) {
        super(bindingComponent, root, localFieldCount);
        this.providerLogo = providerLogo;
        this.providerName = providerName;
    }
}
