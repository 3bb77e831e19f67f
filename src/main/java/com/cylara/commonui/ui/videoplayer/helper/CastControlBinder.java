package com.cylara.commonui.ui.videoplayer.helper;

import android.widget.ImageView;

import com.google.android.gms.cast.framework.media.uicontroller.UIController;

/**
 * The controller the cast expanded controls bind to one of their button slots; it keeps the
 * slot's image view for the media client's updates.
 */
public class CastControlBinder extends UIController {
    private final ImageView view;

    public CastControlBinder(ImageView view) {
        this.view = view;
    }
}
