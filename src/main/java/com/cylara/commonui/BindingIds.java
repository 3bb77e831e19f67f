package com.cylara.commonui;

/**
 * The name the code gives the binding variable ids: the same ids as BR.
 */
public final class BindingIds extends BR {
    private BindingIds() {
    }
}
