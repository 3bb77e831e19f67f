package com.cylara.data.model.api.bff;

import java.util.List;

/**
 * One stream's schedule in the guide: its programs, the one on now first.
 */
public class Schedule2 {
    private ScheduleData data;

    public ScheduleData getData() {
        return data;
    }

    public static class ScheduleData {
        private List<GuideProgram> programs;

        public List<GuideProgram> getPrograms() {
            return programs;
        }
    }
}
