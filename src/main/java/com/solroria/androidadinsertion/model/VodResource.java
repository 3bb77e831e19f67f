package com.solroria.androidadinsertion.model;

import com.solroria.androidadinsertion.model.leap.LeapConfigBuilder;

/** A resource whose Leap configuration is built in the app instead of fetched. */
public class VodResource extends Resource {
    private final LeapConfigBuilder leapConfigBuilder;

    public VodResource(LeapConfigBuilder leapConfigBuilder) {
        super(null, null);
        this.leapConfigBuilder = leapConfigBuilder;
    }

    public LeapConfigBuilder getLeapConfigBuilder() {
        return leapConfigBuilder;
    }
}
