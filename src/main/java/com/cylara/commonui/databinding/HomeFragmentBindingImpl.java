/*
 * Setting the view model, or a change in one of its three observed sources, sets a bit in
 * mDirtyFlags, and executeBindings pushes only the parts that bit feeds. The bits are 0x1
 * sections, 0x2 the view model's selection values, 0x4 the error, 0x8 a new view model and 0x10
 * everything. The three included bindings are rebound at the end of each pass and follow this
 * binding's invalidation, lifecycle owner and pending state.
 */
package com.cylara.commonui.databinding;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.ui.bffcomponent.adapter.BffSectionsBindingAdapter;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.commonui.components.ui.home.viewmodel.HomeViewModel;
import com.cylara.commonui.widgets.GradientBackground;

/**
 * Hand-written stand-in for the generated binding of layout/home_fragment.xml: the lead carousel in
 * the header, the page's sections in the content list, the background gradient of the slide
 * in front, and a failed load's error with its retry.
 */
public class HomeFragmentBindingImpl extends HomeFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Include tags under the root (slot 0) fill slots 1, 2 and 4 with the carousel, app bar
        // and error bindings. Slot 3 is the content list, mapped by id below, which makes 5 slots
        // in all.
        sIncludes.setIncludes(0,
            new String[] {"view_hero_image_carousel", "bff_hero_appbar_slideshow", "bff_error_data_view"},
            new int[] {1, 2, 4},
            new int[] {com.cylara.commonui.R.layout.view_hero_image_carousel, com.cylara.commonui.R.layout.bff_hero_appbar_slideshow,
                    com.cylara.commonui.R.layout.bff_error_data_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.content_container, 3);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots, filled during executeBindings rather than in the setter.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.cylara.commonui.databinding.BffHeroAppbarSlideshowBinding) bindings[2]
            , (com.cylara.commonui.databinding.ViewHeroImageCarouselBinding) bindings[1]
            , (com.cylara.commonui.databinding.BffErrorDataViewBinding) bindings[4]);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.appBar);
        setContainedBinding(this.header);
        setContainedBinding(this.errorView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // The included bindings are invalidated too, so a full rebind also redraws the header, app
        // bar and error view.
        appBar.invalidateAll();
        header.invalidateAll();
        errorView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with this binding's own bits clear, a nested binding that is still pending counts
        // as pending.
        return appBar.hasPendingBindings() || header.hasPendingBindings() || errorView.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((BffViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BffViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Registering the view model's sources waits for executeBindings, which selects that
            // work by the 0x8 bit.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData registrations, here and in the included bindings, need an owner to observe, so
        // each one gets the same owner.
        appBar.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        errorView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0: the view model's sections; 1: its gradient colours; 2: its error
        if (localFieldId == 0 || localFieldId == 2 || (localFieldId == 1 && (fieldId == BR.selectedPosition || fieldId == BR.selectedIndex))) {
            synchronized (this) {
                // The slot number becomes the bit: slot 0 gives 0x1, slot 1 gives 0x2, slot 2
                // gives 0x4. Slot 1 reacts only to the two selection ids, so other view model
                // properties do not redraw the gradient.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BffViewModel viewModel = mViewModel;
        // A new view model or a full rebind re-points the header (null unless the view model is a
        // HomeViewModel) and observes the view model in slot 1.
        if ((dirtyFlags & 0x18L) != 0) {
            header.setViewModel(viewModel instanceof HomeViewModel ? (HomeViewModel) viewModel : null);
            updateRegistration(1, viewModel);
        }
        // For example, a sections update sets 0x1. Since 0x1 & 0x19 ≠ 0, slot 0 is re-registered
        // and the current list is passed on, while 0x1 & 0x1c = 0 leaves the error alone. With no
        // view model, the list keeps what it had.
        if ((dirtyFlags & 0x19L) != 0 && viewModel != null) {
            updateLiveDataRegistration(0, viewModel.getSectionsLiveData());
            BffSectionsBindingAdapter.setItems(contentContainer,
                    (java.util.List<com.cylara.data.model.api.bff.BffComponent>) viewModel.getSectionsLiveData().getValue(), viewModel);
        }
        if ((dirtyFlags & 0x1aL) != 0 && viewModel instanceof GradientBackground) {
            GradientBackground gradient = (GradientBackground) viewModel;
            // The two selection values become the top and bottom colours of the root's gradient.
            mboundView0.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{gradient.getSelectedPosition(), gradient.getSelectedIndex()}));
        }
        // The error works the same way: 0x4, 0x8 or 0x10 re-registers slot 2 and shows its current
        // value.
        if ((dirtyFlags & 0x1cL) != 0 && viewModel != null) {
            updateLiveDataRegistration(2, viewModel.getErrorData());
            errorView.setError((com.cylara.commonui.components.base.error.ErrorModel) viewModel.getErrorData().getValue());
        }
        // Runs the included bindings' own pending work in this same pass, so they draw with the
        // values just set.
        executeBindingsOn(header);
        executeBindingsOn(appBar);
        executeBindingsOn(errorView);
    }
}
