package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The layout-sw600dp variant of view_search_result_clip.xml: it carries the same views, so it binds as the default one.
 */
public class ViewSearchResultClipSw600dpBinding extends ViewSearchResultClipBindingImpl {
    public ViewSearchResultClipSw600dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
