package com.solroria.adinsertion.exoplayer.datasources.affiliates;

/** A local affiliate station of the affiliates feed: the DMA it serves and its station code. */
public class Affiliate {
    private String dma;
    private String stationCode;
    private String name;

    public String getDma() { return dma; }
    public String getStationCode() { return stationCode; }
    public String getName() { return name; }
}
