package com.cylara.config.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The environment configs the server offers.
 */
public class AppConfigList {
    private List<AppConfigEntry> configs = new ArrayList<>();

    public List<AppConfigEntry> getConfigs() { return configs; }
}
