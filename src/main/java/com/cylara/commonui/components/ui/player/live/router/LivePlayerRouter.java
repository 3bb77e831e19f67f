package com.cylara.commonui.components.ui.player.live.router;

import com.cylara.commonui.components.base.router.BaseRouter;
import com.cylara.logic.model.Video;

/**
 * Where the live player leads: closing it, and the out-of-network popup of a channel outside the
 * viewer's package.
 */
public interface LivePlayerRouter extends BaseRouter {
    void close();

    void showOutOfNetwork(Video video, String brandLogoUrl);
}
