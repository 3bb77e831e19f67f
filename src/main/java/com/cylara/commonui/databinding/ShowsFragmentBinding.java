package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/shows_fragment.xml: the views its users read and the variables they set.
 */
public abstract class ShowsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sectionsList;

    @Bindable
    protected com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel mViewModel;

    protected ShowsFragmentBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, androidx.recyclerview.widget.RecyclerView sectionsList) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.sectionsList = sectionsList;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel viewModel);

    @Nullable
    public com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel getViewModel() {
        return mViewModel;
    }
}
