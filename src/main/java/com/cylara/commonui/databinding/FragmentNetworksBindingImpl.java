/*
 * Keeps the networks list in step with the view model's sections. setViewModel sets bit 0x2,
 * invalidateAll sets 0x4, and a change in the observed sections LiveData sets 0x1 through
 * onFieldChange; each one leads to a rebind. executeBindings takes and clears the flags. When any
 * of the three bits is set and a view model is present, it registers the sections LiveData as
 * local field 0. It then passes the current sections and the brand tile click handler to
 * NetworkBinding.bindNetworks.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BR;
import com.cylara.commonui.components.ui.networks.binding.NetworkBinding;

/**
 * Hand-written stand-in for the generated binding of layout/fragment_networks.xml: the list shows
 * the view model's page sections (one grid of brand tiles), a tap goes to its brand tile clicks.
 */
public class FragmentNetworksBindingImpl extends FragmentNetworksBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.networks_list, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with all bits set so the binding reads as pending until the constructor's
     * invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNetworksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentNetworksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, for the sections LiveData; bindings[1] is the
        // RecyclerView mapped from networks_list.
        super(bindingComponent, root, 1, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.cylara.commonui.components.ui.networks.viewmodel.NetworksViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.commonui.components.ui.networks.viewmodel.NetworksViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the view model's sections changed
        if (localFieldId == 0) {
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
        final com.cylara.commonui.components.ui.networks.viewmodel.NetworksViewModel viewModel = mViewModel;
        // The mask 0x7 covers all three bits; for example, 0x2 alone after setViewModel passes the
        // test. With a null view model nothing is registered or bound, and the list keeps its
        // previous content.
        if ((dirtyFlags & 0x7L) != 0 && viewModel != null) {
            // Registers again on every pass, so switching view models moves the observation to the
            // new LiveData.
            updateLiveDataRegistration(0, viewModel.getSectionsLiveData());
            NetworkBinding.bindNetworks(networksList, viewModel.getSectionsLiveData().getValue(),
                    viewModel.getBrandTileClicks());
        }
    }
}
