package com.cylara.android.player_config.model;

/**
 * Which player configuration is loaded; its lower-case name is part of the configuration's URL.
 */
public enum PlayerConfigEnvironment {
    Prod, Stage, QA
}
