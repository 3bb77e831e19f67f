/*
 * Binds the onboarding favorites list to a RecyclerView. On the first call it builds a
 * CompositeAdapter holding an OnboardingFavoriteAdapter, a fixed-size grid using the all-shows
 * column count, and vertical tile spacing. Later calls reuse the adapter already set. A non-empty
 * list replaces the adapter's items and triggers the shows layout animation and a fade-in.
 */
package com.cylara.commonui.components.ui.onboarding.binding;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.CompositeAdapter;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.ui.allshows.helper.ShowsTilesVerticalSpaceItemDecoration;
import com.cylara.commonui.components.ui.onboarding.adapter.OnboardingFavoriteAdapter;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.Item;

import java.util.List;

public class OnboardingFavoriteBinding {

    public static void bindFavorites(RecyclerView listView, List<Item> moments, ItemListener<BffCollectionItem> itemListener) {
        // The cast requires that any adapter already set on this list is a CompositeAdapter.
        CompositeAdapter adapter = (CompositeAdapter) listView.getAdapter();
        if (adapter == null) {
            adapter = new CompositeAdapter<>();
            adapter.addItemTypeAdapter(new OnboardingFavoriteAdapter(itemListener));
            // define num of columns here
            int columns = listView.getContext().getResources().getInteger(ResourceIds.IntegerRes.all_shows_grid_columns);
            // Fixed size tells RecyclerView that changes to the items do not alter the list's own
            // dimensions.
            listView.setHasFixedSize(true);
            GridLayoutManager mLayoutManager = new GridLayoutManager(listView.getContext(), columns);
            listView.setLayoutManager(mLayoutManager);
            listView.addItemDecoration(new ShowsTilesVerticalSpaceItemDecoration());
            listView.setAdapter(adapter);
        }

        // Null or empty input keeps the previous items, and unlike the category binding, no
        // adapter notification happens on this path.
        if(moments!=null && moments.size()>0) {
            adapter.setItems(moments);
            animateIn(listView);
        }
    }

    private static void animateIn(RecyclerView listView) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(listView.getContext(), ResourceIds.Anim.layout_animation_shows);
        listView.setLayoutAnimation(controller);
        // The refresh triggers the layout pass in which the scheduled layout animation plays.
        listView.getAdapter().notifyDataSetChanged();
        listView.scheduleLayoutAnimation();
        fadeIn(listView);
    }

    private static void fadeIn(RecyclerView listView) {
        listView.setAlpha(0f);
        listView.animate()
                .alpha(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(400)
                .start();
    }

}
