package com.solroria.androidadinsertion.model.vmap;

import java.util.List;

/** A VMAP document: its ad breaks. */
public class Vmap {
    private List<VmapAdBreak> adBreaksList;

    public List<VmapAdBreak> getAdBreaksList() { return adBreaksList; }
    public void setAdBreaksList(List<VmapAdBreak> adBreaksList) { this.adBreaksList = adBreaksList; }

    /** The VAST of the first ad break that has one, or null. */
    public com.solroria.androidadinsertion.model.vast.Vast firstVast() {
        if (adBreaksList == null) return null;
        for (VmapAdBreak adBreak : adBreaksList) {
            if (adBreak.getVast() != null) return adBreak.getVast();
        }
        return null;
    }
}
