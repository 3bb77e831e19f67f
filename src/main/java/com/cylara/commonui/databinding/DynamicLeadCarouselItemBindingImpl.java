/*
 * Binds one lead-carousel slide. The slide's tile gives the title, the description, the CTA label
 * and a two-color top-to-bottom gradient for the root, and a tap on the root reports the slide
 * with its position to the listener. Each of the three setters marks bit 0 dirty and requests a
 * rebind. executeBindings clears the flags and rewrites each view from the stored item, position
 * and listener. A missing tile clears all texts, hides the CTA and removes the background.
 */
package com.cylara.commonui.databinding;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.PositionedItem;
import com.cylara.data.model.api.bff.SlideItem;

/**
 * Hand-written stand-in for the generated binding of layout/dynamic_lead_carousel_item.xml: the
 * slide's title, description and CTA over its gradient; a tap reports the slide at its position.
 */
public class DynamicLeadCarouselItemBindingImpl extends DynamicLeadCarouselItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.slide_title, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.slide_description, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.slide_cta, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DynamicLeadCarouselItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root LinearLayout at 0 and the three text views at 1 to 3. No included
        // layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DynamicLeadCarouselItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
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
            // Nonzero from construction until the first executeBindings, and again after any
            // setter.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // All three variables can be set by id, and any other id returns false.
        if (BR.item == variableId) {
            setItem((SlideItem) variable);
            return true;
        }
        if (BR.positionedItem == variableId) {
            setPositionedItem((PositionedItem) variable);
            return true;
        }
        if (BR.listener == variableId) {
            setListener((ItemListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable SlideItem item) {
        this.mItem = item;
        dirty();
    }

    @Override
    public void setPositionedItem(@Nullable PositionedItem positionedItem) {
        this.mPositionedItem = positionedItem;
        dirty();
    }

    @Override
    public void setListener(@Nullable ItemListener listener) {
        this.mListener = listener;
        dirty();
    }

    /**
     * Shared by the setters. It marks bit 0 and asks the base class for a rebind.
     */
    private void dirty() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the fields are read, so a setter called during binding marks the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        final SlideItem item = mItem;
        final SlideItem.SlideTile tile = item == null ? null : item.getSlideTile();
        final PositionedItem positioned = mPositionedItem;
        final ItemListener listener = mListener;
        slideTitle.setText(tile == null ? null : tile.getTitle());
        slideDescription.setText(tile == null ? null : tile.getDescription());
        slideCta.setText(tile == null || tile.getCta() == null ? null : tile.getCta().getTitle());
        // The CTA is hidden with GONE when the tile has none, so it takes no space.
        slideCta.setVisibility(tile == null || tile.getCta() == null ? View.GONE : View.VISIBLE);
        // Both gradient colors must be present. If either is missing, the background is set to
        // null, dropping any earlier one. Otherwise the start color sits at the top and the end
        // color at the bottom, so a red start and a blue end fade from red down to blue.
        mboundView0.setBackground(tile == null || tile.getGradientStart() == null || tile.getGradientEnd() == null ? null
                : new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{tile.getGradientStart().getColor(), tile.getGradientEnd().getColor()}));
        // The tap needs the item, the listener and the position. The item is captured at bind
        // time, while positioned.position is read when the tap happens.
        mboundView0.setOnClickListener(item == null || listener == null || positioned == null ? null
                : v -> listener.onItemClicked(item, positioned.position));
    }
}
