/*
 * Fetches BFF pages, sections, selectable groups and onboarding data with blocking OkHttp calls
 * wrapped in RxJava Single or Observable, so each request runs only when subscribed and on the
 * subscriber's thread. Every read goes through get(), which turns a non-success status or missing
 * body into an IOException delivered as the stream's error, and the Gson built in the constructor
 * maps the text, choosing concrete component and item classes through the two nested
 * deserializers. Sign-in and sign-up post to the identity service through account() and idm()
 * instead. Live-channel choices and onboarding completion are stored in the app's preferences
 * rather than fetched.
 */
package com.cylara.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.cylara.data.model.api.bff.AnalyticsItem;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.CategoriesResponse;
import com.cylara.data.model.api.bff.CategoryTileItem;
import com.cylara.data.model.api.bff.EpisodeTile;
import com.cylara.data.model.api.bff.FavoritesResponse;
import com.cylara.data.model.api.bff.FeaturedShelf;
import com.cylara.data.model.api.bff.GridSection;
import com.cylara.data.model.api.bff.GuideResponse;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.LazySelectableGroupSection;
import com.cylara.data.model.api.bff.LinksSelectableGroupResponse;
import com.cylara.data.model.api.bff.NetworkItem;
import com.cylara.data.model.api.bff.Page;
import com.cylara.data.model.api.bff.PageResponse;
import com.cylara.data.model.api.bff.SectionResponse;
import com.cylara.data.model.api.bff.SelectableGroupSection;
import com.cylara.data.model.api.bff.ShelfComponent;
import com.cylara.data.model.api.bff.SlideItem;
import com.cylara.data.model.api.bff.SmartTile;
import com.cylara.data.model.api.bff.VideoItem;
import com.cylara.data.model.api.bff.VideoStoryItem;
import com.cylara.data.model.api.bff.marketingmodule.MarketingModule;
import com.cylara.data.model.api.bff.premiumshelf.PremiumShelfItem;
import com.cylara.data.model.api.bff.favorite.FavoriteAddResponse;
import com.cylara.data.model.api.bff.items.UpcomingLiveItem;
import com.cylara.authentication.managers.AuthManager;
import com.cylara.authentication.dataaccess.api.AuthRequest;
import com.cylara.authentication.dataaccess.model.idm.IdmResponse;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's BFF data: pages and lazy sections, read from the BFF service the environment config
 * names ("bffUrl"). Page components and shelf items are typed by their "component" field.
 */
public class DataRepository {
    /**
     * Content type of every request body sent: the action, favourite and identity posts.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Preference keys for the Live tab's stored selection.
     */
    private static final String LIVE_CHANNEL_ID = "live_channel_id";
    private static final String LIVE_STREAM_ACCESS_NAME = "live_stream_access_name";
    private static final String LIVE_ANALYTIC_BRAND = "live_analytic_brand";
    private final OkHttpClient client;
    private final Gson gson;

    public DataRepository(OkHttpClient client) {
        this.client = client;
        // Registering both deserializers on one Gson lets fields declared as BffComponent or Item
        // anywhere inside a response be typed too, since Gson sends them through the same
        // adapters.
        this.gson = new GsonBuilder()
                .registerTypeAdapter(BffComponent.class, new ComponentDeserializer())
                .registerTypeAdapter(Item.class, new ItemDeserializer())
                .create();
    }

    public String getBaseUrl() {
        // Read anew on each call, so a config change applies to the next request.
        return ConfigManager.getInstance().getString("bffUrl");
    }

    /** A page by name: its type, featured component and sections. */
    public Single<BrandType> fetchPage(String pageName, String contentType, String brand, String filterType) {
        // A null argument is added by OkHttp as a bare parameter name with no value; every value
        // is percent-encoded.
        return Single.fromCallable(() -> gson.fromJson(get(HttpUrl.get(getBaseUrl()).newBuilder()
                .addPathSegment("page")
                .addQueryParameter("name", pageName)
                .addQueryParameter("type", contentType)
                .addQueryParameter("brand", brand)
                .addQueryParameter("filter", filterType)
                .build()), BrandType.class));
    }

    /** One section of a page, by the query the page gave for it. */
    public Single<BffComponent> fetchSection(String queryName, JsonObject variables, String filterType) {
        // A null variables object is sent as "{}"; otherwise its JSON text becomes one encoded
        // query parameter.
        return Single.fromCallable(() -> gson.fromJson(get(sectionUrl(queryName, variables == null ? "{}" : variables.toString(),
                filterType)), BffComponent.class));
    }

    /** A selectable group (a brand's categories) by the query the page gave for it. */
    public Observable<LinksSelectableGroupResponse> getLinksSelectableGroup(String queryName, HashMap<String, Object> variables,
                                                                          String filterType) {
        // The map is serialized by this class's Gson, so a map of "id" to 5 is sent as {"id":5}.
        return Observable.fromCallable(() -> gson.fromJson(get(sectionUrl(queryName, gson.toJson(variables), filterType)),
                LinksSelectableGroupResponse.class));
    }

    /** A selectable group at an address of the page service (the app's all-brands group by its name). */
    public Observable<LinksSelectableGroupResponse> getLinksSelectableGroupByEndpoint(String baseUrl, String endpoint) {
        // Uses the caller's base address, not the configured one: the path becomes
        // base/links/endpoint, with endpoint encoded as a single segment.
        return Observable.fromCallable(() -> gson.fromJson(get(HttpUrl.get(baseUrl).newBuilder()
                .addPathSegment("links")
                .addPathSegment(endpoint)
                .build()), LinksSelectableGroupResponse.class));
    }

    /** A lazy part of a page (a grid's next page) by its query. */
    public Observable<SectionResponse> getSection(String queryName, HashMap<String, Object> variables, String filterType) {
        // Same request shape as getLinksSelectableGroup; only the response type differs.
        return Observable.fromCallable(() -> gson.fromJson(get(sectionUrl(queryName, gson.toJson(variables), filterType)),
                SectionResponse.class));
    }

    /**
     * Shared by every section query: /section under the base path with query, variables and filter
     * parameters.
     */
    private HttpUrl sectionUrl(String queryName, String variables, String filterType) {
        return HttpUrl.get(getBaseUrl()).newBuilder()
                .addPathSegment("section")
                .addQueryParameter("query", queryName)
                .addQueryParameter("variables", variables)
                .addQueryParameter("filter", filterType)
                .build();
    }

    /**
     * Sends an action request a page handed over (a favourite's add or remove) to the address it
     * names, with its method, headers and JSON body.
     */
    public Observable<FavoriteAddResponse> requestAction(String location, String method, JsonObject body,
                                                         Map<String, String> headers) {
        return Observable.fromCallable(() -> {
            // location is resolved against the base URL as a link would be, e.g. favorites/1
            // against base path /bff/ gives /bff/favorites/1, and an absolute address is used as
            // it is. A null body means no body, which OkHttp refuses for methods that need one,
            // such as POST.
            Request.Builder request = new Request.Builder().url(HttpUrl.get(getBaseUrl()).resolve(location))
                    .method(method, body == null ? null : RequestBody.create(JSON, body.toString()));
            // Each entry is set with header(), which keeps one value per name.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            // try-with-resources closes the response, and with it the body, on every path,
            // including the thrown IOException.
            try (Response response = client.newCall(request.build()).execute()) {
                // Non-success statuses become an IOException, which fromCallable passes on as the
                // Observable's error.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("BFF action " + location + ": HTTP " + response.code());
                }
                return gson.fromJson(response.body().string(), FavoriteAddResponse.class);
            }
        });
    }

    /** The signed-in (or anonymous) user the BFF answers for. */
    public String getCurrentUserId() {
        return AuthManager.getInstance().getUserId();
    }

    /** The onboarding categories offered to the user (a shelf of category tiles). */
    public Single<CategoriesResponse> makeOnboardingCategoryRequest(String userId, boolean dayZeroUser, Page.Query query) {
        // query.name() sends the enum constant's name; dayZero is "true" or "false".
        return Single.fromCallable(() -> gson.fromJson(get(HttpUrl.get(getBaseUrl()).newBuilder()
                .addPathSegments("onboarding/categories")
                .addQueryParameter("query", query.name())
                .addQueryParameter("userId", userId)
                .addQueryParameter("dayZero", String.valueOf(dayZeroUser))
                .build()), CategoriesResponse.class));
    }

    /** The shows of the chosen categories (a grid of series tiles); all categories' when none is chosen. */
    public Single<FavoritesResponse> makeOnboardingFavoriteRequest(String userId, Page.Query query, List<String> categories) {
        // Built when the method is called, not on subscription, so the base URL and categories are
        // read now.
        HttpUrl.Builder url = HttpUrl.get(getBaseUrl()).newBuilder()
                .addPathSegments("onboarding/favorites")
                .addQueryParameter("query", query.name())
                .addQueryParameter("userId", userId);
        if (categories != null) {
            // Joined with commas, e.g. [drama, comedy] gives "drama,comedy" (encoded by OkHttp);
            // an empty list sends an empty value, while null leaves the parameter out.
            url.addQueryParameter("categories", String.join(",", categories));
        }
        return Single.fromCallable(() -> gson.fromJson(get(url.build()), FavoritesResponse.class));
    }

    /** Adds the show to the user's favourites (a JSON:API "favorites" resource naming the show). */
    public Single<FavoriteAddResponse> addFavoriteShow(String userId, String showId) {
        // Builds
        // {"data":{"type":"favorites","relationships":{"show":{"data":{"type":"shows","id":showId}},"user":{"data":{"type":"users","id":userId}}}}}.
        return Single.fromCallable(() -> {
            JsonObject show = new JsonObject();
            show.addProperty("type", "shows");
            show.addProperty("id", showId);
            JsonObject user = new JsonObject();
            user.addProperty("type", "users");
            user.addProperty("id", userId);
            JsonObject relationships = new JsonObject();
            relationships.add("show", data(show));
            relationships.add("user", data(user));
            JsonObject resource = new JsonObject();
            resource.addProperty("type", "favorites");
            resource.add("relationships", relationships);
            // resolve("favorites") replaces the base path's last segment: a base path /bff/ gives
            // /bff/favorites, but /bff gives /favorites.
            Request request = new Request.Builder().url(HttpUrl.get(getBaseUrl()).resolve("favorites"))
                    .post(RequestBody.create(JSON, data(resource).toString())).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("BFF favorites: HTTP " + response.code());
                }
                return gson.fromJson(response.body().string(), FavoriteAddResponse.class);
            }
        });
    }

    /** E-mail sign-in at the identity service (the config's "idmUrl"). */
    public Single<IdmResponse> signIn(String email, String password, boolean emailStatus) {
        // Password sign-in with the given verified flag and no extra request fields.
        return idm("signin", account(email, password, null, emailStatus));
    }

    public Single<IdmResponse> signIn(String email, String password, AuthRequest request) {
        // The AuthRequest's fields are sent along, with emailVerified false.
        return idm("signin", account(email, password, request, false));
    }

    /** A social sign-in: the provider's account id, no password. */
    public Single<IdmResponse> signIn(String email, boolean emailStatus) {
        // With no password, account() leaves the field out of the body.
        return idm("signin", account(email, null, null, emailStatus));
    }

    public Single<IdmResponse> signIn(String email, AuthRequest request) {
        return idm("signin", account(email, null, request, false));
    }

    public Single<IdmResponse> signUp(String email, AuthRequest request) {
        // Sign-up differs from sign-in only in the path posted to.
        return idm("signup", account(email, null, request, false));
    }

    public Single<IdmResponse> signUp(String email, boolean emailStatus) {
        return idm("signup", account(email, null, null, emailStatus));
    }

    public String getUserId() {
        // These two read AuthManager2, unlike getCurrentUserId, which reads AuthManager.
        return com.cylara.authentication.managers.AuthManager2.getInstance().getUserId();
    }

    public String getSessionToken() {
        return com.cylara.authentication.managers.AuthManager2.getInstance().getSessionToken();
    }

    private JsonObject account(String email, String password, AuthRequest request, boolean emailStatus) {
        // Starts from the request's own JSON fields, then sets email, password and emailVerified
        // over them, so e.g. an "email" field in the request is replaced by the argument.
        JsonObject body = request == null ? new JsonObject() : gson.toJsonTree(request).getAsJsonObject();
        body.addProperty("email", email);
        if (password != null) {
            body.addProperty("password", password);
        }
        // Added on every body, so a call without a flag sends false.
        body.addProperty("emailVerified", emailStatus);
        return body;
    }

    private Single<IdmResponse> idm(String path, JsonObject body) {
        return Single.fromCallable(() -> {
            String idmUrl = ConfigManager.getInstance().getString("idmUrl");
            // idmUrl is read at subscription; the path is appended after a slash, e.g. signin
            // gives idmUrl/signin.
            Request request = new Request.Builder().url(idmUrl + "/" + path).post(RequestBody.create(JSON, body.toString())).build();
            try (Response response = client.newCall(request).execute()) {
                // The status is not checked here: any body, including an error's, is parsed as an
                // IdmResponse, and an empty or absent body, or one Gson reads as null, gives an
                // IdmResponse of three nulls, so the Single never emits null.
                String text = response.body() == null ? "" : response.body().string();
                IdmResponse answer = text.isEmpty() ? null : gson.fromJson(text, IdmResponse.class);
                return answer != null ? answer : new IdmResponse(null, null, null);
            }
        });
    }

    private static JsonObject data(JsonObject resource) {
        // Wraps a resource as {"data": resource}, the JSON:API document shape used for the
        // favourite and its relationships.
        JsonObject document = new JsonObject();
        document.add("data", resource);
        return document;
    }

    /** Onboarding is done: the first launch is complete. */
    public void completeOnboarding() {
        // Only records the flag; nothing is sent to the BFF.
        PreferencesStore.setFirstLaunchComplete(true);
    }

    // The Live tab's channel selection (channel, stream access name, analytic brand), kept in the app's preferences.

    public boolean hasStoredLiveChannel() {
        // True once a channel id is stored; storing null removes the key, making this false again.
        return getStoredLiveChannelId() != null;
    }

    public String getStoredLiveChannelId() {
        return PreferencesStore.getPreferences().getString(LIVE_CHANNEL_ID, null);
    }

    /** The channel the Live tab played last: its live schedule page is named by it. */
    public String getLastLiveChannelId() {
        // Same stored value as getStoredLiveChannelId.
        return getStoredLiveChannelId();
    }

    public void setStoredLiveChannelId(String channelId) {
        // apply() writes to disk asynchronously, but reads through the preferences see the new id
        // at once.
        PreferencesStore.getPreferences().edit().putString(LIVE_CHANNEL_ID, channelId).apply();
    }

    public String getStoredLiveStreamAccessName() {
        return PreferencesStore.getPreferences().getString(LIVE_STREAM_ACCESS_NAME, null);
    }

    public void setStoredLiveStreamAccessName(String streamAccessName) {
        PreferencesStore.getPreferences().edit().putString(LIVE_STREAM_ACCESS_NAME, streamAccessName).apply();
    }

    public String getStoredLiveAnalyticBrand() {
        return PreferencesStore.getPreferences().getString(LIVE_ANALYTIC_BRAND, null);
    }

    public void setStoredLiveAnalyticBrand(String analyticBrand) {
        PreferencesStore.getPreferences().edit().putString(LIVE_ANALYTIC_BRAND, analyticBrand).apply();
    }

    private String get(HttpUrl url) throws IOException {
        // Plain GET with no added headers; the body is read fully into a String before the
        // response closes.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // The message names the encoded path and status, not the query parameters.
                throw new IOException("BFF " + url.encodedPath() + ": HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    private static final class ComponentDeserializer implements JsonDeserializer<BffComponent> {
        @Override
        public BffComponent deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            // The "component" string must match a ComponentType constant name exactly; any other
            // value, or a constant without a case below, falls back to the base class.
            String component = json.getAsJsonObject().get("component").getAsString();
            BffComponent.ComponentType componentType;
            try {
                componentType = BffComponent.ComponentType.valueOf(component);
            } catch (IllegalArgumentException e) {
                // A fresh Gson without the registered adapters is used here and below, because
                // deserializing BffComponent through context would call this deserializer again.
                return new Gson().fromJson(json, BffComponent.class);
            }
            switch (componentType) {
                case GUIDE:
                    return context.deserialize(json, GuideResponse.class);
                case GRID:
                    return context.deserialize(json, GridSection.class);
                case LINKS_SELECTABLE_GROUP:
                    return context.deserialize(json, SelectableGroupSection.class);
                case LAZY_LINKS_SELECTABLE_GROUP:
                    return context.deserialize(json, LazySelectableGroupSection.class);
                case SLIDESHOW:
                    return context.deserialize(json, FeaturedShelf.class);
                case TITLE_HERO:
                    return context.deserialize(json, PageResponse.class);
                case SHELF:
                case ON_AIR_NOW_SHELF:
                case MARKETING_MODULE:
                case PREMIUM_SHELF:
                    // Four shelf kinds all map to ShelfComponent.
                    return context.deserialize(json, ShelfComponent.class);
                default:
                    return new Gson().fromJson(json, BffComponent.class);
            }
        }
    }

    private static final class ItemDeserializer implements JsonDeserializer<Item> {
        @Override
        public Item deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject item = json.getAsJsonObject();
            // Checks run in this order and the first key present wins, e.g. an item with both
            // "videoTile" and "slideTile" becomes a VideoItem.
            if (item.has("brandTile")) return context.deserialize(json, NetworkItem.class);
            if (item.has("seriesTile")) return context.deserialize(json, BffCollectionItem.class);
            if (item.has("videoTile")) return context.deserialize(json, VideoItem.class);
            if (item.has("playlistTile")) return context.deserialize(json, EpisodeTile.class);
            if (item.has("onAirNowTile")) return context.deserialize(json, AnalyticsItem.class);
            // Smart tiles are told apart by their "component" value, not by a tile key; another
            // component value falls through to the checks below.
            if (item.has("component") && "SMART_TILE".equals(item.get("component").getAsString())) {
                return context.deserialize(json, SmartTile.class);
            }
            if (item.has("slideTile")) return context.deserialize(json, SlideItem.class);
            if (item.has("onboardingCategoryTile")) return context.deserialize(json, CategoryTileItem.class);
            if (item.has("upcomingLiveTile")) return context.deserialize(json, UpcomingLiveItem.class);
            if (item.has("videoStoryTile")) return context.deserialize(json, VideoStoryItem.class);
            // A "ctas" field alone marks a marketing module.
            if (item.has("ctas")) return context.deserialize(json, MarketingModule.class);
            if (item.has("premiumTile")) return context.deserialize(json, PremiumShelfItem.class);
            // Unknown shapes fall back to plain Item, again via a fresh Gson so this deserializer
            // is not re-entered.
            return new Gson().fromJson(json, Item.class);
        }
    }
}
