/*
 * Holds one MutableLiveData of announcement text. announceItem reads the item's tile click label
 * and, only when the item, tile and label are all non-null, passes it to the inherited announce
 * along with the current value and the live data to update.
 */
package com.cylara.commonui.components.ui.discovery.announcer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylara.data.model.api.bff.VideoStoryItem

class DiscoveryAnnouncerImpl : DiscoveryAnnouncer {

    private val announcement = MutableLiveData<String>()

    /**
     * Returns the same object as getAnnouncementLiveData, typed read-only for observers.
     */
    override fun getAnnouncement(): LiveData<String> {
        return getAnnouncementLiveData()
    }

    fun getAnnouncementLiveData(): MutableLiveData<String> {
        return announcement
    }

    override fun announceItem(item: VideoStoryItem?) {
        item?.videoStoryTile?.onClickAriaLabel?.let {
            announce(it, getAnnouncementLiveData().value, getAnnouncementLiveData())
        }
    }

}
