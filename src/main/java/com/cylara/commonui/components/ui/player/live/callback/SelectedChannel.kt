/*
 * Supplies the channel's current program and its ordered guide program list.
 */
package com.cylara.commonui.components.ui.player.live.callback

import com.cylara.data.model.api.bff.GuideProgram

interface SelectedChannel {
    val currentGuideProgram: GuideProgram?
    val guidePrograms: List<GuideProgram>
}
