// Stand-in for the app maker's "more apps" web server, on 127.0.0.1 only.
// Layout: the data file (e.g. stubs/more_apps.json) maps account names to arrays of apps
// {"ID", "Name", "PackageName", "Icon"}; each "Icon" names a PNG in <data file's folder>/moreapps/icons/.
package moreapps;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves two routes on a loopback port picked at start, which baseUrl reads back. A POST to the
 * api path takes account_name from the form body, rereads the data file, and answers "Success"
 * with that account's array (each Icon rewritten to an icons URL) or "No apps" with an empty
 * array; errors give 500. GET /icons/<name> returns that PNG, with 404 for other methods, nested
 * paths or missing files.
 */
public final class MoreAppsServer {
    private final HttpServer server;
    private final File dataFile;
    private final File iconDir;

    private MoreAppsServer(File dataFile) throws IOException {
        this.dataFile = dataFile.getAbsoluteFile();
        this.iconDir = new File(this.dataFile.getParentFile(), "moreapps/icons");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/console/api/api.php", this::handleApps);
        server.createContext("/icons/", this::handleIcon);
    }

    public static MoreAppsServer start(File dataFile) throws IOException {
        MoreAppsServer s = new MoreAppsServer(dataFile);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handleApps(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/console/api/api.php")) {
            send(exchange, 404, null, null);
            return;
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, null, null);
            return;
        }
        try {
            String account = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "account_name");
            String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            JsonElement apps = account == null ? null : new JsonParser().parse(json).getAsJsonObject().get(account);
            JsonObject answer = new JsonObject();
            if (apps != null && apps.isJsonArray()) {
                for (JsonElement app : apps.getAsJsonArray()) {
                    JsonObject o = app.getAsJsonObject();
                    o.addProperty("Icon", baseUrl() + "icons/" + o.get("Icon").getAsString());
                }
                answer.addProperty("MESSAGE", "Success");
                answer.add("DATA", apps);
            } else {
                answer.addProperty("MESSAGE", "No apps");
                answer.add("DATA", new JsonArray());
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, null, null);
        }
    }

    private void handleIcon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/icons/".length());
        File icon = new File(iconDir, name);
        if (!exchange.getRequestMethod().equals("GET") || name.contains("/") || name.contains("\\") || !icon.isFile()) {
            send(exchange, 404, null, null);
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
    }

    /** The URL-decoded value of one field of a form-encoded body, or null when it is absent. */
    private static String formField(String body, String field) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(field)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
