package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The layout-sw600dp variant of list_item_settings_header.xml: it carries the same views, so it binds as the default one.
 */
public class ListItemSettingsHeaderSw600dpBinding extends ListItemSettingsHeaderBindingImpl {
    public ListItemSettingsHeaderSw600dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
