/*
 * Carries out Peacock navigation on the fragment in R.id.peacock_container of the current
 * activity. Both methods do nothing unless the activity provider returns a FragmentActivity.
 * closeFragment removes that fragment with a long fade. launchExternalActivity starts an intent
 * from ContextUtils through that fragment, so the result comes back to the fragment.
 */
package com.cylara.commonui.components.ui.peacock.router

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.cylara.base.feature.BaseFeature
import com.cylara.commonui.R
import com.cylara.commonui.utils.ContextUtils
import com.cylara.lib.logger.LogUtils

class PeacockRouterImpl(context: Context) : BaseFeature(context), PeacockRouter {
    override fun closeFragment() {
        val activity = getActivityProvider(this)?.activity

        activity?.let {
            if (it is FragmentActivity) {
                val fragmentManager = it.supportFragmentManager
                // This is null when the container is empty, for example after an earlier close, so
                // a repeated close does nothing.
                val curFrag = fragmentManager.findFragmentById(R.id.peacock_container)
                if (curFrag != null) {
                    LogUtils.debug(TAG, "[closeFragment] no args")
                    // commit() only schedules the removal, so the fragment is still attached right
                    // after this call returns.
                    fragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.fade_in_long, R.anim.fade_out_long
                    ).remove(curFrag).commit()
                }
            }
        }
    }

    override fun launchExternalActivity() {
        val activity = getActivityProvider(this)?.activity

        activity?.let {
            if (it is FragmentActivity) {
                val fragmentManager = it.supportFragmentManager
                val curFrag = fragmentManager.findFragmentById(R.id.peacock_container)
                val packageManager: PackageManager = it.packageManager
                val intent: Intent? = ContextUtils.externalIntent(activity)

                // resolveActivity returns null when no installed app handles the intent, and a
                // null intent also fails this check, so an unresolvable intent is never started.
                if (intent?.resolveActivity(packageManager) != null) {
                    // Request code 8 marks the result that comes back to this fragment; if the
                    // container is empty, the safe call skips the launch without logging.
                    curFrag?.startActivityForResult(intent, 8)
                } else {
                    LogUtils.debug(TAG, "No Intent available to handle action")
                }
            }
        }
    }

    companion object {
        private const val TAG = "PeacockRouter"
    }
}
