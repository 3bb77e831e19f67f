package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

/**
 * FreeWheel settings of a module.
 */
public class FreeWheel {
    @SerializedName("default")
    private Default zefault;

    public Default getZefault() {
        return zefault;
    }
}
