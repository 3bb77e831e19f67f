/*
 * Binds smart tile items into their data-binding layout: it fills in the tile's analytics, then
 * sets the video item, event handler, out-of-package info, label and a spoken accessibility label
 * built from the remaining watch time. bindItem drives everything, and the private helpers each
 * handle one step of that binding.
 */
package com.cylara.commonui.components.ui.bffcomponent.adapter

import android.content.res.Resources
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.adapter.ItemListener
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageUtils
import com.cylara.commonui.databinding.SmartTileItemBinding
import com.cylara.data.model.api.bff.AnalyticsData
import com.cylara.data.model.api.bff.Item
import com.cylara.data.model.api.bff.SmartTile
import com.cylara.data.model.api.bff.SmartTileData
import com.cylara.data.model.api.bff.VideoItem

class SmartTileItemTypeAdapter(private val videoEventHandler: ItemListener<VideoItem>) : ItemTypeAdapter<SmartTileItemBinding, Item> {
    override fun getLayoutId(): Int = ResourceIds.Layout.bff_smart_tile_item

    override fun matches(item: Item): Boolean = item.component == Item.ComponentType.SMART_TILE

    /**
     * Does nothing unless the item is a SmartTile and the binding is non-null, and applyAnalytics
     * runs before any binding field is set.
     */
    override fun bindItem(binding: SmartTileItemBinding?, item: Item?, listener: ItemListener<Item?>?, position: Int) {
        if (item is SmartTile && binding != null) {
            applyAnalytics(item)
            // When the tile has no data, no binding fields are set, although the analytics step
            // above has still run.
            item.data?.let { data ->
                binding.videoItem = data.videoItem
                binding.eventHandler = videoEventHandler
                // Out-of-package info is looked up only when a video item is present; otherwise
                // the binding's previous value is left as it was.
                data.videoItem?.let { videoItem ->
                    binding.outOfPackageInfo = findOutOfPackageInfo(videoItem)
                }
                binding.label = data.label
                binding.ariaLabel = data.buildAriaLabel(binding.root.resources)
            }
        }
    }

    /**
     * format:
     * - [smart tile progress bar description] minutes left/hours left/minutes and hours left
     */
    fun SmartTileData.buildAriaLabel(resources: Resources): String {
        // The remaining time is duration minus the watched part. For example, a percentViewed of
        // 0.25 with a duration of 3600 gives 900 watched and 2700 left, which reads as 45 minutes.
        val videoTile = videoItem.videoTile
        val fullTimeInSeconds = videoTile.duration
        val watchedInSeconds = (videoTile.percentViewed * fullTimeInSeconds).toInt()
        val timeLeft = fullTimeInSeconds - watchedInSeconds
        val smartTileDesc = videoTile.ariaLabel
        return "$smartTileDesc ${
            resources.getString(
                ResourceIds.StringIds.accessibility_home_remaining_time,
                formatRemainingTime(timeLeft, resources)
            )
        }"
    }

    /**
     * Prefixes a space so that two parts join cleanly; a zero or negative quantity gives an empty
     * string.
     */
    private fun formatQuantity(quantity: Int, pluralRes: Int, resources: Resources): String {
        return if (quantity > 0) " " + resources.getQuantityString(pluralRes, quantity, quantity) else ""
    }

    /**
     * Leftover seconds are dropped. For example, 5400 seconds gives 1 hour plus 30 minutes, while
     * anything under 60 seconds yields an empty string once trimmed. The hours part comes first
     * despite the local names.
     */
    private fun formatRemainingTime(seconds: Int, resources: Resources): String {
        val mins = (seconds / 60) % 60
        val hrs = seconds / 3600

        val minsFormatted = formatQuantity(hrs, ResourceIds.Plurals.hours_left, resources)
        val secsFormatted = formatQuantity(mins, ResourceIds.Plurals.min_left, resources)

        return "$minsFormatted$secsFormatted".trim()
    }

    /**
     * Copies the tile's analytics data onto its video item and fills in the smart tile fields.
     */
    private fun applyAnalytics(smartTile: SmartTile) {
        // The video item's analyticsData is assigned first so that the next three lines write into
        // it; if the tile has no analyticsData, those writes are skipped by the safe calls.
        smartTile.apply {
            // analytics data
            data?.videoItem?.analyticsData = analyticsData

            data?.videoItem?.analyticsData?.smartTileScenario = resolveSmartTileScenario(this)
            data?.videoItem?.analyticsData?.smartTileLogic = resolveSmartTileLogic(this)
            data?.videoItem?.analyticsData?.smartTileLabel = resolveSmartTileLabel(this)
        }
    }

    /**
     * These three resolvers pass the matching itemAnalytics field through unchanged.
     */
    private fun resolveSmartTileScenario(smartTile: SmartTile): String? {
        return smartTile.itemAnalytics.smartTileScenario
    }

    private fun resolveSmartTileLogic(smartTile: SmartTile): String? {
        return smartTile.itemAnalytics.smartTileLogic
    }

    private fun resolveSmartTileLabel(smartTile: SmartTile): String? {
        return smartTile.itemAnalytics.smartTileLabel
    }

    /**
     * The function searches throughout the Videoitem for OOP Out of Package Info
     */
    private fun findOutOfPackageInfo(videoItem: VideoItem): AnalyticsData? {
        // Delegates entirely to OutOfPackageUtils; the result is bound as outOfPackageInfo.
        return OutOfPackageUtils.resolveOutOfPackageInfo(videoItem)
    }
}
