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

    private final java.util.Map<String, Long> marks = new java.util.concurrent.ConcurrentHashMap<>();

    /** Marks the moment under the name and logs it. */
    public void log(String name) {
        marks.put(name, android.os.SystemClock.elapsedRealtime());
        logger.info(name);
    }

    /** Logs the time since the moment marked under the name. */
    public void logElapsed(String name) {
        Long mark = marks.get(name);
        logger.info(name + (mark == null ? ": not marked" : ": " + (android.os.SystemClock.elapsedRealtime() - mark) + " ms"));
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
