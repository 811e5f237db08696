// Stand-in for the app's own server (not reachable here): accounts, sign-in, tokens and email codes.
package server;

import static server.Store.lng;
import static server.Store.num;
import static server.Store.reply;
import static server.Store.str;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Reply codes as the app reads them: 200 done; 201 no such account; 202 wrong password or code;
 * 205 account deleted (sign-in wipes local data); 206 code expired or not verified; 208 registered but
 * not activated; 209 already registered and active; 302 already signed out or deleted; 400 bad input;
 * 401 token not valid.
 */
final class Accounts {
    private final Store s;

    Accounts(Store s) {
        this.s = s;
    }

    private static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** 1: Registered2Request {email, password, clientId, clientSecret}. */
    JsonObject register(JsonObject req) {
        String email = Store.key(str(req, "email"));
        String password = str(req, "password");
        if (!validEmail(email) || password == null || password.trim().isEmpty())
            return reply(400, "Please enter a valid email and password.");
        Store.Account old = s.byEmail.get(email);
        if (old != null) return old.activated ? reply(209, "This email is already registered.")
                : reply(208, "This email is registered but not activated yet.");
        Store.Account a = new Store.Account(s.hex(16), email, password);
        s.byEmail.put(email, a);
        s.byId.put(a.userId, a);
        s.destroyedEmails.remove(email);
        s.newCode(a, 1, "Activate your account");
        return reply(200, "Registered. We sent an activation email to " + email + ".");
    }

    /** Activation through the mailed link or code (vcTyper 1). */
    boolean activate(String email, String code) {
        Store.Account a = s.byEmail.get(Store.key(email));
        if (a == null || s.check(a, 1, code) != 0) return false;
        a.activated = true;
        System.out.println("[server] account " + a.email + " activated");
        return true;
    }

    /** The new password of a reset takes effect through the mailed link or code (vcTyper 2). */
    boolean confirmReset(String email, String code) {
        Store.Account a = s.byEmail.get(Store.key(email));
        if (a == null || a.pendingPassword == null || s.check(a, 2, code) != 0) return false;
        a.password = a.pendingPassword;
        a.pendingPassword = null;
        a.activated = true;
        s.closeSessions(a.userId);
        System.out.println("[server] password of " + a.email + " reset");
        return true;
    }

    /** 2: LoginRequest {email, password, mac, clientId, clientSecret} -> LoginResponse {data: DataBean}. */
    JsonObject signIn(JsonObject req) {
        String email = Store.key(str(req, "email"));
        Store.Account a = s.byEmail.get(email);
        if (a == null) return s.destroyedEmails.contains(email) ? reply(205, "This account has been deleted.")
                : reply(201, "The account does not exist.");
        if (!a.password.equals(str(req, "password"))) return reply(202, "Wrong email or password.");
        if (!a.activated) return reply(208, "This account is not activated yet. Please open the activation email.");
        Store.Session session = s.openSession(a, str(req, "mac"));
        JsonObject data = new JsonObject();
        data.add("accessToken", token(session));
        data.add("user", user(a));
        data.add("setting", UserData.setting(a));
        data.add("deviceList", UserData.deviceList(a));
        JsonObject o = reply(200, "Signed in.");
        o.add("data", data);
        return o;
    }

    static JsonObject token(Store.Session session) {
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", session.token);
        t.addProperty("userUID", session.userId);
        t.addProperty("refreshToken", session.refreshToken);
        t.addProperty("expiresAt", session.expiresAt);
        t.addProperty("refreshExpiresAt", session.refreshExpiresAt);
        return t;
    }

    /** The signIn2.User of an account. */
    static JsonObject user(Store.Account a) {
        JsonObject p = a.profile;
        JsonObject u = new JsonObject();
        u.addProperty("userId", a.userId);
        u.addProperty("userEmail", a.email);
        u.addProperty("userNameNick", a.nickName());
        u.addProperty("userBirthday", lng(p, "userBirthday"));
        u.addProperty("userGender", num(p, "userGender", 3));
        u.addProperty("userHeight", num(p, "userHeight", 0));
        u.addProperty("userWeight", num(p, "userWeight", 0));
        u.addProperty("userDiabetes", num(p, "userDiabetes", 0));
        u.addProperty("userIsInfoConfirmed", num(p, "userIsInfoConfirmed", 0));
        u.addProperty("userIsEventConfirmed", num(p, "userIsEventConfirmed", 0));
        u.addProperty("userAddress", p.has("nation") ? str(p, "nation") : "");
        u.addProperty("userIsFirstLogin", !a.profileSent);
        u.addProperty("userSource", 0);
        u.addProperty("userState", a.activated ? 1 : 0);
        return u;
    }

    /** 3: LoginOutRequest {userId}: ends the caller's session, or every session of the user. */
    JsonObject logout(JsonObject req, String bearer) {
        Store.Account a = s.byIdOrEmail(str(req, "userId"));
        Store.Session own = bearer == null ? null : s.sessions.get(bearer);
        if (a == null && own != null) a = s.byId.get(own.userId);
        if (a == null) return reply(302, "Already signed out.");
        int closed;
        if (own != null && own.userId.equals(a.userId)) {
            s.sessions.remove(bearer);
            closed = 1;
        } else {
            closed = s.closeSessions(a.userId);
        }
        return closed > 0 ? reply(200, "Signed out.") : reply(302, "Already signed out.");
    }

    /** 4: LoginRequest {email, password = the new one, mac}: mails a link that sets the new password. */
    JsonObject resetPassword(JsonObject req) {
        String email = Store.key(str(req, "email"));
        Store.Account a = s.byEmail.get(email);
        if (a == null) return s.destroyedEmails.contains(email) ? reply(205, "This account has been deleted.")
                : reply(201, "This email is not registered.");
        String password = str(req, "password");
        if (password == null || password.trim().isEmpty()) return reply(400, "Please enter a new password.");
        a.pendingPassword = password;
        s.newCode(a, 2, "Reset your password");
        return reply(200, "We sent an email to " + a.email + ". Follow it to reset your password.");
    }

    /**
     * 5: LoginOutEmailRequest {email, clientId}: an account not activated yet gets its activation email
     * again; an active one is signed out everywhere.
     */
    JsonObject logoutEmail(JsonObject req) {
        Store.Account a = s.byEmail.get(Store.key(str(req, "email")));
        if (a == null) return reply(201, "This email is not registered.");
        if (!a.activated) {
            s.newCode(a, 1, "Activate your account");
            return reply(200, "We sent an activation email to " + a.email + ".");
        }
        s.closeSessions(a.userId);
        return reply(200, "Signed out on every device.");
    }

    /** 17: User2 {userId, userNameNick, userBirthday, userGender, ...}: keeps the profile. */
    JsonObject updateUser(JsonObject req, String bearer) {
        Store.Account a = s.user(req, bearer);
        for (Map.Entry<String, com.google.gson.JsonElement> e : req.entrySet())
            if (!e.getKey().equals("userId")) a.profile.add(e.getKey(), e.getValue());
        a.profileSent = true;
        return reply(200, "Profile saved.");
    }

    /** 18: {userId[, password]}: deletes the account with all its data. */
    JsonObject destroyUser(JsonObject req, String bearer) {
        Store.Account a = s.user(req, bearer);
        String password = str(req, "password");
        if (password != null && !password.equals(a.password)) return reply(202, "Wrong password.");
        s.destroy(a);
        return reply(200, "The account has been deleted.");
    }

    /** 23: {refreshToken}: a new token pair, shaped as the sign-in's {data: {accessToken}}. */
    JsonObject refreshToken(JsonObject req) {
        String refresh = str(req, "refreshToken");
        Store.Session old = null;
        for (Store.Session x : s.sessions.values()) if (x.refreshToken.equals(refresh)) old = x;
        if (old == null || old.refreshExpiresAt < Store.now() || !s.byId.containsKey(old.userId))
            return reply(401, "The sign-in has expired. Please sign in again.");
        s.sessions.remove(old.token);
        Store.Session session = s.openSession(s.byId.get(old.userId), old.mac);
        JsonObject data = new JsonObject();
        data.add("accessToken", token(session));
        JsonObject o = reply(200, "Token refreshed.");
        o.add("data", data);
        return o;
    }

    /**
     * 26: EmailCodeRequest {userId, vcTyper}: mails a 5-digit code (4 data download, 5 data delete,
     * 1 activation, 2 password reset; userId may also be the email for 1 and 2).
     */
    JsonObject emailCode(JsonObject req, String bearer) {
        int type = num(req, "vcTyper", 0);
        Store.Account a = type == 1 || type == 2 ? s.byIdOrEmail(str(req, "userId")) : s.user(req, bearer);
        if (a == null) return reply(201, "The account does not exist.");
        if (type == 2 && a.pendingPassword == null) return reply(400, "No password reset was asked for.");
        s.newCode(a, type, type == 4 ? "Your data download code" : type == 5 ? "Your data deletion code" : "Your verification code");
        return reply(200, "The verification code has been sent to " + a.email + ".");
    }

    /** 27: EmailCheckRequest {userId, vcCode, vcTyper} -> EmailCheckResponse {data: {vcToken}}. */
    JsonObject emailCheck(JsonObject req, String bearer) {
        int type = num(req, "vcTyper", 0);
        Store.Account a = type == 1 || type == 2 ? s.byIdOrEmail(str(req, "userId")) : s.user(req, bearer);
        if (a == null) return reply(201, "The account does not exist.");
        String code = str(req, "vcCode");
        if (type == 1 || type == 2) {
            int pending = s.check(a, type, code);
            if (pending == 0 && (type == 1 ? activate(a.email, code) : confirmReset(a.email, code)))
                return verifiedReply(type);
            return reply(pending == 0 ? 400 : pending, pending == 206 ? "The code has expired." : "Wrong verification code.");
        }
        int result = s.check(a, type, code);
        if (result == 201) return reply(201, "Please ask for a verification code first.");
        if (result == 206) return reply(206, "The code has expired. Please ask for a new one.");
        if (result == 202) return reply(202, "Wrong verification code.");
        return verifiedReply(type);
    }

    private JsonObject verifiedReply(int type) {
        JsonObject data = new JsonObject();
        data.addProperty("vcToken", s.hex(16));
        JsonObject o = reply(200, type == 1 ? "Account activated." : type == 2 ? "Password reset." : "Verified.");
        o.add("data", data);
        return o;
    }

    /** 29: LoginOutRequest {userId}: deletes the account and its data once a deletion code was verified. */
    JsonObject dataDelete(JsonObject req, String bearer) {
        String id = str(req, "userId");
        if (id != null && s.destroyedIds.contains(id)) return reply(302, "The account is already deleted.");
        Store.Account a = s.user(req, bearer);
        if (!s.verified(a, 5)) return reply(206, "Please verify the code sent by email first.");
        s.destroy(a);
        return reply(200, "Your account and data have been deleted.");
    }
}
