package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_search.xml: the views its users read and the variables they set.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout searchContainer;

    @NonNull
    public final android.widget.EditText searchEditText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView resultsRecyclerView;

    protected FragmentSearchBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout searchContainer, android.widget.EditText searchEditText, androidx.recyclerview.widget.RecyclerView resultsRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.searchContainer = searchContainer;
        this.searchEditText = searchEditText;
        this.resultsRecyclerView = resultsRecyclerView;
    }
}
