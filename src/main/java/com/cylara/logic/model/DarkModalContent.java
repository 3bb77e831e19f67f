package com.cylara.logic.model;

/**
 * The dark-mode modal's content (the feature flag's JSON): what the outage screen shows.
 */
public class DarkModalContent {
    private String title;
    private String message;

    public String getTitle() { return title; }
    public String getMessage() { return message; }
}
