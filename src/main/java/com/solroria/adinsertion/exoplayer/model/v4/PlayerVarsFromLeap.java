package com.solroria.adinsertion.exoplayer.model.v4;

/** The player variables of a Leap configuration that auth falls back on. */
public class PlayerVarsFromLeap {
    private String authenticationType;
    private String cdnTokenService;

    public String getAuthenticationType() { return authenticationType; }
    public void setAuthenticationType(String authenticationType) { this.authenticationType = authenticationType; }
    public String getCdnTokenService() { return cdnTokenService; }
    public void setCdnTokenService(String cdnTokenService) { this.cdnTokenService = cdnTokenService; }
}
