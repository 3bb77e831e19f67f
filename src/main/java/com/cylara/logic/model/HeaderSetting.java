package com.cylara.logic.model;

/**
 * The settings list's header (shown while signed out: sign-in prompt).
 */
public class HeaderSetting extends ListItem {
    public HeaderSetting(String id) {
        super(id);
    }
}
