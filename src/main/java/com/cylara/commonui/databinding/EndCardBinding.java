/*
 * Declares the public face of the end-card binding: the bindings of its two included layouts,
 * exposed as final fields, and two bindable variables, an orientation flag and the view model.
 * Subclasses implement the setters; the getters only return the stored fields.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/end_card_fragment.xml: the views its users read and the variables they set.
 */
public abstract class EndCardBinding extends ViewDataBinding {
    @NonNull
    public final com.cylara.commonui.databinding.ViewVideoEndRecommendPanelBinding endCardContent;

    @NonNull
    public final com.cylara.commonui.databinding.ViewToolbarBinding toolbar;

    /**
     * False until setIsLandscape runs; a null Boolean passed through setVariable also ends up
     * false.
     */
    @Bindable
    protected boolean mIsLandscape;

    @Bindable
    protected com.cylara.commonui.ui.endcard.viewmodel.EndCardViewModel mViewModel;

    protected EndCardBinding(Object bindingComponent, View root, int localFieldCount, com.cylara.commonui.databinding.ViewVideoEndRecommendPanelBinding endCardContent, com.cylara.commonui.databinding.ViewToolbarBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.endCardContent = endCardContent;
        this.toolbar = toolbar;
    }

    public abstract void setIsLandscape(boolean isLandscape);

    public abstract void setViewModel(@Nullable com.cylara.commonui.ui.endcard.viewmodel.EndCardViewModel viewModel);

    /**
     * Null until a view model is set, or after null is set.
     */
    @Nullable
    public com.cylara.commonui.ui.endcard.viewmodel.EndCardViewModel getViewModel() {
        return mViewModel;
    }

    public boolean getIsLandscape() {
        return mIsLandscape;
    }
}
