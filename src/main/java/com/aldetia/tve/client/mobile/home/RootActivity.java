/*
 * Hosts the main screen: a navigation-drawer activity that swaps content fragments, asks for
 * external-storage permission before starting the auth manager, reports auth events to analytics
 * and routes deep links. Static factories build intents whose extras carry a menu position, a
 * back-stack flag, a modal fragment class or deep-link action and data, and onCreate, onStart and
 * onActivityResult read them back. Drawer picks go through internalOnNavigationDrawerItemSelected,
 * which maps a menu item id to a fragment and records the pick in mNavigationCache for
 * reloadFragment and saved state. The permission flow ends in initAuthManager, and deep links
 * resolve once that manager is ready.
 */
package com.aldetia.tve.client.mobile.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;

import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.base.PlayerConnectivityCheck;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.base.delegates.ReloaderDelegate;
import com.aldetia.tve.client.core.managers.AdobePassConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.LiveStreamingContentManager;
import com.aldetia.tve.client.core.managers.ShowContentManager;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.MenuItem;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.tracking.KorchavaTracker;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.PermissionRequestUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.allshows.AllShowsFragment;
import com.aldetia.tve.client.mobile.base.BaseNavActivity;
import com.aldetia.tve.client.mobile.home.fragment.HomeFragment;
import com.aldetia.tve.client.mobile.navdrawer.NavigationDrawerAdapter;
import com.aldetia.tve.client.mobile.search.SearchFragment;
import com.aldetia.tve.client.mobile.settings.SettingsFragment;
import com.aldetia.tve.client.mobile.showdetail.ShowDetailsFragment;
import com.aldetia.tve.client.mobile.watchlist.WatchlistFragment;
import com.aldetia.tve.mobile.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.realm.Realm;

import org.parceler.Parcels;

import rx.Subscriber;

/**
 * Acts as its own ReloaderDelegate and NavigationDelegate, so the fragments and helpers it hosts
 * drive navigation by calling back into this activity.
 */
public class RootActivity extends BaseNavActivity implements ReloaderDelegate, NavigationDelegate {

    /**
     * Tag for log lines written when a not-authenticated event arrives.
     */
    public static final String LOG_AMCTRACK_TAG = "AMCTRACK";
    /**
     * Extras written by deepLinkInstance and read back by onCreate, onStart and resolveDeepLink.
     */
    public static final String DATA_DEEP_LINK = "DATA_DEEP_LINK";
    public static final String ACTION_DEEP_LINK = "ACTION_DEEP_LINK";
    public static final String LOG_TAG = RootActivity.class.getSimpleName();

    /**
     * Request code for activities started through launchActivity; onActivityResult acts on reroute
     * and modal extras only for results carrying this code.
     */
    private static final int NAVIGATION_REQUEST_CODE = 322;
    /**
     * Extra holding the menu position to switch to; -1 is used when it cannot be read.
     */
    private static final String REROUTE_TO_FRAGMENT = "REROUTE_TO_FRAGMENT";
    private static final String REROUTE_BACK_STACK = "REROUTE_BACK_STACK";
    private static final String MODAL_FRAGMENT = "MODAL_FRAGMENT";
    /**
     * When this extra is present the new instance is not the navigation root, and back presses go
     * to the default handling.
     */
    private static final String NOT_ROOT_ACTIVITY = "NOT_ROOT_ACTIVITY";
    private static final String PERMISSION_ASKED_STORAGE = "PERMISSION_ASKED_STORAGE";
    private static final String PERMISSION_SHOWN_RATIONALE = "PERMISSION_SHOWN_RATIONALE";

    private static final String DEEPLINK_RESOLVED_KEY = "DEEPLINK_RESOLVED_KEY";

    /**
     * Results with this code honour only the reroute extra, and that navigation is never put on
     * the back stack.
     */
    public static final int ROUTED_TO_DISPLAY_PROVIDERS = 121;

    private static final String SHOULD_INSTANTIATE_AUTH_MANAGER_KEY = "SHOULD_INSTANTIATE_AUTH_MANAGER_KEY";

    /**
     * Bundle keys for saving mNavigationCache: the position goes under "one" and the wrapped menu
     * item under "two".
     */
    public static final String MENU_ITEM_KEY_ONE = "one";
    public static final String MENU_ITEM_KEY_TWO = "two";

    /**
     * Ensures the custom rationale dialog is shown at most once; kept across recreation through
     * saved state.
     */
    private boolean haveShownPermissionRationale;

    private HomeFragment mHomeFragment;

    private NavigationDelegate mNavigationDelegate;
    /**
     * Last drawer selection as (position, item), replayed by reloadFragment and saved in
     * onSaveInstanceState.
     */
    private Pair<Integer, MenuItem> mNavigationCache = null;
    private boolean mIsNavigationRoot = true;
    /**
     * Gate for initAuthManager: init runs only while this is true, and it is cleared as soon as
     * init starts.
     */
    private boolean mShouldInitAuthManager = true;
    /**
     * Set before a deep link is parsed, so the link is acted on at most once even though onStart
     * can reach resolveDeepLink by two paths.
     */
    private boolean mDeepLinkResolved = false;
    /**
     * True once the system permission request has been made, so checkExternalStoragePermission
     * does not ask again.
     */
    private boolean askedForStorage = false;
    /**
     * Records whether the last modal fragment came from the all-shows flow; onBackPressed uses it
     * to choose where back from show details goes.
     */
    private boolean mIsFromAllShows = false;


    /**
     * Public factory method to get intent to route between fragments in an existing instance
     * of {@link RootActivity}.
     *
     * @param context          the context with which to construct the {@link Intent}
     * @param menuItemPosition the menu item position of the fragment to route to
     * @return a configured {@link Intent} to route to a new {@link Fragment}
     */
    public static Intent routeTo(Context context, int menuItemPosition) {
        // Marks the launched instance as non-root, which changes how onBackPressed behaves there.
        Intent intent = new Intent(context, RootActivity.class);
        intent.putExtra(REROUTE_TO_FRAGMENT, menuItemPosition);
        intent.putExtra(NOT_ROOT_ACTIVITY, true);
        return intent;
    }

    /**
     * Public factory method to get an intent to be returned to {@link RootActivity} and
     * handled like {@link #routeTo(Context, int)}
     *
     * @param menuItemPosition the menu item position of the fragment to route to
     * @return a configured {@link Intent} to route to a new {@link Fragment} on OnResult
     */
    public static Intent routeToOnReturn(int menuItemPosition, boolean addToBackStack, Bundle args) {
        // The intent has no target component; it is meant as an activity result, read in
        // onActivityResult.
        Intent intent = new Intent();
        intent.putExtra(REROUTE_TO_FRAGMENT, menuItemPosition);
        intent.putExtra(REROUTE_BACK_STACK, addToBackStack);
        // The args are merged into the same extras, so the fragment later receives the reroute
        // keys along with them.
        intent.putExtras(args);
        return intent;
    }

    public static Intent deepLinkInstance(Context context, Intent data) {
        // Copies the incoming action and data string into plain string extras, which
        // resolveDeepLink parses later.
        Intent intent = new Intent(context, RootActivity.class);
        String deepLinkAction = data.getAction();
        String deepLinkData = data.getDataString();
        intent.putExtra(ACTION_DEEP_LINK, deepLinkAction);
        intent.putExtra(DATA_DEEP_LINK, deepLinkData);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The instance is root unless it was started through routeTo.
        mIsNavigationRoot = (getIntent() == null || !getIntent().hasExtra(NOT_ROOT_ACTIVITY));

        // A fresh start inserts Home as the base content. On recreation the flags and navigation
        // cache are restored, and mHomeFragment is recovered only if the restored content fragment
        // is a HomeFragment.
        if (savedInstanceState == null) {
            // In order to come back to Home for the hamburger menu
            mHomeFragment = HomeFragment.newInstance();
            insertBaseFragment(mHomeFragment);
        } else {
            askedForStorage = savedInstanceState.getBoolean(PERMISSION_ASKED_STORAGE,false);
            haveShownPermissionRationale = savedInstanceState.getBoolean(PERMISSION_SHOWN_RATIONALE, false);
            mDeepLinkResolved = savedInstanceState.getBoolean(DEEPLINK_RESOLVED_KEY);
            // Defaults to false on restore, so a recreated activity does not init the auth manager
            // again unless the next check asks for it.
            mShouldInitAuthManager = savedInstanceState.getBoolean(SHOULD_INSTANTIATE_AUTH_MANAGER_KEY, false);
            Fragment savedFragment = getSupportFragmentManager().findFragmentById(R.id.base_content_fragment);
            MenuItem menuItem = Parcels.unwrap(savedInstanceState.getParcelable(MENU_ITEM_KEY_TWO));
            // reloadFragment ignores this pair whenever its item is null.
            mNavigationCache = new Pair<>(savedInstanceState.getInt(MENU_ITEM_KEY_ONE), menuItem);

            if ( savedFragment instanceof HomeFragment){
                mHomeFragment = (HomeFragment)getSupportFragmentManager().findFragmentById(R.id.base_content_fragment);
            }

        }

        // If the splash screen was not launched, permission should be requested and AuthManager initiated again
        if (!AppConfigurationManager.getInstance().isSplashLaunched) {
            askedForStorage = false;
            mShouldInitAuthManager = true;
        }

        // Must run after the flags above are set, since it reads askedForStorage,
        // haveShownPermissionRationale and mShouldInitAuthManager.
        checkExternalStoragePermission();

        // Only raises the deep-linking flag here; the link itself is resolved in onStart.
        if (getIntent() != null && getIntent().getStringExtra(ACTION_DEEP_LINK) != null && AuthManager.getInstance().isInstantiated()) {
            Timber.d("Getting Deep Link onCreate");
            if ( getIntent().getStringExtra(DATA_DEEP_LINK) != null) {
                AppConfigUtils.getInstance().setIsDeepLinking(true);
            }
        } 
    }

    @Override
    protected void onStart() {
        super.onStart();
        AuthEventEmitter authEventEmitter = AuthManager.getInstance().getAuthEventEmitter();

        if (getIntent() != null && getIntent().getStringExtra(ACTION_DEEP_LINK) != null ) {
            Timber.d("Getting Deep Link onStart");
            if (getIntent().getStringExtra(DATA_DEEP_LINK) != null) {
            AppConfigUtils.getInstance().setIsDeepLinking(true);
            }

            // Covers the case where auth finishes initializing later, while the isInstantiated
            // check below covers the case where it is already ready; mDeepLinkResolved keeps only
            // the first one from navigating.
            authEventEmitter.getAuthInitiated()
                .compose(bindToLifecycleMainThread())
                .subscribe(e -> resolveDeepLink());

            if (AuthManager.getInstance().isInstantiated()) {
                resolveDeepLink();
            }
        }
    }
    @Override
    protected void subscribeToAuthEvents() {
        super.subscribeToAuthEvents();

        AuthManager authManager = AuthManager.getInstance();
        // The provider name, failed-attempt count and GUID are read per event.
        AuthEventEmitter dispatcher = authManager.getAuthEventEmitter();

        // Not-authorized events are sent to analytics with no content entity, plus the provider
        // name and failed-attempt count.
        dispatcher.getNotAuthorized()
                .compose(bindToLifecycle())
                .subscribe(e -> AdobeMobileAnalytics
                        .getInstance(this)
                        .trackNotAuthorized(this, null,
                                authManager.getProviderName(), authManager.getAuthFailedAttemptCount()));

        // Authorized events include the event's content entity and the Adobe Pass GUID.
        dispatcher.getAuthorized()
                .compose(bindToLifecycle())
                .subscribe(e -> AdobeMobileAnalytics
                        .getInstance(this)
                        .trackAuthorized(this, e.cpcEntity,
                                authManager.getProviderName(), authManager.getAdobePassGuid()));

        // Not-authenticated events are only logged.
        dispatcher.getNotAuthenticated()
                .compose(bindToLifecycle())
                .subscribe(e -> Timber.tag(LOG_AMCTRACK_TAG).d(e.toString()));

        //user has just signed in
        dispatcher.getAuthenticated()
            .compose(bindToLifecycleMainThread())
            .subscribe(e -> {
            Timber.d( e.toString());
            // Sends a sign-in success event whose name comes from a string resource.
            KorchavaTracker.getInstance(RootActivity.this).track(getResources().getString(R.string.korchava_authentication_success), "");
            });
    }


    /**
     * Needs permission and not granted: show the rationale dialog once, or else make the system
     * request unless it was already made. Granted, or not required on this platform: init auth
     * now.
     */
    private void checkExternalStoragePermission() {
        if (PermissionRequestUtils.requiresPermissionRequest()) {
            if (PermissionRequestUtils.checkSelfPermission(this, PermissionRequestUtils.Permission.EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Re-armed so that a later grant in onRequestPermissionsResult runs init.
                mShouldInitAuthManager = true;
                // The custom dialog appears only when it hasn't been shown before and the
                // utility's rationale check returns false.
                if (!haveShownPermissionRationale && !PermissionRequestUtils.showPermissionRationale(this, PermissionRequestUtils.Permission.EXTERNAL_STORAGE)) {
                    haveShownPermissionRationale = true;
                    showPermissionRationaleDialogue();
                } else {
                    if (!askedForStorage) {
                        PermissionRequestUtils.requestPermission(this, PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
                    }
                }
            } else {
                initAuthManager();
            }
        } else {
            initAuthManager();
        }
    }

    /**
     * Runs the init at most once per arming of mShouldInitAuthManager; the flag is cleared before
     * init starts.
     */
    private void initAuthManager() {
        if (mShouldInitAuthManager) {
            mShouldInitAuthManager = false;
            AdobePassConfigurationManager adobePassConfig = AdobePassConfigurationManager.getInstance();
            // The Application object must implement RegisterExternalEventEmitterListener, or this
            // cast throws ClassCastException.
            AuthManager.getInstance()
                    .init(getApplicationContext(), (AuthManager.RegisterExternalEventEmitterListener) getApplication(),
                            adobePassConfig.getAdobePassRequestor(),
                            adobePassConfig.getAdobePassSignedRequestorId(),
                            adobePassConfig.getAdobePassEndpoint());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // external storage permission request
            case PermissionRequestUtils.REQUEST_EXTERNAL_STORAGE: {
                // Set whatever the outcome, so a denied request is not repeated automatically; on
                // denial the auth manager is not initialized here.
                askedForStorage = true;
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initAuthManager();
                }
                break;
            }
        }
    }


    private void showPermissionRationaleDialogue() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // The dialog can't be cancelled and has only a forward button, so the user can dismiss it
        // only by going on to the system request.
        dialogBuilder.setCancelable(false)
                .setTitle(R.string.permissions_dialog_title)
                .setMessage(getString(R.string.permissions_dialog_body))
                .setPositiveButton(R.string.permissions_dialog_button_next, (dialog, which) -> {
                    askedForStorage = true;
                    PermissionRequestUtils.requestPermission(this, PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
                    dialog.dismiss();
                });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Do not call {@link #onNavigationDrawerItemSelected(int, Bundle)} from this function
     */
    @Override
    public int onNavigationDrawerItemSelected(int position, MenuItem item) {
        // Uses no args and no back stack, and unlike the position-only overloads it does not force
        // the drawer highlight.
        return internalOnNavigationDrawerItemSelected(position, item, null, false);
    }

    public NavigationDrawerAdapter getNavigationDrawerAdapter() {
        // resolveDeepLink treats a null adapter as the drawer not being ready yet.
        return mNavigationDrawerFragment.getNavigationDrawerAdapter();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position, Bundle args) {
        // Position-only entry point; never adds to the back stack.
        onNavigationDrawerItemSelected(position, args, false);
    }


    @Override
    public void onBackPressed() {
        boolean panelExpanded = mNavigationDrawerFragment.isDrawerOpen();

        // A non-home screen on the root instance. With the drawer closed and an empty back stack
        // it goes Home (position 0); otherwise it pops one entry and picks the next screen from
        // mCurrentFragment.
        if (!(mCurrentFragment instanceof HomeFragment) && (mIsNavigationRoot)) {
            if (!panelExpanded) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                int count = fragmentManager.getBackStackEntryCount();
                if (count == 0 && mIsNavigationRoot) {
                    onNavigationDrawerItemSelected(0, (Bundle) null);
                    return;
                } else {
                    fragmentManager.popBackStackImmediate();
                    // Settings with one back-stack entry goes to position 2, the same position the
                    // showList deep link opens.
                    if ( mCurrentFragment instanceof SettingsFragment && count == 1){
                        onNavigationDrawerItemSelected(2, (Bundle) null);
                        return;
                    } else if ( mCurrentFragment instanceof ShowDetailsFragment) {
                        // Show details opened with isFromAllShows goes back to position 2, and
                        // otherwise goes Home.
                        if ( mIsFromAllShows) {
                            onNavigationDrawerItemSelected(2, (Bundle) null);
                            return;
                        }
                        onNavigationDrawerItemSelected(0, (Bundle) null);
                     
                    }
                }
                // Returning here skips the Home panel handling below.
                return;
            } else {
                // An open drawer is closed, and control falls through to the Home panel handling.
                mNavigationDrawerFragment.closeDrawer();
            }
        } else if (!mIsNavigationRoot) {
            super.onBackPressed();
        }

        Timber.d("=> onBackPressed->mHomeFragment: " + mHomeFragment);
        // Only for the root instance: an expanded sliding panel collapses first, and otherwise the
        // activity finishes. For example, Home showing with the panel collapsed finishes the
        // activity on one back press.
        if (mHomeFragment!= null && mHomeFragment.isAdded() && mIsNavigationRoot) {
            SlidingUpPanelLayout slide = mHomeFragment.mSlidingUpPanelLayout;
            Timber.d("=> onBackPressed->slidingUpPanelLayout: " + slide);
            if (slide != null) {
                if (slide.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slide.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    this.finish();
                }
            }

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // The navigation cache is saved only after a drawer pick, so onCreate then reads position
        // 0 and no item.
        if(mNavigationCache != null) {
            outstate.putParcelable(MENU_ITEM_KEY_TWO, Parcels.wrap(mNavigationCache.second));
            outstate.putInt(MENU_ITEM_KEY_ONE, mNavigationCache.first);
        }
        outstate.putBoolean(DEEPLINK_RESOLVED_KEY, mDeepLinkResolved);
        outstate.putBoolean(SHOULD_INSTANTIATE_AUTH_MANAGER_KEY, mShouldInitAuthManager);
        outstate.putBoolean(PERMISSION_ASKED_STORAGE, askedForStorage);
        outstate.putBoolean(PERMISSION_SHOWN_RATIONALE, haveShownPermissionRationale);
    }

    private void resolveDeepLink() {

        Timber.tag(LOG_TAG).d("resolveDeepLink called");
        String deepLinkAction = getIntent().getStringExtra(ACTION_DEEP_LINK);
        String deepLinkData = getIntent().getStringExtra(DATA_DEEP_LINK);

        // Waits until the drawer adapter exists, since the branches look up items in it; the flag
        // is set before parsing, so the link is never retried.
        if (mDeepLinkResolved || getNavigationDrawerAdapter() == null) {
            return;
        } else {
            mDeepLinkResolved = true;
        }

        // Only VIEW intents that carry data are routed.
        if (!deepLinkAction.equalsIgnoreCase(Intent.ACTION_MAIN) && Intent.ACTION_VIEW.equals(deepLinkAction) && deepLinkData != null) {
            // For example, data ending in "/?target=screen=videoAsset&ID=ep_123" gives targetURL
            // "screen=videoAsset" and videoUrl "ep_123". Any backslashes are stripped first.
            String urlString = deepLinkData.substring(deepLinkData.indexOf("/?target=") + "/?target=".length()).replace("\\", "");
            String videoUrl = "";
            String targetURL = "";
            if (urlString.contains("&ID=")) {
                targetURL = urlString.substring(0, urlString.indexOf("&ID="));
                videoUrl = urlString.substring(urlString.indexOf("&ID=") + "&ID=".length());
            } else {
                targetURL = urlString.trim();
            }

            // The screen name is whatever follows the first '='; with no '=' the whole target
            // string is used.
            String screenName = targetURL.substring(targetURL.indexOf('=') + 1);

            switch (screenName) {
                case "live":
                case "schedule":
                    // Plays the earliest live schedule entry, and only when one exists.
                    LiveScheduleEntry updatedLstfEntry = LiveStreamingContentManager.getInstance().fetchEarliestLiveEntry(Realm.getDefaultInstance());
                    if ( updatedLstfEntry != null)
                    PlayerConnectivityCheck.getInstance().playEpisode(this, new CPCEntity(updatedLstfEntry, "LIVE"), getNavigationDelegate(), true);

                    break;
                case "showList":
                    Timber.tag(LOG_TAG).d("deep link showList");
                    // showList and watchList map to fixed drawer positions 2 and 3.
                    onNavigationDrawerItemSelected(2, getNavigationDrawerAdapter().getItem(2));
                    break;
                case "watchList":
                    Timber.tag(LOG_TAG).d("deep link watchList");
                    onNavigationDrawerItemSelected(3, getNavigationDrawerAdapter().getItem(3));
                    break;
                case "videoAsset":
                    Timber.tag(LOG_TAG).d("deep link videoAsset");
                    // The episode GUID is the part after the last underscore: "ep_123" gives
                    // "123".
                    String episodeId = videoUrl.substring(videoUrl.lastIndexOf("_") + 1);
                    // Failed HTTP responses are filtered out without a message; only stream errors
                    // are logged.
                    getRetrofitClient().getEntityByGuid(episodeId, AppConfigUtils.getInstance().getDeviceType())
                            .subscribeOn(RetrofitClient.Factory.getDefaultSubscriberScheduler())
                            .filter(response -> response.isSuccessful())
                            .map(response -> response.body())
                            .compose(bindToLifecycleMainThread())
                            .subscribe(new Subscriber<Episode>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e.getMessage());
                                }

                                @Override
                                public void onNext(Episode episode) {
                                    PlayerConnectivityCheck.getInstance().playEpisode(RootActivity.this, new CPCEntity(episode, "VOD"), getNavigationDelegate());
                                }
                            });

                    break;
                case "showHome":
                    Timber.tag(LOG_TAG).d("deep link showHome");
                    // The ID part is used as the show key; the details open with isFromAllShows
                    // true, so back leads to position 2.
                    Show show = ShowContentManager.getInstance().getShow(Realm.getDefaultInstance(), videoUrl);
                    if (show != null) {
                        navigateToFragmentModal(ShowDetailsFragment.newInstance(show), true);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onNavigationDrawerItemSelected(int position, Bundle args, boolean addToBackStack) {
        // The drawer highlight is forced only when a fragment was actually inserted; live, signin
        // and signout return -1.
        MenuItem item = getNavigationDrawerAdapter().getItem(position);
        if (internalOnNavigationDrawerItemSelected(position, item, args, addToBackStack) != -1) {
            mNavigationDrawerFragment.forceSelectPosition(item.getId());
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        // Uses NAVIGATION_REQUEST_CODE so onActivityResult can act on the reroute or modal extras
        // that come back.
        startActivityForResult(intent, NAVIGATION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == NAVIGATION_REQUEST_CODE && data != null) {
            // If both extras are present the reroute wins.
            if (data.hasExtra(REROUTE_TO_FRAGMENT)) {
                int menuItemId = data.getIntExtra(REROUTE_TO_FRAGMENT, -1);
                onNavigationDrawerItemSelected(menuItemId, data.getExtras(),
                        data.getBooleanExtra(REROUTE_BACK_STACK, false));
            } else if (data.hasExtra(MODAL_FRAGMENT)) {
                try {
                    // The returned class is built with its no-argument constructor. The result
                    // extras become its arguments, and it is shown as a modal with isFromAllShows
                    // false.
                    Fragment fragment = ((Class<Fragment>) data.getSerializableExtra(MODAL_FRAGMENT)).newInstance();
                    fragment.setArguments(data.getExtras());
                    navigateToFragmentModal(fragment,false);
                } catch (InstantiationException e) {
                    Timber.e(e, "InstantiationException error");
                } catch (IllegalAccessException e) {
                    Timber.e(e, "IllegalAccessException error");
                }
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == ROUTED_TO_DISPLAY_PROVIDERS) {
            if (data != null && data.hasExtra(REROUTE_TO_FRAGMENT)) {
                // Reroutes only, and never onto the back stack.
                int menuItemId = data.getIntExtra(REROUTE_TO_FRAGMENT, -1);
                onNavigationDrawerItemSelected(menuItemId, data.getExtras(), false);
            }
        }
    }

    private int internalOnNavigationDrawerItemSelected(int position, MenuItem item,
                                                       Bundle args, boolean addToBackStack) {

        // The cache is updated before the switch, even for items that return -1.
        mNavigationCache = new Pair<>(position, item);

        Fragment fragment = null;
        // Maps the menu item's string id to a fresh fragment; live, signin and signout insert
        // nothing and return -1.
        switch (item.getId()) {
            case "home":
                fragment = HomeFragment.newInstance();
                break;
            case "live":
                return -1;
            case "shows":
                fragment = AllShowsFragment.newInstance();
                break;
            case "watchlist":
                fragment = WatchlistFragment.newInstance();
                break;
            case "search":
                fragment = SearchFragment.newInstance();
                break;
            case "settings":
                fragment = SettingsFragment.newInstance();
                break;
            case "signin":
                return -1;
            case "signout":
                return -1;
        }

        // Caller args are layered over the factory's arguments, replacing matching keys; with no
        // factory arguments the caller's bundle is used as is.
        Bundle thisArgs = fragment.getArguments();
        if (thisArgs != null) {
            thisArgs.putAll(args);
        } else {
            thisArgs = args;
        }

        fragment.setArguments(thisArgs);

        insertBaseFragment(fragment, addToBackStack);

        // Returns the position to signal success, unlike the -1 used for items that insert
        // nothing.
        return position;
    }

    @Override
    public void navigateToFragmentModal(Fragment fragment, boolean isFromAllShows) {

        // Remembered so onBackPressed knows where back from show details leads.
        mIsFromAllShows = isFromAllShows;
        // Modals always go on the back stack, and because they are not menu items the drawer
        // selection is cleared.
        insertBaseFragment(fragment, true);
        mNavigationDrawerFragment.clearNavigationSelection();
    }

    @Override
    public void reloadFragment() {
        // Does nothing before the first drawer pick, or when the restored item is null; otherwise
        // it inserts a fresh instance of the same screen without using the back stack.
        if (mNavigationCache == null || mNavigationCache.second == null) {
            return;
        }
        onNavigationDrawerItemSelected(mNavigationCache.first, mNavigationCache.second);
    }

    public static Intent showFragmentModal(Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent();
        // The fragment class is stored as a Serializable extra, which onActivityResult casts back
        // and instantiates.
        intent.putExtra(MODAL_FRAGMENT, fragment);
        intent.putExtras(args);
        return intent;
    }

    private NavigationDelegate getNavigationDelegate() {
        // Created on first use and always this activity, passed to playback so it can navigate
        // back through here.
        if (mNavigationDelegate == null) {
            mNavigationDelegate = this;
        }
        return mNavigationDelegate;
    }

}
