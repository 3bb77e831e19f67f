/*
 * Declares the variables of a tile item layout: a video item, an event handler, a label, an aria
 * label and analytics data for out-of-package info. Each is held in a protected @Bindable field
 * that the subclass fills through the abstract setters. The getters return the stored field as it
 * stands.
 */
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
    protected com.cylara.data.model.api.bff.VideoItem mVideoItem;

    @Bindable
    protected com.cylara.commonui.components.base.adapter.ItemListener mEventHandler;

    @Bindable
    protected java.lang.String mLabel;

    @Bindable
    protected java.lang.String mAriaLabel;

    @Bindable
    protected com.cylara.data.model.api.bff.AnalyticsData mOutOfPackageInfo;

    protected SmartTileItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setVideoItem(@Nullable com.cylara.data.model.api.bff.VideoItem videoItem);

    @Nullable
    public com.cylara.data.model.api.bff.VideoItem getVideoItem() {
        return mVideoItem;
    }

    public abstract void setEventHandler(@Nullable com.cylara.commonui.components.base.adapter.ItemListener eventHandler);

    @Nullable
    public com.cylara.commonui.components.base.adapter.ItemListener getEventHandler() {
        return mEventHandler;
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

    public abstract void setOutOfPackageInfo(@Nullable com.cylara.data.model.api.bff.AnalyticsData outOfPackageInfo);

    /**
     * Reads the field directly; the value is whatever the subclass last stored.
     */
    public com.cylara.data.model.api.bff.AnalyticsData getOutOfPackageInfo() {
        return mOutOfPackageInfo;
    }
}
