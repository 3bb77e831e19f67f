package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_providers.xml: the views its users read and the variables they set.
 */
public abstract class FragmentProvidersBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView providersList;

    protected FragmentProvidersBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView providersList) {
        super(bindingComponent, root, localFieldCount);
        this.providersList = providersList;
    }
}
