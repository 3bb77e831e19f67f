package com.cylara.commonui.components.ui.main.router;

import com.cylara.commonui.components.base.router.BaseRouter;

/**
 * The main screen's router.
 */
public interface MainRouter extends BaseRouter {
}
