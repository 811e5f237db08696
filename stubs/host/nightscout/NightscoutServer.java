// Stand-in for a user's Nightscout server (not reachable here): a loopback HTTPS server that takes the app's glucose entries.
package nightscout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The app posts a JSON array of entries ({@code type, device, date, sgv, direction, transmitterId})
 * to {@code <url>/api/v1/entries} with the header {@code api-secret} = lowercase hex SHA-1 of the
 * secret, and counts the upload as done only on HTTP 200. Like Nightscout, a missing or wrong
 * secret gets 401; an entry with the same type and date as a stored one replaces it (the app
 * re-sends all readings when linking); each stored entry gets an {@code _id}, {@code dateString},
 * {@code sysTime} and {@code utcOffset}; the reply is the array of stored entries.
 */
public final class NightscoutServer {
    public static final String ENTRIES_PATH = "/api/v1/entries";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpsServer http;
    private final ExecutorService pool;
    private final SSLSocketFactory clientFactory = LoopbackTls.get().sslSocketFactory();
    private final String secretSha1;
    private final SecureRandom random = new SecureRandom();
    /**
     * Entries live only in this list while the server runs, so a new server starts empty, unlike
     * Nightscout, which keeps them in its MongoDB database.
     */
    private final List<JsonObject> entries = new ArrayList<>();

    private NightscoutServer(HttpsServer http, String apiSecret) {
        this.http = http;
        this.secretSha1 = sha1Hex(apiSecret);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "nightscout-stand-in");
            t.setDaemon(true);
            return t;
        });
        // Serves the self-signed loopback certificate, so a client connects only if it is given
        // trustManager() and sslSocketFactory(); a default OkHttp client rejects it.
        http.setHttpsConfigurator(new HttpsConfigurator(LoopbackTls.get().serverContext()));
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    /** Starts on 127.0.0.1 at a free port. Like Nightscout, the secret needs at least 12 characters. */
    public static NightscoutServer start(String apiSecret) {
        if (apiSecret == null || apiSecret.length() < 12) {
            throw new IllegalArgumentException("API_SECRET should be at least 12 characters");
        }
        try {
            NightscoutServer server = new NightscoutServer(
                    HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0), apiSecret);
            server.http.start();
            System.out.println("[nightscout] listening at " + server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("the Nightscout stand-in could not start", e);
        }
    }

    /** What the user types as the Nightscout address: https, no trailing slash. */
    public String url() {
        return "https://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The header value the server accepts (what the app stores as apiSecretSHA1). */
    public String apiSecretSha1() {
        return secretSha1;
    }

    /** Copies of the stored entries, in the order they were first stored. */
    public synchronized List<JsonObject> entries() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject e : entries) copy.add(e.deepCopy());
        return copy;
    }

    public X509Certificate certificate() {
        return LoopbackTls.get().certificate();
    }

    /** Trusts this server's certificate; give it with sslSocketFactory() to the app's OkHttp client. */
    public X509TrustManager trustManager() {
        return LoopbackTls.get().trustManager();
    }

    /** Made with the TLS provider that came first when this server started (as the server's side is). */
    public SSLSocketFactory sslSocketFactory() {
        return clientFactory;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        System.out.println("[nightscout] stopped");
    }

    /** Lowercase hex SHA-1 of the UTF-8 bytes, as the app hashes the secret. */
    public static String sha1Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Only the entries path is served; every other Nightscout route, such as the status or
            // treatments API, gets 404 here.
            if (!path.equals(ENTRIES_PATH) && !path.equals(ENTRIES_PATH + ".json")) {
                send(ex, 404, status(404, "Not Found", "Cannot " + ex.getRequestMethod() + " " + path));
                return;
            }
            // Any method but POST gets 405, unlike Nightscout, which also answers GET on the
            // entries path with the stored entries.
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Allow", "POST");
                send(ex, 405, status(405, "Method Not Allowed", "only entries uploads are served here"));
                return;
            }
            String given = ex.getRequestHeaders().getFirst("api-secret");
            // Only the hashed secret in the api-secret header is checked, unlike Nightscout, which
            // also accepts access tokens.
            if (given == null || !given.trim().equalsIgnoreCase(secretSha1)) {
                System.out.println("[nightscout] POST " + path + " -> 401");
                send(ex, 401, status(401, "Unauthorized", "Invalid/Missing"));
                return;
            }
            JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonArray posted;
            if (body.isJsonArray()) {
                posted = body.getAsJsonArray();
            } else if (body.isJsonObject()) {
                posted = new JsonArray();
                posted.add(body);
            } else {
                send(ex, 400, status(400, "Bad Request", "expected an entry or an array of entries"));
                return;
            }
            JsonArray stored = new JsonArray();
            synchronized (this) {
                for (JsonElement element : posted) {
                    if (!element.isJsonObject() || !element.getAsJsonObject().has("date")) {
                        send(ex, 400, status(400, "Bad Request", "every entry needs a date"));
                        return;
                    }
                }
                for (JsonElement element : posted) stored.add(store(element.getAsJsonObject().deepCopy()));
            }
            System.out.println("[nightscout] POST " + path + " -> 200, " + stored.size() + " entries");
            send(ex, 200, GSON.toJson(stored));
        } catch (RuntimeException e) {
            System.out.println("[nightscout] bad request: " + e);
            send(ex, 400, status(400, "Bad Request", String.valueOf(e.getMessage())));
        }
    }

    /** Fills what Nightscout derives from the date and replaces an entry of the same type and date. */
    private JsonObject store(JsonObject entry) {
        long date = entry.get("date").getAsLong();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String when = iso.format(new Date(date));
        if (!entry.has("dateString")) entry.addProperty("dateString", when);
        entry.addProperty("sysTime", when);
        if (!entry.has("utcOffset")) entry.addProperty("utcOffset", 0);
        String type = entry.has("type") && !entry.get("type").isJsonNull() ? entry.get("type").getAsString() : "";
        for (int i = 0; i < entries.size(); i++) {
            JsonObject old = entries.get(i);
            String oldType = old.has("type") && !old.get("type").isJsonNull() ? old.get("type").getAsString() : "";
            if (old.get("date").getAsLong() == date && oldType.equals(type)) {
                entry.add("_id", old.get("_id"));
                entries.set(i, entry);
                return entry.deepCopy();
            }
        }
        entry.addProperty("_id", objectId());
        entries.add(entry);
        return entry.deepCopy();
    }

    /** A 24-hex id like MongoDB's: seconds, then random bytes. */
    private String objectId() {
        StringBuilder sb = new StringBuilder(String.format("%08x", System.currentTimeMillis() / 1000));
        byte[] rest = new byte[8];
        random.nextBytes(rest);
        for (byte b : rest) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static String status(int code, String message, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("message", message);
        o.addProperty("description", description);
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
