/*
 * Declares the five bindable variables of the on-air-now item layout: an item, a click listener,
 * two boolean flags and an accessibility label. Each getter returns the last value that the
 * subclass's setter stored.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v21/bff_section_on_air_now_item.xml: the views its users read and the variables they set.
 */
public abstract class OnAirNowItemBinding extends ViewDataBinding {
    /**
     * Null until setItem runs.
     */
    @Bindable
    protected com.cylara.data.model.api.bff.AnalyticsItem mItem;

    @Bindable
    protected com.cylara.commonui.components.base.adapter.ItemListener mListener;

    /**
     * The boolean flags start false until their setters run.
     */
    @Bindable
    protected boolean mCompact;

    @Bindable
    protected java.lang.String mAccessibilityLabel;

    @Bindable
    protected boolean mNbcNews;

    /**
     * localFieldCount comes from the subclass, which passes zero because nothing here is observed.
     */
    protected OnAirNowItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Setters are left to the subclass. It stores the value, marks it dirty, notifies observers
     * and requests a rebind.
     */
    public abstract void setItem(@Nullable com.cylara.data.model.api.bff.AnalyticsItem item);

    @Nullable
    public com.cylara.data.model.api.bff.AnalyticsItem getItem() {
        return mItem;
    }

    public abstract void setListener(@Nullable com.cylara.commonui.components.base.adapter.ItemListener listener);

    @Nullable
    public com.cylara.commonui.components.base.adapter.ItemListener getListener() {
        return mListener;
    }

    public abstract void setCompact(boolean compact);

    public boolean getCompact() {
        return mCompact;
    }

    public abstract void setAccessibilityLabel(@Nullable java.lang.String accessibilityLabel);

    @Nullable
    public java.lang.String getAccessibilityLabel() {
        return mAccessibilityLabel;
    }

    public abstract void setNbcNews(boolean nbcNews);

    public boolean getNbcNews() {
        return mNbcNews;
    }
}
