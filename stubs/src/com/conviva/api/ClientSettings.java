/*
 * Stand-in for the Conviva SDK (legacy com.conviva.api), which no registry here serves: sessions and
 * player states are kept in memory, nothing is sent. Called members only.
 */
package com.conviva.api;

public class ClientSettings {
    public final String customerKey;
    public String gatewayUrl = "https://cws.conviva.com";

    public ClientSettings(String customerKey) {
        this.customerKey = customerKey;
    }
}
