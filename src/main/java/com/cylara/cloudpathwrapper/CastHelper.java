/*
 * Keeps whether casting is enabled and whether a cast device was last reported, inflates the media
 * route button into containers the screens pass, and relays each cast state to its listeners.
 * setCastEnabled(true) must come before a container is attached. While it is false the attach
 * calls return without inflating, and a container passed earlier is not revisited once casting is
 * enabled. The availability getters require both flags.
 */
package com.cylara.cloudpathwrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.mediarouter.app.MediaRouteButton;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.R;
import com.google.android.gms.cast.framework.CastButtonFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cast button of the screens: inflated into the container the screens hand in, shown while the
 * player configuration allows Chromecast. Listeners hear the Chromecast states the player reports.
 */
public class CastHelper {

    /**
     * Called on the thread that calls onCastState, once per reported state, with no filtering of
     * repeated identical states.
     */
    public interface Listener {
        void onCastStateChanged(CloudpathShared.CPChromecastState state);
    }

    /**
     * Copy-on-write, so a listener can be added while onCastState is iterating. A listener added
     * twice is called twice.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Gates button inflation and every getter below.
     */
    private boolean castEnabled;
    /**
     * Stays false until the first state arrives, so no device counts as available before then.
     */
    private boolean castDeviceAvailable;

    void setCastEnabled(boolean castEnabled) {
        this.castEnabled = castEnabled;
    }

    void onCastState(CloudpathShared.CPChromecastState state) {
        // Every state other than CPChromecastStateNoDeviceAvailable counts as a device being
        // available.
        castDeviceAvailable = state != CloudpathShared.CPChromecastState.CPChromecastStateNoDeviceAvailable;
        for (Listener listener : listeners) {
            listener.onCastStateChanged(state);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * setContainer, attachCastContainer and attachMediaRouteButton all do the same thing:
     * inflateCastButton.
     */
    public void setContainer(ViewGroup container) {
        inflateCastButton(container);
    }

    public void attachCastContainer(ViewGroup container) {
        inflateCastButton(container);
    }

    public void attachMediaRouteButton(ViewGroup container) {
        inflateCastButton(container);
    }

    /**
     * One button per container: a second call finds the first one and leaves it.
     */
    public void inflateCastButton(ViewGroup container) {
        // A null container or disabled casting inflates nothing; the screen must attach again
        // after casting is enabled.
        if (container == null || !castEnabled) {
            return;
        }
        Context context = container.getContext();
        // Looking for an existing button first keeps repeated attaches to the same container from
        // adding duplicates.
        MediaRouteButton button = container.findViewById(R.id.media_route_button);
        if (button == null) {
            // With attachToRoot set to true, inflate returns the container itself, so the new
            // button is looked up again inside it.
            View view = LayoutInflater.from(context).inflate(R.layout.cast_button, container, true);
            button = view.findViewById(R.id.media_route_button);
            // Binds the button to the cast framework's route selector so that it reflects the
            // devices found.
            CastButtonFactory.setUpMediaRouteButton(context, button);
        }
    }

    /**
     * isCastSupported, isCastEnabled and isCastFeatureEnabled all return the same flag.
     */
    public boolean isCastSupported() {
        return castEnabled;
    }

    public boolean isCastEnabled() {
        return castEnabled;
    }

    public boolean isCastFeatureEnabled() {
        return castEnabled;
    }

    public boolean isCastDeviceAvailable() {
        // Both flags must hold. For example, casting enabled with a last state of
        // CPChromecastStateNoDeviceAvailable gives false. isCastVisible makes the same test.
        return castEnabled && castDeviceAvailable;
    }

    public boolean isCastVisible() {
        return castEnabled && castDeviceAvailable;
    }
}
