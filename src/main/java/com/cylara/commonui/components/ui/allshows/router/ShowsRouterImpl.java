package com.cylara.commonui.components.ui.allshows.router;

import com.cylara.commonui.components.base.router.BaseRouterImpl;

/**
 * Inherits everything from BaseRouterImpl and only binds it to the ShowsRouter type.
 */
public class ShowsRouterImpl extends BaseRouterImpl implements ShowsRouter {
    //  No special behaviors for the All Shows page
}
