/*
 * Routing type for the search screen that adds nothing to the base router.
 */
package com.cylara.commonui.components.ui.search.router;

import com.cylara.commonui.components.base.router.BaseRouter;

public interface SearchRouter extends BaseRouter {
}
