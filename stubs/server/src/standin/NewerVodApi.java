/*
 * Stand-in BFF video service of the newer app's VOD player: /newer/bff/video?mpxGuid=<guid> answers the
 * video (title, its show, season and episode, brand, description, duration) with the show's episodes as
 * its playlist, or 404 for a guid no show has; /newer/bff/playlist?name=<url alias> a show's episodes. Computed from the tab screens' catalogue
 * (data/newer-tabs-catalog.json: shows and their episodes, numbered in order within the season of
 * data/newer-vod.json) and data/newer-vod.json (episodes it adds to a show, with descriptions and durations);
 * a video without a duration there has its stream's (data/player-catalog.json: its own, else the episode stream).
 * The episodes of a catalogue show marked outOfPackage are answered locked.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public final class NewerVodApi {
    private StandInServer server;

    public void install(StandInServer s) {
        server = s;
        s.route("/newer/bff/video", this::video);
        s.route("/newer/bff/playlist", this::playlist);
    }

    /** GET /newer/bff/playlist?name=<show's url alias>: the show's title and its episodes (playlist), or 404. */
    private void playlist(HttpExchange ex) throws IOException {
        String name = StandInServer.query(ex).getOrDefault("name", "");
        JsonObject vod = server.data("newer-vod.json").getAsJsonObject();
        for (JsonElement s : server.data("newer-tabs-catalog.json").getAsJsonObject().getAsJsonArray("shows")) {
            JsonObject show = s.getAsJsonObject();
            if (show.get("urlAlias").getAsString().equals(name)) {
                JsonObject playlist = new JsonObject();
                playlist.add("title", show.get("title"));
                playlist.add("playlist", episodes(show, vod));
                StandInServer.json(ex, 200, playlist);
                return;
            }
        }
        StandInServer.json(ex, 404, "{\"error\":\"no playlist " + name + "\"}");
    }

    /** A show's episodes: the catalogue's, then the ones newer-vod.json adds, each with its number. */
    JsonArray episodes(JsonObject show, JsonObject vod) {
        JsonArray all = new JsonArray();
        for (JsonElement e : show.getAsJsonArray("episodes")) {
            all.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : vod.getAsJsonArray("episodes")) {
            if (e.getAsJsonObject().get("show").getAsString().equals(show.get("urlAlias").getAsString())) {
                all.add(e.getAsJsonObject().deepCopy());
            }
        }
        for (int i = 0; i < all.size(); i++) {
            JsonObject episode = all.get(i).getAsJsonObject();
            episode.remove("show");
            episode.addProperty("type", "episode");
            episode.add("seasonNumber", vod.get("seasonNumber"));
            episode.addProperty("episodeNumber", i + 1);
        }
        return all;
    }

    private void video(HttpExchange ex) throws IOException {
        String guid = StandInServer.query(ex).getOrDefault("mpxGuid", "");
        JsonObject catalog = server.data("newer-tabs-catalog.json").getAsJsonObject();
        JsonObject vod = server.data("newer-vod.json").getAsJsonObject();
        for (JsonElement s : catalog.getAsJsonArray("shows")) {
            JsonObject show = s.getAsJsonObject();
            JsonArray playlist = episodes(show, vod);
            for (JsonElement e : playlist) {
                if (!e.getAsJsonObject().get("mpxGuid").getAsString().equals(guid)) {
                    continue;
                }
                JsonObject video = e.getAsJsonObject().deepCopy();
                video.add("seriesTitle", show.get("title"));
                video.add("urlAlias", show.get("urlAlias"));
                video.add("brand", show.get("brand"));
                // a show out of the signed-in provider's package: its episodes are locked
                video.addProperty("locked", show.has("outOfPackage") && show.get("outOfPackage").getAsBoolean());
                for (JsonElement b : catalog.getAsJsonArray("brands")) {
                    if (b.getAsJsonObject().get("machineName").equals(show.get("brand"))) {
                        video.add("brandTitle", b.getAsJsonObject().get("displayTitle"));
                    }
                }
                video.add("playlist", playlist);
                if (!video.has("durationSec")) {
                    video.add("durationSec", stream(guid).get("contentSec"));
                }
                StandInServer.json(ex, 200, video);
                return;
            }
        }
        StandInServer.json(ex, 404, "{\"error\":\"no video " + guid + "\"}");
    }

    /** The stream of a video: its own in player-catalog.json, else the catalogue's episode stream. */
    private JsonObject stream(String guid) {
        JsonObject catalog = server.data("player-catalog.json").getAsJsonObject();
        for (JsonElement v : catalog.getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(guid)) {
                return v.getAsJsonObject();
            }
        }
        return catalog.getAsJsonObject("episodeStream");
    }
}
