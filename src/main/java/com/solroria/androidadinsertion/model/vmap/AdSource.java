/*
 * Holds one VMAP break's ad source: its id and its embedded VAST ad data.
 */
package com.solroria.androidadinsertion.model.vmap;

/** The AdSource of a VMAP break. */
public class AdSource {
    private String id;
    /**
     * Null when the break carries no embedded VAST data.
     */
    private VastAdData vastAdData;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public VastAdData getVastAdData() { return vastAdData; }
    public void setVastAdData(VastAdData vastAdData) { this.vastAdData = vastAdData; }
}
