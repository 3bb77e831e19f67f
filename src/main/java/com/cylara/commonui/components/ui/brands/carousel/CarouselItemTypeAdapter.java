/*
 * Binds slide items in a carousel list. accepts() picks out SlideItem instances, and bindItem()
 * fills the row layout from the item, its position and the view model. getLayoutId() names that
 * row layout, and attachSnapHelper() makes scrolling settle on one item. The view model passed in
 * is read on every bind, so all rows share its slide list and dimension calculator.
 */
package com.cylara.commonui.components.ui.brands.carousel;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter2;
import com.cylara.commonui.components.base.adapter.PositionedItem;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffSlideLeadItemViewModel;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.SlideItem;

public class CarouselItemTypeAdapter implements ItemTypeAdapter2<ViewDataBinding, Item> {

    private BffSlideLeadItemViewModel viewModel;

    public CarouselItemTypeAdapter(BffSlideLeadItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean accepts(Item item) {
        // Only SlideItem passes this test, which is what lets bindItem cast the item when it is
        // called only for items this adapter accepted.
        return item instanceof SlideItem;
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, Item item, ItemListener<Item> itemItemListener, int i) {
        viewDataBinding.setVariable(BindingIds.item, item);
        // Pairs the slide with its list position i, so the layout gets both in one variable.
        viewDataBinding.setVariable(BindingIds.positionedItem, new PositionedItem<>((SlideItem) item, i));
        viewDataBinding.setVariable(BindingIds.slideItems, viewModel.getSlideItems());
        viewDataBinding.setVariable(BindingIds.leadDimensionCalculator, viewModel.getLeadDimensionCalculator());
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.bff_brand_slideshow_item;
    }

    @Override
    public void attachSnapHelper(RecyclerView recyclerView) {
        // A new LinearSnapHelper is made on each call. Once attached, it stops a scroll or fling
        // with the item nearest the centre snapped into place.
        final SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }
}
