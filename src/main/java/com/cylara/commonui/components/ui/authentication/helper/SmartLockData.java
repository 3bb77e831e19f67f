package com.cylara.commonui.components.ui.authentication.helper;

/**
 * The e-mail and password of the last e-mail sign-in or sign-up, held until the screen offers
 * them to the credential store.
 */
public class SmartLockData {
    private String username;
    private String password;

    public void saveCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public boolean hasCredentials() {
        return username != null && !username.isEmpty() && password != null && !password.isEmpty();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void clear() {
        username = null;
        password = null;
    }
}
