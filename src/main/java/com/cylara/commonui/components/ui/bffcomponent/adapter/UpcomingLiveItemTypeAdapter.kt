/*
 * Binds upcoming live tiles: matches accepts only items whose component is UPCOMING_LIVE_TILE, and
 * bindItem puts the item and the constructor's event handler onto the binding. The shared listener
 * passed to bindItem is ignored in favour of that handler.
 */
package com.cylara.commonui.components.ui.bffcomponent.adapter

import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.adapter.ItemListener
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter
import com.cylara.commonui.databinding.UpcomingLiveItemBinding
import com.cylara.data.model.api.bff.Item
import com.cylara.data.model.api.bff.items.UpcomingLiveItem

class UpcomingLiveItemTypeAdapter(private val upcomingLiveEventHandler: ItemListener<UpcomingLiveItem>) : ItemTypeAdapter<UpcomingLiveItemBinding, Item> {

    override fun matches(item: Item?): Boolean = item?.component == Item.ComponentType.UPCOMING_LIVE_TILE

    override fun bindItem(binding: UpcomingLiveItemBinding?, item: Item?, listener: ItemListener<Item?>?, position: Int) {
        // The cast throws for a null item or one of another type.
        binding?.item = item as UpcomingLiveItem
        binding?.eventHandler = upcomingLiveEventHandler
    }
    override fun getLayoutId(): Int = ResourceIds.Layout.bff_section_upcoming_live_item
}
