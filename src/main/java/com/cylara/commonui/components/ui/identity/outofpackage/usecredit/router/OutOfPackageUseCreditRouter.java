package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.router;

import com.cylara.commonui.components.base.router.BaseRouter;

/**
 * Where the out-of-package credit screen goes: back to the player to play (a credit spent, 1501), or
 * back without one (1499).
 */
public interface OutOfPackageUseCreditRouter extends BaseRouter {
    void proceed();

    void close();
}
