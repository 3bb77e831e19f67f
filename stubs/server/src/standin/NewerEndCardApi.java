/*
 * Stand-in end-card data of the newer app's page service (BFF): /newer/bff/endCard?mpxGuid=<guid> answers
 * what the VOD player's end card offers after a catalogue video: the show's next episode, or after the
 * show's last the first episode of the catalogue's next show (a suggestion), with the page's analytics,
 * or 404 for a guid no show has. The shows that data/newer-endcard.json names carry its upsell
 * (peacockNotificationData) on the item. Episodes are counted as NewerVodApi counts them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public final class NewerEndCardApi {
    private StandInServer server;

    public void install(StandInServer s) {
        server = s;
        s.route("/newer/bff/endCard", this::endCard);
    }

    private void endCard(HttpExchange ex) throws IOException {
        String guid = StandInServer.query(ex).getOrDefault("mpxGuid", "");
        JsonArray shows = server.data("newer-tabs-catalog.json").getAsJsonObject().getAsJsonArray("shows");
        JsonObject vod = server.data("newer-vod.json").getAsJsonObject();
        NewerVodApi episodes = new NewerVodApi();
        for (int s = 0; s < shows.size(); s++) {
            JsonObject show = shows.get(s).getAsJsonObject();
            JsonArray playlist = episodes.episodes(show, vod);
            for (int e = 0; e < playlist.size(); e++) {
                if (!playlist.get(e).getAsJsonObject().get("mpxGuid").getAsString().equals(guid)) {
                    continue;
                }
                JsonObject nextShow = show;
                JsonObject next;
                if (e + 1 < playlist.size()) {
                    next = playlist.get(e + 1).getAsJsonObject();
                } else {
                    nextShow = shows.get((s + 1) % shows.size()).getAsJsonObject();
                    next = episodes.episodes(nextShow, vod).get(0).getAsJsonObject();
                }
                StandInServer.json(ex, 200, answer(show, nextShow, next));
                return;
            }
        }
        StandInServer.json(ex, 404, "{\"error\":\"no video " + guid + "\"}");
    }

    private JsonObject answer(JsonObject show, JsonObject nextShow, JsonObject next) {
        JsonObject item = next.deepCopy();
        item.add("seriesTitle", nextShow.get("title"));
        item.add("urlAlias", nextShow.get("urlAlias"));
        JsonObject itemAnalytics = new JsonObject();
        itemAnalytics.add("entityTitle", nextShow.get("title"));
        item.add("itemAnalytics", itemAnalytics);
        JsonObject upsell = server.data("newer-endcard.json").getAsJsonObject().getAsJsonObject("upsell");
        for (var alias : upsell.getAsJsonArray("shows")) {
            if (alias.equals(nextShow.get("urlAlias"))) {
                item.add("peacockNotificationData", upsell.get("peacockNotificationData"));
            }
        }
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject analytics = new JsonObject();
        analytics.addProperty("pageName", "endCard");
        analytics.add("series", show.get("title"));
        JsonObject brand = new JsonObject();
        brand.add("title", show.get("brand"));
        analytics.add("brand", brand);
        analytics.addProperty("locked", false);
        JsonObject answer = new JsonObject();
        answer.add("analytics", analytics);
        answer.add("items", items);
        return answer;
    }
}
