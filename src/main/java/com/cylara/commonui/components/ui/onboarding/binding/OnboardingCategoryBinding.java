/*
 * Binds onboarding categories to a RecyclerView. The first call installs a BindingAdapter with an
 * OnboardingCategoryAdapter delegate, plus a grid whose column count and spacing come from
 * resources. Later calls reuse that adapter, since its presence is how setup is detected. When the
 * shelf has items, they replace the adapter's contents and the list plays a layout animation and a
 * fade-in.
 */
package com.cylara.commonui.components.ui.onboarding.binding;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.BindingAdapter;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.ui.onboarding.adapter.OnboardingCategoryAdapter;
import com.cylara.commonui.widgets.GridSpacingItemDecoration;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.CategoryTileItem;
import com.cylara.data.model.api.bff.ShelfComponent;

public class OnboardingCategoryBinding {

    public static void bindCategories(RecyclerView listView, BffComponent bffComponent, ItemListener<CategoryTileItem> itemListener) {
        // The cast requires that any adapter already set on this list is a BindingAdapter.
        BindingAdapter adapter = (BindingAdapter) listView.getAdapter();
        int columns = listView.getContext().getResources().getInteger(ResourceIds.IntegerRes.onboarding_categories_grid_columns);

        if (adapter == null) {
            adapter = new BindingAdapter<>();
            GridLayoutManager layoutManager = new GridLayoutManager(listView.getContext(), columns);
            listView.setLayoutManager(layoutManager);
            adapter.addDelegate(new OnboardingCategoryAdapter(itemListener));
            int spacing = (int) listView.getContext().getResources().getDimension(ResourceIds.Dimen.onboarding_category_spacing);
            listView.addItemDecoration(new GridSpacingItemDecoration(columns, spacing, true));
            listView.setAdapter(adapter);
        }

        // A null component or an empty item list leaves the adapter's current items in place; the
        // adapter is still notified below.
        if(bffComponent!=null) {
            ShelfComponent shelfComponent = (ShelfComponent) bffComponent;
            if (shelfComponent.getData().getItems().size() > 0) {
                adapter.setItems(shelfComponent.getData().getItems());
                animateIn(listView);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static void animateIn(RecyclerView listView) {
        // Refreshing the adapter forces a new layout pass, which is when the scheduled layout
        // animation plays on the children.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(listView.getContext(), ResourceIds.Anim.layout_animation_onboarding);
        listView.setLayoutAnimation(controller);
        listView.getAdapter().notifyDataSetChanged();
        listView.scheduleLayoutAnimation();
        fadeIn(listView);
    }

    private static void fadeIn(RecyclerView listView) {
        // Alpha is reset to 0 first so the 400 ms fade always starts from invisible, even if an
        // earlier fade was still running.
        listView.setAlpha(0f);
        listView.animate()
                .alpha(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(400)
                .start();
    }
}
