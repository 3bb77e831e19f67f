/*
 * Stand-in identity service (IDM) user info and credits of the newer app: GET /newer/idm/userinfo answers the
 * signed-in user's record (state newer.signed_in, from the users of data/newer-config.json) with the credits left
 * (episodeCount) and the episodes unlocked (episodeArray); POST /newer/idm/credits {"mpxGuid": ...} spends one
 * credit on the episode and answers the record again, or 409 when none is left. What was spent is kept in memory.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public final class IdmCreditsApi {
    /** The guids a user spent credits on (JsonArray), by "newer.credits_spent." + email. */
    public static final String SPENT = "newer.credits_spent.";

    private StandInServer server;

    public void install(StandInServer s) {
        server = s;
        s.route("/newer/idm/userinfo", this::userInfo);
        s.route("/newer/idm/credits", this::useCredit);
    }

    private void userInfo(HttpExchange ex) throws IOException {
        JsonObject user = signedInUser();
        if (user == null) {
            StandInServer.json(ex, 401, "{\"result\":{\"code\":401,\"message\":\"not signed in\"}}");
            return;
        }
        StandInServer.json(ex, 200, record(user));
    }

    private void useCredit(HttpExchange ex) throws IOException {
        JsonObject user = signedInUser();
        if (user == null) {
            StandInServer.json(ex, 401, "{\"result\":{\"code\":401,\"message\":\"not signed in\"}}");
            return;
        }
        JsonObject request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        String guid = request.has("mpxGuid") ? request.get("mpxGuid").getAsString() : "";
        JsonObject record = record(user);
        if (record.get("episodeCount").getAsInt() <= 0) {
            StandInServer.json(ex, 409, "{\"result\":{\"code\":409,\"message\":\"no credits left\"}}");
            return;
        }
        spent(user).add(guid);
        StandInServer.json(ex, 200, record(user));
    }

    /** The user's record without the password: the credits of the data less those spent, and the episodes spent on. */
    private JsonObject record(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        JsonArray spent = spent(user);
        profile.addProperty("episodeCount", Math.max(0, user.get("episodeCount").getAsInt() - spent.size()));
        profile.add("episodeArray", spent.deepCopy());
        return profile;
    }

    private JsonArray spent(JsonObject user) {
        return (JsonArray) server.state.computeIfAbsent(SPENT + user.get("mail").getAsString(), k -> new JsonArray());
    }

    private JsonObject signedInUser() {
        Object email = server.state.get("newer.signed_in");
        for (JsonElement e : server.data("newer-config.json").getAsJsonObject().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("mail").getAsString().equals(email)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
