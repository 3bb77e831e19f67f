package com.cylara.logic.utils;

/**
 * Named trace sections (android.os.Trace) around start-up steps.
 */
public final class Trace {
    public static final Trace instance = new Trace();

    private Trace() {
    }

    public void begin(String section) {
        android.os.Trace.beginSection(section.length() > 127 ? section.substring(0, 127) : section);
    }

    public void end(String section) {
        android.os.Trace.endSection();
    }
}
