package com.cylara.cpc.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * The app's Cast state: the shared CastContext once a screen asked for it, and its current session.
 */
public class ChromecastData {
    private static final ChromecastData INSTANCE = new ChromecastData();

    private CastContext castContext;

    public static ChromecastData getInstance() {
        return INSTANCE;
    }

    public CastContext castContext(Context context) {
        if (castContext == null) {
            castContext = CastContext.getSharedInstance(context);
        }
        return castContext;
    }

    public CastSession getCastSession() {
        return castContext == null ? null : castContext.getSessionManager().getCurrentCastSession();
    }

    public boolean isChromecastConnected() {
        CastSession session = getCastSession();
        return session != null && session.isConnected();
    }
}
