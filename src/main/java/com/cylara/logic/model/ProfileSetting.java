package com.cylara.logic.model;

/**
 * The signed-in user's row of the settings list.
 */
public class ProfileSetting extends ListItem {
    public ProfileSetting(String id) {
        super(id);
    }
}
