package com.comscore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the comScore analytics SDK 6 (com.comscore, served by no registry; a measurement service that is not rebuilt): the app-wide configuration (publishers, application name, usage-properties update mode).
 */
public class Configuration {
    private final List<PublisherConfiguration> clients = new ArrayList<>();
    private String applicationName;
    private int usagePropertiesAutoUpdateMode;

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setUsagePropertiesAutoUpdateMode(int mode) {
        this.usagePropertiesAutoUpdateMode = mode;
    }
}
