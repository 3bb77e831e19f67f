/*
 * Declares the show-details screen's views, including the nested binding of the included app-bar
 * image layout, and its view-model variable. The subclass fills every field from the slots that
 * mapBindings returns and implements setViewModel.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/show_details_activity.xml: the views its users read and the variables they set.
 */
public abstract class ShowDetailsActivityBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.FrameLayout smartTile;

    @NonNull
    public final android.view.View toolbarView;

    @NonNull
    public final android.view.View titleView;

    /**
     * Shown instead of titleLogo when no logo is present; its text also becomes the logo's content
     * description.
     */
    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.ImageView titleLogo;

    @NonNull
    public final android.view.View headerBackground;

    @NonNull
    public final android.view.View headerOverlay;

    /**
     * A binding of its own, not a view: the subclass invalidates it, checks it for pending work
     * and executes it along with this binding.
     */
    @NonNull
    public final com.cylara.commonui.databinding.BffFeaturedAppbarImageBinding appBarInclude;

    @NonNull
    public final android.widget.TextView descriptionText;

    /**
     * A TextView used as a toggle: its selected state and its label follow the favourite state.
     */
    @NonNull
    public final android.widget.TextView favoriteButton;

    @NonNull
    public final android.widget.TextView smartTileLabel;

    @NonNull
    public final android.widget.TextView smartTileTitle;

    /**
     * No getter is declared here; the subclass reads this field directly.
     */
    @Bindable
    protected com.cylara.commonui.components.ui.showdetails.viewmodel.ShowDetailsViewModel mViewModel;

    /**
     * localFieldCount tells the base class how many observable slots to allocate; the views follow
     * in the order the subclass passes them.
     */
    protected ShowDetailsActivityBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.FrameLayout smartTile, android.view.View toolbarView, android.view.View titleView, android.widget.TextView titleText, android.widget.ImageView titleLogo, android.view.View headerBackground, android.view.View headerOverlay, com.cylara.commonui.databinding.BffFeaturedAppbarImageBinding appBarInclude,
            android.widget.TextView descriptionText, android.widget.TextView favoriteButton,
            android.widget.TextView smartTileLabel, android.widget.TextView smartTileTitle) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.smartTile = smartTile;
        this.toolbarView = toolbarView;
        this.titleView = titleView;
        this.titleText = titleText;
        this.titleLogo = titleLogo;
        this.headerBackground = headerBackground;
        this.headerOverlay = headerOverlay;
        this.appBarInclude = appBarInclude;
        this.descriptionText = descriptionText;
        this.favoriteButton = favoriteButton;
        this.smartTileLabel = smartTileLabel;
        this.smartTileTitle = smartTileTitle;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.showdetails.viewmodel.ShowDetailsViewModel viewModel);
}
