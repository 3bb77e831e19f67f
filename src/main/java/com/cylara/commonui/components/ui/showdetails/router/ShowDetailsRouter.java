/*
 * Navigation contract for show details, adding navigation to a URL labelled with a page tag.
 */
package com.cylara.commonui.components.ui.showdetails.router;

import com.cylara.commonui.components.base.router.BaseRouter;

public interface ShowDetailsRouter extends BaseRouter {
    void navigateTo(String url, String pageTag);
}
