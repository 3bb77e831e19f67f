/*
 * Answers the navigation manager's question of which activity class fills each role, through both
 * interfaces on one stateless class. Every method returns a fixed class literal, so changing a
 * role means changing its return here.
 */
package com.cylara.nbcapp.activity;

import com.cylara.commonui.activity.DeepLinkActivity;
import com.cylara.commonui.activity.MvpdAuthActivity;
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import com.cylara.commonui.components.ui.darkmodal.DarkModalScreen;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.view.OutOfPackageUseCreditActivity;
import com.cylara.commonui.components.ui.splash.SplashScreen;
import com.cylara.commonui.ui.identity.fork.view.ForkParentActivity;
import com.cylara.logic.managers.NavigationManager;

/**
 * The app's activities: DeepLinkActivity launches, SplashScreen starts, MainActivity is home and
 * DarkModalScreen shows the dark-mode modal; AuthActivity is the account screen (sign-up and
 * sign-in) and MvpdAuthActivity the TV-provider sign-in a locked or live video is sent to.
 */
public class ActivityListener implements NavigationManager.ActivityListener, NavigationManager.AuthActivities {
    @Override
    public Class<?> getLauncherActivityClass() {
        return DeepLinkActivity.class;
    }

    @Override
    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public Class<?> getStartupActivityClass() {
        return SplashScreen.class;
    }

    @Override
    public Class<?> getDarkModeActivity() {
        return DarkModalScreen.class;
    }

    /**
     * The alias role is filled by the show details screen.
     */
    @Override
    public Class<?> getAliasActivityClass() {
        return ShowDetailsActivity.class;
    }

    @Override
    public Class<?> getDefaultAuthActivity() {
        return AuthActivity.class;
    }

    @Override
    public Class<?> getSubscriberAuthActivity() {
        return MvpdAuthActivity.class;
    }

    /**
     * Non-subscriber sign-in and the fork role below both return ForkParentActivity, so changing
     * this class moves both roles.
     */
    @Override
    public Class<?> getNonSubscriberAuthActivity() {
        return ForkParentActivity.class;
    }

    /**
     * The credit flow role opens the out-of-package use-credit screen.
     */
    @Override
    public Class<?> getCreditFlowActivity() {
        return OutOfPackageUseCreditActivity.class;
    }

    @Override
    public Class<?> getForkAuthActivity() {
        return ForkParentActivity.class;
    }

    /**
     * Returns the same class as getSubscriberAuthActivity, so the subscriber role and the MVPD
     * role resolve to one screen.
     */
    @Override
    public Class<?> getMvpdAuthActivity() {
        return MvpdAuthActivity.class;
    }
}
