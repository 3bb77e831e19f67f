package com.solroria.androidadinsertion.util;

/** The token service a DRM license URL is signed by. */
public enum DRMTokenAuthService {
    sky
}
