package com.iab.omid.library.nbcuni1.adsession;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): the integration partner's name and version.
 */
public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Partner name is empty");
        }
        return new Partner(name, version);
    }
}
