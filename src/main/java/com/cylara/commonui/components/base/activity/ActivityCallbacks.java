package com.cylara.commonui.components.base.activity;

/**
 * Callbacks a host activity offers its pages.
 */
public interface ActivityCallbacks {
    /** Keeps the index of the page shown. */
    interface PageSelectionListener {
        void setSelectedPage(int selectedPage);
    }
}
