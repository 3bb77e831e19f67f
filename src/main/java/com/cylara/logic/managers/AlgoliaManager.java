/*
 * Keeps one process-wide AlgoliaManager whose Session holds the user token carried by insights
 * events; getInstance creates it lazily.
 */
package com.cylara.logic.managers;

import android.app.Application;

/**
 * Holds the search session the app's insights events belong to: the user token they carry.
 */
public final class AlgoliaManager {
    private static AlgoliaManager instance;
    private final Session session = new Session();

    private AlgoliaManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AlgoliaManager getInstance(Application application) {
        if (instance == null) {
            instance = new AlgoliaManager();
        }
        return instance;
    }

    public Session getSession() {
        return session;
    }

    public static final class Session {
        private String userToken;

        /**
         * Null until setUserToken is first called.
         */
        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }
    }
}
