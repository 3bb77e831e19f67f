package com.cylara.cpc.core.config;

/**
 * Trick-play (thumbnail scrubbing) settings of the player configuration; the player keeps the
 * reference and reads none of it.
 */
public class Trickplay {
}
