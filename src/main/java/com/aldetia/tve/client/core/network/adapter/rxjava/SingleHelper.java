/*
 * Declares an empty, package-private final class that holds no members or behavior.
 */
package com.aldetia.tve.client.core.network.adapter.rxjava;

final class SingleHelper {}
