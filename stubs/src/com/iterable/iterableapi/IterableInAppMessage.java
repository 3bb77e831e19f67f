/*
 * Stand-in for the Iterable SDK's IterableInAppMessage (not served): an in-app message with its
 * custom payload and expiry.
 */
package com.iterable.iterableapi;

import org.json.JSONObject;

import java.util.Date;

public class IterableInAppMessage {
    private final String messageId;
    private final JSONObject customPayload;
    private final Date expiresAt;

    public IterableInAppMessage(String messageId, JSONObject customPayload, Date expiresAt) {
        this.messageId = messageId;
        this.customPayload = customPayload;
        this.expiresAt = expiresAt;
    }

    public JSONObject getCustomPayload() {
        return customPayload;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    @Override
    public String toString() {
        return "IterableInAppMessage{" + messageId + "}";
    }
}
