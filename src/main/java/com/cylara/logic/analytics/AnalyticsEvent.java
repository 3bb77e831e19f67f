package com.cylara.logic.analytics;

/**
 * An analytics event: what happened (its type), where (its source), a label and the step of the
 * flow it happened in (null when the flow has none).
 */
public class AnalyticsEvent {

    public enum EventType {
        REGISTRATION,
        SIGN_IN,
        PEACOCK_ACCOUNT
    }

    public enum EventSource {
        ZERO_BOUNCE,
        IDM,
        OTHER
    }

    private final EventType type;
    private final EventSource source;
    private final String label;
    private final String step;

    public AnalyticsEvent(EventType type, EventSource source, String label, String step) {
        this.type = type;
        this.source = source;
        this.label = label;
        this.step = step;
    }

    public EventType getType() {
        return type;
    }

    public EventSource getSource() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    public String getStep() {
        return step;
    }
}
