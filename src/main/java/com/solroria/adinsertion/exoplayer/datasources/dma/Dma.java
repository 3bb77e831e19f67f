package com.solroria.adinsertion.exoplayer.datasources.dma;

/** The viewer's designated market area, as the DMA feed gives it: its code and name. */
public class Dma {
    private final String code;
    private final String name;

    public Dma(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() { return code; }
    public String getName() { return name; }
}
