package com.cylara.commonui.widgets;

/**
 * A screen whose background is a gradient between two colours it selects (bound by its layout).
 */
public interface GradientBackground {
    void setPageIndexes(int primaryIndex, int secondaryIndex);

    int getSelectedPosition();

    int getSelectedIndex();
}
