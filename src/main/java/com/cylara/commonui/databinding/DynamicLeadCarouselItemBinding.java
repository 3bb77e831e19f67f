/*
 * Declares the lead-carousel slide layout's title, description and CTA text views. It also
 * declares three bindable variables: the slide, its list position and the listener. The subclass
 * implements the setters, and no getters are declared.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dynamic_lead_carousel_item.xml: the views its users read and the variables they set.
 */
public abstract class DynamicLeadCarouselItemBinding extends ViewDataBinding {
    /**
     * The view fields are final and come from the constructor.
     */
    @NonNull
    public final android.widget.TextView slideTitle;

    @NonNull
    public final android.widget.TextView slideDescription;

    @NonNull
    public final android.widget.TextView slideCta;

    @Bindable
    protected com.cylara.data.model.api.bff.SlideItem mItem;

    /**
     * Supplies the position that is passed to the listener when the slide is tapped.
     */
    @Bindable
    protected com.cylara.commonui.components.base.adapter.PositionedItem mPositionedItem;

    @Bindable
    protected com.cylara.commonui.components.base.adapter.ItemListener mListener;

    protected DynamicLeadCarouselItemBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.TextView slideTitle, android.widget.TextView slideDescription, android.widget.TextView slideCta) {
        super(bindingComponent, root, localFieldCount);
        this.slideTitle = slideTitle;
        this.slideDescription = slideDescription;
        this.slideCta = slideCta;
    }

    public abstract void setItem(@Nullable com.cylara.data.model.api.bff.SlideItem item);

    public abstract void setPositionedItem(@Nullable com.cylara.commonui.components.base.adapter.PositionedItem positionedItem);

    /**
     * The implementation stores the listener and schedules a rebind, like the other two setters.
     */
    public abstract void setListener(@Nullable com.cylara.commonui.components.base.adapter.ItemListener listener);
}
