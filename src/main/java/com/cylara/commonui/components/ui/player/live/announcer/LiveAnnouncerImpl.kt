/*
 * Builds a "currently playing" message from a guide program and passes it to the inherited
 * announce call along with the held text LiveData. announceProgram switches announcements on the
 * first time it runs and composes the details with buildProgramDescription. It then picks a
 * channel name and formats both into a string resource. The public getters hand out the same two
 * MutableLiveData objects as read-only LiveData.
 */
package com.cylara.commonui.components.ui.player.live.announcer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylara.commonui.ResourceIds
import com.cylara.data.model.api.bff.GuideProgram
import com.cylara.data.model.api.bff.GuideStream
import com.cylara.data.model.api.bff.ProgramData
import com.cylara.logic.utils.ResourceProvider

class LiveAnnouncerImpl(
    private val resources: ResourceProvider
) : LiveAnnouncer {

    /**
     * Starts with no value; announceProgram sets it to true only while it is still null, so a
     * false written through the mutable getter is kept.
     */
    private val announcementEnabled = MutableLiveData<Boolean>()
    private val announcementText = MutableLiveData<String>()


    override fun getAnnouncementEnabled(): LiveData<Boolean> {
        return getAnnouncementEnabledData()
    }

    override fun getAnnouncementText(): LiveData<String> {
        return getAnnouncementTextData()
    }

    /**
     * These return the backing mutable objects themselves, so a write made here is seen by
     * observers of the read-only getters.
     */
    fun getAnnouncementEnabledData(): MutableLiveData<Boolean> {
        return announcementEnabled
    }

    fun getAnnouncementTextData(): MutableLiveData<String> {
        return announcementText
    }

    override fun announceProgram(currentProgram: GuideProgram, guideStream: GuideStream?) {
        if (getAnnouncementEnabledData().value == null) {
            getAnnouncementEnabledData().value = true
        }

        // Announce currently playing program details
        val programDetails = buildProgramDescription(currentProgram.data)
        // Uses the stream's brand title; if the stream, its data or the title is null, it falls
        // back to the program's channel id.
        val channelName = guideStream?.data?.brandDisplayTitle ?: currentProgram.data.channelId
        announce(
            resources.resources.getString(
                ResourceIds.StringIds.currently_playing, programDetails, channelName
            ),
            getAnnouncementTextData().value,
            getAnnouncementTextData()
        )
    }

    private fun buildProgramDescription(programData: ProgramData): String {
        // Parts are joined with ", " in a fixed order. The program description is added only when
        // season or episode number is missing, so a program with season "2" and episode "5" never
        // shows its description.
        var description = programData.programTitle
        if (
            !programData.seasonNumber.isNullOrEmpty() &&
            !programData.episodeNumber.isNullOrEmpty()
        ) {
            description += ", " +
                    resources.resources.getString(
                        ResourceIds.StringIds.accessibility_season_and_episode,
                        programData.seasonNumber,
                        programData.episodeNumber
                    )
        } else if (!programData.programDescription.isNullOrEmpty()) {
            description += ", " + programData.programDescription
        }
        if (!programData.ratingWithAdvisories.isNullOrEmpty()) {
            description += ", " + programData.ratingWithAdvisories
        }
        if (programData.isAudioDescription) {
            description += ", " +
                    resources.getString(ResourceIds.StringIds.including_audio_description)
        }
        return description
    }
}
