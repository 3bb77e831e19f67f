/*
 * Fills a confirmation screen: the video title goes into one text view and the view model's
 * available credits into another. Two click listeners call the view model's watchNow and cancel. A
 * single boolean dirty flag covers all state. Setting either variable or calling invalidateAll
 * sets the flag and requests a rebind. A change in the observed credits LiveData also sets it, and
 * returning true from onFieldChange has the base class request a rebind. executeBindings clears
 * the flag and rewrites every view.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;
import com.cylara.commonui.ui.usecredit.viewmodel.UseCreditViewModel;

/**
 * Hand-written stand-in for the generated binding of layout/fragment_nbc_auth_credit_confirmation.xml:
 * UseCreditViewModel's credit count and its Watch Now and Cancel buttons, the video's title.
 */
public class FragmentNbcAuthCreditConfirmationBindingImpl extends FragmentNbcAuthCreditConfirmationBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.message, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.credits, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.watch_now_button, 3);
        sViewsWithIds.put(com.cylara.commonui.R.id.cancel, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView message;
    private final android.widget.TextView credits;
    private final android.widget.Button watchNow;
    private final android.widget.Button cancel;
    @Nullable
    private UseCreditViewModel mViewModel;
    @Nullable
    private com.cylara.logic.model.Video mVideo;
    /**
     * Starts true so the binding counts as pending before its first executeBindings.
     */
    private boolean dirty = true;

    public FragmentNbcAuthCreditConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentNbcAuthCreditConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, used for the credits LiveData that executeBindings
        // registers.
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message = (android.widget.TextView) bindings[1];
        this.credits = (android.widget.TextView) bindings[2];
        this.watchNow = (android.widget.Button) bindings[3];
        this.cancel = (android.widget.Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // Stores the value directly and calls invalidateAll; observers of the binding get no
            // property-change notification.
            mViewModel = (UseCreditViewModel) variable;
            invalidateAll();
            return true;
        }
        if (BR.video == variableId) {
            mVideo = (com.cylara.logic.model.Video) variable;
            invalidateAll();
            return true;
        }
        return false;
    }

    /** The credit count changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are written, so a credits change that arrives during the
            // pass marks the binding dirty again and is not lost.
            dirty = false;
        }
        final UseCreditViewModel viewModel = mViewModel;
        // A null video sets a null text, which leaves the title empty.
        message.setText(mVideo == null ? null : mVideo.getTitle());
        if (viewModel != null) {
            // Registers again on every pass, so slot 0 follows the current view model's LiveData.
            // When the model is null, the earlier registration and the credit text stay as they
            // were.
            updateLiveDataRegistration(0, viewModel.getCreditsAvailable());
            credits.setText(viewModel.getCreditsAvailable().getValue());
        }
        watchNow.setOnClickListener(viewModel == null ? null : v -> viewModel.watchNow());
        cancel.setOnClickListener(viewModel == null ? null : v -> viewModel.cancel());
    }
}
