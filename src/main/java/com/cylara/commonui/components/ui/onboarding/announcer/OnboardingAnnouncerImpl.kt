/*
 * Builds accessibility labels for onboarding category and series tiles and publishes them through
 * the inherited announce call. Each label is the tile's aria label, then a comma and a space, then
 * a localized selected or unselected word. announce receives that text, the stream's current value
 * and the stream itself. Categories and series keep separate streams, so an announcement of one
 * kind never replaces the last value of the other.
 */
package com.cylara.commonui.components.ui.onboarding.announcer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylara.commonui.R
import com.cylara.data.model.api.bff.BffCollectionItem
import com.cylara.data.model.api.bff.CategoryTileItem
import com.cylara.logic.utils.ResourceProvider

class OnboardingAnnouncerImpl(private val resources: ResourceProvider) : OnboardingAnnouncer {

    private val categoryLiveData = MutableLiveData<String>()
    private val seriesLiveData = MutableLiveData<String>()

    override val categoryAnnouncement: LiveData<String>
        get() = categoryAnnouncementData

    override val seriesAnnouncement: LiveData<String>
        get() = seriesAnnouncementData

    /**
     * Exposes the private backing field as a mutable property. The read-only announcement
     * properties above return this same object, so a value set here reaches observers of either.
     */
    val categoryAnnouncementData: MutableLiveData<String>
        get() = categoryLiveData

    val seriesAnnouncementData: MutableLiveData<String>
        get() = seriesLiveData

    override fun announceCategory(categoryTileItem: CategoryTileItem) {
        val announcement = buildCategoryAriaLabel(categoryTileItem, false)
        announce(announcement, categoryAnnouncementData.value, categoryAnnouncementData)
    }

    /**
     * Builds the same label as announceCategory but with the selected word. The exact text it
     * announces is also returned to the caller.
     */
    override fun selectCategory(categoryTileItem: CategoryTileItem): String {
        val selected = buildCategoryAriaLabel(categoryTileItem, true)
        announce(selected, categoryAnnouncementData.value, categoryAnnouncementData)
        return selected
    }

    override fun announceSeries(seriesItem: BffCollectionItem) {
        val announcement = buildSeriesAriaLabel(seriesItem, false)
        announce(announcement, seriesAnnouncementData.value, seriesAnnouncementData)
    }

    override fun selectSeries(seriesItem: BffCollectionItem): String {
        val selected = buildSeriesAriaLabel(seriesItem, true)
        announce(selected, seriesAnnouncementData.value, seriesAnnouncementData)
        return selected
    }

    private fun buildSeriesAriaLabel(seriesItem: BffCollectionItem, selected: Boolean): String {
        return seriesItem.seriesTile.ariaLabel + ", " + getSelectionText(selected)
    }

    /**
     * For an ariaLabel of "Drama" with selected false, this yields "Drama, " followed by the
     * onboarding_unselected string.
     */
    private fun buildCategoryAriaLabel(category: CategoryTileItem, selected: Boolean): String {
        return category.onboardingCategoryTile.ariaLabel + ", " + getSelectionText(selected)
    }

    private fun getSelectionText(selected: Boolean): String {
        return resources.getString(
            if (selected) R.string.onboarding_selected
            else R.string.onboarding_unselected
        )
    }
}
