/*
 * Binds video story tiles of a discovery list, sharing one VideoPlayerController across every
 * bound item. canHandle both filters by component type and records the accepted position. bind
 * later reads that position, so canHandle must be called for an item right before that item is
 * bound. setCurrentPage stores the index that bind compares against to mark the current item.
 */
package com.cylara.commonui.components.ui.discovery.binding

import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.adapter.AdapterDelegate
import com.cylara.commonui.components.base.adapter.ItemListener
import com.cylara.commonui.databinding.DiscoveryItemBinding
import com.cylara.data.model.api.bff.Item
import com.cylara.data.model.api.bff.VideoStoryItem
import com.cylara.lib.logger.Logger2
import com.brilelix.uicvideoplayer.controller.VideoPlayerController

class DiscoveryItemTypeAdapter(private val videoPlayerController: VideoPlayerController) : AdapterDelegate<ViewDataBinding, Item> {
    override fun getLayoutId(): Int {
        return ResourceIds.Layout.discovery_item
    }

    override fun canHandle(item: Item, position: Int): Boolean {
        // Side effect: stores the position of the last accepted item, which bind uses to compute
        // isCurrent.
        if (item.component == Item.ComponentType.VIDEO_STORY_TILE) {
            this.position = position
            return true
        }
        return false
    }

    override fun bind(binding: ViewDataBinding, item: Item, eventHandler: ItemListener<Item>) {
        check(binding is DiscoveryItemBinding) { "[DiscoveryItemTypeAdapter.bind] binding must be instance of DiscoveryItemBinding, but received: $binding" }
        check(item is VideoStoryItem) { "[DiscoveryItemTypeAdapter.bind] item must be instance of VideoStoryItem, but received: $item" }
        check(eventHandler != null) { "[DiscoveryItemTypeAdapter.bind] eventHandler must be instance of ItemListener<VideoStoryItem>, but received: $item" }
        item as VideoStoryItem
        val videoStoryTile = item.videoStoryTile
        // For example, videoId "abc" gives "MOBILE_DISCOVERY_SHARED_ELEMENT_TRANSITION_abc". A
        // null tile or id produces the suffix "null".
        val transitionName = "MOBILE_DISCOVERY_SHARED_ELEMENT_TRANSITION_" + videoStoryTile?.videoId
        Logger2.log(TAG, "[bind] position: %s(%s), transitionName: %s", position, currentPage, transitionName)
        val discoveryItem = binding as DiscoveryItemBinding
        ViewCompat.setTransitionName(discoveryItem.sharedElementView, transitionName)
        discoveryItem.item = item
        discoveryItem.playerController = videoPlayerController
        discoveryItem.eventHandler = eventHandler
        // For example, if the last accepted position is 3 and setCurrentPage(3) was called, this
        // item is current; any other position gives false.
        discoveryItem.isCurrent = position == currentPage
    }

    /**
     * Stays -1 until canHandle accepts an item.
     */
    private var position = -1
    /**
     * -1 means no page is current until setCurrentPage is called.
     */
    private var currentPage = -1

    /**
     * Only stores the index and does not rebind, so isCurrent changes only on items bound
     * afterwards.
     */
    fun setCurrentPage(currentPage: Int) {
        Logger2.log(TAG, "[setCurrentPage] currentPage: %s", currentPage)
        this.currentPage = currentPage
    }

    companion object {
        private const val TAG = "DiscoverItemTypeAdapter"
    }

}
