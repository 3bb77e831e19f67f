/*
 * Fills the program id and TV rating from one answer and returns the same object, so a call can be
 * chained onto the constructor.
 */
package com.cylara.cpc.core.entitledmetadata;

import org.json.JSONObject;

/**
 * The program part of a geo/metadata answer ("programMetadata"): its id and TV rating.
 */
public class CloudPathProgramMetadata {
    private String nbcuId;
    private String tvRating;

    public CloudPathProgramMetadata parseGeoEndPointMetaData(String json) {
        try {
            JSONObject program = new JSONObject(json).optJSONObject("programMetadata");
            // When "programMetadata" is missing, both fields keep their earlier values, which are
            // null on a new instance. For example, {"programMetadata":{"tvRating":"TV-PG"}} leaves
            // nbcuId null and sets tvRating to "TV-PG".
            if (program != null) {
                nbcuId = program.optString("nbcuId", null);
                tvRating = program.optString("tvRating", null);
            }
        } catch (Exception e) {
            nbcuId = null;
            tvRating = null;
        }
        return this;
    }

    public String getNbcuId() {
        return nbcuId;
    }

    public String getTvRating() {
        return tvRating;
    }

    @Override
    public String toString() {
        return "CloudPathProgramMetadata{nbcuId='" + nbcuId + "', tvRating='" + tvRating + "'}";
    }
}
