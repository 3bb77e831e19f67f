package com.solroria.androidadinsertion.model;

/** How far VAST wrappers are followed: depth limit and fetch timeout (seconds). */
public class VastConfig implements java.io.Serializable {
    private int wrapperLimit = 5;
    private int wrapperTimeout = 5;

    public int getWrapperLimit() { return wrapperLimit; }
    public void setWrapperLimit(int wrapperLimit) { this.wrapperLimit = wrapperLimit; }
    public int getWrapperTimeout() { return wrapperTimeout; }
    public void setWrapperTimeout(int wrapperTimeout) { this.wrapperTimeout = wrapperTimeout; }
}
