package com.solroria.androidadinsertion.model;

import com.solroria.androidadinsertion.DeviceKind;

/** The player variables a resource supplies: the platform named in Leap URLs and the stream auth values. */
public interface PlayerVars {
    DeviceKind getPlatform();

    String getToken();

    String getResource();

    String getNbcsgAuthEndpoint();
}
