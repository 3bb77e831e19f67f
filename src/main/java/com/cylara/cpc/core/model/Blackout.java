/*
 * Pairs a message with a boundary flag. The boxed Boolean may be null as well as true or false.
 */
package com.cylara.cpc.core.model;

public class Blackout {
    public Message message;
    public Boolean boundary;
}
