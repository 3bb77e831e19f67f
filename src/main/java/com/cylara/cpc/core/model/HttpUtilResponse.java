package com.cylara.cpc.core.model;

/**
 * The status code and body of an HTTP answer (the body of an error answer too).
 */
public class HttpUtilResponse {
    private final int code;
    private final String body;

    public HttpUtilResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "HttpUtilResponse{code=" + code + ", body=" + body + "}";
    }
}
