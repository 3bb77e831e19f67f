/*
 * Declares the typed surface of a movie search-result binding: one title view and two bindable
 * inputs, the hit and the click handler. Callers set the inputs through the abstract setters, and
 * the implementation turns them into the title text and the root's click listener on the next
 * rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_search_result_show_lockup_movie.xml: the views its users read and the variables they set.
 */
public abstract class ViewSearchResultShowLockupMovieBinding extends ViewDataBinding {
    /**
     * The implementation supplies this from its binding slot 1, found by the id result_title, and
     * writes the hit's title into it.
     */
    @NonNull
    public final android.widget.TextView resultTitle;

    /**
     * Written by setItem, directly or through setVariable with BR.item. A null value makes the
     * next bind clear the title and remove the click listener.
     */
    @Bindable
    protected com.cylara.logic.model.AlgoliaHit mItem;

    /**
     * The bind installs a click listener only when this and the item are both non-null.
     */
    @Bindable
    protected com.cylara.commonui.components.ui.search.clickhandler.SearchClickHandler mClickHandler;

    protected ViewSearchResultShowLockupMovieBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView resultTitle) {
        super(bindingComponent, root, localFieldCount);
        this.resultTitle = resultTitle;
    }

    /**
     * The implementation only stores the value and requests a rebind, so the views change when
     * executeBindings runs, not during this call.
     */
    public abstract void setItem(@Nullable com.cylara.logic.model.AlgoliaHit item);

    public abstract void setClickHandler(@Nullable com.cylara.commonui.components.ui.search.clickhandler.SearchClickHandler clickHandler);
}
