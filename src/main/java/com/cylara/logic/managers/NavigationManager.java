package com.cylara.logic.managers;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.cylara.base.feature.FeatureNavigator;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.model.NavigationItemCollection;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Where the app navigates: the activity classes the app module's ActivityListener names, the
 * fragments its FragmentListener creates for the navigation config's items, and the item shown
 * in the main screen's content frame.
 */
public class NavigationManager {
    private static NavigationManager instance;

    private ActivityListener activityListener;
    private FeatureListener featureListener;
    private FragmentListener fragmentListener;
    private NavigationListener navigationListener;
    private WeakReference<FragmentActivity> host = new WeakReference<>(null);
    private String selectedMenuId;
    private boolean userSignedIn;
    private boolean deepLinkPending;
    private Bundle deepLinkBundle;

    public static synchronized NavigationManager getInstance() {
        if (instance == null) {
            instance = new NavigationManager();
        }
        return instance;
    }

    /** The activity classes of the app; one object answers under each name the callers use. */
    public interface ActivityListener {
        Class<?> getLauncherActivityClass();

        Class<?> getMainActivityClass();

        Class<?> getStartupActivityClass();

        Class<?> getDarkModeActivity();

        default Class<?> getHomeActivity() {
            return getMainActivityClass();
        }

        default Class<?> getLauncherActivity() {
            return getLauncherActivityClass();
        }

        /** The screen a show's url alias opens; null while the app has none. */
        default Class<?> getAliasActivityClass() {
            return null;
        }

        /** The screen that plays a video by its guid; null while the app has none. */
        default Class<?> getVideoPlayerActivityClass() {
            return null;
        }
    }

    /**
     * The sign-in screens a video's authorization leads to; the app's activity listener names them
     * (by implementing this too), null while it names none.
     */
    public interface AuthActivities {
        default Class<?> getDefaultAuthActivity() {
            return null;
        }

        default Class<?> getSubscriberAuthActivity() {
            return null;
        }

        default Class<?> getNonSubscriberAuthActivity() {
            return null;
        }

        default Class<?> getForkAuthActivity() {
            return null;
        }

        default Class<?> getCreditFlowActivity() {
            return null;
        }

        /** The TV-provider sign-in screen the intro hands on to. */
        default Class<?> getMvpdAuthActivity() {
            return null;
        }
    }

    /** Creates the fragment a navigation item shows. */
    public interface FragmentListener {
        Fragment createFragment(NavigationItemCollection.NavigationItem item, Bundle arguments);
    }

    /** Creates the brand landing fragments (the app module's FragmentListener implements it). */
    public interface FragmentFactory {
        Fragment createBrandLandingFragment(String brand, String brandTitle, int gradientStart, int gradientEnd,
                boolean fromDeepLink);

        Fragment createBrandFragment(String brand, String brandTitle, int gradientStart, int gradientEnd,
                boolean fromDeepLink);
    }

    /** Opens features (set by the app module). */
    public interface FeatureListener extends FeatureNavigator {
    }

    /** Told when the shown navigation item changes. */
    public interface NavigationListener {
        void onNavigationChanged(NavigationItemCollection.NavigationItem navItem);

        boolean shouldHandleNavigation(NavigationItemCollection.NavigationItem navItem);
    }

    public void setActivityListener(ActivityListener listener) { activityListener = listener; }
    public void setFeatureListener(FeatureListener listener) { featureListener = listener; }
    public void setFragmentListener(FragmentListener listener) { fragmentListener = listener; }
    public FeatureListener getFeatureListener() { return featureListener; }
    public FeatureNavigator getFeatureNavigator() { return featureListener; }
    public FragmentFactory getFragmentFactory() {
        return fragmentListener instanceof FragmentFactory ? (FragmentFactory) fragmentListener : null;
    }

    public ActivityListener getActivityClasses() { return activityListener; }

    public AuthActivities getAuthActivities() {
        return activityListener instanceof AuthActivities ? (AuthActivities) activityListener : new AuthActivities() { };
    }
    public ActivityListener getNavigator() { return activityListener; }

    /** The intro's hand-offs: the TV-provider sign-in screen and the launcher that leaves the app. */
    public IntroConfiguration getIntroConfiguration() {
        return new IntroConfiguration(getAuthActivities().getMvpdAuthActivity(),
                activityListener == null ? null : activityListener.getLauncherActivityClass());
    }
    /** The sign-in configuration a locked video's screens open the TV-provider sign-in with. */
    public IntroConfiguration getConfiguration() {
        return getIntroConfiguration();
    }

    /** The navigation item shown now; an empty one while none is. */
    public NavigationItemCollection.NavigationItem getCurrentScreen() {
        NavigationItemCollection items = getNavigationItems();
        NavigationItemCollection.NavigationItem item = items == null || selectedMenuId == null ? null : items.getById(selectedMenuId);
        return item == null ? new NavigationItemCollection.NavigationItem() : item;
    }
    public ActivityListener getRouter() { return activityListener; }
    public ActivityListener getAppConfig() { return activityListener; }

    /** The activity whose content frame shows the navigation items. */
    public void init(FragmentActivity activity) {
        host = new WeakReference<>(activity);
        // a new host shows nothing yet (it restores what it showed from its saved state)
        selectedMenuId = null;
    }

    /** The items of the config's "navigation" array; null while no config is loaded. */
    public NavigationItemCollection getNavigationItems() {
        JsonElement e = ConfigManager.getInstance().getEnvConfig() == null ? null
                : ConfigManager.getInstance().getEnvConfig().get("navigation");
        if (e == null || !e.isJsonArray()) {
            return null;
        }
        List<NavigationItemCollection.NavigationItem> items = new Gson().fromJson(e,
                new TypeToken<List<NavigationItemCollection.NavigationItem>>() { }.getType());
        return new NavigationItemCollection(items);
    }

    public void showItemAtIndex(int index, FragmentActivity activity, int containerId) {
        NavigationItemCollection items = getNavigationItems();
        if (items != null && index >= 0 && index < items.getVisibleNavigationItems().size()) {
            showItem(items.getVisibleNavigationItems().get(index).getId(), activity, containerId, null);
        }
    }

    /** Puts the item's fragment in the container and tells the navigation listener. */
    public void showItem(String id, FragmentActivity activity, int containerId, Bundle arguments) {
        NavigationItemCollection items = getNavigationItems();
        NavigationItemCollection.NavigationItem item = items == null ? null : items.getById(id);
        if (item == null) {
            return;
        }
        if (navigationListener != null && !navigationListener.shouldHandleNavigation(item)) {
            return;
        }
        selectedMenuId = id;
        if (item.getIsFragment() && fragmentListener != null) {
            Fragment fragment = fragmentListener.createFragment(item, arguments);
            if (fragment != null) {
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(containerId, fragment, id)
                        .commitNowAllowingStateLoss();
            }
        }
        deepLinkPending = false;
        if (navigationListener != null) {
            navigationListener.onNavigationChanged(item);
        }
    }

    /** Shows the item with the given id in the content frame of the init() activity. */
    public void navigate(String id, Context context, int containerId, Bundle arguments) {
        FragmentActivity activity = host.get();
        if (activity != null) {
            showItem(id, activity, containerId, arguments);
        }
    }

    public String getSelectedMenuId() { return selectedMenuId; }
    public void setSelectedMenuId(String id) { selectedMenuId = id; }
    public void setUserSignedIn(boolean signedIn) { userSignedIn = signedIn; }
    public boolean isUserSignedIn() { return userSignedIn; }
    public void setNavigationListener(NavigationListener listener) { navigationListener = listener; }
    public void setDeepLinkPending(boolean pending) { deepLinkPending = pending; }
    public boolean isDeepLinkPending() { return deepLinkPending; }
    public void setDeepLinkBundle(Bundle bundle) { deepLinkBundle = bundle; }
    public Bundle getDeepLinkBundle() { return deepLinkBundle; }
}
