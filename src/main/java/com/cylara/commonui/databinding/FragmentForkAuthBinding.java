/*
 * Declares the fork-auth binding, which holds one bindable Video. The setter is left to the
 * subclass, and the getter returns the stored field, which is null until a video is set.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_fork_auth.xml: the views its users read and the variables they set.
 */
public abstract class FragmentForkAuthBinding extends ViewDataBinding {
    @Bindable
    protected com.cylara.logic.model.Video mVideo;

    protected FragmentForkAuthBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setVideo(@Nullable com.cylara.logic.model.Video video);

    @Nullable
    public com.cylara.logic.model.Video getVideo() {
        return mVideo;
    }
}
