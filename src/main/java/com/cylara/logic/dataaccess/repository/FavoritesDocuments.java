package com.cylara.logic.dataaccess.repository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.model.Show;

/**
 * The favourites service's addresses (the page service's "favorites") and its JSON:API documents,
 * for both show repositories.
 */
final class FavoritesDocuments {
    private FavoritesDocuments() {
    }

    static String favoritesUrl() {
        return ConfigManager.getInstance().getString("bffUrl") + "favorites";
    }

    static String favoriteUrl(Show show) {
        return favoritesUrl() + "/" + show.getFavoriteId();
    }

    /** A "favorites" resource naming the show. */
    static JsonObject newFavorite(Show show) {
        JsonObject showRef = new JsonObject();
        showRef.addProperty("type", "shows");
        showRef.addProperty("id", show.getId());
        JsonObject showRelationship = new JsonObject();
        showRelationship.add("data", showRef);
        JsonObject relationships = new JsonObject();
        relationships.add("show", showRelationship);
        JsonObject resource = new JsonObject();
        resource.addProperty("type", "favorites");
        resource.add("relationships", relationships);
        JsonObject document = new JsonObject();
        document.add("data", resource);
        return document;
    }

    /** The id of the "favorites" resource an answer holds. */
    static String favoriteId(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }
}
