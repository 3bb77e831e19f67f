/*
 * A title and text pair held in public fields, with no logic.
 */
package com.cylara.cpc.core.model;

public class Message {
    public String title;
    public String text;
}
