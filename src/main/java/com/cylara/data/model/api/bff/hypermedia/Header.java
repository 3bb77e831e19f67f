package com.cylara.data.model.api.bff.hypermedia;

/**
 * A header an action request must carry.
 */
public class Header {
    private String name;
    private String value;

    public String getName() { return name; }
    public String getValue() { return value; }
}
