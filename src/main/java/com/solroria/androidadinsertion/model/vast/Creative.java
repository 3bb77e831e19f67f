/*
 * Holds one VAST creative. Ad.getLinear walks the creatives in list order and returns the first
 * non-null linear it finds.
 */
package com.solroria.androidadinsertion.model.vast;

/** A VAST Creative. */
public class Creative {
    private String id;
    private String adId;
    private int sequence;
    /**
     * When this is null, Ad.getLinear skips this creative and moves on to the next one.
     */
    private Linear linear;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public int getSequence() { return sequence; }
    public void setSequence(int sequence) { this.sequence = sequence; }
    public Linear getLinear() { return linear; }
    public void setLinear(Linear linear) { this.linear = linear; }
}
