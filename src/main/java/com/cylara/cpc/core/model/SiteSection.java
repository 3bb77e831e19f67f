/*
 * Holds one id-to-value pair as public strings, with no logic.
 */
package com.cylara.cpc.core.model;

public class SiteSection {
    public String id;
    public String value;
}
