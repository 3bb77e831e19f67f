package com.cylara.data.model.api.bff;

/**
 * A colour a page gives as text ("#AARRGGBB"), read as a colour int.
 */
public class BffColor implements java.io.Serializable {
    private String color;

    public int getColor() {
        return android.graphics.Color.parseColor(color);
    }
}
