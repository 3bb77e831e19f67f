package com.cylara.commonui.viewmodel;

import android.content.Context;

import androidx.databinding.BaseObservable;

/**
 * The closed-captions detail of the settings (listed below API 21 only). It holds no choices of
 * its own: the layout binds none, so there is nothing to keep when the screen stops.
 */
public class ClosedCaptionsViewModel extends BaseObservable {
    public ClosedCaptionsViewModel(Context context) {
    }

    /** The screen stopped. */
    public void onStop() {
    }
}
