/*
 * Binds the favorite-show dialog to a FavoritesViewModel. Its title, favorite, busy and failed
 * observables drive the title, the image description, the action label, the action's visibility
 * and the error's visibility, and the two buttons call back into the view model. Setting the view
 * model, or a change in any registered observable, sets mDirty and requests a rebind.
 * executeBindings then clears the flag, re-registers the four observables in slots 0 to 3 and
 * rewrites every view.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;
import com.cylara.commonui.R;
import com.cylara.commonui.ui.favorites.viewmodel.FavoritesViewModel;

/**
 * Hand-written stand-in for the generated binding of layout/dialog_favorite_show_action.xml: the
 * show's title, the action (add or remove, hidden while a change is in flight), the error of a
 * failed change, and close.
 */
public class DialogFavoriteShowActionBindingImpl extends DialogFavoriteShowActionBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 must match the casts in the constructor. Slot 0 is the root FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_image, 1);
        sViewsWithIds.put(R.id.show_title, 2);
        sViewsWithIds.put(R.id.action_button, 3);
        sViewsWithIds.put(R.id.error_text, 4);
        sViewsWithIds.put(R.id.close_button, 5);
    }

    /** The view model's observables this binding follows, by local field id. */
    private static final int FIELD_COUNT = 4;

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * A single flag covers all inputs, so any change rebinds every view.
     */
    private boolean mDirty = true;

    public DialogFavoriteShowActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogFavoriteShowActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, FIELD_COUNT
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((FavoritesViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FavoritesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirty = true;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules the
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change in any of the four registered observables, whatever its field id, marks the
        // whole binding dirty. Returning true lets the base class request the rebind.
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the inputs are read, so a change that arrives during binding sets the
        // flag again and is not lost.
        synchronized (this) {
            mDirty = false;
        }
        final FavoritesViewModel viewModel = mViewModel;
        // With no view model, nothing is registered and the views keep what they last showed.
        if (viewModel == null) {
            return;
        }
        // Each call listens to the given observable in that slot and stops listening to what the
        // slot held before. A new view model therefore replaces the old one's listeners.
        updateRegistration(0, viewModel.title);
        updateRegistration(1, viewModel.favorite);
        updateRegistration(2, viewModel.busy);
        updateRegistration(3, viewModel.failed);
        showTitle.setText(viewModel.title.get());
        showImage.setContentDescription(viewModel.title.get());
        // For example, favorite true shows the remove label and false shows the add label. busy
        // true makes the button INVISIBLE but keeps its space, and failed false removes the error
        // text with GONE.
        actionButton.setText(viewModel.favorite.get() ? R.string.favorite_dialog_remove : R.string.favorite_dialog_add);
        actionButton.setVisibility(viewModel.busy.get() ? View.INVISIBLE : View.VISIBLE);
        actionButton.setOnClickListener(v -> viewModel.onActionClicked());
        errorText.setVisibility(viewModel.failed.get() ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(v -> viewModel.onCloseClicked());
    }
}
