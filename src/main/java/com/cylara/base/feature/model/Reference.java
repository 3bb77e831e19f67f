package com.cylara.base.feature.model;

/**
 * Where a feature request came from (a search result's query, a playlist, or nowhere in particular).
 */
public interface Reference {
}
