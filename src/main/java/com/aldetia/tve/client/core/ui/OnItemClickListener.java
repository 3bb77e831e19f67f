/*
 * Callback that receives a clicked item, typed as Object, and its position.
 */
package com.aldetia.tve.client.core.ui;

public interface OnItemClickListener {
    void onItemClick(Object pItem, int pPosition);
}
