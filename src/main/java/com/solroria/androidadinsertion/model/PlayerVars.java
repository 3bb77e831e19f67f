package com.solroria.androidadinsertion.model;

import com.solroria.androidadinsertion.DeviceKind;
import com.solroria.androidadinsertion.util.DRMTokenAuthService;

/** The player variables a resource supplies: the platform named in Leap URLs and the stream auth values. */
public interface PlayerVars {
    DeviceKind getPlatform();

    String getToken();

    String getResource();

    String getNbcsgAuthEndpoint();

    boolean getOverrideCaptionsCea708();

    String getLicenseServerUrl();

    DRMTokenAuthService getDrmTokenService();

    String getDrmShortToken();

    String getWidevineLicenseString();
}
