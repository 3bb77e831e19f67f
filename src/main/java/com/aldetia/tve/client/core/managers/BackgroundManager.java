/*
 * Counts started activities across the whole application through lifecycle callbacks. The count's
 * step from zero to one and its return to zero drive the foreground and background notifications
 * to every registered listener. Only start and stop matter; the other callbacks are empty.
 */
package com.aldetia.tve.client.core.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app comes to the foreground (its first activity starts) and goes to
 * the background (its last started activity stops).
 */
public class BackgroundManager implements Application.ActivityLifecycleCallbacks {
    private static BackgroundManager sInstance;

    /**
     * Copy-on-write lets listeners register or unregister during a notification loop without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Activities between onStart and onStop; zero before any start.
     */
    private int mStarted;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * getInstance returns null until this has run.
     */
    public static void initialize(Application application) {
        synchronized (BackgroundManager.class) {
            sInstance = new BackgroundManager();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
    }

    public static BackgroundManager getInstance() {
        return sInstance;
    }

    public void registerListener(Listener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(Listener listener) {
        mListeners.remove(listener);
    }

    public boolean isInBackground() {
        return mStarted == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so only 0 → 1 notifies. A second activity starting
        // while one runs raises the count to 2 silently.
        if (mStarted++ == 0) {
            for (Listener l : mListeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps the count from going below zero on a stop without a counted
        // start. Only the step from 1 to 0 notifies.
        if (mStarted > 0 && --mStarted == 0) {
            for (Listener l : mListeners) {
                l.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
