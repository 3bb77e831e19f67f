package com.solroria.androidadinsertion.model;

/** How an event's ads are inserted, as its Leap event config gives it. */
public enum DAIType {
    CLIENT_SIDE,
    SERVER_SIDE
}
