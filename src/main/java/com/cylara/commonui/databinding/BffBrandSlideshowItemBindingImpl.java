/*
 * Binds one slide in a brand slideshow from four variables: the SlideItem, its PositionedItem, an
 * ItemListener and a LeadDimensionCalculator. Each accepted setVariable stores the value, sets
 * dirty bit 0x1 and requests a rebind. executeBindings then reapplies everything: the root width
 * from the calculator, the title and description from the item's tile, a top-to-bottom gradient
 * from the tile's two colors, and a click listener that pushes the positioned item into the
 * listener's positioned-item events. Missing inputs clear the matching text, background or
 * listener, so a reused view keeps none of these from its last item.
 */
package com.cylara.commonui.databinding;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.PositionedItem;
import com.cylara.commonui.components.ui.brands.inject.LeadDimensionCalculator;
import com.cylara.data.model.api.bff.SlideItem;

/**
 * Hand-written stand-in for the generated binding of layout-v21/bff_brand_slideshow_item.xml: a
 * brand page's slide, as wide as the lead calculator says, in its gradient with its title and
 * description; a tap reports the slide with its position to the slide listener.
 */
public class BffBrandSlideshowItemBindingImpl extends BffBrandSlideshowItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.brand_slide, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.brand_slide_title, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.brand_slide_description, 3);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;
    private SlideItem mItem;
    private PositionedItem<SlideItem> mPositionedItem;
    private ItemListener<SlideItem> mSlideItems;
    private LeadDimensionCalculator mLeadDimensionCalculator;

    public BffBrandSlideshowItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the FrameLayout root, and 1 to 3 are brand_slide, its title and its
        // description, as the id table maps them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BffBrandSlideshowItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            mItem = (SlideItem) variable;
        } else if (BR.positionedItem == variableId) {
            // Generic casts are unchecked, which is why the method suppresses that warning; only
            // the raw type is verified.
            mPositionedItem = (PositionedItem<SlideItem>) variable;
        } else if (BR.slideItems == variableId) {
            mSlideItems = (ItemListener<SlideItem>) variable;
        } else if (BR.leadDimensionCalculator == variableId) {
            mLeadDimensionCalculator = (LeadDimensionCalculator) variable;
        } else {
            // An unknown id returns false without touching the flags or scheduling a rebind.
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null item, or one whose getSlideTile returns null, ends up here as a null tile, which
        // blanks both texts and the background below.
        final SlideItem.SlideTile tile = mItem == null ? null : mItem.getSlideTile();
        if (mLeadDimensionCalculator != null) {
            ViewGroup.LayoutParams params = mboundView0.getLayoutParams();
            // Layout params can be null before the root is attached to a parent; in that case the
            // width is skipped for this pass.
            if (params != null) {
                params.width = mLeadDimensionCalculator.getLeadWidth();
                mboundView0.setLayoutParams(params);
            }
        }
        brandSlideTitle.setText(tile == null ? null : tile.getTitle());
        brandSlideDescription.setText(tile == null ? null : tile.getDescription());
        // Both colors are needed; with only one, the background is cleared. For example, when
        // start and end are both given, the start color sits at the top and fades to the end color
        // at the bottom.
        if (tile != null && tile.getGradientStart() != null && tile.getGradientEnd() != null) {
            brandSlide.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{tile.getGradientStart().getColor(), tile.getGradientEnd().getColor()}));
        } else {
            brandSlide.setBackground(null);
        }
        final PositionedItem<SlideItem> positioned = mPositionedItem;
        final ItemListener<SlideItem> listener = mSlideItems;
        // A null listener here means taps do nothing until both the positioned item and the
        // listener are set; the lambda captures the pair from this pass.
        mboundView0.setOnClickListener(positioned == null || listener == null ? null
                : v -> listener.getPositionedItemEvents().onNext(positioned));
    }
}
