package com.cylara.data.model.api.bff.premiumshelf;

import com.cylara.data.model.api.bff.CallToAction;
import com.cylara.data.model.api.bff.Item;

/**
 * An item of the premium shelf.
 */
public class PremiumShelfItem extends Item {
    private PremiumTile premiumTile;

    public PremiumTile getPremiumTile() { return premiumTile; }

    /** A premium tile and its call to action. */
    public static class PremiumTile {
        private String title;
        private CallToAction cta;

        public String getTitle() { return title; }

        public CallToAction getCta() { return cta; }
    }
}
