package com.cylara.data.model.api.bff;

/**
 * The featured component of a page: a slideshow of slides.
 */
public class FeaturedShelf extends ShelfComponent {
}
