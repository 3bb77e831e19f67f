package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

/**
 * FreeWheel settings of a module.
 */
public class FreeWheel {
    @SerializedName("default")
    private Default zefault;
    private FWCustom custom;

    public Default getZefault() {
        return zefault;
    }

    /** The FreeWheel custom parameters (afid, sfid, flag, ...). */
    public FWCustom getCustom() {
        return custom;
    }
}
