/*
 * Connects the carousel layout to a home view model. Setting the model, or a change in its
 * featured live data, sets bits in mDirtyFlags and requests a rebind. executeBindings then clears
 * the bits and passes the featured value, the result of observeVideoClicks, the page-change
 * callback and the indicator alignment to the carousel binding adapter. The live data is watched
 * through local field slot 0, whose changes reach onFieldChange.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.ui.bffcomponent.view.carousel.CarouselBindingAdapter;
import com.cylara.commonui.components.ui.home.viewmodel.HomeViewModel;

/**
 * Hand-written stand-in for the generated binding of layout/view_hero_image_carousel.xml: the
 * carousel shows the page's featured slides, its clicks and page changes go to the view model.
 */
public class ViewHeroImageCarouselBindingImpl extends ViewHeroImageCarouselBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the bindings array is the root, so the two IDs take slots 1 and 2, and
        // mapBindings is sized 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.header_content, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.hero_carousel, 2);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Bits: 0x1 means the featured live data changed, 0x2 means a new view model was set, 0x4
     * means rebind everything; the constructor's invalidateAll replaces the all-ones start with
     * 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewHeroImageCarouselBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewHeroImageCarouselBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, used for the featured live data registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
            setViewModel((HomeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the view model's featured component changed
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
        // Read and cleared under the lock, so a change arriving mid-bind sets fresh bits for
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final HomeViewModel viewModel = mViewModel;
        // Any of the three bits runs the whole bind: setViewModel leaves 0x2, and 0x2 & 0x7 is
        // nonzero. With a null model, slot 0 is unregistered and the carousel keeps what it last
        // showed.
        if ((dirtyFlags & 0x7L) != 0) {
            updateLiveDataRegistration(0, viewModel != null ? viewModel.getFeaturedLiveData() : null);
            if (viewModel != null) {
                CarouselBindingAdapter.bindCarousel(heroCarousel, viewModel.getFeaturedLiveData().getValue(),
                        viewModel.observeVideoClicks(), viewModel.getPageChangeCallback(), viewModel.getIndicatorAlignment());
            }
        }
    }
}
