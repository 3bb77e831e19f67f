package com.cylara.commonui.deeplinks;

import android.os.Bundle;

/**
 * The brand and category a deep link chose for a screen (the link's second and third parts), or
 * none.
 */
public class DeeplinkChoice {
    private final String brand;
    private final String category;

    public DeeplinkChoice(String brand, String category) {
        this.brand = brand;
        this.category = category;
    }

    /** The choice the screen's arguments carry (deep_link_part_2 and _3). */
    public static DeeplinkChoice from(Bundle arguments) {
        return arguments == null ? new DeeplinkChoice(null, null)
                : new DeeplinkChoice(arguments.getString("deep_link_part_2"), arguments.getString("deep_link_part_3"));
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "DeeplinkChoice{brand=" + brand + ", category=" + category + "}";
    }
}
