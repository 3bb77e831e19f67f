package com.cylara.cpc.core.config;

/**
 * Which player configuration the controller loads; NetworkManager puts the name into the config URL.
 */
public enum Environment {
    Prod
}
