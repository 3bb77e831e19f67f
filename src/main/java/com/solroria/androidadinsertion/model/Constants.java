package com.solroria.androidadinsertion.model;

/** Messages shared by the player's warning events. */
public final class Constants {
    public static final String NO_PLAYER_AVAILABLE = "Request failed. Player Unavailable";

    private Constants() {
    }
}
