/*
 * Holds the toolbar's back, header and logo visibility as observable flags and recomputes them
 * whenever the auth scene changes. The result depends on where the flow was entered from.
 */
package com.cylara.commonui.components.ui.authentication.helper;

import androidx.databinding.ObservableBoolean;

import java.io.Serializable;

public class AuthToolbarState implements Serializable {

    private final AuthData data;

    /**
     * Starts true, but the constructor overwrites it at once through updateForScene(NONE).
     */
    private final ObservableBoolean backVisible = new ObservableBoolean(true);
    private final ObservableBoolean headerVisible = new ObservableBoolean();
    private final ObservableBoolean logoVisible = new ObservableBoolean();

    public AuthToolbarState(AuthData authData){
        this.data = authData;
        // Laying out for NONE here sets the flags to match the entry point before any scene is
        // reported; authData must be non-null.
        updateForScene(AuthScene.NONE);
    }

    /**
     * Entered from FORK_SCREEN, a scene such as SIGN_UP_WITH_EMAIL shows the back button and
     * header and hides the logo. SIGN_IN_SUCCESS from the same entry point, or any scene from
     * another entry point, shows the logo only.
     */
    public void updateForScene(AuthScene scene){
        if (data.getComingFrom() == AuthComingFrom.FORK_SCREEN &&
                !scene.isAuthSuccessScene()){
            backVisible.set(true);
            headerVisible.set(true);
            logoVisible.set(false);

        } else {
            backVisible.set(false);
            headerVisible.set(false);
            logoVisible.set(true);

        }
    }

    public boolean isHeaderVisible(){
        return headerVisible.get();
    }

    public ObservableBoolean getBackVisible() {
        return backVisible;
    }

    public ObservableBoolean getHeaderVisible() {
        return headerVisible;
    }



}
