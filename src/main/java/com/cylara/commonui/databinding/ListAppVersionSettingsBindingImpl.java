/*
 * Shows the row's version text. setItem stores the row and marks bit 0x1, and invalidateAll marks
 * 0x2; either bit makes executeBindings copy the row's version text into appVersionText.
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
 * Hand-written stand-in for the generated binding of layout/list_app_version_settings.xml: the
 * row shows the app's version and build.
 */
public class ListAppVersionSettingsBindingImpl extends ListAppVersionSettingsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map; slot 1 of the two mapBindings slots is the text view that is passed to the
        // base class.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListAppVersionSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ListAppVersionSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed slots, so changes inside an AppVersionRow do not trigger a rebind; only
        // setItem does.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both bound views get their tags cleared once they are mapped.
        this.appVersionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only BR.item is accepted; any other id returns false.
        if (BR.item == variableId) {
            setItem((com.cylara.logic.model.AppVersionRow) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.cylara.logic.model.AppVersionRow item) {
        this.mItem = item;
        synchronized (this) {
            // OR-ing keeps a pending 0x2 from invalidateAll until the pass runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, setItem(row) gives 0x1, and 0x1 & 0x3 ≠ 0, so the text becomes
        // row.getVersionText(). setItem(null) sets null text.
        if ((dirtyFlags & 0x3L) != 0) {
            appVersionText.setText(mItem == null ? null : mItem.getVersionText());
        }
    }
}
