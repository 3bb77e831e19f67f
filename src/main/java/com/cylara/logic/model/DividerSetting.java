package com.cylara.logic.model;

/**
 * A divider between groups of settings rows.
 */
public class DividerSetting extends ListItem {
    public DividerSetting(String id) {
        super(id);
    }
}
