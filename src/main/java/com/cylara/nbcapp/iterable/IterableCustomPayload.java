package com.cylara.nbcapp.iterable;

import com.google.gson.annotations.SerializedName;

/**
 * The custom payload of an Iterable in-app message: its priority (lower wins) and whether it
 * stays until dismissed.
 */
public class IterableCustomPayload {
    @SerializedName("priority")
    private int priority = Integer.MAX_VALUE;

    @SerializedName("persistentMessage")
    private boolean persistentMessage;

    public int getPriority() {
        return priority;
    }

    public boolean isPersistentMessage() {
        return persistentMessage;
    }
}
