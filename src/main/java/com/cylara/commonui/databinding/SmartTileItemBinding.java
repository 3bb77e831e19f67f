package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_smart_tile_item.xml: the views its users read and the variables they set.
 */
public abstract class SmartTileItemBinding extends ViewDataBinding {
    @Bindable
    protected java.lang.String mLabel;

    @Bindable
    protected java.lang.String mAriaLabel;

    protected SmartTileItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setLabel(@Nullable java.lang.String label);

    @Nullable
    public java.lang.String getLabel() {
        return mLabel;
    }

    public abstract void setAriaLabel(@Nullable java.lang.String ariaLabel);

    @Nullable
    public java.lang.String getAriaLabel() {
        return mAriaLabel;
    }
}
