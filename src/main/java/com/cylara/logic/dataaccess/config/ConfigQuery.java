/*
 * Builds a request URL through a fluent query. forEndpoint names the path. fields, imageSize and
 * page each set one optional part and return the same query. build joins the parts onto the
 * config's "apiBaseUrl". Parts left unset are left out of the URL.
 */
package com.cylara.logic.dataaccess.config;

/**
 * Builds a JSON:API request URL for an endpoint of the config's API: the fields to include, the
 * image size and the page.
 */
public class ConfigQuery {
    private final String endpoint;
    private String[] fields = new String[0];
    private String imageSize;
    private int pageNumber;
    private int pageSize;

    private ConfigQuery(String endpoint) {
        this.endpoint = endpoint;
    }

    public static ConfigQuery forEndpoint(String endpoint) {
        return new ConfigQuery(endpoint);
    }

    public ConfigQuery fields(String[] fields) {
        this.fields = fields;
        return this;
    }

    public ConfigQuery imageSize(String imageSize) {
        this.imageSize = imageSize;
        return this;
    }

    public ConfigQuery page(int number, int size) {
        this.pageNumber = number;
        this.pageSize = size;
        return this;
    }

    /** apiBaseUrl/endpoint?include=...&imageSize=...&page[number]=..&page[size]=.. */
    public String build() {
        String base = ConfigManager.getInstance().getString("apiBaseUrl");
        // When the config has no "apiBaseUrl", the base is empty, so the URL starts with "/"
        // followed by the endpoint.
        StringBuilder url = new StringBuilder(base == null ? "" : base).append('/').append(endpoint);
        // The first part added takes '?' and every later part takes '&'. For example, fields
        // {"a","b"} and page(1, 20) with no image size give
        // "/shows?include=a,b&page[number]=1&page[size]=20" after the base.
        char separator = '?';
        if (fields.length > 0) {
            url.append(separator).append("include=").append(String.join(",", fields));
            separator = '&';
        }
        if (imageSize != null) {
            url.append(separator).append("imageSize=").append(imageSize);
            separator = '&';
        }
        // A page size of 0, the default, leaves paging out entirely, whatever the page number.
        if (pageSize > 0) {
            url.append(separator).append("page[number]=").append(pageNumber).append("&page[size]=").append(pageSize);
        }
        return url.toString();
    }
}
