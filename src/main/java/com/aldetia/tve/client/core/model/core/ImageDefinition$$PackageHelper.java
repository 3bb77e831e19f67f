/*
 * Gives outside code a getter (FG) and a setter (FS) for each of ImageDefinition's five
 * package-private fields. It lives in the same package as those fields, so it can reach them
 * directly.
 */
package com.aldetia.tve.client.core.model.core;

/**
 * Field access for the generated Parcelable of CarouselFeature, which lives in another package
 * than ImageDefinition's package-private fields.
 */
public final class ImageDefinition$$PackageHelper {
    /**
     * Every member is static, so the class is never instantiated.
     */
    private ImageDefinition$$PackageHelper() {
    }

    /**
     * No checks are made: a null definition throws NullPointerException, and the setters overwrite
     * the field as given.
     */
    public static String accessImageDefinition$FG$imageUrl(ImageDefinition d) {
        return d.imageUrl;
    }

    public static void accessImageDefinition$FS$imageUrl(ImageDefinition d, String v) {
        d.imageUrl = v;
    }

    public static String accessImageDefinition$FG$name(ImageDefinition d) {
        return d.name;
    }

    public static void accessImageDefinition$FS$name(ImageDefinition d, String v) {
        d.name = v;
    }

    public static int accessImageDefinition$FG$width(ImageDefinition d) {
        return d.width;
    }

    public static void accessImageDefinition$FS$width(ImageDefinition d, int v) {
        d.width = v;
    }

    public static int accessImageDefinition$FG$height(ImageDefinition d) {
        return d.height;
    }

    public static void accessImageDefinition$FS$height(ImageDefinition d, int v) {
        d.height = v;
    }

    public static boolean accessImageDefinition$FG$update(ImageDefinition d) {
        return d.update;
    }

    public static void accessImageDefinition$FS$update(ImageDefinition d, boolean v) {
        d.update = v;
    }
}
