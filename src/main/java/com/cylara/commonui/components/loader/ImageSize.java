package com.cylara.commonui.components.loader;

/**
 * The sizes images are loaded at.
 */
public enum ImageSize {
    VERY_SMALL, SMALL, MEDIUM, LARGE
}
