/*
 * Declares what a story item row exposes: two final view references fixed by the constructor, and
 * five @Bindable variables. Each variable has an abstract setter that a subclass must implement
 * and a getter that just returns the stored field. Reading a value through a getter does no
 * binding work and schedules no rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_section_video_story_item.xml: the views its users read and the variables they set.
 */
public abstract class VideoStoryItemBinding extends ViewDataBinding {
    /**
     * Filled from the constructor argument and final, so the same view is used for the binding's
     * whole lifetime.
     */
    @NonNull
    public final android.widget.ImageView storyArtView;

    @NonNull
    public final android.view.View borderView;

    /**
     * Protected so that a subclass setter can store the value before it notifies observers.
     */
    @Bindable
    protected com.cylara.data.model.api.bff.VideoStoryItem mItem;

    /**
     * Primitive, so it reads false until setWatched stores a value.
     */
    @Bindable
    protected boolean mWatched;

    @Bindable
    protected com.cylara.commonui.components.base.adapter.PositionedItem mPositionedItem;

    @Bindable
    protected com.cylara.commonui.components.base.adapter.ItemListener mEventHandler;

    @Bindable
    protected java.lang.String mTitle;

    /**
     * localFieldCount tells the base class how many observable fields the subclass tracks.
     */
    protected VideoStoryItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView storyArtView, android.view.View borderView) {
        super(bindingComponent, root, localFieldCount);
        this.storyArtView = storyArtView;
        this.borderView = borderView;
    }

    public abstract void setItem(@Nullable com.cylara.data.model.api.bff.VideoStoryItem item);

    public com.cylara.data.model.api.bff.VideoStoryItem getItem() {
        return mItem;
    }

    public abstract void setWatched(boolean watched);

    public boolean getWatched() {
        return mWatched;
    }

    public abstract void setPositionedItem(@Nullable com.cylara.commonui.components.base.adapter.PositionedItem positionedItem);

    public com.cylara.commonui.components.base.adapter.PositionedItem getPositionedItem() {
        return mPositionedItem;
    }

    public abstract void setEventHandler(@Nullable com.cylara.commonui.components.base.adapter.ItemListener eventHandler);

    public com.cylara.commonui.components.base.adapter.ItemListener getEventHandler() {
        return mEventHandler;
    }

    public abstract void setTitle(@Nullable java.lang.String title);

    public java.lang.String getTitle() {
        return mTitle;
    }
}
