/*
 * Distinguishes a break played before content from one inside it.
 */
package com.solroria.androidadinsertion.model;

public enum AdBreakKind {
    PREROLL,
    MIDROLL
}
