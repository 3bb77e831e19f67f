package com.solroria.androidadinsertion.model.vast;

/** VAST error codes that the player reports; the number is the VAST [ERRORCODE]. */
public enum ErrorCode {
    ALL_CLEAR(0),
    LINEARITY(201),
    WRAPPER_TIMEOUT(301),
    WRAPPER_LIMIT(302),
    WRAPPER_NO_ADS(303),
    UNDEFINED(900);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
