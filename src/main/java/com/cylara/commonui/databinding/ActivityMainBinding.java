/*
 * Exposes the main screen's eight views as public final fields for the activity to use directly,
 * and holds the MainViewModel variable. A subclass looks the views up and hands them to the
 * constructor in a fixed order. setViewModel is left to that subclass, while getViewModel returns
 * whatever was last stored in mViewModel, which may be null.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/main_activity.xml: the views its users read and the variables they set.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout activityAppBar;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.ImageView appLogo;

    @NonNull
    public final android.widget.TextView toolbarTitle;

    @NonNull
    public final android.widget.ImageView providerLogo;

    @NonNull
    public final android.widget.FrameLayout chromeCast;

    @NonNull
    public final android.widget.FrameLayout contentFrame;

    @NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation;

    @Bindable
    protected com.cylara.commonui.components.ui.main.viewmodel.MainViewModel mViewModel;

    /**
     * The view arguments must come in the same order as the fields. Swapping two views of the same
     * type, such as the two ImageViews or the two FrameLayouts, would still compile but would bind
     * the wrong view.
     */
    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.appbar.AppBarLayout activityAppBar, androidx.appcompat.widget.Toolbar toolbar, android.widget.ImageView appLogo, android.widget.TextView toolbarTitle, android.widget.ImageView providerLogo, android.widget.FrameLayout chromeCast, android.widget.FrameLayout contentFrame, com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation) {
        super(bindingComponent, root, localFieldCount);
        this.activityAppBar = activityAppBar;
        this.toolbar = toolbar;
        this.appLogo = appLogo;
        this.toolbarTitle = toolbarTitle;
        this.providerLogo = providerLogo;
        this.chromeCast = chromeCast;
        this.contentFrame = contentFrame;
        this.bottomNavigation = bottomNavigation;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.main.viewmodel.MainViewModel viewModel);

    /**
     * Returns null until a view model is set, and again after null is set.
     */
    @Nullable
    public com.cylara.commonui.components.ui.main.viewmodel.MainViewModel getViewModel() {
        return mViewModel;
    }
}
