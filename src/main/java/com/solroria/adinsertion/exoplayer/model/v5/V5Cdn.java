package com.solroria.adinsertion.exoplayer.model.v5;

/** The CDN part of a v5 Leap security block. */
public class V5Cdn {
    private String cdnTokenService;

    public String getCdnTokenService() { return cdnTokenService; }
    public void setCdnTokenService(String cdnTokenService) { this.cdnTokenService = cdnTokenService; }
}
