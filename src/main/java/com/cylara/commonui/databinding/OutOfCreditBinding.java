/*
 * Declares the binding's two variables. The video is kept here in a bindable field with a getter,
 * while the view model has only an abstract setter, so subclasses own its storage.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_nbc_auth_out_of_credits.xml: the views its users read and the variables they set.
 */
public abstract class OutOfCreditBinding extends ViewDataBinding {
    /**
     * Being bindable lets setVideo's notifyPropertyChanged(BR.video) reach property listeners; it
     * is null until setVideo runs.
     */
    @Bindable
    protected com.cylara.logic.model.Video mVideo;

    protected OutOfCreditBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setVideo(@Nullable com.cylara.logic.model.Video video);

    public abstract void setViewModel(@Nullable com.cylara.commonui.ui.outofcredit.viewmodel.OutOfCreditViewModel viewModel);

    @Nullable
    public com.cylara.logic.model.Video getVideo() {
        return mVideo;
    }
}
