/* Stand-in for Realm's (0.8x API) sort order. */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
