/*
 * Declares a settings row: it exposes the title text view to its users and holds the settings item
 * and the content event handler that the subclass's setters bind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/list_item_settings.xml: the views its users read and the variables they set.
 */
public abstract class ListItemSettingsBinding extends ViewDataBinding {
    /**
     * Filled by the implementation from the layout's settings_item_title view, which is binding
     * slot 1.
     */
    @NonNull
    public final TextView settingsItemTitle;

    /**
     * Read at bind time; a tap passes this item to the handler.
     */
    protected com.cylara.logic.model.SettingsItem mItem;
    protected com.cylara.commonui.eventhandlers.ContentEventHandler mEventHandler;

    protected ListItemSettingsBinding(Object bindingComponent, View root, int localFieldCount, TextView settingsItemTitle) {
        super(bindingComponent, root, localFieldCount);
        this.settingsItemTitle = settingsItemTitle;
    }

    public abstract void setItem(@Nullable com.cylara.logic.model.SettingsItem item);

    public abstract void setEventHandler(@Nullable com.cylara.commonui.eventhandlers.ContentEventHandler eventHandler);
}
