/*
 * Binds an AlertDialogFragment.Input onto the alert-dialog layout. The constructor maps the
 * inflated views by id into the four fields, marks the binding dirty and asks for a rebind.
 * setInput stores the new Input, sets the dirty bit and asks again. executeBindings clears the
 * flags and copies the title, message and button texts into the views, hiding the title and each
 * button whose text is null.
 */
package com.cylara.lib.android.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;

/**
 * Hand-written stand-in for the generated binding of layout/fragment_alert_dialog.xml: the input's
 * title, message and button texts (a button without text is hidden).
 */
public class FragmentAlertDialogBindingImpl extends FragmentAlertDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 4 are the slots mapBindings fills in the bindings array; index 0 is the
        // root, so 5 is passed as the count.
        sViewsWithIds.put(com.cylara.lib.android.ui.R.id.title, 1);
        sViewsWithIds.put(com.cylara.lib.android.ui.R.id.message, 2);
        sViewsWithIds.put(com.cylara.lib.android.ui.R.id.positive_button, 3);
        sViewsWithIds.put(com.cylara.lib.android.ui.R.id.negative_button, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 1, the only bit
     * used. Every access happens inside synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAlertDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentAlertDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.input is accepted; any other variable id returns false.
        if (BR.input == variableId) {
            setInput((com.cylara.lib.android.ui.dialog.AlertDialogFragment.Input) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setInput(@Nullable com.cylara.lib.android.ui.dialog.AlertDialogFragment.Input input) {
        this.mInput = input;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.input);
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
            // The flags are read and cleared in one locked step, so a setInput that arrives during
            // the bind sets the bit again.
            mDirtyFlags = 0;
        }
        final com.cylara.lib.android.ui.dialog.AlertDialogFragment.Input input = mInput;
        // With no Input, the views keep their current texts and visibility. The message is never
        // hidden; for example, a null textNegative hides only the negative button.
        if (input != null) {
            title.setText(input.getTitle());
            title.setVisibility(input.getTitle() == null ? View.GONE : View.VISIBLE);
            message.setText(input.getMessage());
            positiveButton.setText(input.getTextPositive());
            positiveButton.setVisibility(input.getTextPositive() == null ? View.GONE : View.VISIBLE);
            negativeButton.setText(input.getTextNegative());
            negativeButton.setVisibility(input.getTextNegative() == null ? View.GONE : View.VISIBLE);
        }
    }
}
