/*
 * Declares the spoken feedback for onboarding tiles: categories and series each get an announce
 * call, a select call that also returns its label, and a LiveData stream of announcements.
 */
package com.cylara.commonui.components.ui.onboarding.announcer

import androidx.lifecycle.LiveData
import com.cylara.accessibility.Announcer
import com.cylara.data.model.api.bff.BffCollectionItem
import com.cylara.data.model.api.bff.CategoryTileItem

interface OnboardingAnnouncer : Announcer {
    fun announceCategory(categoryTileItem: CategoryTileItem)
    fun selectCategory(categoryTileItem: CategoryTileItem): String
    val categoryAnnouncement: LiveData<String>

    fun announceSeries(seriesItem: BffCollectionItem)
    fun selectSeries(seriesItem: BffCollectionItem): String
    val seriesAnnouncement: LiveData<String>
}
