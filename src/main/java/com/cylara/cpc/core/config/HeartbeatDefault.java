/*
 * Holds heartbeat settings: six strings (job, tracking server, channel, ovp, publisher, sdk) and
 * two flags. Each field is read and written through a plain accessor with no checks or defaults.
 */
package com.cylara.cpc.core.config;

public class HeartbeatDefault {
    private String job_id, tracking_server, channel, ovp, publisher, sdk;
    /**
     * Primitive booleans start as false, so a HeartbeatDefault that nobody has set reports no UTC
     * and no debug mode.
     */
    private boolean usingUTC, debugMode;


    public String getTracking_server() {
        return tracking_server;
    }

    public void setTracking_server(String tracking_server) {
        this.tracking_server = tracking_server;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getOvp() {
        return ovp;
    }

    public void setOvp(String ovp) {
        this.ovp = ovp;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public boolean isUsingUTC() {
        return usingUTC;
    }

    public void setUsingUTC(boolean usingUTC) {
        this.usingUTC = usingUTC;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
