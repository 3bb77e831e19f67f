/*
 * Declares the typed base for the on-now progress bar binding: one program variable, set through
 * setItem, which a concrete subclass turns into the bar's visibility and fill.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.cylara.data.model.api.bff.GuideProgram;

/**
 * Binding of layout/live_guide_on_now_progress.xml: how far the program on now has played.
 */
public abstract class LiveGuideOnNowProgressBinding extends ViewDataBinding {
    protected GuideProgram mItem;

    protected LiveGuideOnNowProgressBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(@Nullable GuideProgram item);
}
