/*
 * Declares what a series tile exposes: its art and title views, passed in by the subclass
 * constructor, and two bindable variables, the collection item and the item listener. Subclasses
 * store these through the abstract setters and read them when they rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v21/bff_section_series_item.xml: the views its users read and the variables they set.
 */
public abstract class BffSectionSeriesItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView seriesArt;

    @NonNull
    public final android.widget.TextView seriesTitle;

    /**
     * Stays null until setSeriesItem runs. A null item leaves the title empty and the tile without
     * a click listener.
     */
    @Bindable
    protected com.cylara.data.model.api.bff.BffCollectionItem mSeriesItem;

    @Bindable
    protected com.cylara.commonui.components.base.adapter.ItemListener mListener;

    protected BffSectionSeriesItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView seriesArt,
            android.widget.TextView seriesTitle) {
        super(bindingComponent, root, localFieldCount);
        this.seriesArt = seriesArt;
        this.seriesTitle = seriesTitle;
    }

    public abstract void setSeriesItem(@Nullable com.cylara.data.model.api.bff.BffCollectionItem seriesItem);

    public abstract void setListener(@Nullable com.cylara.commonui.components.base.adapter.ItemListener listener);
}
