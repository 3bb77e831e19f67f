package com.cylara.logic.utils;

/**
 * The state of the app while the main screen lives; the main screen takes it when created and
 * releases it when destroyed.
 */
public class AppStateManager {
    private static AppStateManager instance;

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public synchronized void release() {
        instance = null;
    }
}
