package com.cylara.data.model.api.bff.hypermedia;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A request a page hands the app for an action (add or remove a favourite): where, how, with
 * which headers and body.
 */
public class ActionRequest {
    private String location;
    private String method;
    private List<Header> headers = new ArrayList<>();
    private RequestBody requestBody;

    public String getLocation() { return location; }
    public String getMethod() { return method; }
    public List<Header> getHeaders() { return headers; }
    public RequestBody getRequestBody() { return requestBody; }

    /** The request's JSON body. */
    public static class RequestBody {
        private JsonObject body;

        public JsonObject getBody() { return body; }
    }
}
