package com.cylara.logic.managers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screens that listen for app-wide changes while they are shown.
 */
public final class ListenerRegistry {
    private static final List<Object> LISTENERS = new CopyOnWriteArrayList<>();

    private ListenerRegistry() {
    }

    public static void register(Object listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(Object listener) {
        LISTENERS.remove(listener);
    }

    /** A listener that hears the app-wide messages (captions on or off, ...). */
    public interface MessageListener {
        void onMessage(Object message);
    }

    /** Hands the message to the registered listeners that hear messages. */
    public static void notifyListeners(Object message) {
        for (Object listener : LISTENERS) {
            if (listener instanceof MessageListener) {
                ((MessageListener) listener).onMessage(message);
            }
        }
    }
}
