package com.solroria.androidadinsertion.model.vmap;

import com.solroria.androidadinsertion.model.vast.Vast;

/** The VASTAdData of an ad source. */
public class VastAdData {
    private Vast vast;

    public Vast getVast() { return vast; }
    public void setVast(Vast vast) { this.vast = vast; }
}
