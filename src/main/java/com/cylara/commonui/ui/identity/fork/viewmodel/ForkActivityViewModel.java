/*
 * Keeps the fork screen's ForkCallbacks in a view model, so its pages can reach the host through
 * getCallbacks.
 */
package com.cylara.commonui.ui.identity.fork.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.cylara.commonui.ui.identity.fork.view.ForkCallbacks;

/**
 * The fork screen's activity state: the host its pages call back.
 */
public class ForkActivityViewModel extends AndroidViewModel {

    private ForkCallbacks callbacks;

    public ForkActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public void setCallbacks(ForkCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public ForkCallbacks getCallbacks() {
        return callbacks;
    }

    @Override
    protected void onCleared() {
        // Drops the host reference when the view model is cleared; getCallbacks returns null
        // afterwards.
        callbacks = null;
    }
}
