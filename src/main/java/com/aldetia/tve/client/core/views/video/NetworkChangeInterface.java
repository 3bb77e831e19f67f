/*
 * Callback NetworkChangeReceiver uses when connectivity becomes unusable.
 */
package com.aldetia.tve.client.core.views.video;

public interface NetworkChangeInterface {
    void onConnectivityStateChange();
}
