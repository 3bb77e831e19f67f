/*
 * Holds the recommend panel layout's progress bar and its two LinearLayout panels as final fields,
 * set once by the subclass constructor.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/view_video_end_recommend_panel.xml: the views its users read and the variables they set.
 */
public abstract class ViewVideoEndRecommendPanelBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final android.widget.LinearLayout primaryPanel;

    @NonNull
    public final android.widget.LinearLayout secondaryPanel;

    /**
     * Assigns the three views as passed; primaryPanel and secondaryPanel share a type, so swapping
     * those arguments would compile yet bind the wrong view.
     */
    protected ViewVideoEndRecommendPanelBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ProgressBar progressBar, android.widget.LinearLayout primaryPanel, android.widget.LinearLayout secondaryPanel) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.primaryPanel = primaryPanel;
        this.secondaryPanel = secondaryPanel;
    }
}
