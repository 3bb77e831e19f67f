/*
 * Realm-stored settings record keyed by brand and filled from JSON, which also carries a map of
 * error entries. Realm does not store that map; instead getAdobePassErrorMappings parses it on
 * first use from the JSON text given to setAdobePassErrorMappingsString and caches the result.
 */
package com.aldetia.tve.client.core.model.mvpd;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.aldetia.tve.client.core.utils.JSONUtils;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.HashMap;

public class GlobalSettings extends RealmObject {

    @PrimaryKey
    @SerializedName("brand")
    private String brand;

    @SerializedName("file_path")
    private String filePath;

    @Ignore
    @SerializedName("adobePassErrorMappings")
    private HashMap<String, AdobePassError> adobePassErrorMappings;

    /**
     * Transient, so Gson's default field handling skips it; it is the only source the lazy getter
     * parses from.
     */
    private transient String adobePassErrorMappingsString;

    @SerializedName("adobePassEndPoint")
    private String adobePassEndPoint;

    public HashMap<String, AdobePassError> getAdobePassErrorMappings() {
        // Once a parsed map is cached, the string is never read again, so changing the string
        // later does not refresh the map; if the string is null, Gson returns null and parsing is
        // tried again on the next call.
        if(adobePassErrorMappings == null) {
            Type type = new TypeToken<CaseInsensitiveMap>() {
            }.getType();
            adobePassErrorMappings = JSONUtils.getRealmSafeGson().fromJson(
                    getAdobePassErrorMappingsString(), type);
        }
        return adobePassErrorMappings;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String FilePath) {
        this.filePath = FilePath;
    }

    public String getAdobePassEndPoint() {
        return adobePassEndPoint;
    }

    public void setAdobePassEndPoint(String adobePassEndPoint) {
        this.adobePassEndPoint = adobePassEndPoint;
    }

    public void setAdobePassErrorMappings(HashMap<String, AdobePassError> adobePassErrorMappings) {
        this.adobePassErrorMappings = adobePassErrorMappings;
    }

    public String getAdobePassErrorMappingsString() {
        return adobePassErrorMappingsString;
    }

    public void setAdobePassErrorMappingsString(String adobePassErrorMappingsString) {
        this.adobePassErrorMappingsString = adobePassErrorMappingsString;
    }
}
