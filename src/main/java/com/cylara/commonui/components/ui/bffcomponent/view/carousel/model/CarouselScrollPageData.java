package com.cylara.commonui.components.ui.bffcomponent.view.carousel.model;

/**
 * A page of a carousel as its scroll shows it: its position and how much of it is in view (0 to 1).
 */
public class CarouselScrollPageData {
    private final int position;
    private final float visibleFraction;

    public CarouselScrollPageData(int position, float visibleFraction) {
        this.position = position;
        this.visibleFraction = visibleFraction;
    }

    public int getPosition() {
        return position;
    }

    public float getVisibleFraction() {
        return visibleFraction;
    }
}
