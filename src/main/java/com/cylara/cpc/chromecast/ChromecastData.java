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
    private CastSession castSession;
    private boolean wasChromecastConnected;

    /** The message namespace of the OTT cast receiver. */
    public static String getNamespaceOTT() {
        return "urn:x-cast:com.cylara.cpc.ott";
    }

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

    /** The cast receiver application the configuration names: kept where CastOptionsProvider reads it. */
    public void setApplicationReceiverId(String applicationReceiverId) {
        CloudpathGoogleCast.getInstance().setApplicationRecieverId(applicationReceiverId);
    }

    /** The session a cast session listener was last told of. */
    public void setCastSession(CastSession castSession) {
        this.castSession = castSession;
    }

    /** Looks up the shared CastContext (if not yet) and takes its current session. */
    public void updateCastSession(Context context) {
        castSession = castContext(context).getSessionManager().getCurrentCastSession();
    }

    public boolean wasChromecastConnected() {
        return wasChromecastConnected;
    }

    public void setWasChromecastConnected(boolean wasChromecastConnected) {
        this.wasChromecastConnected = wasChromecastConnected;
    }

    /** Announces the OTT namespace to the receiver on the session. */
    public void sendNameSpace(CastSession castSession) {
        if (castSession != null) {
            castSession.sendMessage(getNamespaceOTT(), getNamespaceOTT());
        }
    }
}
