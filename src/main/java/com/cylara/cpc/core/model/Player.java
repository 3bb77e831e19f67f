/*
 * Groups retry and blackout settings as public fields, both null until assigned.
 */
package com.cylara.cpc.core.model;

public class Player {
    public Retry retry;
    public Blackout blackout;
}
