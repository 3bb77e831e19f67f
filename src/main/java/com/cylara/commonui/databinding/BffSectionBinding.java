/*
 * Declares the shelf section binding: the title TextView and the items RecyclerView from the
 * layout, plus two variables. One is the ShelfComponent that supplies the title and the items; the
 * other is the BffViewModel whose click sources the items are given. Subclasses implement both
 * setters.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bff_section.xml: the views its users read and the variables they set.
 */
public abstract class BffSectionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView sectionTitle;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sectionItems;

    @Bindable
    protected com.cylara.data.model.api.bff.ShelfComponent mShelf;

    @Bindable
    protected com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel mViewModel;

    protected BffSectionBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView sectionTitle,
            androidx.recyclerview.widget.RecyclerView sectionItems) {
        super(bindingComponent, root, localFieldCount);
        this.sectionTitle = sectionTitle;
        this.sectionItems = sectionItems;
    }

    /**
     * Either setter may be called first; the implementation redraws from both fields on each pass.
     */
    public abstract void setShelf(@Nullable com.cylara.data.model.api.bff.ShelfComponent shelf);

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel viewModel);
}
