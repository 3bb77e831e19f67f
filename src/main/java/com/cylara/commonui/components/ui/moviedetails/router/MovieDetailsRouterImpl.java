package com.cylara.commonui.components.ui.moviedetails.router;

import com.cylara.commonui.components.base.router.BaseRouterImpl;

/**
 * Adds nothing to BaseRouterImpl, so all behaviour comes from that base.
 */
public class MovieDetailsRouterImpl extends BaseRouterImpl implements MovieDetailsRouter {

}
