/*
 * Binds the settings profile row: a text view shows the e-mail of the user that the AuthManager2
 * instance returns, and the row's sign-out view hands the item and the view's context to the event
 * handler. setVariable stores either value in this class's own fields, sets the single dirty bit
 * and schedules a rebind. Only the root is mapped, so executeBindings looks both child views up by
 * id on every rebind. The e-mail is read when the rebind runs and is not observed, so a change to
 * the user's info shows only after another setVariable or invalidateAll.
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
 * Hand-written stand-in for the generated binding of layout/list_item_settings_profile.xml: the
 * profile row (the adapter's item) shows the signed-in profile's e-mail, and its Sign Out hands the
 * item to the event handler.
 */
public class ListItemSettingsProfileBindingImpl extends ListItemSettingsProfileBinding {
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
    /**
     * Kept here rather than in the abstract base, which declares no variables; setVariable is the
     * only place these are written.
     */
    private com.cylara.logic.model.ProfileSetting mItem;
    private com.cylara.commonui.eventhandlers.ContentEventHandler mEventHandler;

    public ListItemSettingsProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ListItemSettingsProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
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
        if (BR.item == variableId) {
            // A value of another type makes this cast throw ClassCastException before anything is
            // stored.
            mItem = (com.cylara.logic.model.ProfileSetting) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
            return true;
        }
        if (BR.eventHandler == variableId) {
            mEventHandler = (com.cylara.commonui.eventhandlers.ContentEventHandler) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
            return true;
        }
        return false;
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
        // The e-mail appears only when a profile item is bound and user info is returned;
        // otherwise the text is cleared.
        com.cylara.authentication.dataaccess.model.UserInfo profile = com.cylara.authentication.managers.AuthManager2.getInstance().getUserInfo();
        ((android.widget.TextView) getRoot().findViewById(com.cylara.commonui.R.id.settings_profile_email))
                .setText(mItem == null || profile == null ? null : profile.getEmail());
        final com.cylara.logic.model.ProfileSetting item = mItem;
        final com.cylara.commonui.eventhandlers.ContentEventHandler handler = mEventHandler;
        // A listener is set only when both a handler and an item exist; the lambda keeps the
        // values read here, so later setVariable calls take effect after the next rebind.
        getRoot().findViewById(com.cylara.commonui.R.id.settings_profile_sign_out).setOnClickListener(handler == null || item == null ? null
                : v -> handler.onItemClick(v.getContext(), item));
    }
}
