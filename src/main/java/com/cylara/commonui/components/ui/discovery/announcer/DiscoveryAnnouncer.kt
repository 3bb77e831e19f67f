/*
 * Declares an Announcer that exposes its announcement text as LiveData and can announce a single,
 * possibly null, discovery video item.
 */
package com.cylara.commonui.components.ui.discovery.announcer

import androidx.lifecycle.LiveData
import com.cylara.accessibility.Announcer
import com.cylara.data.model.api.bff.VideoStoryItem

interface DiscoveryAnnouncer : Announcer {

    fun getAnnouncement(): LiveData<String>
    fun announceItem(item: VideoStoryItem?)
}
