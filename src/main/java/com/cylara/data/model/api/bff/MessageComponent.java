package com.cylara.data.model.api.bff;

/**
 * A page section that shows a message (for example when a page has nothing to list).
 */
public class MessageComponent extends BffComponent {
    private MessageData data;

    public MessageData getData() { return data; }

    /** The message's title and text. */
    public static class MessageData {
        private String title;
        private String message;

        public String getTitle() { return title; }
        public String getMessage() { return message; }
    }
}
