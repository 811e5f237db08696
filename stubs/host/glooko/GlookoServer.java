// Stand-in for Glooko's sign-in (OAuth) and measurement service (not reachable here): a loopback HTTPS server.
package glooko;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import nightscout.LoopbackTls;

/**
 * One server for both Glooko hosts the app calls (auth.glooko.com and eu.m2c.glooko.com):
 * <ul>
 * <li>GET {@code oauth/authorize?client_id&redirect_uri&response_type=code&code_challenge_method&code_challenge&scope}
 * answers a plain HTML page whose "Authorize" link ({@code id="authorize"}) is the redirect URI with a
 * fresh {@code ?code=} (single use, 10 minutes); "Deny" carries {@code ?error=access_denied}.</li>
 * <li>POST {@code oauth/token} (JSON as the app sends it, or a form) with grant_type
 * {@code authorization_code} (code, client_id, redirect_uri, code_verifier) or {@code refresh_token}
 * (refresh_token, client_id) answers {@code access_token, token_type "Bearer", expires_in 3600,
 * refresh_token, scope, created_at} (seconds). A refresh retires the old pair. Errors are OAuth's:
 * 400 invalid_grant / invalid_request / unsupported_grant_type, 401 invalid_client.</li>
 * <li>POST {@code partner/norvefen-m2c/receive-measurements} with {@code Authorization: Bearer <token>}
 * stores the body ({@code applicationVersion, glu[], timeZone}) and answers 200; an unknown, retired or
 * expired token gets 401.</li>
 * </ul>
 */
public final class GlookoServer {
    public static final String AUTHORIZE_PATH = "/oauth/authorize";
    public static final String TOKEN_PATH = "/oauth/token";
    public static final String UPLOAD_PATH = "/partner/norvefen-m2c/receive-measurements";
    /** Access tokens last an hour, which is also how long the app keeps using one. */
    public static final long TOKEN_LIFETIME_SECONDS = 3600;
    private static final long CODE_LIFETIME_MILLIS = 600_000;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final class Grant {
        String clientId, redirectUri, challenge, challengeMethod, scope;
        long issuedAt;
    }

    private static final class Token {
        String access, refresh, clientId, scope;
        long createdAt;
        boolean retired;
    }

    private final HttpsServer http;
    private final ExecutorService pool;
    private final SSLSocketFactory clientFactory = LoopbackTls.get().sslSocketFactory();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> codes = new HashMap<>();
    private final Map<String, Token> byAccess = new HashMap<>();
    private final Map<String, Token> byRefresh = new HashMap<>();
    private final List<JsonObject> uploads = new ArrayList<>();
    private final List<String> grants = new ArrayList<>();
    private boolean requirePkce;
    private final List<Integer> nextUploadStatus = new ArrayList<>();

    private GlookoServer(HttpsServer http) {
        this.http = http;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "glooko-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setHttpsConfigurator(new HttpsConfigurator(LoopbackTls.get().serverContext()));
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    /** Starts on 127.0.0.1 at a free port. */
    public static GlookoServer start() {
        try {
            GlookoServer server = new GlookoServer(HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
            server.http.start();
            System.out.println("[glooko] listening at " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("the Glooko stand-in could not start", e);
        }
    }

    /** Stands for both https://auth.glooko.com/ and https://eu.m2c.glooko.com/ (ends with '/'). */
    public String baseUrl() {
        return "https://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Copies of the uploaded bodies, oldest first (only the accepted ones). */
    public synchronized List<JsonObject> uploads() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject u : uploads) copy.add(u.deepCopy());
        return copy;
    }

    /** The grant types of the token requests that were answered with tokens, in order. */
    public synchronized List<String> grants() {
        return new ArrayList<>(grants);
    }

    /** Every access token issued so far stops working (401 on upload); refresh tokens still work. */
    public synchronized void expireTokens() {
        for (Token t : byAccess.values()) t.createdAt = Math.min(t.createdAt, System.currentTimeMillis() / 1000 - TOKEN_LIFETIME_SECONDS - 1);
    }

    /**
     * With true, the code exchange also checks the PKCE verifier against the challenge given at
     * authorize (S256 or plain). Off by default: the app sends a verifier that does not match its
     * fixed challenge.
     */
    public synchronized void requirePkce(boolean on) {
        requirePkce = on;
    }

    /** The next upload (after its token is checked) is answered with this status and not stored, e.g. 500. */
    public synchronized void failNextUpload(int status) {
        nextUploadStatus.add(status);
    }

    /** The href of the page's link with this id ("authorize" or "deny"), HTML entities undone; null if absent. */
    public static String link(String page, String id) {
        Matcher m = Pattern.compile("id=\"" + Pattern.quote(id) + "\"\\s+href=\"([^\"]*)\"").matcher(page);
        return m.find() ? m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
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
        System.out.println("[glooko] stopped");
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            if (path.equals(AUTHORIZE_PATH) && "GET".equals(method)) {
                authorize(ex, form(ex.getRequestURI().getRawQuery()));
            } else if (path.equals(TOKEN_PATH) && "POST".equals(method)) {
                token(ex);
            } else if (path.equals(UPLOAD_PATH) && "POST".equals(method)) {
                upload(ex);
            } else {
                send(ex, 404, "application/json; charset=utf-8", "{\"status\":404,\"error\":\"Not Found\"}");
            }
        } catch (RuntimeException e) {
            System.out.println("[glooko] bad request to " + path + ": " + e);
            send(ex, 400, "application/json; charset=utf-8", error("invalid_request", String.valueOf(e.getMessage())));
        }
    }

    private void authorize(HttpExchange ex, Map<String, String> q) throws IOException {
        String clientId = q.get("client_id");
        String redirectUri = q.get("redirect_uri");
        String method = q.getOrDefault("code_challenge_method", "plain");
        String problem = null;
        // Any client_id and redirect_uri are accepted and no account sign-in is asked for, whereas
        // an OAuth provider such as Glooko's checks registered clients and signs the user in
        // first.
        if (empty(clientId)) problem = "client_id is missing";
        else if (empty(redirectUri)) problem = "redirect_uri is missing";
        else if (!"code".equals(q.get("response_type"))) problem = "response_type must be code";
        else if (!method.equals("S256") && !method.equals("plain")) problem = "unknown code_challenge_method";
        if (problem != null) {
            System.out.println("[glooko] authorize -> 400 " + problem);
            send(ex, 400, "text/html; charset=utf-8", page("Glooko", "<p>" + html(problem) + "</p>"));
            return;
        }
        Grant g = new Grant();
        g.clientId = clientId;
        g.redirectUri = redirectUri;
        g.challenge = q.get("code_challenge");
        g.challengeMethod = method;
        g.scope = q.getOrDefault("scope", "");
        g.issuedAt = System.currentTimeMillis();
        String code = secret(24);
        synchronized (this) {
            codes.put(code, g);
        }
        String join = redirectUri.contains("?") ? "&" : "?";
        String allow = redirectUri + join + "code=" + URLEncoder.encode(code, StandardCharsets.UTF_8);
        String deny = redirectUri + join + "error=access_denied";
        System.out.println("[glooko] authorize " + clientId + " -> code for " + redirectUri);
        send(ex, 200, "text/html; charset=utf-8", page("Glooko - Authorize",
                "<h1>Authorize " + html(clientId) + "</h1>\n"
                        + "<p>" + html(clientId) + " asks to use your Glooko account (scope: " + html(g.scope) + ").</p>\n"
                        + "<p><a id=\"authorize\" href=\"" + html(allow) + "\">Authorize</a></p>\n"
                        + "<p><a id=\"deny\" href=\"" + html(deny) + "\">Deny</a></p>"));
    }

    private void token(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> p = type != null && type.startsWith("application/x-www-form-urlencoded") ? form(body) : json(body);
        String grantType = p.get("grant_type");
        String clientId = p.get("client_id");
        int status = 200;
        String reply;
        synchronized (this) {
            if (empty(clientId)) {
                status = 401;
                reply = error("invalid_client", "client_id is missing");
            } else if ("authorization_code".equals(grantType)) {
                Grant g = codes.remove(p.getOrDefault("code", ""));
                if (g == null || System.currentTimeMillis() - g.issuedAt > CODE_LIFETIME_MILLIS) {
                    status = 400;
                    reply = error("invalid_grant", "the code is unknown, used or expired");
                } else if (!g.clientId.equals(clientId)) {
                    status = 401;
                    reply = error("invalid_client", "the code was issued to another client");
                } else if (!g.redirectUri.equals(p.get("redirect_uri"))) {
                    status = 400;
                    reply = error("invalid_grant", "redirect_uri differs from the one given at authorize");
                } else if (requirePkce && g.challenge != null && !g.challenge.equals(challengeOf(p.get("code_verifier"), g.challengeMethod))) {
                    status = 400;
                    reply = error("invalid_grant", "code_verifier does not match the code_challenge");
                } else {
                    reply = issue(clientId, g.scope, grantType);
                }
            } else if ("refresh_token".equals(grantType)) {
                Token old = byRefresh.get(p.getOrDefault("refresh_token", ""));
                if (old == null || old.retired) {
                    status = 400;
                    reply = error("invalid_grant", "the refresh token is unknown or was already used");
                } else if (!old.clientId.equals(clientId)) {
                    status = 401;
                    reply = error("invalid_client", "the refresh token was issued to another client");
                } else {
                    old.retired = true;
                    reply = issue(clientId, old.scope, grantType);
                }
            } else {
                status = 400;
                reply = error("unsupported_grant_type", "grant_type " + grantType + " is not supported");
            }
        }
        System.out.println("[glooko] token " + grantType + " -> " + status);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        send(ex, status, "application/json; charset=utf-8", reply);
    }

    private String issue(String clientId, String scope, String grantType) {
        Token t = new Token();
        t.access = secret(32);
        t.refresh = secret(32);
        t.clientId = clientId;
        t.scope = scope;
        t.createdAt = System.currentTimeMillis() / 1000;
        byAccess.put(t.access, t);
        byRefresh.put(t.refresh, t);
        grants.add(grantType);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.access);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        o.addProperty("refresh_token", t.refresh);
        o.addProperty("scope", scope);
        o.addProperty("created_at", t.createdAt);
        return GSON.toJson(o);
    }

    private void upload(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String access = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status;
        String reply;
        synchronized (this) {
            Token t = access == null ? null : byAccess.get(access);
            if (t == null || t.retired || System.currentTimeMillis() / 1000 - t.createdAt >= TOKEN_LIFETIME_SECONDS) {
                status = 401;
                reply = error("invalid_token", t == null ? "the access token is missing or unknown" : t.retired ? "the access token was replaced" : "the access token expired");
                ex.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            } else if (!nextUploadStatus.isEmpty()) {
                status = nextUploadStatus.remove(0);
                reply = error("server_error", "the upload failed with " + status);
            } else {
                JsonElement parsed = JsonParser.parseString(body);
                if (!parsed.isJsonObject() || !parsed.getAsJsonObject().has("glu") || !parsed.getAsJsonObject().get("glu").isJsonArray()) {
                    status = 422;
                    reply = error("invalid_request", "expected an object with a glu array");
                } else {
                    uploads.add(parsed.getAsJsonObject());
                    status = 200;
                    JsonObject o = new JsonObject();
                    o.addProperty("received", parsed.getAsJsonObject().getAsJsonArray("glu").size());
                    reply = GSON.toJson(o);
                }
            }
        }
        System.out.println("[glooko] upload -> " + status);
        send(ex, status, "application/json; charset=utf-8", reply);
    }

    private static String challengeOf(String verifier, String method) {
        if (verifier == null) return null;
        if ("plain".equals(method)) return verifier;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static Map<String, String> json(String body) {
        Map<String, String> map = new HashMap<>();
        JsonElement parsed = JsonParser.parseString(body);
        if (!parsed.isJsonObject()) throw new IllegalArgumentException("expected a JSON object");
        for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
        }
        return map;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String error(String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("error_description", description);
        return GSON.toJson(o);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head>\n<body>\n"
                + body + "\n</body></html>\n";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
