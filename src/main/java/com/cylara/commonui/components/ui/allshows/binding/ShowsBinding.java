/*
 * Static binding helpers for the all-shows screen. Each bind method sets up its RecyclerView on
 * the first call, when no adapter is attached yet: adapter, delegates, listeners, layout manager
 * and decoration. Later calls reuse that adapter and only push new items, so the listeners from
 * the first call stay in place. The network and category rows are horizontal, selectable lists,
 * the shows are a grid, and the scroll and select helpers rely on the adapter these methods
 * attached.
 */
package com.cylara.commonui.components.ui.allshows.binding;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.BindingAdapter;
import com.cylara.commonui.components.base.adapter.CompositeAdapter;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.ui.allshows.adapter.CategoryAdapter;
import com.cylara.commonui.components.ui.allshows.adapter.NetworkAdapter;
import com.cylara.commonui.components.ui.allshows.helper.ShowsItemDecoration;
import com.cylara.commonui.components.ui.allshows.helper.ShowsTilesVerticalSpaceItemDecoration;
import com.cylara.commonui.components.ui.bffcomponent.adapter.SeriesItemTypeAdapter;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.NetworkItem;

import java.util.List;

public class ShowsBinding {

  public static void bindNetworks(
      RecyclerView recyclerView,
      List<NetworkItem> networks,
      ItemListener<NetworkItem> networkListener) {

    // Unchecked cast; it only holds if the adapter was attached by this method.
    BindingAdapter<NetworkItem> adapter = (BindingAdapter<NetworkItem>) recyclerView.getAdapter();

    // Setup runs only once; each addItemDecoration call adds another decoration, so repeating it
    // would grow the spacing on every bind.
    if (adapter == null) {
      adapter = new BindingAdapter<>();

      adapter.setListener(networkListener);
      adapter.setSelectionEnabled(true);
      adapter.setHasStableIds(true);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
      adapter.addDelegate(new NetworkAdapter());
      recyclerView.setAdapter(adapter);
      recyclerView.addItemDecoration(
          new ShowsItemDecoration(recyclerView.getContext().getResources().getDimensionPixelSize(ResourceIds.Dimen.network_horizontal_spacing)));
    }

    // A null list keeps the current items; an empty list replaces them.
    if (networks != null) {
      adapter.setItems(networks);
      adapter.notifyDataSetChanged();
    }
  }

  public static void scrollToNetwork(RecyclerView recyclerView, NetworkItem networkItem) {
    BindingAdapter<NetworkItem> adapter =
        (BindingAdapter<NetworkItem>) recyclerView.getAdapter();
    if (adapter != null) {
      final int networkNdx = adapter.getItems().indexOf(networkItem);
      adapter.setSelectedItem(networkItem);
      // The cast relies on the LinearLayoutManager set in bindNetworks.
      final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      int diameter = recyclerView.getContext().getResources().getDimensionPixelSize(ResourceIds.Dimen.network_circle_diameter);
      // The offset centres the circle, e.g. a 1080 px wide list and a 200 px diameter give 540 -
      // 100 = 440 px from the left edge.
      layoutManager.scrollToPositionWithOffset(networkNdx, recyclerView.getWidth() / 2 - diameter / 2);
      // Every row is rebound so the old and new selection both redraw.
      adapter.notifyDataSetChanged();
    }
  }

  public static void bindCategories(
      RecyclerView recyclerView,
      List<String> categories,
      ItemListener<String> categoriesListener) {

    BindingAdapter<String> adapter = (BindingAdapter<String>) recyclerView.getAdapter();

    if (adapter == null) {
      adapter = new BindingAdapter<>();

      adapter.setListener(categoriesListener);
      adapter.setSelectionEnabled(true);
      adapter.setHasStableIds(true);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
      adapter.addDelegate(new CategoryAdapter());
      recyclerView.setAdapter(adapter);
      recyclerView.addItemDecoration(
          new ShowsItemDecoration(recyclerView.getContext().getResources().getDimensionPixelSize(ResourceIds.Dimen.network_horizontal_spacing)));
    }

    if (categories != null) {
      adapter.setItems(categories);
      adapter.notifyDataSetChanged();
    }
  }

  public static void selectCategory(RecyclerView recyclerView, String selectCategory) {
    final BindingAdapter<String> adapter =
        (BindingAdapter<String>) recyclerView.getAdapter();
    if (adapter != null) {
      // Selection is matched by value, and all rows are rebound to redraw it.
      adapter.setSelectedItem(selectCategory);
      adapter.notifyDataSetChanged();
    }
  }

  public static void bindShows(
      RecyclerView recyclerView,
      List<Item> showItems,
      ItemListener<BffCollectionItem> showListener,
      ItemListener<Item> showMenuListener,
      boolean animate) {

    CompositeAdapter<Item> adapter = (CompositeAdapter<Item>) recyclerView.getAdapter();

    if (adapter == null) {
      adapter = new CompositeAdapter<>();
      adapter.addItemTypeAdapter(new SeriesItemTypeAdapter(showListener));
      adapter.setMenuEnabled(true);
      adapter.setMenuListener(showMenuListener);

      // The column count comes from an integer resource, so it can differ by configuration.
      final int spanCount = recyclerView.getContext().getResources().getInteger(ResourceIds.Integers.all_shows_grid_columns);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
      recyclerView.addItemDecoration(new ShowsTilesVerticalSpaceItemDecoration());
      recyclerView.setAdapter(adapter);
    }

    if (showItems != null) {

      // Items are appended to what the adapter already holds, so an empty list is the only way to
      // reset the grid here.
      if (showItems.size() == 0) {
        adapter.clear();
      }
      adapter.addItems(showItems);
      if (!animate) {
        runLayoutAnimation(recyclerView);
      }
    }
  }

  private static void runLayoutAnimation(RecyclerView recyclerView) {
    final LayoutAnimationController controller =
        AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), ResourceIds.Anim.layout_animation_shows);

    recyclerView.setLayoutAnimation(controller);
    // Notifying before scheduleLayoutAnimation makes the next layout pass rebuild the children, so
    // the controller animates each of them.
    recyclerView.getAdapter().notifyDataSetChanged();
    recyclerView.scheduleLayoutAnimation();

    // transparency
    fadeInRecycler(recyclerView);
  }

  private static void fadeInRecycler(RecyclerView recyclerView) {
    // The alpha is reset to 0 first, then fades to 1 over 400 ms with ease in and out, alongside
    // the layout animation.
    recyclerView.setAlpha(0f);
    recyclerView.animate().alpha(1f)
        .setInterpolator(new AccelerateDecelerateInterpolator())
        .setDuration(400)
        .start();
  }

  public static void setVisibilityAnimated(View view, boolean visible) {
    if (view != null) {
      // Stops any slide still running, so hiding takes effect at once.
      view.clearAnimation();
      if (!visible) {
        view.setVisibility(View.GONE);
      } else {
        view.setVisibility(View.VISIBLE);

        // Slides in from one parent width to the left (x from -1.0 to 0 relative to the parent)
        // with y unchanged, over 300 ms, accelerating.
        Animation animation = new TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());

        // setAnimation attaches the animation instead of starting it, so it begins when the view
        // is next drawn.
        view.setAnimation(animation);
      }
    }
  }

}
