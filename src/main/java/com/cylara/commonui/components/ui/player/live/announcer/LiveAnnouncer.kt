/*
 * Contract for an announcer that exposes observable enabled and text state and turns a playing
 * guide program into a spoken announcement.
 */
package com.cylara.commonui.components.ui.player.live.announcer

import androidx.lifecycle.LiveData
import com.cylara.accessibility.Announcer
import com.cylara.data.model.api.bff.GuideProgram
import com.cylara.data.model.api.bff.GuideStream

interface LiveAnnouncer: Announcer {

    fun getAnnouncementEnabled(): LiveData<Boolean>
    fun getAnnouncementText(): LiveData<String>

    fun announceProgram(currentProgram: GuideProgram, guideStream: GuideStream?)

}
