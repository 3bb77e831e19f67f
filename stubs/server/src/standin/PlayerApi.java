/*
 * Stand-in for the player's backends: the live stream's ad tracking URL (server-side ads with
 * client-side tracking). /player/tracking/<session> answers the avails of player-tracking.json with
 * the tracking events of each ad (impression and start at its start, the quartiles, complete at its
 * end) and of each break (breakStart, breakEnd), every beacon URL pointing back here;
 * /player/beacon/<event>?ad=<id> counts the beacons by event. /player/config/<environment>/<app key>
 * answers the player configuration of player-config.json, its "{base}" standing for this server.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayerApi {
    private static final String[] QUARTILES = {"firstQuartile", "midpoint", "thirdQuartile"};

    private StandInServer server;

    /** Beacons hit, by event alias ("impression", "start", ... "breakEnd"). */
    public final Map<String, AtomicInteger> beacons = new ConcurrentHashMap<>();

    public void install(StandInServer s) {
        this.server = s;
        s.state.put("player.beacons", beacons);
        s.route("/player/tracking/", this::tracking);
        s.route("/player/beacon/", this::beacon);
        s.route("/player/config/", this::config);
    }

    private void config(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/player/config/".length()).split("/");
        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String config = server.data("player-config.json").toString().replace("{base}", server.url());
        StandInServer.send(ex, 200, "application/json", config.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private void tracking(HttpExchange ex) throws IOException {
        JsonObject data = server.data("player-tracking.json").getAsJsonObject();
        JsonArray avails = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("avails")) {
            JsonObject avail = a.getAsJsonObject().deepCopy();
            float start = avail.get("startTimeInSeconds").getAsFloat();
            float duration = avail.get("durationInSeconds").getAsFloat();
            JsonArray breakEvents = new JsonArray();
            breakEvents.add(event("breakStart", avail.get("availId").getAsString(), start));
            breakEvents.add(event("breakEnd", avail.get("availId").getAsString(), start + duration));
            avail.add("adBreakTrackingEvents", breakEvents);
            for (JsonElement ad : avail.getAsJsonArray("ads")) {
                JsonObject o = ad.getAsJsonObject();
                String id = o.get("adId").getAsString();
                float adStart = o.get("startTimeInSeconds").getAsFloat();
                float adDuration = o.get("durationInSeconds").getAsFloat();
                JsonArray events = new JsonArray();
                events.add(event("impression", id, adStart));
                events.add(event("start", id, adStart));
                for (int i = 0; i < QUARTILES.length; i++) {
                    events.add(event(QUARTILES[i], id, adStart + adDuration * (i + 1) / 4f));
                }
                events.add(event("complete", id, adStart + adDuration));
                o.add("trackingEvents", events);
            }
            avails.add(avail);
        }
        JsonObject answer = new JsonObject();
        answer.add("avails", avails);
        StandInServer.json(ex, 200, answer);
    }

    private JsonObject event(String alias, String owner, float startTimeInSeconds) {
        JsonObject e = new JsonObject();
        e.addProperty("eventId", owner + "-" + alias);
        e.addProperty("eventType", alias);
        e.addProperty("startTimeInSeconds", startTimeInSeconds);
        e.addProperty("durationInSeconds", 0.5f);
        JsonArray urls = new JsonArray();
        urls.add(server.url() + "player/beacon/" + alias + "?ad=" + owner);
        e.add("beaconUrls", urls);
        return e;
    }

    private void beacon(HttpExchange ex) throws IOException {
        String alias = ex.getRequestURI().getPath().substring("/player/beacon/".length());
        beacons.computeIfAbsent(alias, k -> new AtomicInteger()).incrementAndGet();
        StandInServer.send(ex, 204, "text/plain", new byte[0]);
    }
}
