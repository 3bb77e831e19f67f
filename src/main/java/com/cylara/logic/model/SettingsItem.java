package com.cylara.logic.model;

/**
 * A settings row with a title and, optionally, an icon.
 */
public class SettingsItem extends ListItem {
    private final String title;
    private final int iconRes;

    public SettingsItem(String id, String title) {
        this(id, title, 0);
    }

    public SettingsItem(String id, String title, int iconRes) {
        super(id);
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() { return title; }
    public int getIconRes() { return iconRes; }
}
