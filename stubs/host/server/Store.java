// Stand-in for the app's own server (not reachable here): what it keeps in memory, and the mail it "sends".
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Accounts, sessions, email codes, per-user data and relations. Callers hold the store's lock. */
final class Store {
    static final long DAY = 86_400_000L;
    static final long TOKEN_LIFE = 7 * DAY;
    static final long REFRESH_LIFE = 30 * DAY;
    static final long CODE_LIFE = 10 * 60_000L;
    /** Open (pending or accepted) shares one user may have. */
    static final int SHARE_LIMIT = 10;

    /** Ends a call early with a reply code and message. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Account {
        final String userId;
        final String email;
        String password;
        boolean activated;
        /** The user's profile as the app sent it (User2 fields). */
        final JsonObject profile = new JsonObject();
        boolean profileSent;
        /** Setting2-shaped, null until the app uploads one. */
        JsonObject setting;
        /** wearingRecordId -> uploaded Device. */
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        /** wearingRecordId -> glucoseId -> uploaded Glucose. */
        final Map<String, TreeMap<Integer, JsonObject>> glucose = new HashMap<>();
        /** eventDateCreate -> uploaded Event (with the wearingRecordId it came with). */
        final TreeMap<Long, JsonObject> events = new TreeMap<>();
        final List<JsonObject> sensors = new ArrayList<>();
        /** role -> address that receives the user's data by email. */
        final Map<Integer, String> emailShares = new TreeMap<>();
        String pendingPassword;
        String shareCode;
        long shareCodeExpiresAt;

        Account(String userId, String email, String password) {
            this.userId = userId;
            this.email = email;
            this.password = password;
        }

        String nickName() {
            String nick = str(profile, "userNameNick");
            return nick != null && !nick.isEmpty() ? nick : email.substring(0, email.indexOf('@'));
        }
    }

    static final class Session {
        String token, refreshToken, userId, mac;
        long expiresAt, refreshExpiresAt;
    }

    static final class Code {
        final String code;
        final long expiresAt;
        long verifiedUntil;

        Code(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** An owner shares their data with a follower; state 0 sent, 1 accepted, 2 refused, 3 cancelled. */
    static final class Relation {
        int id, role, state;
        String ownerId, followerId, note;
        long startTime, endTime;
    }

    static final class Video {
        String language, url, deviceType, title;
    }

    final Map<String, Account> byEmail = new LinkedHashMap<>();
    final Map<String, Account> byId = new HashMap<>();
    final Set<String> destroyedEmails = new HashSet<>();
    final Set<String> destroyedIds = new HashSet<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** userId + "/" + vcTyper -> the last code sent. */
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    final Map<String, List<String>> outbox = new HashMap<>();
    final List<Relation> relations = new ArrayList<>();
    final List<Video> videos = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    int nextRelationId = 1;
    String baseUrl = "";

    static long now() {
        return System.currentTimeMillis();
    }

    static String key(String email) {
        return email == null ? null : email.trim().toLowerCase(Locale.ROOT);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    Account byIdOrEmail(String idOrEmail) {
        if (idOrEmail == null) return null;
        Account a = byId.get(idOrEmail);
        return a != null ? a : byEmail.get(key(idOrEmail));
    }

    /**
     * The account a call acts for: the request's userId (or email), checked against the bearer token
     * when the app sends one; without a userId the token's owner.
     */
    Account user(JsonObject req, String bearer) {
        String id = str(req, "userId");
        if (id == null || id.isEmpty()) id = null;
        Account a = byIdOrEmail(id);
        if (bearer != null) {
            Session s = sessions.get(bearer);
            if (s == null || s.expiresAt < now()) throw new Refusal(401, "The sign-in has expired. Please sign in again.");
            if (id == null) a = byId.get(s.userId);
            else if (a != null && !a.userId.equals(s.userId)) throw new Refusal(401, "The token belongs to another account.");
        }
        if (a == null) {
            if (id != null && destroyedIds.contains(id)) throw new Refusal(205, "This account has been deleted.");
            throw new Refusal(201, "The account does not exist.");
        }
        return a;
    }

    Session openSession(Account a, String mac) {
        Session s = new Session();
        s.userId = a.userId;
        s.mac = mac;
        s.token = hex(24);
        s.refreshToken = hex(24);
        s.expiresAt = now() + TOKEN_LIFE;
        s.refreshExpiresAt = now() + REFRESH_LIFE;
        sessions.put(s.token, s);
        return s;
    }

    int closeSessions(String userId) {
        int n = sessions.size();
        sessions.values().removeIf(s -> s.userId.equals(userId));
        return n - sessions.size();
    }

    /** A fresh 5-digit code of the given type for the account, mailed to its address. */
    String newCode(Account a, int vcTyper, String purpose) {
        String code = String.format("%05d", random.nextInt(100_000));
        codes.put(a.userId + "/" + vcTyper, new Code(code, now() + CODE_LIFE));
        lastCode.put(a.email, code);
        System.out.println("[server] email code for " + a.email + ": " + code);
        String query = "?email=" + URLEncoder.encode(a.email, StandardCharsets.UTF_8) + "&code=" + code;
        String link = vcTyper == 1 ? "\nOr open " + baseUrl + "activate" + query
                : vcTyper == 2 ? "\nOr open " + baseUrl + "reset" + query : "";
        mail(a.email, purpose, "Your code is " + code + " (valid for 10 minutes)." + link);
        return code;
    }

    /**
     * Checks a code; 0 when it matches (and marks it verified for CODE_LIFE), otherwise the reply
     * code: 201 none asked for, 206 expired, 202 wrong.
     */
    int check(Account a, int vcTyper, String code) {
        Code c = codes.get(a.userId + "/" + vcTyper);
        if (c == null) return 201;
        if (c.expiresAt < now()) return 206;
        if (code == null || !c.code.equals(code.trim())) return 202;
        c.verifiedUntil = now() + CODE_LIFE;
        return 0;
    }

    boolean verified(Account a, int vcTyper) {
        Code c = codes.get(a.userId + "/" + vcTyper);
        return c != null && c.verifiedUntil >= now();
    }

    void mail(String to, String subject, String body) {
        outbox.computeIfAbsent(key(to), k -> new ArrayList<>()).add(subject + "\n" + body);
        System.out.println("[server] mail to " + to + ": " + subject);
    }

    /** Removes the account, its sessions, codes and relations; a later sign-in gets 205. */
    void destroy(Account a) {
        byEmail.remove(a.email);
        byId.remove(a.userId);
        closeSessions(a.userId);
        codes.keySet().removeIf(k -> k.startsWith(a.userId + "/"));
        relations.removeIf(r -> r.ownerId.equals(a.userId) || r.followerId.equals(a.userId));
        destroyedEmails.add(a.email);
        destroyedIds.add(a.userId);
        System.out.println("[server] account " + a.email + " deleted with all its data");
    }

    // JSON helpers

    static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : (int) Math.round(e.getAsDouble());
    }

    static long lng(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }
}
