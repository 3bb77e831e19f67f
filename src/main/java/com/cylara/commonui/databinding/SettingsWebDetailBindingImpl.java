/*
 * Binds the settings web page by registering the view model as an observable and loading its HTML
 * into the WebView whenever it changes. Two dirty bits drive the rebind: 0x1 for a new view model
 * or an htmlContent change, and 0x2 for a full invalidation. executeBindings clears both under the
 * lock, then loads the page if either was set.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/activity_settings_web_detail.xml: the
 * view model's HTML, once it has arrived, goes to the web view with the settings' style
 * (SettingsFragment.loadStyledHtml).
 */
public class SettingsWebDetailBindingImpl extends SettingsWebDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the web view's id to slot 1, so mapBindings finds it beneath the root at slot 0.
        sViewsWithIds.put(com.cylara.commonui.R.id.settingsWebView, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsWebDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout and 1 is the WebView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SettingsWebDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, for the view model registered in setViewModel.
        super(bindingComponent, root, 1, (android.webkit.WebView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidation bit; the 0x3 mask in executeBindings still picks it up,
            // so the HTML reloads even when no new view model has arrived.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.viewmodel.SettingsDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.viewmodel.SettingsDetailViewModel viewModel) {
        // Ties local field 0 to the new view model so its property notifications reach
        // onFieldChange; a null view model leaves field 0 with nothing to follow.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the view model's HTML arrived
        if (localFieldId == 0 && (fieldId == BR.htmlContent || fieldId == BR._all)) {
            // BR._all arrives when the whole object reports a change, so it is treated like an
            // htmlContent change; any other property returns false and no rebind is scheduled.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, and after setViewModel they are 0x3;
        // either way the mask is nonzero and the page loads, while a pass with flags 0 does
        // nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no view model, null is passed as the HTML.
            com.cylara.commonui.components.ui.settings.SettingsFragment.loadStyledHtml(settingsWebView,
                    mViewModel == null ? null : mViewModel.getHtmlContent());
        }
    }
}
