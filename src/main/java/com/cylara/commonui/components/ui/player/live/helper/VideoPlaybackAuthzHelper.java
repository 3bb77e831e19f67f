/*
 * Decides whether a video must pass an authorization screen first and launches that screen from
 * the given fragment. startAuthorization checks five predicates in a fixed order and runs the
 * route paired with the first that holds. The token check goes to the out-of-package route, the
 * provider-auth check to the subscriber screen, the fork check to the fork screen, the cloud path
 * check to plan-type routing, and the credit check to the credit screens. requiresAuthorization
 * ORs the same predicates in the same order, and every launch starts for a result under one
 * request code.
 */
package com.cylara.commonui.components.ui.player.live.helper;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageIntentHelper;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageProviderImageType;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.view.OutOfPackageNbcAuthActivity;
import com.cylara.commonui.components.ui.identity.outofpackage.nocredits.view.OutOfPackageNoCreditsActivity;
import com.cylara.commonui.ui.usecredit.view.UseCreditParentActivity;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.view.OutOfPackageUseCreditActivity;
import com.cylara.commonui.dialog.PermissionDialog;
import com.cylara.commonui.ui.identity.fork.view.ForkParentActivity;
import com.cylara.commonui.ui.videoplayer.helper.PlayerAuthHelper;
import com.cylara.commonui.utils.CreditUtils;
import com.cylara.commonui.utils.MvpdUtils;
import com.cylara.commonui.utils.VideoAuthUtils;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.model.Video;
import com.cylara.logic.utils.AppConfig;
import com.cylara.cloudpathwrapper.CloudPathManager;

import org.parceler.Parcels;

/**
 * Routes a video that needs authorization to the matching out-of-package,
 * MVPD, fork, credit or cloud path screen.
 */
public class VideoPlaybackAuthzHelper
{
    // region -- public entry point --

    public static boolean startAuthorization(Fragment fragment, Video video)
    {
        // Returns true once a predicate matches, even when the route launches nothing, as
        // routeOutOfPackage can; false means no predicate matched and nothing was launched.
        if (needsTokenAuth(video))
        {
            routeOutOfPackage(fragment, video);
            return true;
        }

        if (isOutOfPackage(video))
        {
            routeMvpd(fragment, video);
            return true;
        }

        if (isMvpdRequired(video))
        {
            routeFork(fragment, video);
            return true;
        }

        if (isForkRequired(video))
        {
            routeAfterAuth(fragment, video);
            return true;
        }

        if (isUseCreditRequired(video))
        {
            routeUseCredit(fragment, video);
            return true;
        }

        return false;
    }

    // endregion

    // region -- cascade checks --

    public static boolean requiresAuthorization(Video video, Context context)
    {
        // Matches whether startAuthorization would return true for this video, without launching
        // anything.
        return needsTokenAuth(video) || isOutOfPackage(video)
            || isMvpdRequired(video) || isForkRequired(video)
            || isUseCreditRequired(video);
    }

    public static boolean hasLocationAccess(Context context)
    {
        // TV devices count as having location access without any permission check.
        return AppConfig.getInstance().isTvDevice()
            || ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // endregion

    // region -- location permission --

    public static void requestLocationPermission(Activity activity,
            PermissionDialog.PermissionDialogListener listener)
    {
        int locationPermission = ContextCompat.checkSelfPermission(
            activity, ACCESS_COARSE_LOCATION);

        // Every ungranted case ends in a dialog. It is type 1 while the popupPermissionLocShowed
        // preference is unset or the system says a rationale should be shown, and type 2
        // otherwise, whatever the settings preference holds. Example: a first request with the
        // preference unset gives type 1; once that preference is set and no rationale is offered,
        // type 2. A granted permission shows nothing.
        if (locationPermission != PackageManager.PERMISSION_GRANTED
                && (!PreferencesStore.getPreferences()
                        .getBoolean("popupPermissionLocShowed", false)
                        || ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, ACCESS_COARSE_LOCATION)))
        {
            new PermissionDialog(activity, ACCESS_COARSE_LOCATION,
                listener, 1).show();
        }
        else if (locationPermission != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, ACCESS_COARSE_LOCATION)
                && !PreferencesStore.getPreferences()
                    .getBoolean("popupPermissionSettingsLocShowed", false))
        {
            new PermissionDialog(activity, ACCESS_COARSE_LOCATION,
                listener, 2).show();
        }
        else if (locationPermission != PackageManager.PERMISSION_GRANTED)
        {
            new PermissionDialog(activity, ACCESS_COARSE_LOCATION,
                listener, 2).show();
        }
    }

    // endregion

    // region -- cascade predicates --

    private static boolean needsTokenAuth(Video video)
    {
        // Every condition must hold: authentication and out-of-package enabled, the video not
        // exempt and not unlocked by guid, the user's token not yet used, and the video locked.
        return SessionManager2.isAuthenticationEnabled()
            && PlayerAuthHelper.isOutOfPackageEnabled()
            && !PlayerAuthHelper.isOutOfPackageExempt(video)
            && !AuthManager2.isVideoUnlocked(video.getGuid())
            && !AuthManager2.getInstance().getUserData().isTokenUsed()
            && video.isLocked();
    }

    private static boolean isOutOfPackage(Video video)
    {
        // Live videos never match; only non-live ones needing provider auth do.
        return video != null
            && !video.isLive()
            && VideoAuthUtils.requiresProviderAuth(video);
    }

    private static boolean isMvpdRequired(Video video)
    {
        return MvpdUtils.requiresFork(video);
    }

    private static boolean isForkRequired(Video video)
    {
        // The guid null check comes before the unlock lookup, so a video without a guid never
        // matches.
        return video != null
            && video.getGuid() != null
            && !AuthManager2.isVideoUnlocked(video.getGuid())
            && CreditUtils.requiresCloudPath(video);
    }

    private static boolean isUseCreditRequired(Video video)
    {
        // As in the token check, a used token blocks this route; live or unlocked videos never
        // match.
        return !video.isLive()
            && !AuthManager2.isVideoUnlocked(video.getGuid())
            && VideoAuthUtils.requiresCredit(video)
            && !AuthManager2.getInstance().getUserData().isTokenUsed();
    }

    // endregion

    // region -- routing --

    private static void routeOutOfPackage(Fragment fragment, Video video)
    {
        // The image type depends only on the device: white on TV, color elsewhere.
        OutOfPackageProviderImageType type = AppConfig.getInstance().isTvDevice()
            ? OutOfPackageProviderImageType.WHITE
            : OutOfPackageProviderImageType.COLOR;

        // Live videos launch nothing here, yet startAuthorization still reports true.
        if (video.isLive())
        {
            return;
        }

        // Checked in order: a signed-out user gets the sign-in screen, then a usable credit gets
        // the use-credit screen, then no credits gets the no-credits screen. A signed-in user
        // matching neither case gets no screen.
        if (!AuthManager2.getInstance().isUserSignedIn())
        {
            launchForResult(fragment, OutOfPackageIntentHelper.createIntent(
                fragment.getContext(), OutOfPackageNbcAuthActivity.class,
                video, type));
            return;
        }

        if (PlayerAuthHelper.canUseCredit(video))
        {
            launchForResult(fragment, OutOfPackageIntentHelper.createIntent(
                fragment.getContext(), OutOfPackageUseCreditActivity.class,
                video, type));
            return;
        }

        if (PlayerAuthHelper.hasNoCredits(video))
        {
            launchForResult(fragment, OutOfPackageIntentHelper.createIntent(
                fragment.getContext(), OutOfPackageNoCreditsActivity.class,
                video, type));
        }
    }

    private static void routeMvpd(Fragment fragment, Video video)
    {
        // The subscriber auth activity class comes from the navigation manager's set of auth
        // activities.
        launchActivity(fragment,
            NavigationManager.getInstance().getAuthActivities().getSubscriberAuthActivity(), video);
    }

    private static void routeFork(Fragment fragment, Video video)
    {
        launchActivity(fragment, ForkParentActivity.class, video);
    }

    private static void routeAfterAuth(Fragment fragment, Video video)
    {
        // The cloud path is prepared before any plan-type route launches its auth flow.
        CreditUtils.prepareCloudPath(video);
        routeByPlanType(fragment, video);
    }

    private static void routeUseCredit(Fragment fragment, Video video)
    {
        // The credit flow activity is used only when the app config enables it and the video is
        // non-null and not live; otherwise the use-credit parent screen opens.
        if (isCreditFlowEnabled(video))
        {
            launchActivity(fragment,
                NavigationManager.getInstance().getAuthActivities().getCreditFlowActivity(), video);
        }
        else
        {
            launchActivity(fragment, UseCreditParentActivity.class, video);
        }
    }

    private static boolean isCreditFlowEnabled(Video video)
    {
        return AppConfig.getInstance().isCreditFlowEnabled()
            && video != null
            && !video.isLive();
    }

    private static void routeByPlanType(Fragment fragment, Video video)
    {
        // Plan types 3 and 6 take the default route, 4 takes its own route, and any other value
        // takes the fork route; for example, plan type 5 reaches routeForkCloud.
        int planType = AppConfig.getInstance().getPlanType();

        if (planType != 3)
        {
            if (planType == 4)
            {
                routeCloudType4(fragment, video);
                return;
            }
            if (planType != 6)
            {
                routeForkCloud(fragment, video);
                return;
            }
        }
        routeDefaultCloud(fragment, video);
    }

    private static void routeDefaultCloud(Fragment fragment, Video video)
    {
        String authType = resolveAuthType(video);

        // A live video, or a user who is not a subscriber, goes to the MVPD auth activity;
        // otherwise a subscriber goes to the subscriber activity.
        if (video.isLive() || !isSubscriberUser())
        {
            CloudPathManager.getInstance().getAuthClient().launchAuthFlow(fragment,
                NavigationManager.getInstance().getAuthActivities().getMvpdAuthActivity(), authType, video);
        }
        else
        {
            CloudPathManager.getInstance().getAuthClient().launchAuthFlow(fragment,
                NavigationManager.getInstance().getAuthActivities().getSubscriberAuthActivity(), authType, video);
        }
    }

    private static void routeCloudType4(Fragment fragment, Video video)
    {
        String authType = resolveAuthType(video);

        // Live videos go to the fork auth activity whatever the user; non-live ones split by
        // subscriber status.
        if (video.isLive())
        {
            CloudPathManager.getInstance().getAuthClient().launchAuthFlow(fragment,
                NavigationManager.getInstance().getAuthActivities().getForkAuthActivity(), authType, video);
        }
        else if (isSubscriberUser())
        {
            CloudPathManager.getInstance().getAuthClient().launchAuthFlow(fragment,
                NavigationManager.getInstance().getAuthActivities().getSubscriberAuthActivity(), authType, video);
        }
        else
        {
            CloudPathManager.getInstance().getAuthClient().launchAuthFlow(fragment,
                NavigationManager.getInstance().getAuthActivities().getNonSubscriberAuthActivity(), authType, video);
        }
    }

    private static void routeForkCloud(Fragment fragment, Video video)
    {
        String authType = resolveAuthType(video);

        // The activity follows resolveAuthType: "fork" opens the fork auth activity, and
        // "mvpdFirst" opens the MVPD one.
        if (authType.equals("fork"))
        {
            CloudPathManager.getInstance().getAuthClient().launchAuthFlow(fragment,
                NavigationManager.getInstance().getAuthActivities().getForkAuthActivity(), authType, video);
        }
        else
        {
            CloudPathManager.getInstance().getAuthClient().launchAuthFlow(fragment,
                NavigationManager.getInstance().getAuthActivities().getMvpdAuthActivity(), authType, video);
        }
    }

    // endregion

    // region -- helpers --

    private static String resolveAuthType(Video video)
    {
        UserInfo userInfo = AuthManager2.getInstance().getUserInfo();
        // && binds tighter than ||, so this reads as (user info with an idm id) or live. Example:
        // no user info and a non-live video give "fork"; the same video, live, gives "mvpdFirst".
        if (userInfo != null && userInfo.getIdmID() != null || video.isLive())
        {
            return "mvpdFirst";
        }
        return "fork";
    }

    private static boolean isSubscriberUser()
    {
        // A subscriber here is signed in but not MVPD-authenticated; signed-out users are never
        // subscribers.
        return AuthManager2.getInstance().isUserSignedIn()
            && !AuthManager2.getInstance().isMvpdAuthenticated();
    }

    // endregion

    // region -- intent launching --

    private static final int REQUEST_CODE_AUTHENTICATION = 1500;

    /**
     * Out-of-package intents go out as OutOfPackageIntentHelper built them, with no video extra
     * added here. The request code 1500 is shared with launchActivity, so results reach the
     * fragment under one code.
     */
    private static void launchForResult(Fragment fragment, Intent intent)
    {
        fragment.startActivityForResult(intent, REQUEST_CODE_AUTHENTICATION);
    }

    private static void launchActivity(Fragment fragment, Class activityClass,
            Video video)
    {
        // Builds an explicit intent for the class and hands it to the overload that attaches the
        // video.
        launchActivity(fragment, new Intent(fragment.getContext(), activityClass), video);
    }

    private static void launchActivity(Fragment fragment, Intent intent, Video video)
    {
        // The video is wrapped with Parcels under the "video" key, so the receiving screen must
        // unwrap it with Parcels.
        intent.putExtra("video",
            Parcels.wrap(video));
        fragment.startActivityForResult(intent, REQUEST_CODE_AUTHENTICATION);
    }

    // endregion
}
