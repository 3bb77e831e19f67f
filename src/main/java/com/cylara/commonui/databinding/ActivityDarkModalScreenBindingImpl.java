/*
 * Binds a DarkModalContent into the modal's title and message, and clears both when the content is
 * null. Setting the content or invalidating sets a dirty bit and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock and rewrites both texts if either
 * bit is set.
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
 * Hand-written stand-in for the generated binding of layout/activity_dark_modal_screen.xml.
 */
public class ActivityDarkModalScreenBindingImpl extends ActivityDarkModalScreenBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two ids map to slots 1 and 2 of the bindings array that mapBindings fills; slot 0
        // holds the root layout.
        sViewsWithIds.put(com.cylara.commonui.R.id.modal_title, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.modal_message, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDarkModalScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityDarkModalScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 0 means nothing here registers an observable field, so only setModalContent
        // or invalidateAll lead to a rebind.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full rebind. Because executeBindings tests 0x3, right after
            // construction it writes null to both texts even when no content has been set.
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
        if (BR.modalContent == variableId) {
            setModalContent((com.cylara.logic.model.DarkModalContent) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModalContent(@Nullable com.cylara.logic.model.DarkModalContent modalContent) {
        this.mModalContent = modalContent;
        synchronized (this) {
            // Bit 0x1 marks the content as changed. It is ORed in, so a pending 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modalContent);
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
        // For example, flags of 0x1 after setModalContent give 0x1 & 0x3 = 1, so both texts are
        // rewritten from the content.
        if ((dirtyFlags & 0x3L) != 0) {
            com.cylara.logic.model.DarkModalContent content = mModalContent;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(modalTitle, content != null ? content.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(modalMessage, content != null ? content.getMessage() : null);
        }
    }
}
