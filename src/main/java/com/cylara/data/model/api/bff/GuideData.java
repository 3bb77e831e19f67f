package com.cylara.data.model.api.bff;

import java.util.List;

/**
 * The channel guide: its time-slot labels, its streams (one row each) and their schedules, where
 * schedules[i] belongs to streams[i].
 */
public class GuideData {
    private List<String> slots;
    private List<GuideStream> streams;
    private List<Schedule2> schedules;

    public List<String> getSlots() {
        return slots;
    }

    public List<GuideStream> getStreams() {
        return streams;
    }

    public List<Schedule2> getSchedules() {
        return schedules;
    }
}
