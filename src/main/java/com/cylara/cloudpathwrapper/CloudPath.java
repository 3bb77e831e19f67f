package com.cylara.cloudpathwrapper;

/**
 * The video analytics the live player's analytics report through.
 */
public interface CloudPath extends VideoAnalytics {
}
