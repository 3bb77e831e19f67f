/*
 * Declares the two bindable values of the fork layout, a video and a view model, as protected
 * fields. Subclasses fill them through the abstract setters and read them when binding. Only the
 * video has a public getter.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_mvpd_fork.xml: the views its users read and the variables they set.
 */
public abstract class FragmentMvpdForkBinding extends ViewDataBinding {
    @Bindable
    protected com.cylara.logic.model.Video mVideo;
    @Bindable
    protected com.cylara.commonui.ui.identity.fork.viewmodel.MvpdForkViewModel mViewModel;

    protected FragmentMvpdForkBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setVideo(@Nullable com.cylara.logic.model.Video video);

    /**
     * The view model has no getter; only subclasses read it.
     */
    public abstract void setViewModel(@Nullable com.cylara.commonui.ui.identity.fork.viewmodel.MvpdForkViewModel viewModel);

    @Nullable
    public com.cylara.logic.model.Video getVideo() {
        return mVideo;
    }
}
