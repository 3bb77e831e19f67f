/*
 * Binds video tiles to the video item layout along with their out-of-package state and analytics.
 * bindItem passes the tile's resource id, watched state and lock state to OutOfPackageUtils to
 * decide whether it is out of package, and takes both the info object and the analytics data from
 * that helper. The view model supplies the page type used for the title-brand flag. Items that are
 * not VideoItem instances leave the binding untouched.
 */
package com.cylara.commonui.components.ui.bffcomponent.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageUtils;
import com.cylara.data.model.api.bff.AnalyticsData2;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.VideoItem;
import com.cylara.data.model.api.bff.VideoTile;

public class VideoItemTypeAdapter implements ItemTypeAdapter<ViewDataBinding, Item> {

    private final BffViewModel viewModel;
    private final ItemListener<VideoItem> listener;

    public VideoItemTypeAdapter(ItemListener<VideoItem> listener, BffViewModel viewModel) {
        this.listener = listener;
        this.viewModel = viewModel;
    }

    @Override
    public boolean matches(Item item) {
        return item.getComponent() == Item.ComponentType.VIDEO_TILE;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Item item, ItemListener<Item> listener, int position) {
        if (item instanceof VideoItem) {

            VideoItem videoItem = (VideoItem) item;
            VideoTile videoTile = videoItem.getVideoTile();

            // Computed once and reused for both the isOutOfPackage variable and the info lookup,
            // so the two bound values agree.
            boolean isOutOfPackage = OutOfPackageUtils.isOutOfPackage(videoTile.getResourceId(), videoTile.isInWatchedState(), videoTile.isLocked());

            binding.setVariable(BindingIds.videoItem, item);
            binding.setVariable(BindingIds.isOutOfPackage, isOutOfPackage);
            binding.setVariable(BindingIds.listener, this.listener);
            binding.setVariable(BindingIds.analytics, getAnalytics(videoItem));
            binding.setVariable(BindingIds.outOfPackageInfo, OutOfPackageUtils.getOutOfPackageInfo(isOutOfPackage));
            // A null view model gives false rather than failing, so this adapter can be built
            // without one.
            binding.setVariable(BindingIds.isTitleBrand, this.viewModel != null && BrandType.PageType.TITLE.equals(this.viewModel.getPageType()));
            // Set to false on every bind by this adapter.
            binding.setVariable(BindingIds.isFeatured, false);
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.bff_section_video_item;
    }

    private AnalyticsData2 getAnalytics(VideoItem videoItem) {
        return OutOfPackageUtils.getAnalyticsData(videoItem);
    }
}
