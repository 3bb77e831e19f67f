/*
 * Sends screen and event data to Adobe Mobile analytics and Audience Manager through one shared
 * instance. Most track methods fill a HashMap of tve, pe and pev2 keys. Many also merge app fields
 * from getAppInfo and time fields from getCalendarInfo through addToMap. The map then goes to
 * track(Context, Map), which may add a derived tve.module, calls Analytics.trackState and signals
 * the same map to Audience Manager. The advertising id is fetched off the main thread and reported
 * through an AdobeMobileAnalyticsListener. It is kept in a volatile field that
 * AdobeMobileLifecycleCallbacks reads on each resume.
 */
package com.aldetia.tve.client.core.tracking;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.AudienceManager;
import com.adobe.mobile.Config;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.model.core.MenuItem;
import com.aldetia.tve.client.core.model.core.SettingsItem;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.utils.PreferencesUtils;
import com.aldetia.tve.client.core.utils.Timber;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class AdobeMobileAnalytics {

    public static final String LOG_TAG = AdobeMobileAnalytics.class.getSimpleName();
    // Listener that retrieveAdvertisingIdClient installs and then passes to retrieveAdvertisingId;
    // each set replaces the previous one, so only the last one installed is seen by later reads of
    // this field.
    private AdobeMobileAnalyticsListener adobeMobileAnalyticsListener;
    // Lazily created single instance; the constructor is private, so the getInstance calls inside
    // the track methods resolve back to this same object.
    private static AdobeMobileAnalytics sInstance;
    // Advertising id as last stored by setAdvertisingId. It is null until a lookup through
    // retrieveAdvertisingIdClient completes, an empty string when ad tracking is limited, and
    // otherwise the id. It is volatile because the write happens on the lookup thread while
    // readers such as onActivityResumed run on another thread.
    private volatile String mAdvertisingIdClient;

    public void setAdobeMobileAnalyticsListener(AdobeMobileAnalyticsListener listener){
        this.adobeMobileAnalyticsListener = listener;
    }

    // Synchronized so that concurrent first calls create only one instance; the context matters
    // only on that first call and later calls ignore it.
    public static synchronized AdobeMobileAnalytics getInstance(Context pContext)
    {
        if (sInstance == null) {
            sInstance = new AdobeMobileAnalytics(pContext);
        }
        return sInstance;
    }

    private AdobeMobileAnalytics(Context pContext) {
        // Activities and services are swapped for their application context so the SDK does not
        // hold on to a single screen or service; any other context is passed unchanged.
        if (pContext instanceof Activity || pContext instanceof Service) {
            Config.setContext(pContext.getApplicationContext());
        } else {
            Config.setContext(pContext);
        }
        // Debug builds turn on SDK debug logging as soon as the instance exists.
        if(BuildConfigHelper.DEBUG) {
            enableDebugging(true);
        }
    }

    // Replaces the SDK configuration with the named file under assets; a missing or unreadable
    // file is only logged, and the configuration is left as it was.
    public void loadConfig(Context pContext, String assetsDirFilename) {
        try {
            InputStream configInput = pContext.getAssets().open(assetsDirFilename);
            Config.overrideConfigStream(configInput);
        } catch (IOException error) {
            Timber.d(error.toString());
        }
    }

    public void enableDebugging(boolean enable) {
        Config.setDebugLogging(enable);
    }

    public String getVersion() {
        return Config.getVersion();
    }

    // Screen view with no context data, named after the activity's class, followed by a lifecycle
    // data collection for that activity.
    public void track(Activity pActivity) {
        track(pActivity, null);
        Config.collectLifecycleData(pActivity);
    }

    public void track(Context pContext, Map<String, Object> pTrackingData) {

        // A tve.module value is derived only when a content hub is present, by formatting a
        // resource with the map's tve.network and tve.contenthub. It is written into the caller's
        // map, so that map must be mutable. Event-only calls such as the authentication ones set
        // no hub and get no module.
        if (pTrackingData != null && pTrackingData.containsKey("tve.contenthub")) {
            pTrackingData.put("tve.module", trackModule(pContext, (String)pTrackingData.get("tve.network"), (String)pTrackingData.get("tve.contenthub")));
        }

        // The state name is the canonical class name of the passed context, so every call made
        // with the same activity shares one state name, whatever page data it carries.
        Analytics.trackState(pContext.getClass().getCanonicalName(), pTrackingData);
        // The same map, including any added tve.module, is also sent as Audience Manager signal
        // data.
        AdobeMobileAnalytics.getInstance(pContext).trackAudienceData(pTrackingData);
    }

    public void trackAudienceData(Map<String, Object> trackingData) {
        // The callback only logs the returned map as JSON in debug builds; release builds ignore
        // the response.
        AudienceManager.signalWithData(trackingData, new AudienceManager.AudienceManagerCallback<Map<String,Object>>() {
            @Override
            public void call(Map<String,Object> stringStringMap) {
                if (BuildConfigHelper.DEBUG) {
                    Gson gson = new Gson();
                    Timber.tag(LOG_TAG).d("audienceCallback: " + gson.toJson(stringStringMap));
                }
            }
        });

    }

    // Returns a new map with the incoming entries plus tve.app, tve.platform and tve.network from
    // string resources; these three overwrite same-named incoming keys, and the incoming map
    // itself is left unchanged.
    public Map<String, Object> getAppInfo(Context pContext, Map<String, Object> addToMap) {

        Map<String, Object> info = new HashMap<>();
        info.put("tve.app", pContext.getResources().getString(R.string.app_name));
        info.put("tve.platform", pContext.getResources().getString(R.string.tve_platform));
        info.put("tve.network", pContext.getResources().getString(R.string.tve_network));

        // add the new map fields to the incoming tracking data
        return addToMap(addToMap, info);
    }

    // Like getAppInfo, returns a merged copy in which the time fields win over keys already
    // present in addToMap.
    public Map<String, Object> getCalendarInfo(Map<String, Object> addToMap) {

        Map<String, Object> info = new HashMap<>();

        // The clock is read once so that all four fields describe the same instant. The formats
        // use the default time zone and locale, so tve.day is the localized full weekday name. For
        // example, at 14:05 on a Tuesday, tve.minute is 14:05, tve.hour is 14 and tve.day is
        // Tuesday.
        Date date = Calendar.getInstance().getTime();

        //Build tve.date - 'MM-dd-yyyy'
        String stringDate = new SimpleDateFormat("MM-dd-yyyy").format(date);
        info.put("tve.date", stringDate);

        //Build tve.day
        String stringDate2 = new SimpleDateFormat("EEEE").format(date);
        info.put("tve.day", stringDate2);

        //Build tve.minute - 'HH:mm'
        String stringDate3 = new SimpleDateFormat("HH:mm").format(date);
        info.put("tve.minute", stringDate3);

        //Build tve.hour - 'HH'
        String stringDate4 = new SimpleDateFormat("HH").format(date);
        info.put("tve.hour", stringDate4);

        // add the new map fields to the incoming tracking data
        return addToMap(addToMap, info);
    }

    // The Play services lookup blocks and may not run on the main thread, which is why it gets its
    // own thread; as a result, the listener is called on that background thread, not the UI
    // thread.
    public void retrieveAdvertisingId(final Context context, final AdobeMobileAnalyticsListener adobeMobileAnalyticsListener) {

        // retrieves the advertising id on a background thread and reports it to the listener
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo =  AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String advertisingId = adInfo.getId();
                    boolean isLimitTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
                    Timber.tag(LOG_TAG).d("advertisingID: " + advertisingId);
                    Timber.tag(LOG_TAG).d("isLimitTrackingEnabled: " + isLimitTrackingEnabled);
                    // Reached only when the lookup succeeds; the limit flag and the id are passed
                    // on unchanged.
                    adobeMobileAnalyticsListener.onGetAdvertisingIdComplete(context, isLimitTrackingEnabled, advertisingId);
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.tag("ADVERTISING ID").d("Error: " + e.getMessage());
                }
            }});
        thread.start();

    }

    // Starts a lookup whose result is stored for getAdvertisingId. When ad tracking is allowed,
    // the id is also linked in Audience Manager to the DPID kept in preferences under
    // audience_manager_dpid.
    public void retrieveAdvertisingIdClient(final Context context) {

        setAdobeMobileAnalyticsListener(new AdobeMobileAnalyticsListener(){
            @Override
            public void onGetAdvertisingIdComplete(Context context, Boolean isLimitTrackingEnabled, String advertisingId) {
                // The boxed flag always comes from a primitive in retrieveAdvertisingId, so
                // unboxing here cannot hit null. When tracking is limited, the id is stored as an
                // empty string rather than null, so callers such as onActivityResumed then take
                // their known-id path.
                if(!isLimitTrackingEnabled) {
                    setAdvertisingId(advertisingId);
                    // get the DPID from the stored preferences
                    String audienceDpid = PreferencesUtils.getString(context, "audience_manager_dpid");
                    Timber.tag(LOG_TAG).d("Audience_Manager_DPID: " + audienceDpid);
                    // set the adid within Adobe Audience Manager
                    AudienceManager.setDpidAndDpuuid(audienceDpid, advertisingId);
                } else {
                    // Ad tracking is limited
                    setAdvertisingId("");
                }
            }
        });

        // Passes the field that was just set, so this lookup reports to the listener installed
        // above.
        retrieveAdvertisingId(context, adobeMobileAnalyticsListener);
    }

    // Returns null until a retrieveAdvertisingIdClient lookup has completed, and it stays null if
    // every lookup fails.
    public String getAdvertisingId() {
        return mAdvertisingIdClient;
    }

    public void setAdvertisingId(String advertisingId) {
        mAdvertisingIdClient = advertisingId;
    }

    // Authentication-success event with pe and pev2 from string resources, tve.passmvpd from the
    // provider, and tve.passguid only when a config guid is given.
    public void trackAuthenticated(Activity pActivity, String provider, String configGuid) {
        Map<String, Object> data = new HashMap<>();
        data.put("pe", pActivity.getResources().getString(R.string.pe_lnk_o_authentication_success));
        data.put("pev2", pActivity.getResources().getString(R.string.pev2_pass_authenticate_success));
        data.put("tve.passauthensuccess", true);
        data.put("tve.app", pActivity.getResources().getString(R.string.app_name));
        data.put("tve.title", pActivity.getResources().getString(R.string.tve_title_verify_account));
        data.put("tve.passnetwork", pActivity.getResources().getString(R.string.tve_passnetwork));
        data.put("tve.passmvpd", provider);
        data.put("tve.passauthen", pActivity.getResources().getString(R.string.tve_passauthen_true));

        if (configGuid != null) {
            data.put("tve.passguid", configGuid);
        }
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // Failure counterpart of trackAuthenticated, using the fail flag and fail resources and never
    // adding a guid.
    public void trackNotAuthenticated(Activity pActivity, String provider) {
        Map<String, Object> data = new HashMap<>();

        data.put("pe", pActivity.getResources().getString(R.string.pe_lnk_o_authentication_fail));
        data.put("pev2", pActivity.getResources().getString(R.string.pev2_pass_authenticate_fail));
        data.put("tve.passauthenfail", true);
        data.put("tve.app", pActivity.getResources().getString(R.string.app_name));
        data.put("tve.title", pActivity.getResources().getString(R.string.tve_title_verify_account));
        data.put("tve.passnetwork", pActivity.getResources().getString(R.string.tve_passnetwork));
        data.put("tve.passmvpd", provider);
        data.put("tve.passauthen", pActivity.getResources().getString(R.string.tve_passauthen_false));
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // Authorization-success event; tve.passguid is added only when configGuid is non-null.
    public void trackAuthorized(Activity pActivity, CPCEntity pCPCEntity, String provider, String configGuid) {
        Map<String, Object> data = new HashMap<>();
        data.put("pe", pActivity.getResources().getString(R.string.pe_lnk_o_authorization_success));
        data.put("pev2", pActivity.getResources().getString(R.string.pev2_pass_authorize_success));
        data.put("tve.passauthorizesuccess", true);
        data.put("tve.app", pActivity.getResources().getString(R.string.app_name));
        data.put("tve.passnetwork", pActivity.getResources().getString(R.string.tve_passnetwork));
        data.put("tve.passmvpd", provider);
        data.put("tve.passauthorize", pActivity.getResources().getString(R.string.tve_passauthorize_true));

        if (configGuid != null) {
            data.put("tve.passguid", configGuid);
        }
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // Authorization-failure event; the guid comes from the entity, and only when one is given.
    public void trackNotAuthorized(Activity pActivity, CPCEntity pCPCEntity, String provider, int pClickCount) {
        Map<String, Object> data = new HashMap<>();
        data.put("pe", pActivity.getResources().getString(R.string.pe_lnk_o_authorization_fail));
        data.put("pev2", pActivity.getResources().getString(R.string.pev2_pass_authorize_fail));
        data.put("tve.passauthorizefail", true);
        data.put("tve.app", pActivity.getResources().getString(R.string.app_name));
        data.put("tve.passnetwork", pActivity.getResources().getString(R.string.tve_passnetwork));
        data.put("tve.passmvpd", provider);
        data.put("tve.passauthorize", pActivity.getResources().getString(R.string.tve_passauthorize_false));

        if (pCPCEntity != null) {
            data.put("tve.passguid", pCPCEntity.getGuid());
        }

        // The click count is prefixed with F, so a count of 3 sends F3.
        data.put("tve.fail", "F" + String.valueOf(pClickCount));
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // Sign-in screen view. The hub, title and pass fields are set first, then app and time fields
    // are merged in; no keys overlap, so the order does not change the result. Because it has a
    // hub, track adds a tve.module built from the resource network and this hub.
    public void trackSignIn(Activity pActivity, String provider) {
        Map<String, Object> data = new HashMap<>();
        data.put("tve.contenthub", pActivity.getString(R.string.tve_contenthub_sign_in));
        data.put("tve.title", pActivity.getString(R.string.tve_title_signin_help));
        data.put("tve.passnetwork", pActivity.getString(R.string.tve_passnetwork));
        data.put("tve.passmvpd", provider);
        data = AdobeMobileAnalytics.getInstance(pActivity).getAppInfo(pActivity, data);
        data = AdobeMobileAnalytics.getInstance(pActivity).getCalendarInfo(data);
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // getAppInfo runs first here, and the later puts go into the copy it returned; the
    // tve.passsignin flag marks this screen.
    public void trackMvpdLoginActivity(Activity pActivity, String mvpd) {
        Map<String, Object> data = new HashMap<>();
        data = AdobeMobileAnalytics.getInstance(pActivity).getAppInfo(pActivity, data);
        data.put("tve.contenthub", pActivity.getString(R.string.tve_contenthub_adobe_pass));
        data.put("tve.title", pActivity.getString(R.string.tve_title_verify_account));
        data.put("tve.passnetwork", pActivity.getString(R.string.tve_passnetwork));
        data.put("tve.passmvpd", mvpd);
        data.put("tve.passsignin", true);
        data = AdobeMobileAnalytics.getInstance(pActivity).getCalendarInfo(data);
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // Provider-selector screen view, marked with tve.passmvpdselector, with app and time fields
    // and a derived tve.module.
    public void trackSelectProviderFragment(Activity pActivity, String provider) {
        Map<String, Object> data = new HashMap<>();
        data = AdobeMobileAnalytics.getInstance(pActivity).getAppInfo(pActivity, data);

        data.put("tve.contenthub", pActivity.getResources().getString(R.string.tve_contenthub_adobe_pass));
        data.put("tve.title", pActivity.getResources().getString(R.string.tve_title_mvpd_selector));
        data.put("tve.passnetwork", pActivity.getResources().getString(R.string.tve_passnetwork));
        data.put("tve.passmvpd", provider);
        data.put("tve.passmvpdselector", true);
        data = AdobeMobileAnalytics.getInstance(pActivity).getCalendarInfo(data);
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // MVPD selection event; pev2 is the provider name joined directly to the pev2_mvpd_selected
    // text, with no separator added here.
    public void trackSelectProviderListSelection(Activity pActivity, String provider) {
        Map<String, Object> data = new HashMap<>();
        data.put("pe", pActivity.getResources().getString(R.string.pe_lnk_o_mvpd_selected));
        data.put("pev2", provider + pActivity.getResources().getString(R.string.pev2_mvpd_selected));
        data.put("tve.passselected", true);
        data.put("tve.app", pActivity.getResources().getString(R.string.app_name));
        data.put("tve.title", pActivity.getResources().getString(R.string.tve_title_mvpd_selector));
        data.put("tve.passnetwork", pActivity.getResources().getString(R.string.tve_passnetwork));
        data.put("tve.passmvpd", provider);
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // Builds exactly the same data as trackSelectProviderListSelection, so list and grid
    // selections cannot be told apart in what is sent.
    public void trackSelectProviderGrid(Activity pActivity, String provider) {
        Map<String, Object> data = new HashMap<>();
        data.put("pe", pActivity.getResources().getString(R.string.pe_lnk_o_mvpd_selected));
        data.put("pev2", provider + pActivity.getResources().getString(R.string.pev2_mvpd_selected));
        data.put("tve.passselected", true);
        data.put("tve.app", pActivity.getResources().getString(R.string.app_name));
        data.put("tve.title", pActivity.getResources().getString(R.string.tve_title_mvpd_selector));
        data.put("tve.passnetwork", pActivity.getResources().getString(R.string.tve_passnetwork));
        data.put("tve.passmvpd", provider);
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // Home screen view with the fixed hub Home, so the derived tve.module uses Home rather than a
    // resource string.
    public void trackHomeFragment(Activity pActivity, String title, String subtitle) {
        Map<String, Object> data = new HashMap<>();
        data = AdobeMobileAnalytics.getInstance(pActivity).getAppInfo(pActivity, data);

        data.put("tve.contenthub", "Home");
        data.put("tve.title", title);
        data = AdobeMobileAnalytics.getInstance(pActivity).getCalendarInfo(data);
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // Shows screen view with app and time fields; its hub leads to a derived tve.module.
    public void trackAllShows(Activity pActivity) {
        Map<String, Object> data = new HashMap<>();
        data.put("tve.contenthub", pActivity.getResources().getString(R.string.tve_contenthub_shows));
        data.put("tve.title", pActivity.getResources().getString(R.string.tve_title_shows));
        data = AdobeMobileAnalytics.getInstance(pActivity).getAppInfo(pActivity, data);
        data = AdobeMobileAnalytics.getInstance(pActivity).getCalendarInfo(data);
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    public void trackShowDetailsFragment(Activity pActivity) {
        Map<String, Object> data = new HashMap<>();
        data.put("tve.title", pActivity.getResources().getString(R.string.tve_title_show_detail));
        data.put("tve.contenthub", pActivity.getResources().getString(R.string.tve_contenthub_show_detail));
        data = AdobeMobileAnalytics.getInstance(pActivity).getAppInfo(pActivity, data);
        data = AdobeMobileAnalytics.getInstance(pActivity).getCalendarInfo(data);
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // Search screen view; the search term is sent exactly as given.
    public void trackSearchFragment(Activity pActivity, String pSearchTerm) {
        Map<String, Object> data = new HashMap<>();
        data.put("tve.title", pActivity.getResources().getString(R.string.tve_title_search));
        data.put("tve.contenthub", pActivity.getResources().getString(R.string.tve_contenthub_search));
        data.put("tve.searchterm", pSearchTerm);
        data = AdobeMobileAnalytics.getInstance(pActivity).getAppInfo(pActivity, data);
        data = AdobeMobileAnalytics.getInstance(pActivity).getCalendarInfo(data);
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    public void trackSettingsFragment(Activity pActivity) {
        Map<String, Object> data = new HashMap<>();
        data.put("tve.title", pActivity.getResources().getString(R.string.tve_title_settings));
        data.put("tve.contenthub", pActivity.getResources().getString(R.string.tve_contenthub_settings));
        data = AdobeMobileAnalytics.getInstance(pActivity).getAppInfo(pActivity, data);
        data = AdobeMobileAnalytics.getInstance(pActivity).getCalendarInfo(data);
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    public void trackWatchListFragment(Activity pActivity) {
        Map<String, Object> data = new HashMap<>();
        data.put("tve.title", pActivity.getResources().getString(R.string.tve_title_watchlist));
        data.put("tve.contenthub", pActivity.getResources().getString(R.string.tve_contenthub_watchlist));
        data = AdobeMobileAnalytics.getInstance(pActivity).getAppInfo(pActivity, data);
        data = AdobeMobileAnalytics.getInstance(pActivity).getCalendarInfo(data);
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    // Builds the same three app keys inline instead of calling getAppInfo. getCalendarInfo returns
    // a fresh copy, so tve.title is put into that copy after the merge. A null settings item
    // throws before anything is tracked.
    public void trackSettingsTab(Activity pActivity, SettingsItem pSettingsItem) {

        Map<String, Object> data = new HashMap<>();
        data.put("tve.app", pActivity.getResources().getString(R.string.app_name));
        data.put("tve.platform", pActivity.getResources().getString(R.string.tve_platform));
        data.put("tve.network", pActivity.getResources().getString(R.string.tve_network));
        data.put("tve.contenthub", pActivity.getResources().getString(R.string.tve_contenthub_settings));
        data = getCalendarInfo(data);
        data.put("tve.title", pSettingsItem.getTitle());
        AdobeMobileAnalytics.getInstance(pActivity).track(pActivity, data);
    }

    public void trackNavigationDrawer(Context context, MenuItem pMenuItem, String providerName) {

        Map<String, Object> data = new HashMap<>();

        // The menu item's display text is used as both title and pe; pev2 wraps it, so a display
        // of Movies gives Menu:Movies:Selected.
        String title = pMenuItem.getDisplay();
        String pe = pMenuItem.getDisplay();
        String pev2 = "Menu:" + pMenuItem.getDisplay() + ":Selected";

        // Only the sign-out entry, matched by id regardless of case, carries the hub and pass
        // fields, and its hub makes track derive a tve.module.
        if (pMenuItem.getId().equalsIgnoreCase("signout")) {
            data.put("tve.contenthub", context.getResources().getString(R.string.tve_contenthub_sign_out));
            data.put("tve.passnetwork", context.getResources().getString(R.string.tve_passnetwork));
            data.put("tve.passmvpd", providerName);
        }

        // needed for both pages and secondary events with custom links
        data = addToMap(data, setNavigationDrawerData(context, title, pe, pev2));

        // get the tracking object
        AdobeMobileAnalytics.getInstance(context).track(context, data);
    }


    // Formats the tve_module_format resource with the network and then the content hub as its two
    // arguments.
    private String trackModule(Context pContext, String pNetwork, String pContentHub) {
        return String.format(pContext.getResources().getString(R.string.tve_module_format), pNetwork, pContentHub);
    }

    // Drawer fields win when merged by addToMap, so the tve.passnetwork set here replaces the
    // identical value put for sign-out.
    private Map<String, Object> setNavigationDrawerData(Context context, String title, String pe, String pev2) {
        Map<String, Object> data = new HashMap<>();
        data.put("tve.app", context.getResources().getString(R.string.app_name));
        data.put("tve.passnetwork", context.getResources().getString(R.string.tve_passnetwork));
        data.put("tve.title", title);
        data.put("pe", pe);
        data.put("pev2", pev2);

        return data;
    }

    // Merges into a new HashMap without changing either input; keys in newData overwrite those in
    // existing, and a null map counts as empty. For example, existing {tve.title=A, x=1} and
    // newData {tve.title=B} give {tve.title=B, x=1}.
    private Map<String, Object> addToMap(Map<String, Object> existing, Map<String, Object> newData) {

        Map<String, Object> copy = new HashMap<>();

        // copy existing fields to the new map
        if (existing != null) {
            copy.putAll(existing);
        }

        // copy new fields to the new map
        if (newData != null) {
            copy.putAll(newData);
        }

        return copy;
    }
}
