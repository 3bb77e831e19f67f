/*
 * Builds a cue's type, key, value and optional numeric id from a LegacyCaid, a CueData or a text
 * of name=value pairs, and then exposes them read-only. The CueData path sets no cue id, so
 * getCueId stays null there.
 */
package com.solroria.androidadinsertion.model;

/**
 * The cue data of an ad cue: its type ("standard", "affiliate" ...) and an optional key/value
 * pair passed on to the ad request.
 */
public class CAID {
    private Long cueId;
    private String cueType;
    private String key;
    private String value;

    public CAID(LegacyCaid legacy) {
        this.cueId = legacy.getCueId();
        this.cueType = legacy.getCueType();
        this.key = legacy.getKey();
        this.value = legacy.getValue();
    }

    public CAID(CueData cueData) {
        this.cueType = cueData.getCueType();
        this.key = cueData.getKey();
        this.value = cueData.getValue();
    }

    /** Parses "cueType=affiliate&key=k&value=v" (pairs split on '&', ';' or ','). */
    public CAID(String text) {
        // For example, "CueType=affiliate; key=k,value=v" yields cueType "affiliate", key "k" and
        // value "v". Names are trimmed and lowercased, while values are only trimmed and keep
        // their case. A pair without '=' is skipped, and a later pair with the same name
        // overwrites an earlier one.
        for (String pair : text.split("[&;,]")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String name = pair.substring(0, eq).trim().toLowerCase();
            String v = pair.substring(eq + 1).trim();
            switch (name) {
                case "cuetype": cueType = v; break;
                case "key": key = v; break;
                case "value": value = v; break;
                case "cueid":
                    try {
                        // A non-numeric cueid is ignored, so cueId keeps null or the value of an
                        // earlier pair.
                        cueId = Long.parseLong(v);
                    } catch (NumberFormatException ignored) {
                    }
                    break;
                default:
            }
        }
    }

    public Long getCueId() { return cueId; }
    public String getCueType() { return cueType; }
    public String getKey() { return key; }
    public String getValue() { return value; }
}
