package com.cylara.commonui.components.ui.player.live.view;

/**
 * Where the live screen puts its guide: below the player (portrait, landscape) or over it
 * (landscape with the guide shown).
 */
enum LiveViewMode {
    PORTRAIT,
    LANDSCAPE,
    LANDSCAPE_SHOW_GUIDE
}
