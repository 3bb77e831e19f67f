/*
 * Stand-in web content of the newer app's settings (FAQ, contact us, privacy, terms and the other
 * pages the More tab opens): each page's HTML from data/newer-pages.json by its name; the
 * environment config gives each page's address as "<name>Url" (NewerAppApi).
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class NewerPagesApi {
    public static final String PATH = "/newer/pages/";
    private StandInServer server;

    public void install(StandInServer s) {
        server = s;
        s.route(PATH, this::page);
    }

    /** The page's HTML; 404 for a name the data does not hold. */
    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PATH.length());
        JsonObject pages = server.data("newer-pages.json").getAsJsonObject();
        if (!pages.has(name)) {
            StandInServer.send(ex, 404, "text/html", ("<p>no page " + name + "</p>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        StandInServer.send(ex, 200, "text/html; charset=utf-8", pages.get(name).getAsString().getBytes(StandardCharsets.UTF_8));
    }
}
