/*
 * Binds the slideshow app bar layout, which has no variables and no observed fields. mapBindings
 * gets a one-slot array and no id table because the root is the only view bound. That root is cast
 * to the AppBarLayout field, untagged and tagged with this binding. invalidateAll then queues a
 * pass that clears the dirty flag.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Hand-written stand-in for the generated binding of layout/bff_hero_appbar_slideshow.xml: the
 * layout's root is the app bar.
 */
public class BffHeroAppbarSlideshowBindingImpl extends BffHeroAppbarSlideshowBinding {
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BffHeroAppbarSlideshowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private BffHeroAppbarSlideshowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[0]);
        // Untags through the inherited field because the root has no separate member in this
        // class.
        this.appBarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No variables exist for this layout, so every id returns false.
        return false;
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
    }
}
