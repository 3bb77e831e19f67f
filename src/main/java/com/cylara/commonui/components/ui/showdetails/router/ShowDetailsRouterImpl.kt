/*
 * Builds an intent for the app's configured launcher activity that carries a live deep link for
 * one channel, then starts it from the current activity. The channel id travels twice, as a bundle
 * extra and inside the URI, whose scheme comes from a branding string resource.
 */
package com.cylara.commonui.components.ui.showdetails.router

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.router.BaseRouterImpl
import com.cylara.commonui.helper.ActivityGuard
import com.cylara.logic.managers.NavigationManager

/**
 * Opens a live channel through the deep link activity after a shelf click.
 */
class ShowDetailsRouterImpl: BaseRouterImpl(),ShowDetailsRouter {
    override fun navigateTo(channelId: String, shelfMachineName: String) {
        // activityRef may yield null; the intent is built and started only when an activity is
        // present and ActivityGuard reports it alive.
        val activity = activityRef.get() as FragmentActivity?
        activity.takeIf { ActivityGuard.isActivityAlive(activityRef) }
            ?.let { activity ->
                val showPageBundle = Bundle()
                showPageBundle.putString("deep_link_part_1", "live")
                showPageBundle.putString("deep_link_part_2", channelId)
                showPageBundle.putString("shelfMachineName", shelfMachineName)
                showPageBundle.putBoolean(
                    "fromShelfClick",
                    true
                )
                val intent = Intent(
                    activity,
                    NavigationManager.getInstance().appConfig.launcherActivity
                )
                val brandingPrefix = activity.getString(ResourceIds.StringIds.deep_linking_brand_url)
                intent.putExtras(showPageBundle)
                // Assigning flags replaces any earlier ones, leaving only NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = Uri.parse("$brandingPrefix://live/$channelId")
                activity.startActivity(intent)
            }
    }
}
