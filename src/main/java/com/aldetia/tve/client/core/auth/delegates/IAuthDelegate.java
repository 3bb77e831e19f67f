package com.aldetia.tve.client.core.auth.delegates;

import com.aldetia.tve.client.core.model.auth.IProvider;
import com.aldetia.tve.client.core.model.auth.IVideoItem;

/**
 * Interface defining scaffolding for video authentication services that power
 * app login/logout flows
 */
public interface IAuthDelegate {

    /** Initialize the authentication delegate */
    void init();

    /**
     * Initiate authentication without a provider
     */
    void authenticate();

    /**
     * Initiate authentication with a provider
     * @param provider Authentication provider object
     */
    void authenticate(IProvider provider);

    /**
     * Cancel the authentication flow.
     */
    void cancelAuthentication();

    /**
     * Log the user out
     */
    void logout();

    /**
     * Authorize a video item
     * @param videoItem Video item metadata
     */
    void authorize(IVideoItem videoItem);

    /**
     * Authorize utilizing a resource id
     * @param resourceId Resource guid to authorize
     */
    void authorize(String resourceId);
}
