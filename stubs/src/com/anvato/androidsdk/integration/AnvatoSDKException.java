/* Stand-in for the Anvato video SDK's failure type (com.anvato.androidsdk.integration.AnvatoSDKException). */
package com.anvato.androidsdk.integration;

public class AnvatoSDKException extends RuntimeException {
    public AnvatoSDKException(String message) {
        super(message);
    }
}
