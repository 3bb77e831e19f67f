/*
 * Exposes the version row's text view and holds its AppVersionRow item. setItem is left to the
 * subclass, which stores the item and rebinds the text.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/list_app_version_settings.xml: the views its users read and the variables they set.
 */
public abstract class ListAppVersionSettingsBinding extends ViewDataBinding {
    @NonNull
    public final TextView appVersionText;
    /**
     * Has no getter here; only the subclass reads it, when it sets the text.
     */
    @Bindable
    protected com.cylara.logic.model.AppVersionRow mItem;

    protected ListAppVersionSettingsBinding(Object bindingComponent, View root, int localFieldCount, TextView appVersionText) {
        super(bindingComponent, root, localFieldCount);
        this.appVersionText = appVersionText;
    }

    public abstract void setItem(@Nullable com.cylara.logic.model.AppVersionRow item);
}
