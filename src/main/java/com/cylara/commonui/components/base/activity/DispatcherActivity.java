package com.cylara.commonui.components.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cylara.commonui.R;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.managers.NavigationManager;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Root of the app's screens: injected before onCreate, it sets the views up and initializes once
 * the subclasses' onCreate has built the content, hands deep links on, and navigates through
 * its navigator.
 */
public abstract class DispatcherActivity extends DaggerAppCompatActivity {
    protected final Navigator navigator = new Navigator(this);

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupViews(savedInstanceState);
        initialize();
    }

    /** Looks the views up; the content is set by now. */
    protected void setupViews(Bundle savedInstanceState) {
    }

    protected void initialize() {
    }

    /** Follows a deep link given as its parts; subclasses open what the parts name. */
    protected void gotoDeepLink(String linkPart1, String linkPart2, String linkPart3, boolean fromAlexa, boolean fromBranchLink) {
        Logger2.debug("DispatcherActivity", "[gotoDeepLink] #deepLink; linkPart1: '%s', linkPart2: '%s', linkPart3: '%s'",
                linkPart1, linkPart2, linkPart3);
    }

    protected NavigationManager getNavigationManager() {
        return NavigationManager.getInstance();
    }

    /** Opens screens from an activity and resumes navigation held back while it was covered. */
    public static class Navigator {
        private final Router router;

        Navigator(Activity activity) {
            router = new Router(activity);
        }

        public Router getRouter() {
            return router;
        }

        /** Shows the navigation item a deep link left pending. */
        public void resumeNavigation() {
            NavigationManager manager = NavigationManager.getInstance();
            if (manager.isDeepLinkPending() && manager.getSelectedMenuId() != null
                    && router.activity instanceof androidx.fragment.app.FragmentActivity) {
                manager.showItem(manager.getSelectedMenuId(),
                        (androidx.fragment.app.FragmentActivity) router.activity, R.id.contentFrame,
                        manager.getDeepLinkBundle());
            }
        }
    }

    /** Starts screens from the activity. */
    public static class Router {
        private final Activity activity;

        Router(Activity activity) {
            this.activity = activity;
        }

        public void open(Class<? extends Activity> screen) {
            activity.startActivity(new Intent(activity, screen));
        }

        /** Plays the video in the app's player screen, from the given position. */
        public void playVideo(String guid, String shelfTitle, int shelfPosition, int contentPosition,
                String sponsorName, String playlistMachineName, String machineName) {
            Class<?> player = NavigationManager.getInstance().getActivityClasses().getVideoPlayerActivityClass();
            if (player == null) {
                Logger2.warn("DispatcherActivity", "[playVideo] no player screen; guid: %s", guid);
                return;
            }
            activity.startActivity(new Intent(activity, player)
                    .putExtra("guid", guid)
                    .putExtra("shelf_title", shelfTitle)
                    .putExtra("shelf_position", shelfPosition)
                    .putExtra("content_position", contentPosition)
                    .putExtra("sponsor_name", sponsorName)
                    .putExtra("playlist_machine_name", playlistMachineName)
                    .putExtra("machine_name", machineName));
        }
    }
}
