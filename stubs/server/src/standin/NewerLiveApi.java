/*
 * Stand-in BFF live schedule of the newer app's Live tab: the LIVE_SCHEDULE page, one GUIDE
 * component with the guide's time slots (the next hours from the current half hour), its channel
 * streams and their schedules (the program on now first), computed from data/newer-live.json: each
 * channel's programs repeat from midnight (UTC) on, so the schedule is always around now.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class NewerLiveApi {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** GET /newer/live/schedule: the live schedule page (also what the page service answers for type LIVE_SCHEDULE). */
    public void install(StandInServer s) {
        s.route("/newer/live/schedule", ex -> schedulePage(s, ex));
    }

    /** Answers the live schedule page, as of now. */
    public static void schedulePage(StandInServer s, HttpExchange ex) throws IOException {
        JsonObject section = new JsonObject();
        section.addProperty("component", "GUIDE");
        section.add("data", guide(s.data("newer-live.json").getAsJsonObject(), System.currentTimeMillis()));
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject data = new JsonObject();
        data.add("sections", sections);
        JsonObject page = new JsonObject();
        page.addProperty("pageType", "BONANZA_PAGE");
        page.add("data", data);
        StandInServer.json(ex, 200, page);
    }

    /** The guide at the time: slots from the current slot on, a stream and a schedule per channel. */
    static JsonObject guide(JsonObject live, long now) {
        long slotMs = live.get("slotMinutes").getAsLong() * 60_000L;
        int slots = live.get("slots").getAsInt();
        long windowStart = now - now % slotMs;
        long windowEnd = windowStart + slots * slotMs;
        SimpleDateFormat label = new SimpleDateFormat("h:mm a", Locale.US);
        label.setTimeZone(TimeZone.getDefault());
        JsonArray slotLabels = new JsonArray();
        for (int i = 0; i < slots; i++) {
            slotLabels.add(label.format(new Date(windowStart + i * slotMs)));
        }
        JsonArray streams = new JsonArray();
        JsonArray schedules = new JsonArray();
        for (JsonElement e : live.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            streams.add(stream(channel));
            JsonObject scheduleData = new JsonObject();
            scheduleData.add("programs", programs(channel, now, windowStart, windowEnd, slotMs, slots));
            JsonObject schedule = new JsonObject();
            schedule.add("data", scheduleData);
            schedules.add(schedule);
        }
        JsonObject guide = new JsonObject();
        guide.add("slots", slotLabels);
        guide.add("streams", streams);
        guide.add("schedules", schedules);
        return guide;
    }

    private static JsonObject stream(JsonObject channel) {
        JsonObject data = new JsonObject();
        for (String key : new String[] {"channelId", "streamAccessName", "resourceId", "machineName", "v4ID", "secondaryTitle", "xyFallback"}) {
            data.add(key, channel.get(key));
        }
        data.add("brandDisplayTitle", channel.get("title"));
        JsonObject logo = new JsonObject();
        logo.addProperty("imageUrl", "/newer/images/" + channel.get("machineName").getAsString() + "-white.png");
        data.add("whiteBrandLogo", logo);
        JsonObject stream = new JsonObject();
        stream.add("data", data);
        stream.add("itemAnalytics", analytics(channel, null));
        return stream;
    }

    /** The channel's programs from the one on now to the end of the guide's window. */
    private static JsonArray programs(JsonObject channel, long now, long windowStart, long windowEnd, long slotMs, int slots) {
        JsonArray cycle = channel.getAsJsonArray("programs");
        long cycleMs = 0;
        for (JsonElement p : cycle) {
            cycleMs += p.getAsJsonObject().get("minutes").getAsLong() * 60_000L;
        }
        long start = now - now % DAY_MS;
        start += (now - start) / cycleMs * cycleMs;
        JsonArray programs = new JsonArray();
        for (int i = 0; start < windowEnd; i = (i + 1) % cycle.size()) {
            JsonObject program = cycle.get(i).getAsJsonObject();
            long end = start + program.get("minutes").getAsLong() * 60_000L;
            if (end > now) {
                programs.add(program(channel, program, start, end,
                        (int) (Math.max(start, windowStart) - windowStart) / (int) slotMs,
                        (int) Math.min(slots, (end - windowStart + slotMs - 1) / slotMs)));
            }
            start = end;
        }
        return programs;
    }

    private static JsonObject program(JsonObject channel, JsonObject program, long start, long end, int startSlot, int endSlot) {
        String tmsId = channel.get("machineName").getAsString() + "-" + program.get("title").getAsString().toLowerCase(Locale.US)
                .replace(' ', '-') + "-" + start / 60_000L;
        JsonObject data = new JsonObject();
        for (String key : new String[] {"channelId", "streamAccessName", "resourceId", "machineName"}) {
            data.add(key, channel.get(key));
        }
        data.add("brandV4ID", channel.get("v4ID"));
        data.add("v4ID", channel.get("v4ID"));
        data.addProperty("tmsId", tmsId);
        data.add("programTitle", program.get("title"));
        data.add("seasonNumber", program.get("season"));
        data.add("episodeNumber", program.get("episode"));
        data.add("ratingWithAdvisories", program.get("rating"));
        data.addProperty("startTime", iso(start));
        data.addProperty("endTime", iso(end));
        data.addProperty("startSlot", startSlot);
        data.addProperty("endSlot", endSlot);
        JsonObject item = new JsonObject();
        item.add("data", data);
        JsonObject video = new JsonObject();
        video.add("programTitle", program.get("title"));
        video.add("videoTitle", program.get("title"));
        video.add("series", program.get("series"));
        video.add("seasonNumber", program.get("season"));
        video.add("episodeNumber", program.get("episode"));
        video.add("rating", program.get("rating"));
        video.addProperty("tmsId", tmsId);
        video.add("callSign", channel.get("callSign"));
        video.add("externalAdvertiserId", channel.get("externalAdId"));
        video.addProperty("durationInMilliseconds", end - start);
        video.addProperty("airDate", iso(start));
        video.addProperty("videoType", "Live");
        item.add("itemAnalytics", analytics(channel, video));
        return item;
    }

    private static JsonObject analytics(JsonObject channel, JsonObject currentVideo) {
        JsonObject brand = new JsonObject();
        brand.add("title", channel.get("title"));
        JsonObject analytics = new JsonObject();
        analytics.add("brand", brand);
        analytics.add("machineName", channel.get("machineName"));
        analytics.add("xyFallback", channel.get("xyFallback"));
        if (currentVideo != null) {
            currentVideo.add("brand", brand);
            analytics.add("currentVideo", currentVideo);
        }
        return analytics;
    }

    private static String iso(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }
}
