/*
 * Turns a player validation error into the screen that resolves it. Most handled cases start an
 * activity for a result under request code 1500. The TV-provider picker case instead hands the
 * video to the cloud-path authenticator. The out-of-package case chooses one of three screens from
 * the sign-in state and whether a credit can be used. The credit and out-of-credit cases pass the
 * video parcelled under the "video" extra. Each handled case first converts the Vod into the app's
 * Video through toVideo.
 */
package com.cylara.app.feature.vodplayer.mobile

import android.app.Activity
import android.content.Intent
import com.cylara.app.feature.vodplayer.domain.exception.VodBrandOutPackageException
import com.cylara.app.feature.vodplayer.domain.exception.VodCreditScreenNeededException
import com.cylara.app.feature.vodplayer.domain.exception.VodOutOfCreditException
import com.cylara.app.feature.vodplayer.domain.exception.VodException
import com.cylara.app.feature.vodplayer.domain.exception.VodMvpdPickerNeededException
import com.cylara.app.feature.vodplayer.domain.model.Vod
import com.cylara.authentication.managers.AuthManager2
import com.cylara.cloudpathwrapper.CloudPathManager
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageIntentHelper
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageProviderImageType
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.view.OutOfPackageNbcAuthActivity
import com.cylara.commonui.components.ui.identity.outofpackage.nocredits.view.OutOfPackageNoCreditsActivity
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.view.OutOfPackageUseCreditActivity
import com.cylara.commonui.ui.outofcredit.view.OutOfCreditParentActivity
import com.cylara.commonui.ui.usecredit.view.UseCreditParentActivity
import com.cylara.commonui.ui.videoplayer.helper.PlayerAuthHelper
import com.cylara.logic.managers.NavigationManager
import com.cylara.logic.model.Video
import com.cylara.logic.utils.AppConfig
import org.parceler.Parcels

/**
 * Opens the screen a validation outcome of the player needs, for the request codes the player
 * answers (its onActivityResult): 1500 for the out-of-package screens (signed out: sign in; credits
 * left: use one; none: no credits), likewise for the older use-credit and no-credits screens when the
 * out-of-package check is off, 10 for the TV-provider sign-in.
 */
object VodValidationScreens {
    /**
     * Shared by every startActivityForResult call here, so the caller's onActivityResult sees one
     * code for all of these screens and must tell them apart by other means.
     */
    private const val REQUEST_CODE_AUTHENTICATION = 1500

    /**
     * Lets Java callers write VodValidationScreens.open(activity, error) without going through
     * INSTANCE.
     */
    @JvmStatic
    fun open(activity: Activity, error: VodException?) {
        // A null error, or any VodException subtype not listed, falls to the else branch and opens
        // nothing.
        when (error) {
            is VodBrandOutPackageException -> {
                val video = error.vod.toVideo()
                // TV devices get the WHITE provider image and every other device gets COLOR.
                val type = if (AppConfig.getInstance().isTvDevice) OutOfPackageProviderImageType.WHITE
                    else OutOfPackageProviderImageType.COLOR
                // Branch order matters: a signed-out user always gets the sign-in screen, even
                // when a credit could be used, and credits are checked only for signed-in users.
                val screen = when {
                    !AuthManager2.getInstance().isUserSignedIn -> OutOfPackageNbcAuthActivity::class.java
                    PlayerAuthHelper.canUseCredit(video) -> OutOfPackageUseCreditActivity::class.java
                    else -> OutOfPackageNoCreditsActivity::class.java
                }
                activity.startActivityForResult(OutOfPackageIntentHelper.createIntent(activity, screen, video, type),
                    REQUEST_CODE_AUTHENTICATION)
            }
            is VodCreditScreenNeededException -> activity.startActivityForResult(Intent(activity,
                if (AppConfig.getInstance().isCreditFlowEnabled) NavigationManager.getInstance().authActivities.creditFlowActivity
                else UseCreditParentActivity::class.java).putExtra("video", Parcels.wrap(error.vod.toVideo())),
                REQUEST_CODE_AUTHENTICATION)
            is VodOutOfCreditException -> activity.startActivityForResult(Intent(activity, OutOfCreditParentActivity::class.java)
                .putExtra("video", Parcels.wrap(error.vod.toVideo())), REQUEST_CODE_AUTHENTICATION)
            is VodMvpdPickerNeededException -> CloudPathManager.getInstance().authenticator.authenticate(activity,
                NavigationManager.getInstance().configuration.authConfig, "videoAuthentication", error.vod.toVideo())
            else -> Unit
        }
    }

    /** The app's video for the screens: its guid, title, season, brand and lock. */
    private fun Vod.toVideo() = Video().apply {
        guid = mpxGuid
        title = item.title
        // A null season number stays null rather than becoming the text "null".
        seasonNumber = item.seasonNumber?.toString()
        // The label is needed because, inside apply, a bare brand would resolve to the Video's own
        // property and copy it onto itself.
        brand = this@toVideo.brand
        analyticBrand = brandTitle
        isLocked = locked
    }
}
