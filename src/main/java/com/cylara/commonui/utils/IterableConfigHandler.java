package com.cylara.commonui.utils;

import android.net.Uri;

import com.iterable.iterableapi.IterableActionContext;
import com.iterable.iterableapi.IterableUrlHandler;
import com.cylara.lib.logger.Logger2;

/**
 * Iterable's URL handler: links from Iterable messages are left to the system (which routes the
 * app's own links to the launcher).
 */
public class IterableConfigHandler implements IterableUrlHandler {
    @Override
    public boolean handleIterableURL(Uri uri, IterableActionContext actionContext) {
        Logger2.debug("IterableConfigHandler", "[handleIterableURL] #iterable; uri: %s", uri);
        return false;
    }
}
