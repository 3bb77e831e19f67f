/*
 * Shows one search hit: its movie title, or its series title when there is no movie, in
 * resultTitle, and a root click listener that hands the hit to the click handler. Each setter
 * stores its input, sets the dirty bit and requests a rebind. setVariable routes the ids BR.item
 * and BR.clickHandler to those setters. executeBindings then reads both inputs and rewrites the
 * text and the listener together.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.ui.search.clickhandler.SearchClickHandler;
import com.cylara.logic.model.AlgoliaHit;

/**
 * Hand-written stand-in for the generated binding of layout/view_search_result_show_lockup_movie.xml: a movie hit: the movie's title; a tap opens the movie.
 */
public class ViewSearchResultShowLockupMovieBindingImpl extends ViewSearchResultShowLockupMovieBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives result_title binding slot 1, while the root takes slot 0. That is why mapBindings
        // is asked for 2 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.result_title, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewSearchResultShowLockupMovieBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ViewSearchResultShowLockupMovieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the result_title TextView, becomes the base class's resultTitle field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests the first bind, which at that point clears the title and
        // listener because both inputs are still null.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes by BR id, and any other id returns false. A value of the wrong type makes the
        // cast throw ClassCastException.
        if (BR.item == variableId) {
            setItem((AlgoliaHit) variable);
            return true;
        }
        if (BR.clickHandler == variableId) {
            setClickHandler((SearchClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable AlgoliaHit item) {
        this.mItem = item;
        synchronized (this) {
            // Both setters share bit 0x1, so changing either input redoes the whole bind.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable SearchClickHandler clickHandler) {
        this.mClickHandler = clickHandler;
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
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the fields are read. A setter that runs mid-bind sets
            // the bit again afterwards and so causes one more pass.
            mDirtyFlags = 0;
        }
        final AlgoliaHit item = mItem;
        final SearchClickHandler clickHandler = mClickHandler;
        // Prefers the movie, and otherwise falls back to getSeriesNullSafe. For example, a hit
        // with no movie shows its series title. A null item sets null text, which empties the
        // view.
        resultTitle.setText(item == null ? null : (item.getMovie() != null ? item.getMovie() : item.getSeriesNullSafe()).getTitle());
        // The lambda captures the local item and handler, so a later setter call changes the click
        // target only after the next bind. If either input is null, the listener is removed.
        mboundView0.setOnClickListener(item == null || clickHandler == null ? null : v -> clickHandler.handleHitClick(v, item));
    }
}
