package com.solroria.androidadinsertion.model;

/** Which ads a resource plays; the number is what Resource.withAdLevel takes. */
public enum AdLevel {
    NO_ADS(0),
    MIDROLLS_ONLY(1),
    ALL_ADS(2);

    private final int adLevel;

    AdLevel(int adLevel) {
        this.adLevel = adLevel;
    }

    public int getAdLevel() {
        return adLevel;
    }
}
