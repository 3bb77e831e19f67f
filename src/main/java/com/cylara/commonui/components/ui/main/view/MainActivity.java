/*
 * Runs the main screen around a bottom navigation bar and a content frame, with shared state kept
 * in a NavigationManager singleton that this activity initialises and listens to. On creation it
 * restores the selected menu id, page and pending link extra from the saved bundle; on a fresh
 * start it may set the launch analytics type, then chooses onboarding, the incoming deep link or
 * the first navigation item. Each onResume reads deep-link extras from the current intent, records
 * launch analytics, routes the link either to a separate activity or to a navigation item, and
 * then clears the extras so the link is acted on once. It also shows a blocking force-update
 * dialog when config demands one, asks for a second back press before leaving the home tab, and
 * plays videos returned by activities it started for a result.
 */
package com.cylara.commonui.components.ui.main.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.analytics.AnalyticsTracker2;
import com.cylara.commonui.components.base.activity.ToolbarBindingActivity;
import com.cylara.commonui.components.ui.main.viewmodel.MainViewModel;
import com.cylara.commonui.components.ui.onboarding.view.OnboardActivity;
import com.cylara.commonui.components.ui.settings.SettingsFragment;
import com.cylara.commonui.components.ui.settings.SettingsHost;
import com.cylara.commonui.databinding.ForceUpdateDialogBinding;
import com.cylara.commonui.databinding.ActivityMainBinding;
import com.cylara.commonui.deeplinks.DeepLinkIntent;
import com.cylara.commonui.deeplinks.DeepLinkResultIntent;
import com.cylara.commonui.deeplinks.DeepLinkManager;
import com.cylara.commonui.deeplinks.DeepLinkUtils;
import com.cylara.commonui.utils.LaunchType;
import com.cylara.commonui.utils.CreditUtils;
import com.cylara.commonui.utils.ContextUtils;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.config.ConfigQuery;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.model.NavigationItemCollection;
import com.cylara.logic.model.Video;
import com.cylara.logic.model.ForceUpdateInfo;
import com.cylara.logic.model.NavigationIdUtils;
import com.cylara.logic.utils.AppStateManager;
import com.cylara.logic.utils.StatusBarUtils;
import com.cylara.logic.utils.StringUtils2;
import com.cylara.lib.logger.Logger2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Main activity hosting the bottom navigation.
 */
public class MainActivity extends ToolbarBindingActivity<ActivityMainBinding, MainViewModel>
    implements ActivityCompat.OnRequestPermissionsResultCallback
  , SettingsHost
    , NavigationManager.NavigationListener
{

  private static final String TAG = "MainActivity";
  private static final String SELECTED_MENU_ID = "SELECTED_MENU_ID";
  /**
   * Exit prompt; a second back press on the home tab while it is still shown leaves the app
   * through setupCastButton.
   */
  protected Snackbar snackbar;
  private Bundle savedBundle;
  /**
   * Link extra built by gotoDeepLink when no activity handles the link; saved and restored across
   * recreation, and it can become null on restore if the key is absent.
   */
  private String deepLinkExtra = "";
  /**
   * Returned by shouldShowToolbar; false after restoring onto the live page or while
   * setPlayerMode(true) is in effect.
   */
  private boolean showToolbar = true;
  /**
   * The force-update dialog currently on screen, kept so the next onResume can dismiss it before
   * showing a fresh one.
   */
  private AlertDialog forceUpdateDialog;

  /**
   * The navigation manager is initialised and showToolbar decided before super.onCreate, so
   * shouldShowToolbar already returns false for a restored live page from the moment base setup
   * starts. Example: a saved SELECTED_MENU_ID of "live" gives showToolbar false; "home" or no
   * saved state leaves it true.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    Logger2.debug(TAG, "[onCreate] #deepLink; intent: %s, savedInstanceState: %s",
        getIntent(), savedInstanceState);

    NavigationManager.getInstance().init(this);

    if (savedInstanceState != null) {
      if(StringUtils2.areEqual(savedInstanceState.getString(SELECTED_MENU_ID), "live")) {
        showToolbar = false;
      }
    }

    super.onCreate(savedInstanceState);
    StatusBarUtils.setStatusBarColor(this, R.color.black);

    // Obtains the app state singleton here; onDestroy calls release on it.
    AppStateManager.getInstance();
  }

  /**
   * restoreSelectedPage is false only when the saved menu id is "live", and then neither
   * navigation setup nor the first-launch flag runs. Bottom navigation is chosen only on a fresh
   * start, since after recreation the selected menu id comes back through setupViews. The flag is
   * set after setupBottomNavigation, so its onboarding check still sees the previous value.
   */
  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    if(restoreSelectedPage(savedInstanceState)) {
      if (savedInstanceState == null) {
        setupBottomNavigation();
      }
      PreferencesStore.setFirstLaunchComplete(true);
    }
  }

  /**
   * Rebuilds the navigation items first, then on recreation restores the page, the pending link
   * extra and the selected menu id written by onSaveInstanceState, and keeps the bundle so
   * initialize can tell a restore from a fresh start.
   */
  @Override
  protected void setupViews(Bundle savedInstanceState) {
    super.setupViews(savedInstanceState);

    Logger2.debug(TAG, "[init] savedInstanceState: %s", savedInstanceState);
    setMenuContentDescriptions();

    if (savedInstanceState != null) {
      this.savedBundle = savedInstanceState;
      selectedPage = savedInstanceState.getInt("selected_page");
      deepLinkExtra = savedInstanceState.getString("deep_link_extra");

      getNavigationManager().setSelectedMenuId(
          savedInstanceState.getString(SELECTED_MENU_ID)
      );
    }
  }

  @Override
  protected Class<MainViewModel> getViewModelClass() {
    return MainViewModel.class;
  }

  @Override
  public int getLayoutId() {
    return R.layout.main_activity;
  }

  @Override
  protected void initialize() {
    super.initialize();

    //do not do it again when rotating screen
    if (savedBundle == null) {
      getSimpleClassName();
    }
  }

  /**
   * Picks the first screen in priority order: onboarding when it is enabled, the first launch is
   * not complete and there is no deep link; otherwise the deep link when no force update is
   * needed; otherwise the item at index 0 in contentFrame. Example: a first launch arriving
   * through a deep link skips onboarding, and if a force update is also needed it falls through to
   * index 0.
   */
  protected void setupBottomNavigation() {

    if (SessionManager2.isOnboardingEnabled() && !PreferencesStore.isFirstLaunchComplete()
        && !DeepLinkUtils.hasDeepLink(getIntent())) {
      removeCastStateListener();
    } else if (DeepLinkUtils.hasDeepLink(getIntent()) && !isForceUpdateNeeded()) {
      Logger2.debug(TAG, "[selectHomeOrOnboardingOrFollowDeeplink] #deepLink; intent: %s",
          getIntent());
      // Re-sets the current intent; the link's extras are read and followed by
      // handleDeeplinkIntent in onResume.
      onNewIntent(getIntent());
    } else {
      getNavigationManager().showItemAtIndex(0, this, R.id.contentFrame);
    }
  }

  /**
   * Opens OnboardActivity through the navigator's router; nothing else happens here.
   */
  private void removeCastStateListener() {
    navigator.getRouter().open(OnboardActivity.class);
  }

  /**
   * Returns true unless the saved bundle names "live" as the selected menu id; a null bundle or a
   * missing id also gives true.
   */
  private boolean restoreSelectedPage(Bundle savedInstanceState) {
    String selectedPage = null;
    boolean isLive = false;

    if(savedInstanceState != null) {
      selectedPage = savedInstanceState.getString(SELECTED_MENU_ID);
      isLive = StringUtils2.areEqual(selectedPage, "live");
    }

    return (selectedPage == null) || !isLive;
  }

  /**
   * setIntent makes getIntent return the new intent, so the handleDeeplinkIntent call in the
   * following onResume sees the new link rather than the one the activity started with.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    setIntent(intent);
  }

  /**
   * isBranchLink takes precedence over isDeepLink. Only the two link cases call trackLaunch; a
   * plain launch just sets the LAUNCH type. In the isBranchLink case the link payload and UTM
   * parameters are copied into analytics first, so they are present when the launch is tracked.
   */
  private void fireLaunchAnalytics(boolean isBranchLink, boolean isDeepLink) {
    if (isBranchLink) {
      isCastButtonReady();

      observeMvpdState();
      Logger2.debug(TAG, "[fireLaunchAnalytics] #deepLink; Branch Open");
      AnalyticsTracker.setLaunchType(LaunchType.BRANCH_LINK);

      //trigger first launch & launch deeplink
      AnalyticsTracker.trackLaunch(getApplicationContext());
    } else if (isDeepLink) {
      AnalyticsTracker.setLaunchType(LaunchType.DEEP_LINK);
      Logger2.debug(TAG, "[fireLaunchAnalytics] #deepLink; DeepLink Open");
      //trigger first launch & launch deeplink

      AnalyticsTracker.trackLaunch(getApplicationContext());
    } else {
      AnalyticsTracker.setLaunchType(LaunchType.LAUNCH);
      Logger2.debug(TAG, "[fireLaunchAnalytics] #deepLink; Launch");
    }
  }

  /**
   * Copies five keys from the deep-link manager's payload into a map under plain names, using an
   * empty string for each absent key, so the map given to setBranchPayload always has all five
   * entries. If any read throws JSONException the payload is not set at all; a null payload also
   * leaves analytics untouched.
   */
  private void isCastButtonReady() {
    HashMap<String, String> branchPayload = new HashMap<>();

    JSONObject jsonObject = DeepLinkManager.getInstance().getBranchPayload();

    Logger2.debug(TAG, "[mParticleSetBranchPayload] #Branch Payload= %s", jsonObject);
    if (jsonObject != null) {
      try {
        String linkFeature = "";
        String linkCampaign = "";
        String linkChannel = "";
        String linkTags = "";
        String linkId = "";

        if (jsonObject.has("~feature")) {
          linkFeature = jsonObject.getString("~feature");
        }
        if (jsonObject.has("~campaign")) {
          linkCampaign = jsonObject.getString("~campaign");
        }
        if (jsonObject.has("~channel")) {
          linkChannel = jsonObject.getString("~channel");
        }
        if (jsonObject.has("~tags")) {
          linkTags = jsonObject.getString("~tags");
        }
        if (jsonObject.has("~id")) {
          linkId = jsonObject.getString("~id");
        }

        branchPayload.put("feature", linkFeature);
        branchPayload.put("campaign", linkCampaign);
        branchPayload.put("channel", linkChannel);
        branchPayload.put("tags", linkTags);
        branchPayload.put("id", linkId);

        AnalyticsTracker.setBranchPayload(branchPayload);
      } catch (JSONException e) {
        Logger2.debug(TAG, "[mParticleSetBranchPayload] #Branch Payload; #JSONException= %s", e);

        e.printStackTrace();
      }
    }
  }

  /**
   * Merges the UTM map into the global analytics attributes, replacing values already held under
   * the same keys; nothing happens when the map is null.
   */
  private void observeMvpdState() {
    HashMap<String, String> branchUTM = DeepLinkManager.getInstance().getBranchUtmParams();

    Logger2.debug(TAG, "[mParticleSetBranchUTM] #Branc UTM= %s", branchUTM);

    if (branchUTM != null) {
      AnalyticsTracker.getGlobalAttributes().putAll(branchUTM);
    }
  }

  /**
   * Handles launch analytics for a launch without a data URI: the type becomes LAUNCH, and
   * trackLaunch runs only while the first launch is not complete. Launches with a data URI are
   * left to fireLaunchAnalytics in onResume. Example: no URI and first launch incomplete gives
   * LAUNCH plus trackLaunch; a URI present does neither here.
   */
  private void getSimpleClassName() {
    boolean isDeepLinkInProgress = showCastIntroductoryOverlay();

    boolean isFirstLaunchComplete = PreferencesStore.isFirstLaunchComplete();

    Logger2.debug(TAG, "[initAnalytics] #deepLink; isDeepLinkInProgress: %s, isFirstLaunchComplete: %s",
        isDeepLinkInProgress, isFirstLaunchComplete);

    if (!isDeepLinkInProgress) {
      AnalyticsTracker.setLaunchType(LaunchType.LAUNCH);
    }

    if(!isDeepLinkInProgress && !isFirstLaunchComplete) {
      Logger2.info(TAG, "[initAnalytics] #deepLink; Launch");
      AnalyticsTracker.trackLaunch(getApplicationContext());
    }
  }

  /**
   * True when the current intent carries a data URI; clearIntentExtras sets the data to null,
   * after which this returns false.
   */
  private boolean showCastIntroductoryOverlay() {
    return getIntent() != null
        && getIntent().getData() != null;
  }

  /**
   * selected_page, deep_link_extra and SELECTED_MENU_ID are read back in setupViews, and
   * SELECTED_MENU_ID also in onCreate and restoreSelectedPage to detect the live page.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putInt("selected_page", selectedPage);
    outState.putString("deep_link_extra", deepLinkExtra);
    outState.putString(SELECTED_MENU_ID, getNavigationManager().getSelectedMenuId());
    outState.putInt("process_id", android.os.Process.myPid());
  }

  /**
   * Does nothing until the navigation manager holds items. Otherwise it pushes the current sign-in
   * state, registers this activity for onNavigationChanged, and shows the devSettings item only
   * when config enables developer settings; a missing devSettings item is skipped.
   */
  private void setupNavigationItems() {
    if(getNavigationManager().getNavigationItems() != null) {

      getNavigationManager().setUserSignedIn(
          CreditUtils.isSignedIn()
      );

      getNavigationManager().setNavigationListener(this);

      boolean showDevSettings = ConfigManager.getInstance().isDevSettingsEnabled();

      if (getNavigationManager().getNavigationItems().getById("devSettings") != null) {
        getNavigationManager().getNavigationItems().getById("devSettings").setIsVisible(showDevSettings);
      }

    }
  }

  protected void setMenuContentDescriptions() {
    setupNavigationItems();
  }

  /** Reads the navigation items again (the sign-in item follows the user's state). */
  public void refreshNavigation() {
    setupNavigationItems();
  }

  /** The live player's full-screen mode: no toolbar and no system bars while it plays. */
  public void setPlayerMode(boolean playerMode) {
    // Keeps showToolbar in step with the visible toolbar so shouldShowToolbar reports the same
    // state.
    showToolbar = !playerMode;
    getToolbar().setVisibility(playerMode ? View.GONE : View.VISIBLE);
    if (playerMode) {
      StatusBarUtils.enterFullScreen(this);
    } else {
      StatusBarUtils.showSystemBars(this);
    }
  }

  /**
   * signIn and signOut hand off to CreditUtils without touching the bars or toolbar. live and
   * shows select their tabs, live also hiding the toolbar and going full screen; every other id
   * restores the system bars, the default status-bar colour and the toolbar.
   */
  @Override
  public void onNavigationChanged(NavigationItemCollection.NavigationItem navItem) {

    String navItemId = navItem.getId();

    switch(navItemId) {
      case "signIn":
      case "signOut":
        CreditUtils.handleSignInOut(this);
        break;

      case "live":
        bottomNavigationView.setSelectedItemId(R.id.live);
        getToolbar().setVisibility(View.GONE);
        StatusBarUtils.enterFullScreen(this);
        break;

      case "shows":
        bottomNavigationView.setSelectedItemId(R.id.shows);
        break;

      default:
        StatusBarUtils.showSystemBars(this);
        StatusBarUtils.applyDefaultStatusBarColor(this);
        getToolbar().setVisibility(View.VISIBLE);
        break;

    }
  }

  /**
   * Every navigation item is accepted.
   */
  @Override
  public boolean shouldHandleNavigation(NavigationItemCollection.NavigationItem navItem) {
    return true;
  }

  /**
   * Two routes. If DeepLinkUtils builds an intent, the link opens in another activity and the
   * matching nav item, if any, is also shown in contentFrame. Otherwise the link extra is recorded
   * and either the networks link takes the navToNetworks path, or a matching nav item is selected
   * in the bottom bar and shown with the link bundle.
   */
  @Override
  protected void gotoDeepLink(String deepLinkPart1, String deepLinkPart2
      , final String deepLinkPart3, final boolean isDeepLinkFromAlexa, final boolean isDeepLinkFromBranch) {

    Logger2.debug(TAG, "[gotoDeepLink] #deepLink; linkPart1: '%s', linkPart2: '%s', linkPart3: '%s', fromAlexa: %s, fromBranchLink: %s",
        deepLinkPart1, deepLinkPart2, deepLinkPart3, isDeepLinkFromAlexa, isDeepLinkFromBranch);

    super.gotoDeepLink(deepLinkPart1, deepLinkPart2, deepLinkPart3,
        isDeepLinkFromAlexa, isDeepLinkFromBranch);

    // menuItemId picks the bottom-bar entry and starts as the raw first part, while selectedMenuId
    // is the mapped id used to find the navigation item; the two can differ.
    String menuItemId = deepLinkPart1;
    String selectedMenuId = DeepLinkUtils.getMenuIdForDeepLink(deepLinkPart1);
    Bundle deepLinkBundle = DeepLinkUtils.createDeepLinkBundle(deepLinkPart1, deepLinkPart2, deepLinkPart3);

    NavigationItemCollection.NavigationItem navItem = getNavigationManager().getNavigationItems().getById(selectedMenuId);

    Logger2.info(TAG, "[gotoDeepLink] #deepLink; selectedMenuId: '%s', deepLinkBundle: %s, navItem: %s",
        selectedMenuId, deepLinkBundle, navItem);

    DeepLinkIntent deeplinkIntent =
        DeepLinkUtils.getInstance()
        .createDeepLinkIntent(deepLinkPart1, deepLinkPart2,
            isDeepLinkFromAlexa, isDeepLinkFromBranch, this);

    if(deeplinkIntent != null) {

      Logger2.verbose(TAG, "[gotoDeepLink] #deepLink; deeplinkIntent: %s, data: %s",
          deeplinkIntent, deeplinkIntent.getIntent().getData());

      followDeepLink(deeplinkIntent);
      if (navItem != null) {
        getNavigationManager().showItem(navItem.getId(), this, R.id.contentFrame, deepLinkBundle);
      }

    } else {

      deepLinkExtra = DeepLinkUtils.createDeepLinkExtra(deepLinkPart1, deepLinkPart2);

      Logger2.info(TAG, "[gotoDeepLink] #deepLink; deepLinkExtra: '%s'", deepLinkExtra);

      // without a matching main nav item only the networks link is handled
      if (navItem == null) {

        if ("networks".equals(deepLinkPart1)) {

          getNavigationManager().setDeepLinkPending(true);

            navToNetworks(deepLinkPart1, deepLinkPart2);
        }
      } else {

        /*********** handle the navigation of main nav items */
        if("allshows".equals(deepLinkPart1)
            || "allseries".equals(deepLinkPart1)) {
          // Both links share the shows tab. Example: deepLinkPart1 "allseries" selects the shows
          // menu item, while navItem still comes from the id DeepLinkUtils maps "allseries" to.
          menuItemId = "shows";
        }

        // The bundle and pending flag are stored on the navigation manager before the tab is
        // selected, and the same bundle is passed to showItem below.
        getNavigationManager().setDeepLinkBundle(deepLinkBundle);
        getNavigationManager().setDeepLinkPending(true);

        MenuItem menuItem = getMenuItemById(menuItemId);

        Logger2.verbose(TAG, "[gotoDeepLink] #deepLink; menuItemId: '%s', menuItem: '%s'",
            menuItemId, menuItem);

        bottomNavigationView.setSelectedItemId(menuItem.getItemId());

        getNavigationManager().showItem(navItem.getId(), this, R.id.contentFrame, deepLinkBundle);

        //need to update title after changing nav items
        updateToolbarTitle(navItem);

      }
    }
  }

  /**
   * A DeepLinkResultIntent is started for a result with its own request code, so its reply arrives
   * in onActivityResult; any other link intent is started plainly.
   */
  private void followDeepLink(DeepLinkIntent deeplinkIntent) {
    if(deeplinkIntent instanceof DeepLinkResultIntent) {
      startActivityForResult(deeplinkIntent.getIntent()
          , ((DeepLinkResultIntent)deeplinkIntent).getRequestCode());
    } else {
      startActivity(deeplinkIntent.getIntent());
    }

  }

  /**
   * The navigation id at index 4 is the More tab, whose settings open the networks grid; both link
   * parts travel in the navigation manager's deep-link bundle.
   */
  private void navToNetworks(String deepLinkPart1, String deepLinkPart2) {

    Logger2.verbose(TAG, "[navToNetworks] #deepLink; linkPart1: '%s', linkPart2: '%s'",
        deepLinkPart1, deepLinkPart2);

    // The link parts go under DEEPLINK_TO and DEEPLINK_TO_PT_2 and are set on the manager before
    // the tab is selected.
    Bundle data = new Bundle();
    data.putString("DEEPLINK_TO", deepLinkPart1);
    data.putString("DEEPLINK_TO_PT_2", deepLinkPart2);

    getNavigationManager().setDeepLinkBundle(data);

    bottomNavigationView.setSelectedItemId( getMenuItemById(NavigationIdUtils.getIdFromIndex(4)).getItemId());
  }

  /**
   * Ignores the request code and grant results and checks the coarse location permission directly,
   * so any permission result selects the item at index 2 while that permission is granted.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
        == PackageManager.PERMISSION_GRANTED) {
      selectMenuItemByIndex(2);
    }
  }

  /**
   * Follows the pending deep link first, then shows the sign-out dialog if the stored flag is set,
   * resumes analytics and shows the force-update dialog. Navigation resumes when no force update
   * is needed, or when onboarding is disabled and the first launch is complete. Example: a needed
   * force update with onboarding enabled leaves navigation paused behind the dialog.
   */
  @Override
  protected void onResume() {
    super.onResume();

    handleDeeplinkIntent();

    if (PreferencesStore.getPreferences().getBoolean("signOutDialog", false)) {
      CreditUtils.showSignOutDialog(this);
    }

    AnalyticsTracker2.getInstance().onActivityResumed(this);
    showForceUpdateDialog();

    if (!isForceUpdateNeeded()
        || (!SessionManager2.isOnboardingEnabled() && PreferencesStore.isFirstLaunchComplete())
    ) {
      navigator.resumeNavigation();
    }

    String url = ConfigQuery.forEndpoint("28")
        .fields(new String[]{"show.image", "show", "show.iosProperties.compactImage"})
        .imageSize("landscape.widescreen.size640.x1")
        .page(1, 50)
        .build();

    Logger2.verbose(TAG, "[getFavs] url: %s", url);
  }


  /**
   * Acts only when the intent has a deep link and no force update is needed, so a link arriving
   * during a force update stays in the intent. The three parts and the link flag come from extras,
   * and the other source flag is always passed as false. Analytics fire before navigation, and the
   * extras are cleared afterwards because onResume runs on every return to the activity.
   */
  private void handleDeeplinkIntent() {
    Logger2.debug(TAG, "[handleDeeplink] #deepLink; intent: %s", getIntent());

    if (getIntent() != null) {
      boolean isDeeplinkFromBranch = false; //default value
      // deeplinked from Alexa or OS...
      if (DeepLinkUtils.hasDeepLink(getIntent())
          && !isForceUpdateNeeded()) {
        String deepLinkPart1 = getIntent().getStringExtra("deep_link_part_1");
        String deepLinkPart2 = getIntent().getStringExtra("deep_link_part_2");
        String deepLinkPart3 = getIntent().getStringExtra("deep_link_part_3");
        isDeeplinkFromBranch = getIntent().getBooleanExtra("BRANCH LINK", false);

        final boolean isDeepLink = isDeepLinkFromConfig();

        fireLaunchAnalytics(isDeeplinkFromBranch, isDeepLink);

        getIntent().getBooleanExtra("malformed_request", false);

        gotoDeepLink(deepLinkPart1, deepLinkPart2,
            deepLinkPart3, false, isDeeplinkFromBranch);

        clearIntentExtras();
      }
    }
  }

  /**
   * Runs on every onResume while an update is needed, dismissing any earlier dialog so only one is
   * shown. The content view's first child is passed as parent only for layout params; the view is
   * not attached to it. The dialog cannot be cancelled, and its update button opens the app store.
   */
  private void showForceUpdateDialog() {
    if(isForceUpdateNeeded()) {
      ViewGroup view = findViewById(android.R.id.content);
      ViewGroup layout = (ViewGroup) view.getChildAt(0);
      ForceUpdateInfo updateInfo = ConfigManager.getInstance().getForceUpdateInfo();

      ForceUpdateDialogBinding binding =
          DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_force_update, layout, false);

      binding.setUpdateInfo(updateInfo);
      binding.setOnUpdateClick(this::openMvpdWebView);

      if (forceUpdateDialog != null) {
        forceUpdateDialog.dismiss();
      }
      AlertDialog alert = new AlertDialog.Builder(this)
          .setView(binding.getRoot())
          .setCancelable(false)
          .create();

      forceUpdateDialog = alert;
      alert.show();
    }
  }

  private void openMvpdWebView(View button) {
    openAppStore();
  }

  /**
   * False when config has no force-update info; otherwise the info decides against the app version
   * from config.
   */
  private boolean isForceUpdateNeeded() {
    ForceUpdateInfo appUpdate = ConfigManager.getInstance().getForceUpdateInfo();
    return appUpdate != null
        && appUpdate.isUpdateNeeded(ConfigManager.getInstance().getAppVersion());
  }

  private void openAppStore() {
    ContextUtils.openAppStore(this);
  }

  /**
   * Pairs with onActivityResumed in onResume.
   */
  @Override
  public void onPause() {
    super.onPause();

    Log.d("alexaMessage", "MainActivity onPause");
    AnalyticsTracker2.getInstance().onActivityPaused();

  }

  /**
   * Releases the app state singleton obtained in onCreate.
   */
  @Override protected void onDestroy() {
    super.onDestroy();

    AppStateManager.getInstance().release();
  }

  /**
   * initCastButton returns false in this class, so the chain below always runs here: on the home
   * tab a back press goes to the exit prompt, then the fragment back stack is popped, then enabled
   * dispatcher callbacks get the event, and otherwise the home tab is selected instead of leaving.
   */
  @Override
  public void onBackPressed() {

    if(!initCastButton()) {
      if (getNavigationManager().getSelectedMenuId() != null
          && getNavigationManager().getSelectedMenuId().equals("home")) {
        setupCastButton();
      } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        getSupportFragmentManager().popBackStack();
      } else if(getOnBackPressedDispatcher().hasEnabledCallbacks()) {
        getOnBackPressedDispatcher().onBackPressed();
      } else {
        bottomNavigationView.setSelectedItemId(R.id.home);
      }
    }
  }

  /**
   * A first press shows a short snackbar; a second press while it is still shown notifies
   * ConfigManager of app exit, stops the CloudPathManager session and relaunches the launcher
   * activity with the exit extra. Example: two presses within the snackbar's short duration exit;
   * a slower second press just shows a new snackbar.
   */
  protected void setupCastButton() {
    if(snackbar != null && snackbar.isShown()) {
      ConfigManager.getInstance().onAppExit();
      CloudPathManager.getInstance().stopSession();
      isCastAvailable();
    } else {
      //Display snackbar
      View snackBarContainer = findViewById(R.id.activity_container);
      snackbar = Snackbar.make(snackBarContainer, R.string.leave_message, Snackbar.LENGTH_SHORT);
      snackbar.show();
    }
  }

  /**
   * Results without a video extra are dropped before the request code is checked. Request code 30
   * goes through handleVideoIntent, which checks for the live entry and sign-in; 41 plays the
   * video directly.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // check for the results
    if (intent == null || intent.getParcelableExtra("video") == null) {
      return;
    }
    if(requestCode == 30) {
      handleVideoIntent(intent);
    } else if (requestCode == 41) {
      playVideo(intent);
    }
  }


  /**
   * A guid matching "Live" in any case selects index 2; other videos play only when the user is
   * authenticated or signed in, and are otherwise ignored.
   */
  private void handleVideoIntent(Intent intent) {
    Video chosenVideo = getVideoFromIntent(intent);
    if (chosenVideo == null) {
      return;
    }
    // the 'Live' entry switches to the live tab
    if (chosenVideo.getGuid().equalsIgnoreCase("Live")) {
      selectMenuItemByIndex(2);
    } else if (AuthManager2.getInstance().isAuthenticated() || CreditUtils.isSignedIn()) {
      playVideo(intent);
    }
  }

  /**
   * Unwraps the Parceler-wrapped video and passes its identifiers and position to the router.
   */
  private void playVideo(Intent intent) {
    Parcelable param = intent.getParcelableExtra("video");
    if(param != null) {
      Video chosenVideo = Parcels.unwrap(param);
      navigator.getRouter().playVideo(
          chosenVideo.getGuid(), null,
          chosenVideo.getContentPosition(), chosenVideo.getContentPosition(),
          chosenVideo.getSponsorName(), chosenVideo.getPlaylistMachineName(), chosenVideo.getMachineName());
    }

  }

  /**
   * Returns null when the intent or its video extra is missing.
   */
  private Video getVideoFromIntent(Intent intent) {
    if (intent != null && intent.getParcelableExtra("video") != null) {
      return Parcels.unwrap(intent.getParcelableExtra("video"));
    } else {
      return null;
    }
  }
  /**
   * Starts the launcher activity from the app config with FLAG_ACTIVITY_CLEAR_TOP and an exit
   * extra; if that activity is already in the task, the activities above it, this one included,
   * are finished.
   */
  public void isCastAvailable() {
    Intent intent = new Intent(getApplicationContext(), NavigationManager.getInstance().getAppConfig().getLauncherActivity());
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("exit", true);
    startActivity(intent);
  }

  /**
   * A substring test on the whole URI string, so the configured domain counts wherever it appears
   * in the link, path or query included.
   */
  private boolean isDeepLinkFromConfig() {
    if (getIntent() != null &&
    		getIntent().getData() != null) {
          String link = getIntent().getData().toString();
          return link.contains(ConfigManager.getInstance().getDeepLinkDomain());
    }
    return false;
  }

    /**
     * Empties the extras and drops the action and data, so showCastIntroductoryOverlay and
     * isDeepLinkFromConfig return false for this intent afterwards.
     */
    private void clearIntentExtras() {
        //clear extras as soon as they are pulled out, to prevent possible infinite loops and recreate effect.
        getIntent().replaceExtras(new Bundle());
        getIntent().setAction("");
        getIntent().setData(null);
    }

  @Override
  protected boolean shouldShowToolbar() {
    return showToolbar;
  }

  /**
   * Refreshes items only when the fragment in contentFrame is a SettingsFragment; any other
   * fragment is left alone.
   */
  @Override public void onSettingsDismissed() {
    Fragment currFrag = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    if(currFrag instanceof SettingsFragment) {
      ((SettingsFragment)currFrag).getViewModel().refreshItems();
    }
  }

  /**
   * Overrides without calling super, so the base class's toolbar setup does not run here.
   */
  @Override
  protected void setupToolbar() {
	
  }

    /**
     * Always false here, so onBackPressed never stops early in this class.
     */
    public boolean initCastButton() {
        return false;
    }
}
