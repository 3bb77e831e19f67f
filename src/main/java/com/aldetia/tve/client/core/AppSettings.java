/*
 * Holds the string and number constants the client shares: environment and platform names, entity
 * ids, URL path templates with {appId} and {deviceType} placeholders, configuration lookup keys,
 * and shelf, module and tag names. There is no state or behaviour here. Callers fill in
 * placeholders themselves; the all-shows presenter, for example, prefixes a template with the
 * configured service_domain and then calls String.replace on each placeholder.
 */
package com.aldetia.tve.client.core;

/**
 * Constants, settings and global configuration file for this app
 */
public class AppSettings {

    public static final String ENV_STAGING = "staging";
    public static final String ENV_PRODUCTION = "production";
    public static final String ENV_DEVELOPMENT = "development";

    public static final String PLATFORM = "android";
    public static final String PLATFORM_AMAZON_FIRE_TV = "AmazonFireTV";

    public static final String CRYPT_KEY = "CRYPT_KEY_PLACEHOLDER";
    public static final String CRYPT_SALT = "CRYPT_SALT_PLACEHOLDER";
    /**
     * Query-string prefix that ends with an equals sign, so the signature value is concatenated
     * directly after it.
     */
    public static final String SIGNATURE_URL_STRING = "?signature=";
    public static final int LIVE_CONTENT_TRAY_DAYS = 3;

    public static final String ENTITY_WATCHLIST_PAGE_ID = "watchlist_page";
    public static final String ENTITY_SETTINGS_ID = "all_settings";
    public static final String ENTITY_ALL_CLIPS_ID = "all_clips";
    /**
     * The all-shows presenter passes this id to getShelfByCollectionType to pick the shelf for its
     * tabs.
     */
    public static final String ENTITY_ALL_SHOWS_ID = "all_shows";
    public static final String ENTITY_ALL_EPISODES_ID = "all_episodes";
    public static final String ENTITY_HOME_ID = "home_layout";
    /**
     * This is the same text as the ShowCollection id that the all-shows interactor writes and the
     * presenter queries. Both of those use the literal string rather than this constant, so
     * changing only one side splits them apart.
     */
    public static final String ENTITY_ALL_SHOWS_PAGE_ID = "curated_shows";
    public static final String ENTITY_MVPD = "mvpd";
    public static final String ENTITY_SCHEDULE = "schedule";

    /**
     * Paths are relative to the configured service_domain, and every placeholder must be replaced
     * before the request. For example, with a brand resolving to brandx, PATH_ALL_SHOWS_LAYOUT
     * becomes apps/brandx-android/pages/programs?device= followed by the device type.
     */
    public static final String PATH_SHOW_DETAILS_LAYOUT = "apps/{appId}/pages/programs/{showId}?device={deviceType}";
    public static final String PATH_HOME_LAYOUT = "apps/{appId}/pages/home?device={deviceType}";
    public static final String PATH_ALL_SHOWS_LAYOUT = "apps/{appId}/pages/programs?device={deviceType}";
    public static final String PATH_WATCHLIST_DETAILS_LAYOUT = "apps/{appId}/pages/watchlist?device={deviceType}";
    public static final String PATH_ENDCARD_DETAILS_LAYOUT = "apps/{appId}/pages/endcard?device={deviceType}";
    /**
     * Ends with an empty q= parameter, so the search text is appended straight after the template
     * once the placeholders are filled.
     */
    public static final String PATH_SEARCH_RESULTS = "apps/{appId}/pages/searchresults?device={deviceType}&q=";
    /**
     * This template has only {appId} to substitute, placed inside the filters value, and no
     * {deviceType}.
     */
    public static final String PATH_SETTINGS_LAYOUT = "content/lists?filters=name:all_settings,appId:{appId}&execute=false";
    public static final String PATH_ALL_SHOWS_CONTENT = "content/lists/all_shows";
    /**
     * Has no placeholders, and the trailing slash lets a further path segment be appended.
     */
    public static final String PATH_LIVE_SCHEDULE_FEED = "live/schedule/";

    public static final String LIST_ITEM_TYPE_PROGRAM = "program";
    public static final String LIST_ITEM_TYPE_VIDEO = "video";
    public static final String SHELF_FEATURE_CAROUSEL = "feature_carousel";
    public static final String SHELF_GENERAL = "generic";
    public static final String SHELF_WATCHLIST = "watchlist";

    /**
     * Both of these are names of local JSON files rather than remote endpoints.
     */
    public static final String ENDPOINT_LOCAL_JSON = "default_config.json";
    public static final String ENDPOINT_LOCAL_ADB_CONFIG = "ADBMobileConfig_brand_.json";
    public static final String PATH_TIME_STAMPS = "entity";

    public static final String KEY_PATH_PAGE_SIZE = "path_page_size";
    public static final String KEY_PATH_IMAGES_VIDEO = "path_images_video";
    public static final String KEY_PATH_IMAGES_PROGRAM = "path_images_program";
    public static final String KEY_PATH_FILTERS = "path_filters";
    public static final String KEY_ENDPOINT_MVPD_ENTITLEMENTS = "mvpd_endpoint";
    public static final String KEY_ENDPOINT_PREVIEW_CLIPS = "preview_endpoint";
    public static final String KEY_ENDPOINT_SCHEDULE = "schedule_endpoint";
    /**
     * Unlike its neighbours, this is a ready-made name=value filter condition rather than a lookup
     * key.
     */
    public static final String KEY_ACTIVE_FILTERS = "active=true";
    public static final String KEY_MARKET_DEEPLINK = "market_deeplink";
    public static final String KEY_SPORTS_DEEPLINK = "sports_deeplink";
    public static final String KEY_CPC_RESTART_COUNTER = "cpc_restart_count";
    public static final String KEY_CPC_RESTART_WAIT_TIME = "cpc_restart_wait_time";
    public static final String KEY_ENDPOINT_MVPD_DETAILS = "mvpd_details_endpoint";
    public static final String MODULE_SUGGESTED_CONTENT = "suggestedcontent";
    public static final String MODULE_UP_NEXT = "upnext";

    public static final String NBCUIVERSO_LIVE_BRAND = "mun2";
    public static final String NBCU_AUDIENCE_MANAGER_DPID = "audience_manager_dpid";
    public static final String KEY_EXTERNAL_SERVICES_CACHE = "external_services_cache";

    public static final String KEY_IS_OLYMPICS = "is_olympics";
    public static final String KEY_OLYMPIC_IMAGES = "olympics_images";

    public static final String PAGE_ALL_SHOWS_COLLECTION_ID = "page_all_shows";

    public static final String CONTINUE_WATCHING = "continueWatching";
    public static final String SAVED_SHOWS = "savedShows";

    public static final String CHECK_CAROUSEL = "carousel";

    // Tags
    public static final String CLIP_KEY = "clips";
    /**
     * The all-shows interactor matches module aliases against this value ignoring case, so a
     * module aliased Grid is also picked.
     */
    public static final String GRID_KEY = "grid";
    public static final String SHELF_KEY = "shelf";
    public static final String SEASON_KEY = "season";
}
