/*
 * Holds process-wide Google Cast state in a lazily created singleton: the receiver application ID
 * that CastOptionsProvider reads, two connection flags, the current CastSession and the shared
 * CastContext. Values are stored and returned as given, with no checks.
 */
package com.cylara.cpc.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

public class CloudpathGoogleCast {

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static CloudpathGoogleCast getInstance(){
        if(instance == null){
            instance =  new CloudpathGoogleCast();
        }

        return instance;
   }

    public boolean isChromecastConnected() {
        return isChromecastConnected;
    }

    public void setChromecastConnected(boolean isChromecastConnected) {
        this.isChromecastConnected = isChromecastConnected;
    }

    public String getApplicationRecieverId() {
        return applicationRecieverId;
    }

    public void setApplicationRecieverId(String applicationRecieverId) {
        this.applicationRecieverId = applicationRecieverId;
    }


    /**
     * Keeps the context and fetches the shared CastContext; the first fetch makes the framework
     * ask CastOptionsProvider for options, so setApplicationRecieverId should run before it.
     */
    public CastContext castContext(Context context) {

        this.context = context;
        mCastContext = CastContext.getSharedInstance(this.context);
        return mCastContext;
    }

    public CastSession getCastSession() {
        return castSession;
    }

    public void setCastSession(CastSession castSession) {
        this.castSession = castSession;
    }

    public static CloudpathGoogleCast instance;
    private boolean isChromecastConnected;
    private String applicationRecieverId;
    private CastContext mCastContext;
    private Context context;
    private CastSession castSession;
    private final static String TAG = "CloudpathGoogleCast";
    private boolean wasChromecastConnected;

    public String getNamespace() {
        return "urn:x-cast:com.anvato.chromecast";
    }

    /**
     * Sends the namespace string itself as the message body on that namespace, using the session
     * passed in rather than the stored castSession.
     */
    public void sendNameSpace(CastSession castSession){
        castSession.sendMessage(getNamespace(), getNamespace());
    }

    public boolean wasChromecastConnected() {
        return wasChromecastConnected;
    }

    public void setWasChromecastConnected(boolean wasChromecastConnected) {
        this.wasChromecastConnected = wasChromecastConnected;
    }
}
