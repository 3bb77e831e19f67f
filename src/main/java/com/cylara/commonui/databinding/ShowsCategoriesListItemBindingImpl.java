/*
 * Binds one category row: setItem stores the string, sets dirty bit 0x1 and schedules a rebind,
 * and executeBindings clears the flags and writes the string to the title. No observables are
 * followed, so only setItem or invalidateAll trigger a rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/shows_categories_list_item.xml: the item's title (the list
 * shows the selected item selected).
 */
public class ShowsCategoriesListItemBindingImpl extends ShowsCategoriesListItemBinding {
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ShowsCategoriesListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id table: the root view itself is the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ShowsCategoriesListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is registered and onFieldChange always returns false.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
        this.categoryTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Narrows the initial all-ones flags to bit 0x1, so hasPendingBindings reports true
            // until the next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            setItem((java.lang.String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable java.lang.String item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final java.lang.String item = mItem;
        // A null item clears the text.
        categoryTitle.setText(item);
    }
}
