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
 * the header, the page's sections in the content list, and the background gradient of the slide
 * in front.
 */
public class HomeFragmentBindingImpl extends HomeFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"view_hero_image_carousel", "bff_hero_appbar_slideshow"},
            new int[] {1, 2},
            new int[] {com.cylara.commonui.R.layout.view_hero_image_carousel, com.cylara.commonui.R.layout.bff_hero_appbar_slideshow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.content_container, 3);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.cylara.commonui.databinding.BffHeroAppbarSlideshowBinding) bindings[2]
            , (com.cylara.commonui.databinding.ViewHeroImageCarouselBinding) bindings[1]);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.appBar);
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        appBar.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return appBar.hasPendingBindings() || header.hasPendingBindings();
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
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0: the view model's sections; 1: its gradient colours
        if (localFieldId == 0 || (localFieldId == 1 && (fieldId == BR.selectedPosition || fieldId == BR.selectedIndex))) {
            synchronized (this) {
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
        if ((dirtyFlags & 0xcL) != 0) {
            header.setViewModel(viewModel instanceof HomeViewModel ? (HomeViewModel) viewModel : null);
            updateRegistration(1, viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
            updateLiveDataRegistration(0, viewModel.getSectionsLiveData());
            BffSectionsBindingAdapter.setItems(contentContainer,
                    (java.util.List<com.cylara.data.model.api.bff.BffComponent>) viewModel.getSectionsLiveData().getValue(), viewModel);
        }
        if ((dirtyFlags & 0xeL) != 0 && viewModel instanceof GradientBackground) {
            GradientBackground gradient = (GradientBackground) viewModel;
            mboundView0.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{gradient.getSelectedPosition(), gradient.getSelectedIndex()}));
        }
        executeBindingsOn(header);
        executeBindingsOn(appBar);
    }
}
