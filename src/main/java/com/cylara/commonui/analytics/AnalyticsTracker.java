package com.cylara.commonui.analytics;

import android.content.Context;

import com.cylara.commonui.analytics.model.AnalyticsEvent;
import com.cylara.commonui.analytics.model.TileAnalyticsEvent;
import com.cylara.commonui.utils.LaunchType;
import com.cylara.logic.model.AdBreak;
import com.cylara.logic.model.Video;
import com.cylara.lib.logger.Logger2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The launch analytics: how the app was opened, the Branch link data, and the attributes every
 * event carries. Events go to the log.
 */
public final class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static final Map<String, String> globalAttributes = new HashMap<>();
    private static LaunchType launchType = LaunchType.LAUNCH;
    private static Map<String, String> branchPayload;
    private static String pageBrand;
    private static String pageShow = "";

    private AnalyticsTracker() {
    }

    public static void init(Context context) {
        globalAttributes.put("platform", "Android");
    }

    public static void setLaunchType(LaunchType type) {
        launchType = type;
    }

    public static void setBranchPayload(Map<String, String> payload) {
        branchPayload = payload;
    }

    public static Map<String, String> getGlobalAttributes() {
        return globalAttributes;
    }

    /** The media item the player reports; later events carry it. */
    public static void onMediaItemChanged(String mediaItem) {
        globalAttributes.put("mediaItem", mediaItem);
    }

    /** Whether the player plays live; later events carry it. */
    public static void onIsLiveChanged(String isLive) {
        globalAttributes.put("isLive", isLive);
    }

    public static void trackLaunch(Context context) {
        Logger2.info(TAG, "[trackLaunch] #analytics; launchType: %s, branch: %s, attributes: %s",
                launchType, branchPayload, globalAttributes);
    }

    /** An event of a feature (the end card's upsell): its fields in the caller's order. */
    public static void track(Context context, Object... fields) {
        Logger2.info(TAG, "[track] #analytics; %s", Arrays.toString(fields));
    }

    public static void trackPage(Context context, String pageName, String section) {
        Logger2.info(TAG, "[trackPage] #analytics; page: %s, section: %s", pageName, section);
    }

    /** The account screen's events: each is logged with its fields. */
    public static void trackEvent(String event) {
        Logger2.info(TAG, "[trackEvent] #analytics; event: %s", event);
    }

    public static void trackEvent(Context context, Object event) {
        Logger2.info(TAG, "[trackEvent] #analytics; event: %s", event);
    }

    public static void trackFunnel(Context context, String value, String funnel) {
        Logger2.info(TAG, "[trackFunnel] #analytics; funnel: %s, value: %s", funnel, value);
    }

    public static void trackScreen(Context context, String screen, Object... fields) {
        Logger2.info(TAG, "[trackScreen] #analytics; screen: %s", screen);
    }

    public static void trackEventWithParams(Context context, String category, String action, String label, Object... fields) {
        Logger2.info(TAG, "[trackEventWithParams] #analytics; %s / %s / %s", category, action, label);
    }

    public static void trackEventWithFlag(Context context, String category, String action, String label, boolean nonInteraction) {
        Logger2.info(TAG, "[trackEventWithFlag] #analytics; %s / %s / %s (%s)", category, action, label, nonInteraction);
    }

    public static void trackAuthEvent(Context context, String category, String label) {
        Logger2.info(TAG, "[trackAuthEvent] #analytics; %s / %s", category, label);
    }

    public static void trackSignInUser(Context context, Object authData) {
        Logger2.info(TAG, "[trackSignInUser] #analytics; %s", authData);
    }

    public static void trackSignInDetails(Context context, Object... fields) {
        Logger2.info(TAG, "[trackSignInDetails] #analytics; %s", java.util.Arrays.toString(fields));
    }

    public static void trackAuthCompleted(Context context, Object details) {
        Logger2.info(TAG, "[trackAuthCompleted] #analytics; %s", details);
    }

    public static void trackAuthStatus(Context context, Object authData) {
        Logger2.info(TAG, "[trackAuthStatus] #analytics; %s", authData);
    }

    public static void trackAuthError(Context context, Object authData) {
        Logger2.info(TAG, "[trackAuthError] #analytics; %s", authData);
    }

    public static void trackPage(String pageName) {
        Logger2.info(TAG, "[trackPage] #analytics; page: %s", pageName);
    }

    /** The sign-up form's fields, as the user profile of the analytics. */
    public static void setEmail(String email) {
        Logger2.info(TAG, "[setEmail] #analytics");
    }

    public static void setFirstName(String firstName) {
        Logger2.info(TAG, "[setFirstName] #analytics");
    }

    public static void setLastName(String lastName) {
        Logger2.info(TAG, "[setLastName] #analytics");
    }

    public static void setBirthDate(String birthDate) {
        Logger2.info(TAG, "[setBirthDate] #analytics");
    }

    public static void logScreen(String screenName) {
        Logger2.info(TAG, "[logScreen] #analytics; screen: %s", screenName);
    }

    public static void sendEvent(Context context, String eventName, Object... fields) {
        Logger2.info(TAG, "[sendEvent] #analytics; event: %s, fields: %s", eventName, java.util.Arrays.toString(fields));
    }

    public static void trackTileClick(Context context, String tileType, String title) {
        Logger2.info(TAG, "[trackTileClick] #analytics; tile: %s, title: %s", tileType, title);
    }

    public static void trackError(Context context, String error, String scope, String reason) {
        Logger2.info(TAG, "[trackError] #analytics; error: %s, scope: %s, reason: %s", error, scope, reason);
    }

    public static void trackPageView(android.app.Activity activity, String pageName, String section) {
        Logger2.info(TAG, "[trackPageView] #analytics; page: %s, section: %s", pageName, section);
    }

    public static void trackOneTrustEvent(Context context, String action, String status) {
        Logger2.info(TAG, "[trackOneTrustEvent] #analytics; action: %s, status: %s", action, status);
    }

    /** A click on a live tile of a shelf: its position, shelf, texts, program and brand, in the caller's order. */
    public static void trackLiveTileClick(Context context, Object... fields) {
        Logger2.info(TAG, "[trackLiveTileClick] #analytics; %s", Arrays.toString(fields));
    }

    /** A click on an upcoming live event's tile: its position, shelf, texts, program and brand. */
    public static void trackUpcomingLiveTileClick(Context context, Object... fields) {
        Logger2.info(TAG, "[trackUpcomingLiveTileClick] #analytics; %s", Arrays.toString(fields));
    }

    /** A click on a slide of the lead carousel: its position, program, brand and CTA. */
    public static void trackDynamicLeadClick(Context context, Object... fields) {
        Logger2.info(TAG, "[trackDynamicLeadClick] #analytics; %s", Arrays.toString(fields));
    }

    /** The attributes of a page view: its page, the brand (parent) and the title shown. */
    public static Map<String, String> buildPageData(String pageName, String parentMachineName, String pageTitle) {
        Map<String, String> data = new HashMap<>(globalAttributes);
        data.put("page", pageName);
        data.put("brand", parentMachineName);
        data.put("title", pageTitle);
        return data;
    }

    public static void trackPageView(Context context, Map<String, String> pageData, String section,
                                     String parentMachineName, String pageTitle) {
        Logger2.info(TAG, "[trackPageView] #analytics; section: %s, page: %s", section, pageData);
    }

    /** A click on an item of a list: its positions, list, titles and brand, in the caller's order. */
    public static void trackItemClick(Context context, Object... fields) {
        Logger2.info(TAG, "[trackItemClick] #analytics; %s", Arrays.toString(fields));
    }

    public static void trackModalView(Context context, String contentType, String componentType) {
        Logger2.info(TAG, "[trackModalView] #analytics; content: %s, component: %s", contentType, componentType);
    }

    /** A button of a modal: its text, the program and brand it is about. */
    public static void trackModalClick(Context context, Object... fields) {
        Logger2.info(TAG, "[trackModalClick] #analytics; %s", Arrays.toString(fields));
    }

    /** How the viewer authenticates (a VOD asset, a live channel). */
    public static void trackAuthType(String authType) {
        Logger2.info(TAG, "[trackAuthType] #analytics; type: %s", authType);
    }

    /** A call-to-action: its label, the show, season and brand, and where it leads. */
    public static void trackCtaClick(Context context, String clickedItem, String showTitle, String seasonNumber,
                                     String brand, String destination) {
        Logger2.info(TAG, "[trackCtaClick] #analytics; item: %s, show: %s, season: %s, brand: %s, to: %s",
                clickedItem, showTitle, seasonNumber, brand, destination);
    }

    /** A page of a funnel: its name, the funnel, the show, season and brand. */
    public static void trackPageView(Context context, String pageName, String funnelName, String showTitle,
                                     int seasonNumber, String brand) {
        pageBrand = brand;
        pageShow = showTitle;
        Logger2.info(TAG, "[trackPageView] #analytics; page: %s, funnel: %s, show: %s, season: %d, brand: %s",
                pageName, funnelName, showTitle, seasonNumber, brand);
    }

    /** An event of a funnel: its name, the show, season and brand, and where it leads. */
    public static void trackEvent(Context context, String eventName, String showTitle, String seasonNumber,
                                  String brand, String destination) {
        Logger2.info(TAG, "[trackEvent] #analytics; event: %s, show: %s, season: %s, brand: %s, to: %s",
                eventName, showTitle, seasonNumber, brand, destination);
    }

    /** A page view with the brand it shows. */
    public static void trackPageView(Context context, String pageName, String section, String brand) {
        pageBrand = brand;
        pageShow = "";
        Logger2.info(TAG, "[trackPageView] #analytics; page: %s, section: %s, brand: %s", pageName, section, brand);
    }

    /** The brand of the page viewed last. */
    public static String getPageBrand() {
        return pageBrand;
    }

    /** The show of the page viewed last; pages without a show leave it empty. */
    public static String getPageShow() {
        return pageShow;
    }

    public static void trackContentClick(Context context, String pageShow, int containerPosition, int itemPosition,
            String containerType, String itemClickedName, String contentType, String showName, String season,
            String v4ID, String entitlement, String pageBrand, String clickedBrand, String sponsorName,
            String smartTileLogic, String algoliaQueryId, String algoliaObjectId, String machineName) {
        Logger2.info(TAG, "[trackContentClick] #analytics; container: %s (%s), item: %s (%s), brand: %s, clicked: %s",
                containerType, containerPosition, itemClickedName, itemPosition, pageBrand, clickedBrand);
    }

    public static void trackCaptionsChange(Context context, String ccOption, String pageBrand, String pageShow,
            String season, String episode, boolean isVod, String videoTitle) {
        Logger2.info(TAG, "[trackCaptionsChange] #analytics; option: %s, brand: %s, show: %s", ccOption, pageBrand, pageShow);
    }

    public static void trackAdPodStart(Context context, Video video, AdBreak adBreak, boolean loggedIn, String pageName) {
        Logger2.info(TAG, "[trackAdPodStart] #analytics; video: %s, adBreak: %s", video.getGuid(), adBreak);
    }

    public static void trackAdPodEnded(Context context, Video video, AdBreak adBreak, boolean loggedIn, String pageName) {
        Logger2.info(TAG, "[trackAdPodEnded] #analytics; video: %s, adBreak: %s", video.getGuid(), adBreak);
    }

    public static void trackAdStart(Context context, Video video, String pageName, boolean loggedIn, String adUnitId,
            String creativeRenditionId, String sessionId, String algoliaQueryId) {
        Logger2.info(TAG, "[trackAdStart] #analytics; video: %s, ad: %s/%s", video.getGuid(), adUnitId, creativeRenditionId);
    }

    public static void trackAdWatched(Context context, Video video, long durationWatched, int percentageWatched,
            String pageName, boolean loggedIn, String adUnitId, String creativeRenditionId, String sessionId,
            String algoliaQueryId) {
        Logger2.info(TAG, "[trackAdWatched] #analytics; video: %s, ad: %s, watched: %s ms (%s %%)", video.getGuid(),
                adUnitId, durationWatched, percentageWatched);
    }

    /** A click on a page's tile: its label, positions, list, titles, type, season, guid and brand, in the caller's order. */
    public static void trackTileClick(Context context, Object... fields) {
        Logger2.info(TAG, "[trackTileClick] #analytics; %s", Arrays.toString(fields));
    }

    /** A search screen's event: category, action and label. */
    public static void sendSearchEvent(Context context, String category, String action, String label) {
        Logger2.info(TAG, "[sendSearchEvent] #analytics; category: %s, action: %s, label: %s", category, action, label);
    }

    /** A search result selected: its titles, video, brand, positions, list, type, query and count, in the caller's order. */
    public static void sendSearchSelect(Context context, Object... fields) {
        Logger2.info(TAG, "[sendSearchSelect] #analytics; %s", Arrays.toString(fields));
    }

    /** A click on a search result: its screen, positions, titles, categories, query and ids, in the caller's order. */
    public static void sendSearchResultClick(Context context, Object... fields) {
        Logger2.info(TAG, "[sendSearchResultClick] #analytics; %s", Arrays.toString(fields));
    }

    /** A query sent, with the query id the search service gave it. */
    public static void sendSearchQuery(Context context, String searchItem, String algoliaQueryId) {
        Logger2.info(TAG, "[sendSearchQuery] #analytics; query: %s, queryId: %s", searchItem, algoliaQueryId);
    }

    public static void track(AnalyticsEvent event) {
        Logger2.info(TAG, "[track] #analytics; %s", event);
    }

    public static void trackTile(TileAnalyticsEvent event) {
        Logger2.info(TAG, "[trackTile] #analytics; %s", event);
    }

    /** A title's page: its page name and section, the title, its number of seasons and its brand. */
    public static void trackPage(Context context, String pageName, String section, String title, int seasons,
                                 String brand) {
        Logger2.info(TAG, "[trackPage] #analytics; page: %s, section: %s, title: %s, seasons: %d, brand: %s",
                pageName, section, title, seasons, brand);
    }

    /** A click on a page's smart tile: the tile click's fields, then the tile's label, scenario and logic. */
    public static void trackSmartTileClick(Context context, Object... fields) {
        Logger2.info(TAG, "[trackSmartTileClick] #analytics; %s", Arrays.toString(fields));
    }

    /** The TV provider picked on the provider list (userInitiated: picked by the user). */
    public static void trackMvpdSelected(Context context, String mvpdId, boolean userInitiated) {
        Logger2.info(TAG, "[trackMvpdSelected] #analytics; mvpd: %s, userInitiated: %s", mvpdId, userInitiated);
    }

    public static void trackBackClick(String pageName) {
        Logger2.info(TAG, "[trackBackClick] #analytics; page: %s", pageName);
    }

    /** The provider sign-in left before it completed, for the video it was opened for. */
    public static void trackMvpdAbandon(Context context, String showTitle, String seasonNumber, String guid, String brand) {
        Logger2.info(TAG, "[trackMvpdAbandon] #analytics; show: %s, season: %s, guid: %s, brand: %s", showTitle, seasonNumber, guid, brand);
    }

    /** The categories offered to the user in onboarding; later events carry them. */
    public static void setUserCategories(String categories) {
        globalAttributes.put("userCategories", categories);
    }

    /** The shows offered to the user in onboarding; later events carry them. */
    public static void setUserShows(String shows) {
        globalAttributes.put("userShows", shows);
    }

    public static void setAttribute(String value) {
        globalAttributes.put("attribute", value);
    }

    public static void trackCategorySelected(String categories) {
        Logger2.info(TAG, "[trackCategorySelected] #analytics; categories: %s", categories);
    }

    public static void trackFavoriteSelected(String favorites) {
        Logger2.info(TAG, "[trackFavoriteSelected] #analytics; favorites: %s", favorites);
    }

    /** Shows (with their genres and brands) or categories the user chose, with the action taken. */
    public static void trackShowAdded(Context context, String show, String genre, String brand, String action,
                                      String category) {
        Logger2.info(TAG, "[trackShowAdded] #analytics; show: %s, genre: %s, brand: %s, action: %s, category: %s",
                show, genre, brand, action, category);
    }
}
