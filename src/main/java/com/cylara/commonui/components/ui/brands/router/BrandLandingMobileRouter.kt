/*
 * Mobile router that adds two actions to the base router's item and CTA handling: opening a live
 * channel in place and opening an item list with a shared-element transition. Both actions first
 * check through ActivityGuard that the held activity is still alive. When it is not, they return
 * silently without opening anything.
 */
package com.cylara.commonui.components.ui.brands.router

import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat

import com.cylara.commonui.R
import com.cylara.commonui.components.ui.discovery.helper.DiscoveryActivityIntentHelper
import com.cylara.commonui.helper.ActivityGuard
import com.cylara.data.model.api.bff.Item
import com.cylara.logic.managers.NavigationManager

class BrandLandingMobileRouter : BrandLandingRouterImpl() {

    override fun openLiveChannel(channelId: String, machineName: String) {
        if (ActivityGuard.isActivityAlive(activityRef)) {
            // Navigates to the "live" destination inside the activity's contentFrame container,
            // passing the channel as the deep-link part and marking the navigation as coming from
            // a shelf click.
            NavigationManager.getInstance().navigate("live",
                activityRef.get(),
                R.id.contentFrame,
                Bundle().apply {
                    putString("deep_link_part_2", channelId)
                    putString("shelfMachineName", machineName)
                    putBoolean("fromShelfClick", true)

                })
        }
    }

    override fun openItemsWithTransition(
        items: ArrayList<Item>,
        position: Int,
        sharedElementView: View,
    ) {
        // activity becomes null either when the reference is cleared or when the guard reports the
        // activity is no longer alive.
        val activity = activityRef.get()?.takeIf { ActivityGuard.isActivityAlive(activityRef) }
        // If the shared view has no transition name, nothing opens at all; there is no fallback
        // without animation.
        activity?.let { fragmentActivity ->
            ViewCompat.getTransitionName(sharedElementView)?.let { transitionName ->
                val intent = DiscoveryActivityIntentHelper.createIntent(
                    fragmentActivity,
                    items,
                    position
                )
                val options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(
                        fragmentActivity,
                        sharedElementView,
                        transitionName
                    )
                // The discovery activity opens at the given position in the list, with the tapped
                // view animating into it.
                fragmentActivity.startActivity(intent, options.toBundle())
            }
        }
    }

}
