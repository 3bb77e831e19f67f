package com.iab.omid.library.nbcuni1.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): one measured ad; it keeps its ad view, its friendly obstructions and the events reported
 * on it in order, and sends nothing.
 */
public final class AdSession {
    private final String adSessionId = UUID.randomUUID().toString();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<View> friendlyObstructions = new ArrayList<>();
    private View adView;
    private boolean started;
    private boolean finished;

    private AdSession() {
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession();
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public void registerAdView(View adView) {
        this.adView = adView;
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        friendlyObstructions.add(view);
    }

    public void start() {
        started = true;
        event("sessionStart");
    }

    public void finish() {
        event("sessionFinish");
        finished = true;
    }

    /** Records an event of the session while it is started and not finished. */
    public void event(String name) {
        if (started && !finished) {
            events.add(name);
        }
    }
}
