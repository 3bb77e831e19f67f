/*
 * Holds the settings screen's list view and its two bindable inputs, a settings view model and a
 * fragment. Subclasses implement the setters, which store the values in the protected fields that
 * the getters return.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_settings.xml: the views its users read and the variables they set.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;

    /**
     * Read back by getViewModel. The subclass setter writes it before it schedules a rebind.
     */
    @Bindable
    protected com.cylara.commonui.components.ui.settings.SettingsViewModel mViewModel;

    /**
     * Passed along with the view model's items each time the list is rebound.
     */
    @Bindable
    protected androidx.fragment.app.Fragment mFragment;

    protected FragmentSettingsBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView itemList) {
        super(bindingComponent, root, localFieldCount);
        this.itemList = itemList;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.settings.SettingsViewModel viewModel);

    @Nullable
    public com.cylara.commonui.components.ui.settings.SettingsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setFragment(@Nullable androidx.fragment.app.Fragment fragment);

    @Nullable
    public androidx.fragment.app.Fragment getFragment() {
        return mFragment;
    }
}
