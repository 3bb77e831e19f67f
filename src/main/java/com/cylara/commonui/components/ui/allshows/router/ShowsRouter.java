package com.cylara.commonui.components.ui.allshows.router;

import com.cylara.commonui.components.base.router.BaseRouter;

/**
 * Gives the shows screen its own router type for injection, while all behaviour comes from
 * BaseRouter.
 */
public interface ShowsRouter extends BaseRouter {

    //  No special behaviors for the All Shows page
}
