/*
 * Declares the two views and three bindable variables for a collection item in the default search
 * list. The container and title views are final and set once by the constructor. The item, click
 * handler and position are set through abstract setters; the subclass below stores each value and
 * schedules a rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_search_default_collection_item.xml: the views its users read and the variables they set.
 */
public abstract class ViewSearchDefaultCollectionItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout showItemContainer;

    @NonNull
    public final android.widget.TextView showTitle;

    @Bindable
    protected com.cylara.data.model.api.bff.BffCollectionItem mItem;

    @Bindable
    protected com.cylara.commonui.components.ui.search.clickhandler.SearchClickHandler mClickHandler;

    /**
     * Index of this row in its list. The subclass hands it to the click handler together with the
     * item, so a tap reports where it happened.
     */
    @Bindable
    protected int mPosition;

    protected ViewSearchDefaultCollectionItemBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.LinearLayout showItemContainer, android.widget.TextView showTitle) {
        super(bindingComponent, root, localFieldCount);
        this.showItemContainer = showItemContainer;
        this.showTitle = showTitle;
    }

    public abstract void setItem(@Nullable com.cylara.data.model.api.bff.BffCollectionItem item);

    public abstract void setClickHandler(@Nullable com.cylara.commonui.components.ui.search.clickhandler.SearchClickHandler clickHandler);

    public abstract void setPosition(int position);
}
