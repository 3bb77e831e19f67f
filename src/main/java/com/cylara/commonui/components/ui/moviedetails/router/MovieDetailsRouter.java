/*
 * Marker type for the movie details router, adding nothing beyond BaseRouter.
 */
package com.cylara.commonui.components.ui.moviedetails.router;

import com.cylara.commonui.components.base.router.BaseRouter;

public interface MovieDetailsRouter extends BaseRouter {

}
