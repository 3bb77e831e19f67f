package com.cylara.commonui.components.ui.moviedetails.router;

import com.cylara.commonui.components.base.router.BaseRouter2;

/**
 * Adds nothing to BaseRouter2, so all behaviour comes from that base.
 */
public class MovieDetailsRouterImpl extends BaseRouter2 implements MovieDetailsRouter {

}
