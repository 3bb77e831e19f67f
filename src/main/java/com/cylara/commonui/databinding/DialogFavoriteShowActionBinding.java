/*
 * Declares the views of the favorite-show dialog layout that callers read, and the view-model
 * variable that a subclass binds through setViewModel.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_favorite_show_action.xml: the views its users read and the variables they set.
 */
public abstract class DialogFavoriteShowActionBinding extends ViewDataBinding {
    /**
     * Each view field is final and is set once by the constructor from the view the subclass
     * found.
     */
    @NonNull
    public final android.widget.ImageView showImage;

    @NonNull
    public final android.widget.TextView showTitle;

    @NonNull
    public final android.widget.TextView actionButton;

    @NonNull
    public final android.widget.TextView errorText;

    @NonNull
    public final android.widget.TextView closeButton;

    @Bindable
    protected com.cylara.commonui.ui.favorites.viewmodel.FavoritesViewModel mViewModel;

    protected DialogFavoriteShowActionBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.ImageView showImage, android.widget.TextView showTitle, android.widget.TextView actionButton,
            android.widget.TextView errorText, android.widget.TextView closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.showImage = showImage;
        this.showTitle = showTitle;
        this.actionButton = actionButton;
        this.errorText = errorText;
        this.closeButton = closeButton;
    }

    /**
     * The implementation stores the view model, marks itself dirty, notifies the property change
     * and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable com.cylara.commonui.ui.favorites.viewmodel.FavoritesViewModel viewModel);
}
