/*
 * Immutable pair of ints compared by value; hashCode is 31 * x + y, so (2, 3) hashes to 65.
 */
package com.solroria.androidadinsertion.util;

/** A width/height pair. */
public class Vector2Int {
    public final int x;
    public final int y;

    public Vector2Int(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vector2Int && ((Vector2Int) o).x == x && ((Vector2Int) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
