package com.solroria.androidadinsertion.util;

/** A key-value cache that fills itself on a miss. */
public interface Cache<K, V> {
    V get(K key) throws Exception;
}
