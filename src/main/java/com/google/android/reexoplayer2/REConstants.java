package com.google.android.reexoplayer2;

/** Settings the player's ExoPlayer build added: whether CEA-708 captions override CEA-608. */
public final class REConstants {
    public static boolean CEA_708_OVERRIDE = false;

    private REConstants() {
    }
}
