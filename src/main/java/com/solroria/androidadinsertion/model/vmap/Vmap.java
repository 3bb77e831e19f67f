package com.solroria.androidadinsertion.model.vmap;

import java.util.List;

/** A VMAP document: its ad breaks. */
public class Vmap {
    private List<VmapAdBreak> adBreaksList;

    public List<VmapAdBreak> getAdBreaksList() { return adBreaksList; }
    public void setAdBreaksList(List<VmapAdBreak> adBreaksList) { this.adBreaksList = adBreaksList; }
}
