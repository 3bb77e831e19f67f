/*
 * Fills the notification texts from the notification data and wires the continue and no-thanks
 * buttons to the view model. Each setter ORs its own bit into mDirtyFlags, 0x2 for the view model
 * and 0x4 for the data. executeBindings updates the texts only when 0x4 is set and the listeners
 * only when 0x2 is set. Because no view beyond the root is mapped, every pass looks its views up
 * by id.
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
 * Hand-written stand-in for the generated binding of layout/peacock_notification_cta.xml.
 */
public class PeacockNotificationBindingImpl extends PeacockNotificationBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PeacockNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private PeacockNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x7 covers bits 0x1, 0x2 and 0x4, so the first pass runs both the text branch and
            // the listener branch.
            mDirtyFlags = 0x7L;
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
            setViewModel((com.cylara.commonui.components.ui.peacock.viewmodel.PeacockViewModel) variable);
            return true;
        }
        if (BR.notificationData == variableId) {
            setNotificationData((com.cylara.data.model.api.bff.BffContent.PeacockNotificationData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.components.ui.peacock.viewmodel.PeacockViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Worked: starting from 0x0, setViewModel gives 0x2, and a following
            // setNotificationData gives 0x6, so one pass then updates both the texts and the
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setNotificationData(@Nullable com.cylara.data.model.api.bff.BffContent.PeacockNotificationData notificationData) {
        this.mNotificationData = notificationData;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.notificationData);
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
        // The views are found by id at bind time, so the layout must contain these ids as
        // TextViews. Otherwise findViewById returns null and the call throws NullPointerException,
        // or the cast throws ClassCastException.
        final View root = getRoot();
        final com.cylara.data.model.api.bff.BffContent.PeacockNotificationData data = mNotificationData;
        // Worked: with flags at 0x2 after only setViewModel, 0x2 & 0x4 = 0, so the texts keep
        // whatever they showed before.
        if ((dirtyFlags & 0x4L) != 0) {
            ((android.widget.TextView) root.findViewById(com.cylara.commonui.R.id.peacock_title)).setText(data == null ? null : data.getTitle());
            ((android.widget.TextView) root.findViewById(com.cylara.commonui.R.id.peacock_description)).setText(data == null ? null : data.getDescription());
            // The continue button's text changes only when the data has a call-to-action with a
            // title; otherwise its previous text stays, even when the data is null.
            if (data != null && data.getCta() != null && data.getCta().getTitle() != null) {
                ((android.widget.TextView) root.findViewById(com.cylara.commonui.R.id.peacock_continue)).setText(data.getCta().getTitle());
            }
        }
        final com.cylara.commonui.components.ui.peacock.viewmodel.PeacockViewModel viewModel = mViewModel;
        // A null view model skips this branch, which leaves any listeners set for an earlier model
        // on the buttons.
        if ((dirtyFlags & 0x2L) != 0 && viewModel != null) {
            root.findViewById(com.cylara.commonui.R.id.peacock_continue).setOnClickListener(v -> viewModel.onContinueClicked());
            root.findViewById(com.cylara.commonui.R.id.peacock_no_thanks).setOnClickListener(v -> viewModel.onNoThanksClicked());
        }
    }
}
