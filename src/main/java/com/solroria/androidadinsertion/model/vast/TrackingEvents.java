/*
 * Wraps a linear creative's tracking list.
 */
package com.solroria.androidadinsertion.model.vast;

import java.util.List;

/** The TrackingEvents of a linear creative. */
public class TrackingEvents {
    private List<Tracking> trackingList;

    public List<Tracking> getTrackingList() { return trackingList; }
    public void setTrackingList(List<Tracking> trackingList) { this.trackingList = trackingList; }

    /**
     * Writes the same field as setTrackingList, so the last of the two setters called decides the
     * list.
     */
    public void setTrackings(List<Tracking> trackings) { this.trackingList = trackings; }
}
