package org.trimet.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the servers the app talks to (ticketing "gamma" with its help pages, its payment
 * step, the mobile web card page, the agency's Trip Tools page, and the transit SDK / rider API),
 * which can't be had here. One HTTP server on 127.0.0.1, port from the system property
 * "stub.port" (default 8089), state in memory for the server's life. Runs inside a test JVM
 * (ensureStarted) or alone (main).
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8089;
    static final Gson GSON = new Gson();

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        ensureStarted();
        System.out.println("stub server on http://127.0.0.1:" + port() + "/");
    }

    public static int port() {
        return Integer.getInteger("stub.port", DEFAULT_PORT);
    }

    /**
     * Starts the server once per JVM; later calls return at once. Each Robolectric sandbox loads its
     * own copy of this class: a copy that finds the port taken leaves the serving to the first.
     */
    public static synchronized void ensureStarted() throws IOException {
        if (server != null) return;
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        } catch (java.net.BindException e) {
            return;
        }
        String catalog = "{}";
        try {
            catalog = readFile("src/main/assets/catalog.json");
        } catch (IOException e) {
            System.err.println("stub server: no catalog.json in the app's assets; nothing can be ordered");
        }
        Gamma gamma = new Gamma(catalog);
        s.createContext("/tickets/", gamma::handle);
        s.createContext("/users/", gamma::handle);
        s.createContext("/order/", gamma::handle);
        s.createContext("/mobileweb/", new MobileWeb(gamma)::handle);
        for (String prefix : new String[]{"/terms/", "/faq-page/", "/mobilefeedback", "/user/password/"}) {
            s.createContext(prefix, gamma::page);
        }
        String transitData = readFile("stubs/org/trimet/stub/server/transit-data.json");
        s.createContext("/triptools/", ex -> tripTools(ex, transitData));
        Rider rider = new Rider(transitData);
        for (String prefix : new String[]{"/sdk/", "/city/", "/directions/", "/transit/", "/auth/", "/config/"}) {
            s.createContext(prefix, rider::handle);
        }
        s.start();
        server = s;
    }

    /** The agency's Trip Tools page (trip_tools_url): its routes and how often they run, from transit-data.json. */
    private static void tripTools(HttpExchange ex, String transitData) throws IOException {
        StringBuilder routes = new StringBuilder();
        for (JsonElement e : json(transitData).getAsJsonArray("routes")) {
            JsonObject r = e.getAsJsonObject();
            routes.append("<li>").append(esc(str(r, "name"))).append(" to ").append(esc(str(r, "headsign")))
                    .append(": every ").append(str(r, "headway_min")).append(" min, ").append(str(r, "first"))
                    .append("-").append(str(r, "last")).append("</li>");
        }
        sendPage(ex, "Trip Tools", "<ul>" + routes + "</ul>");
    }

    /** Reads a file of the project by its path from the project root, from here or from app/. */
    static String readFile(String path) throws IOException {
        for (String base : new String[]{System.getProperty("stub.root", "."), ".."}) {
            File f = new File(base, path);
            if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        throw new IOException("not found: " + path);
    }

    // ---- small helpers shared by the handlers ----

    static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parses "a=1&b=2" (query string or form body). */
    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    static JsonObject json(String s) {
        if (s == null || s.trim().isEmpty()) return new JsonObject();
        JsonElement e = new JsonParser().parse(s);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A plain HTML page with its title as heading. */
    static void sendPage(HttpExchange ex, String title, String content) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta name=viewport"
                + " content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3>" + content + "</body></html>");
    }

    static String hidden(Map<String, String> f, String... keys) {
        StringBuilder hidden = new StringBuilder();
        for (String key : keys) {
            hidden.append("<input type=hidden name=").append(key).append(" value=\"").append(esc(f.get(key))).append("\">");
        }
        return hidden.toString();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    static void sendJson(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json", GSON.toJson(o));
    }
}
