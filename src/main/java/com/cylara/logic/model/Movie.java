package com.cylara.logic.model;

/**
 * A movie: opened and reported as a show is, under its own type.
 */
public class Movie extends Show {
}
