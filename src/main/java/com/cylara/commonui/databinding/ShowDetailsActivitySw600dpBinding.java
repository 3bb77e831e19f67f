package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The layout-sw600dp variant of show_details_activity.xml: it carries the same views, so it binds as the default one.
 */
public class ShowDetailsActivitySw600dpBinding extends ShowDetailsActivityBindingImpl {
    public ShowDetailsActivitySw600dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
