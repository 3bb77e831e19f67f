package com.cylara.commonui.components.ui.player.live.helper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cylara.data.model.api.bff.GuideProgram;

/**
 * The live guide's events: whether it shows or hides, and the program cells picked in it.
 */
public class LiveGuideEventsSubject {
    private final MutableLiveData<LiveGuideEvent> guideEvents;
    private final MutableLiveData<GuideProgram> programSelections = new MutableLiveData<>();

    public LiveGuideEventsSubject(LiveGuideEvent initialEvent) {
        guideEvents = new MutableLiveData<>(initialEvent);
    }

    public void showGuide() {
        guideEvents.setValue(LiveGuideEvent.SHOW);
    }

    public void hideGuide() {
        guideEvents.setValue(LiveGuideEvent.HIDE);
    }

    /** A program cell of the guide was picked. */
    public void selectProgram(GuideProgram program) {
        programSelections.setValue(program);
    }

    public LiveData<LiveGuideEvent> getGuideEvents() {
        return guideEvents;
    }

    public LiveData<GuideProgram> getProgramSelections() {
        return programSelections;
    }
}
