/*
 * Declares the upcoming live item's binding, which holds the event handler and the item. Getters
 * return the protected fields, while subclass setters store them and schedule a rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_section_upcoming_live_item.xml: the views its users read and the variables they set.
 */
public abstract class UpcomingLiveItemBinding extends ViewDataBinding {
    @Bindable
    protected com.cylara.commonui.components.base.adapter.ItemListener mEventHandler;

    @Bindable
    protected com.cylara.data.model.api.bff.items.UpcomingLiveItem mItem;

    protected UpcomingLiveItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Left abstract so the subclass can mark its dirty bit and request a rebind.
     */
    public abstract void setEventHandler(@Nullable com.cylara.commonui.components.base.adapter.ItemListener eventHandler);

    @Nullable
    public com.cylara.commonui.components.base.adapter.ItemListener getEventHandler() {
        return mEventHandler;
    }

    public abstract void setItem(@Nullable com.cylara.data.model.api.bff.items.UpcomingLiveItem item);

    /**
     * Returns whatever setItem last stored, including null, and returns null before the first
     * call.
     */
    public com.cylara.data.model.api.bff.items.UpcomingLiveItem getItem() {
        return mItem;
    }
}
