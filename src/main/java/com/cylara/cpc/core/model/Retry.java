/*
 * Holds a retry delay and a retry count as public ints, both 0 unless set.
 */
package com.cylara.cpc.core.model;

public class Retry {
    public int delay;
    public int number;
}
