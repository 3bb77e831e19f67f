/*
 * Settings routing contract; it adds nothing to BaseRouter.
 */
package com.cylara.commonui.components.ui.settings.router;

import com.cylara.commonui.components.base.router.BaseRouter;

public interface SettingsRouter extends BaseRouter {
}
