/*
 * Search screen router whose behaviour all comes from the base router implementation.
 */
package com.cylara.commonui.components.ui.search.router;

import com.cylara.commonui.components.base.router.BaseRouterImpl;

public class SearchRouterImpl extends BaseRouterImpl implements SearchRouter {

}
