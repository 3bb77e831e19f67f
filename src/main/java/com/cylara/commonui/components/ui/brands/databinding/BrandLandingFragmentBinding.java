/*
 * Holds typed references to the views of the brand landing screen, plus the bindable view model. A
 * concrete subclass looks the views up and hands them to the protected constructor, after which
 * the references never change. Each @NonNull view field is final and set once there; the view
 * model field is the only part that can change later.
 */
package com.cylara.commonui.components.ui.brands.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cylara.commonui.components.customview.NestedCoordinatorLayout;
import com.cylara.commonui.components.ui.brands.viewmodel.BrandLandingMobileViewModel;

public abstract class BrandLandingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout noResultsContainer;

  @NonNull
  public final View progressOverlay;

  /**
   * Null until a view model is assigned to the binding. Subclasses store it when that variable is
   * set and read it when refreshing the views.
   */
  @Bindable
  protected BrandLandingMobileViewModel viewModel;

  @NonNull
  public final NestedCoordinatorLayout nestedCoordinator;

  @NonNull
  public final RecyclerView sectionsRv;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observed values the binding can
   * track. Each view argument is stored unchanged in the field of the same name.
   */
  protected BrandLandingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView descriptionText, TextView headlineText,
      AppCompatImageView logoImage, TextView titleText, FrameLayout noResultsContainer,
      View progressOverlay, NestedCoordinatorLayout nestedCoordinator, RecyclerView sectionsRv,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.descriptionText = descriptionText;
    this.headlineText = headlineText;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.noResultsContainer = noResultsContainer;
    this.progressOverlay = progressOverlay;
    this.nestedCoordinator = nestedCoordinator;
    this.sectionsRv = sectionsRv;
    this.toolbarLayout = toolbarLayout;
  }
}
