package com.cylara.logic.utils;

/**
 * Named trace sections (android.os.Trace) around start-up steps.
 */
public final class Trace {
    public static final Trace instance = new Trace();

    /** Start-up messages under the tag "Trace". */
    public static final TraceLogger logger = new TraceLogger();

    private Trace() {
    }

    public void begin(String section) {
        android.os.Trace.beginSection(section.length() > 127 ? section.substring(0, 127) : section);
    }

    public void end(String section) {
        android.os.Trace.endSection();
    }

    /** Logs start-up steps through Logger2. */
    public static final class TraceLogger {
        private TraceLogger() {
        }

        public void info(String message) {
            com.cylara.lib.logger.Logger2.info("Trace", message);
        }

        public void error(String message) {
            com.cylara.lib.logger.Logger2.error("Trace", message);
        }
    }
}
