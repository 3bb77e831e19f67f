package com.cylara.commonui.components.ui.identity.outofpackage.helper;

import com.cylara.commonui.R;
import com.cylara.data.model.api.bff.AnalyticsData;
import com.cylara.data.model.api.bff.AnalyticsData2;
import com.cylara.data.model.api.bff.VideoItem;
import com.cylara.data.model.api.bff.VideoTile;

/**
 * Which video tiles are out of the viewer's package: locked videos, never watched, of a resource
 * the page names.
 */
public final class OutOfPackageUtils {
    private OutOfPackageUtils() {
    }

    public static boolean isOutOfPackage(String resourceId, boolean inWatchedState, boolean locked) {
        return locked && !inWatchedState && resourceId != null;
    }

    /** The label a tile out of the package shows, or null. */
    public static Integer getOutOfPackageInfo(boolean outOfPackage) {
        return outOfPackage ? R.string.out_of_package_label : null;
    }

    /** The tile's image. */
    public static AnalyticsData2 getAnalyticsData(VideoItem videoItem) {
        VideoTile tile = videoItem.getVideoTile();
        return new AnalyticsData2(tile == null ? null : tile.getImage());
    }

    /** The analytics of a video out of the package, or null when it is in. */
    public static AnalyticsData resolveOutOfPackageInfo(VideoItem videoItem) {
        VideoTile tile = videoItem.getVideoTile();
        return tile != null && isOutOfPackage(tile.getResourceId(), tile.isInWatchedState(), tile.isLocked())
                ? videoItem.getAnalyticsData() : null;
    }

    /** A channel's resource that the viewer's TV provider does not authorize. */
    public static boolean isOutOfPackage(String resourceId) {
        return resourceId != null
                && !com.cylara.cloudpathwrapper.CloudPathManager.getInstance().getAuthClient().isResourceAuthorized(resourceId);
    }

    /** An image of the image service by its path (the same image in or out of the package). */
    public static String getImageUrl(String path, String resourceId, boolean inWatchedState, boolean locked) {
        return com.cylara.logic.dataaccess.config.ConfigManager.getInstance().getImageBaseUrl() + "/" + path;
    }

    /** A tile out of the package is shown greyed out. */
    public static float getAlpha(boolean unavailable) {
        return unavailable ? 0.65f : 1f;
    }
}
