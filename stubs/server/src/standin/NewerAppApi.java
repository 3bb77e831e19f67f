/*
 * Stand-in backend of the newer app: its environment configs (with the navigation tabs), its
 * feature flags (with the dark-mode modal content), its identity sign-in, sign-up and profile update (accounts
 * made here are kept in memory, state "newer.accounts"), its e-mail verification and the tab screens' page
 * service address (bffUrl), all computed from
 * data/newer-config.json and data/newer-flags.json. Tests change the dark-mode content through
 * state "newer.dark_mode_content" (a JsonObject), and set other flags through state "newer.flags" (a
 * JsonObject of flag values). Its Apple ID page (newer/apple/auth/authorize; the config's appleClientId
 * and appleRedirectUri, the app's token address, fill in the app's link to it) is a plain form: an
 * account's e-mail and password return to the app's token address with an id_token made here
 * (kept in state "newer.apple_tokens"), which then signs that account in. A Google sign-in sends the
 * Google ID token as its password: an account not held here is 404, one not linked to that Google
 * id 401 until the user confirms, which links it (state "newer.google_links"); a sign-up with no
 * password (a social one) keeps the account with none anyone knows. A token in "newer.apple_tokens" (one
 * made here, or a Facebook access token a test names) stands for its e-mail: its social sign-in signs
 * that account in, and a social sign-up with it keeps the account of that e-mail.
 * Every identity error answer carries its result code, as the success answers of a social
 * sign-in do; the config's loginUrl (Forgot password?) is a plain page, newer/idm/login.
 * Its Peacock account service
 * (peacockAccountUrl: newer/peacock/check and /register; the app's Peacock link, peacockLink, is its
 * page newer/peacock/app) keeps the Peacock accounts it registers for
 * identity accounts in memory (state "newer.peacock_accounts", identity id to Peacock id); the identity
 * profile then names the account's peacockId.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class NewerAppApi {
    public static final String DARK_MODE_CONTENT = "newer.dark_mode_content";
    public static final String FLAGS = "newer.flags";
    public static final String ACCOUNTS = "newer.accounts";
    /** Config keys a test set (a JsonObject), over the environment's. */
    public static final String CONFIG = "newer.config";
    public static final String APPLE_TOKENS = "newer.apple_tokens";
    public static final String GOOGLE_LINKS = "newer.google_links";
    public static final String PEACOCK_ACCOUNTS = "newer.peacock_accounts";
    /** The session tokens given out on sign-in, to the identity id they belong to. */
    private final Map<String, String> sessions = new java.util.concurrent.ConcurrentHashMap<>();
    /** Where the web view hands a token back to the app (the config's "tokenRedirectUrl"). */
    private static final String TOKEN_REDIRECT = "idm-redirect://token";
    private StandInServer server;

    public void install(StandInServer s) {
        server = s;
        s.route("/newer/configs", this::configs);
        s.route("/newer/config/", this::config);
        s.route("/newer/flags", this::flags);
        s.route("/newer/idm/signin", this::signIn);
        s.route("/newer/idm/signup", this::signUp);
        s.route("/newer/idm/profile", this::updateProfile);
        s.route("/newer/idm/login", ex -> StandInServer.send(ex, 200, "text/html",
                "<h1>Reset your password</h1><p>Where the app's Forgot password? leads (stand-in).</p>".getBytes(StandardCharsets.UTF_8)));
        s.route("/newer/zerobounce/validate", this::validateEmail);
        s.route("/newer/apple/auth/authorize", this::appleAuthorize);
        s.route("/newer/peacock/check", this::peacockCheck);
        s.route("/newer/peacock/register", this::peacockRegister);
        s.route("/newer/peacock/app", ex -> StandInServer.send(ex, 200, "text/html",
                "<h1>Peacock</h1><p>Where the app's Peacock link leads (stand-in).</p>".getBytes(StandardCharsets.UTF_8)));
    }

    /** This server's address as the app reached it. */
    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    private JsonArray environments() {
        return server.data("newer-config.json").getAsJsonObject().getAsJsonArray("environments");
    }

    private void configs(HttpExchange ex) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : environments()) {
            JsonObject env = e.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("name", env.get("name").getAsString());
            entry.addProperty("path", "newer/config/" + env.get("id").getAsString());
            list.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("configs", list);
        StandInServer.json(ex, 200, body);
    }

    /** One environment's config, with the server's own URLs for flags, sign-in and the settings' pages (newer-pages.json). */
    private void config(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/newer/config/".length());
        JsonObject root = server.data("newer-config.json").getAsJsonObject();
        for (JsonElement e : environments()) {
            JsonObject env = e.getAsJsonObject();
            if (env.get("id").getAsString().equals(id)) {
                JsonObject config = root.getAsJsonObject("common").deepCopy();
                for (String key : env.getAsJsonObject("config").keySet()) {
                    config.add(key, env.getAsJsonObject("config").get(key));
                }
                Object set = server.state.get(CONFIG);
                if (set instanceof JsonObject) {
                    for (String key : ((JsonObject) set).keySet()) {
                        config.add(key, ((JsonObject) set).get(key));
                    }
                }
                config.addProperty("environmentName", env.get("name").getAsString());
                config.addProperty("featureFlagsUrl", base(ex) + "newer/flags");
                config.addProperty("idmUrl", base(ex) + "newer/idm");
                config.addProperty("loginUrl", base(ex) + "newer/idm/login");
                config.addProperty("tokenRedirectUrl", TOKEN_REDIRECT);
                config.addProperty("appleRedirectUri", TOKEN_REDIRECT);
                config.addProperty("zeroBounceUrl", base(ex) + "newer/zerobounce");
                config.addProperty("peacockAccountUrl", base(ex) + "newer/peacock");
                config.addProperty("peacockLink", base(ex) + "newer/peacock/app");
                config.addProperty("bffUrl", base(ex) + "newer/bff/");
                config.addProperty("algoliaUrl", base(ex) + "newer/search/");
                for (String page : server.data("newer-pages.json").getAsJsonObject().keySet()) {
                    config.addProperty(page + "Url", base(ex) + "newer/pages/" + page);
                }
                StandInServer.json(ex, 200, config);
                return;
            }
        }
        StandInServer.json(ex, 404, "{\"error\":\"no environment " + id + "\"}");
    }

    /** The flags for the product; the dark-mode content comes from the state when a test set it. */
    private void flags(HttpExchange ex) throws IOException {
        String product = StandInServer.query(ex).getOrDefault("product", "");
        JsonObject all = server.data("newer-flags.json").getAsJsonObject();
        JsonObject flags = all.has(product) ? all.getAsJsonObject(product).deepCopy() : new JsonObject();
        Object dark = server.state.get(DARK_MODE_CONTENT);
        if (dark instanceof JsonObject) {
            flags.add("dark_mode_content", (JsonObject) dark);
        }
        Object set = server.state.get(FLAGS);
        if (set instanceof JsonObject) {
            for (String key : ((JsonObject) set).keySet()) {
                flags.add(key, ((JsonObject) set).get(key));
            }
        }
        StandInServer.json(ex, 200, flags);
    }

    /** E-mail verification (ZeroBounce): "valid" for a name@domain.tld address, else "invalid". */
    private void validateEmail(HttpExchange ex) throws IOException {
        String email = StandInServer.query(ex).getOrDefault("email", "");
        JsonObject body = new JsonObject();
        body.addProperty("address", email);
        body.addProperty("status", email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}") ? "valid" : "invalid");
        StandInServer.json(ex, 200, body);
    }

    /** The accounts signed up here (kept in memory), after the users of the config data. */
    private JsonArray accounts() {
        JsonArray all = server.data("newer-config.json").getAsJsonObject().getAsJsonArray("users").deepCopy();
        Object made = server.state.get(ACCOUNTS);
        if (made instanceof JsonArray) {
            all.addAll((JsonArray) made);
        }
        return all;
    }

    /** Email sign-up: a known e-mail is refused (409); else the account is kept and signed in. */
    private void signUp(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        String email = request.has("email") ? request.get("email").getAsString() : "";
        String password = request.has("password") && !request.get("password").isJsonNull() ? request.get("password").getAsString() : "";
        boolean social = !request.has("password") && !email.isEmpty();
        if (social) {
            password = UUID.randomUUID().toString();
            Object tokens = server.state.get(APPLE_TOKENS);
            if (tokens instanceof Map && ((Map<?, ?>) tokens).containsKey(email)) {
                email = (String) ((Map<?, ?>) tokens).get(email); // a token made here stands for its e-mail
            }
        }
        if (email.isEmpty() || password.isEmpty()) {
            StandInServer.json(ex, 400, "{\"result\":{\"code\":400,\"message\":\"email and password are required\"}}");
            return;
        }
        for (JsonElement e : accounts()) {
            if (e.getAsJsonObject().get("mail").getAsString().equalsIgnoreCase(email)) {
                StandInServer.json(ex, 409, "{\"result\":{\"code\":409,\"message\":\"an account with this email exists\"}}");
                return;
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("_id", "idm-" + Integer.toHexString(email.toLowerCase().hashCode()));
        user.addProperty("mail", email);
        user.addProperty("password", password);
        keepProfileFields(request, user);
        synchronized (server.state) {
            JsonArray made = server.state.get(ACCOUNTS) instanceof JsonArray ? (JsonArray) server.state.get(ACCOUNTS) : new JsonArray();
            made.add(user);
            server.state.put(ACCOUNTS, made);
        }
        if (social) {
            socialSignIn(ex, email);
            return;
        }
        signedIn(ex, user, email);
    }

    /** A profile update (the sign-up's second page): the sent profile fields are kept on that account made here, else 404. */
    private void updateProfile(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        String email = request.has("email") && !request.get("email").isJsonNull() ? request.get("email").getAsString() : "";
        synchronized (server.state) {
            Object made = server.state.get(ACCOUNTS);
            for (JsonElement e : made instanceof JsonArray ? (JsonArray) made : new JsonArray()) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("mail").getAsString().equalsIgnoreCase(email)) {
                    keepProfileFields(request, user);
                    signedIn(ex, user, email);
                    return;
                }
            }
        }
        StandInServer.json(ex, 404, "{\"result\":{\"code\":404,\"message\":\"no account with this email\"}}");
    }

    /** The profile fields the request sends, kept on the account. */
    private static void keepProfileFields(JsonObject request, JsonObject user) {
        for (String key : new String[] {"firstName", "lastName", "birthYear", "gender", "zipCode"}) {
            if (request.has(key) && !request.get(key).isJsonNull()) {
                user.add(key, request.get(key));
            }
        }
    }

    private void signedIn(HttpExchange ex, JsonObject user, String email) throws IOException {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        profile.addProperty("tokenId", "token-" + Integer.toHexString((email + System.nanoTime()).hashCode()));
        sessions.put(profile.get("tokenId").getAsString(), user.get("_id").getAsString());
        if (peacockAccounts().containsKey(user.get("_id").getAsString())) {
            profile.addProperty("peacockId", peacockAccounts().get(user.get("_id").getAsString()));
        }
        server.state.put("newer.signed_in", email);
        StandInServer.json(ex, 200, profile);
    }

    /** Email sign-in against the accounts (the config data's users and those signed up here). */
    private void signIn(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        String email = request.has("email") ? request.get("email").getAsString() : "";
        String password = request.has("password") ? request.get("password").getAsString() : "";
        Object tokens = server.state.get(APPLE_TOKENS);
        if (!request.has("password") && tokens instanceof Map && ((Map<?, ?>) tokens).containsKey(email)) {
            socialSignIn(ex, (String) ((Map<?, ?>) tokens).get(email));
            return;
        }
        if (googleSignIn(ex, request, email, password)) {
            return;
        }
        for (JsonElement e : accounts()) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("mail").getAsString().equalsIgnoreCase(email)
                    && user.get("password").getAsString().equals(password)) {
                signedIn(ex, user, email);
                return;
            }
        }
        StandInServer.json(ex, 401, "{\"result\":{\"code\":401,\"message\":\"wrong email or password\"}}");
    }

    /** A sign-in with a token made here: the IDM answer (result, session, profile) for its account, else 404. */
    private void socialSignIn(HttpExchange ex, String email) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject result = new JsonObject();
        for (JsonElement e : accounts()) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("mail").getAsString().equalsIgnoreCase(email)) {
                result.addProperty("code", 200);
                JsonObject session = new JsonObject();
                session.addProperty("tokenId", "token-" + Integer.toHexString((email + System.nanoTime()).hashCode()));
                JsonObject profile = user.deepCopy();
                profile.remove("password");
                answer.add("result", result);
                answer.add("session", session);
                answer.add("profile", profile);
                server.state.put("newer.signed_in", email);
                StandInServer.json(ex, 200, answer);
                return;
            }
        }
        result.addProperty("code", 404);
        answer.add("result", result);
        StandInServer.json(ex, 404, answer);
    }

    /** A sign-in whose password is a Google ID token for the e-mail sent (else false): 404, 401 or, linked, the account. */
    @SuppressWarnings("unchecked")
    private boolean googleSignIn(HttpExchange ex, JsonObject request, String email, String password) throws IOException {
        JsonObject claims;
        try {
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(password.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException notAToken) {
            return false;
        }
        if (!claims.has("iss") || !claims.get("iss").getAsString().endsWith("accounts.google.com")
                || !claims.has("email") || !claims.get("email").getAsString().equalsIgnoreCase(email)) {
            return false;
        }
        boolean known = false;
        for (JsonElement e : accounts()) {
            known |= e.getAsJsonObject().get("mail").getAsString().equalsIgnoreCase(email);
        }
        boolean linked;
        synchronized (server.state) {
            Object kept = server.state.get(GOOGLE_LINKS);
            Map<String, String> links = kept instanceof Map ? (Map<String, String>) kept : new HashMap<>();
            if (known && request.has("emailVerified") && request.get("emailVerified").getAsBoolean()) {
                links.put(email.toLowerCase(), claims.get("sub").getAsString());
                server.state.put(GOOGLE_LINKS, links);
            }
            linked = known && claims.get("sub").getAsString().equals(links.get(email.toLowerCase()));
        }
        if (linked) {
            socialSignIn(ex, email);
        } else {
            int code = known ? 401 : 404;
            StandInServer.json(ex, code, "{\"result\":{\"code\":" + code + "}}");
        }
        return true;
    }

    /** The Apple ID page: a form (GET); its post with an account's e-mail and password goes back to the app with an id_token. */
    @SuppressWarnings("unchecked")
    private void appleAuthorize(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            StandInServer.send(ex, 200, "text/html", ("<form method=\"post\"><input name=\"user\">"
                    + "<input name=\"password\" type=\"password\"><button>Sign in</button></form>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : StandInServer.body(ex).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        for (JsonElement e : accounts()) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("mail").getAsString().equalsIgnoreCase(form.getOrDefault("user", ""))
                    && user.get("password").getAsString().equals(form.getOrDefault("password", ""))) {
                JsonObject claims = new JsonObject();
                claims.addProperty("sub", "apple-" + user.get("_id").getAsString());
                claims.addProperty("email", user.get("mail").getAsString());
                Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
                String token = encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                        + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
                synchronized (server.state) {
                    Object kept = server.state.get(APPLE_TOKENS);
                    Map<String, String> tokens = kept instanceof Map ? (Map<String, String>) kept : new HashMap<>();
                    tokens.put(token, user.get("mail").getAsString());
                    server.state.put(APPLE_TOKENS, tokens);
                }
                ex.getResponseHeaders().set("Location", TOKEN_REDIRECT + "?id_token=" + token);
                StandInServer.send(ex, 302, "text/plain", new byte[0]);
                return;
            }
        }
        StandInServer.send(ex, 401, "text/plain", "wrong e-mail or password".getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> peacockAccounts() {
        synchronized (server.state) {
            Object kept = server.state.get(PEACOCK_ACCOUNTS);
            if (!(kept instanceof Map)) {
                kept = new java.util.concurrent.ConcurrentHashMap<String, String>();
                server.state.put(PEACOCK_ACCOUNTS, kept);
            }
            return (Map<String, String>) kept;
        }
    }

    /** Peacock account check: whether the signed-in identity (its session token) has a Peacock account. */
    private void peacockCheck(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        String user = request.has("token") && !request.get("token").isJsonNull() ? sessions.get(request.get("token").getAsString()) : null;
        if (user == null) {
            StandInServer.json(ex, 401, "{\"error\":{\"message\":\"unknown session\"}}");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("profileExists", peacockAccounts().containsKey(user));
        StandInServer.json(ex, 200, body);
    }

    /**
     * Peacock account registration for a signed-in identity (its id and session token) with a
     * password: kept, or answered with an error when that identity has a Peacock account already.
     */
    private void peacockRegister(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        String userId = request.has("userId") && !request.get("userId").isJsonNull() ? request.get("userId").getAsString() : "";
        String token = request.has("token") && !request.get("token").isJsonNull() ? request.get("token").getAsString() : "";
        String password = request.has("password") && !request.get("password").isJsonNull() ? request.get("password").getAsString() : "";
        if (!userId.equals(sessions.get(token)) || password.isEmpty()) {
            StandInServer.json(ex, 401, "{\"error\":{\"message\":\"sign in, and give a password\"}}");
            return;
        }
        JsonObject body = new JsonObject();
        if (peacockAccounts().putIfAbsent(userId, "peacock-" + Integer.toHexString(userId.hashCode())) != null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "A Peacock account exists for this email.");
            body.add("error", error);
        }
        StandInServer.json(ex, 200, body);
    }
}
