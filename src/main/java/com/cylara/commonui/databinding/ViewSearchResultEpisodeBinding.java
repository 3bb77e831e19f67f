/*
 * Declares the title view and the bindable item and click handler for an episode row in the search
 * results. The constructor fixes resultTitle once, and subclasses implement both setters to store
 * the value and schedule a rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_search_result_episode.xml: the views its users read and the variables they set.
 */
public abstract class ViewSearchResultEpisodeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView resultTitle;

    @Bindable
    protected com.cylara.logic.model.AlgoliaHit mItem;

    @Bindable
    protected com.cylara.commonui.components.ui.search.clickhandler.SearchClickHandler mClickHandler;

    /**
     * The caller supplies the title view found in the inflated layout, and localFieldCount goes
     * unchanged to the base.
     */
    protected ViewSearchResultEpisodeBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView resultTitle) {
        super(bindingComponent, root, localFieldCount);
        this.resultTitle = resultTitle;
    }

    public abstract void setItem(@Nullable com.cylara.logic.model.AlgoliaHit item);

    public abstract void setClickHandler(@Nullable com.cylara.commonui.components.ui.search.clickhandler.SearchClickHandler clickHandler);
}
