package com.cylara.data.model.api.bff;

/**
 * A colour a page gives as text ("#AARRGGBB"), read as a colour int.
 */
public class BffColor {
    private String color;

    public int getColor() {
        return android.graphics.Color.parseColor(color);
    }
}
