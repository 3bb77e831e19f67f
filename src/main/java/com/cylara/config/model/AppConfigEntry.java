package com.cylara.config.model;

/**
 * One environment config the server offers: its display name and path.
 */
public class AppConfigEntry {
    private String name;
    private String path;

    public String getName() { return name; }
    public String getPath() { return path; }

    @Override
    public String toString() {
        return "AppConfigEntry{name=" + name + ", path=" + path + "}";
    }
}
