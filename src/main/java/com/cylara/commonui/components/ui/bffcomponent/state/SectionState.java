package com.cylara.commonui.components.ui.bffcomponent.state;

import androidx.databinding.ObservableBoolean;

/**
 * What lies above a page's sections once its featured data is in: content (the featured
 * component) and a smart tile, for the sections' layout.
 */
public class SectionState {
    private final ObservableBoolean contentAbove = new ObservableBoolean();
    private final ObservableBoolean smartTileVisible = new ObservableBoolean();

    public ObservableBoolean getContentAbove() { return contentAbove; }
    public ObservableBoolean getSmartTileVisible() { return smartTileVisible; }

    /** The featured data arrived: content now lies above the sections. */
    public void update() {
        contentAbove.set(true);
    }

    public void clear() {
        contentAbove.set(false);
        smartTileVisible.set(false);
    }
}
