package com.cylara.data.model.api.bff;

/**
 * A slide of the featured slideshow.
 */
public class SlideItem {
}
