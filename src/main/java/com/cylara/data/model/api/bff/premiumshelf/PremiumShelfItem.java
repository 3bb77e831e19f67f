package com.cylara.data.model.api.bff.premiumshelf;

/**
 * An item of the premium shelf.
 */
public class PremiumShelfItem {
}
