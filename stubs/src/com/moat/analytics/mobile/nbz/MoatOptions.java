package com.moat.analytics.mobile.nbz;

/**
 * Stand-in for the Moat analytics SDK (partner build, served by no registry): start options.
 */
public class MoatOptions {
    public boolean loggingEnabled;
}
