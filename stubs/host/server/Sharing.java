// Stand-in for the app's own server (not reachable here): sharing between users, the share code and the video list.
package server;

import static server.Store.num;
import static server.Store.reply;
import static server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * An owner invites a follower by email (12); the follower sees the invitation among the notices (33)
 * and accepts or refuses it (13); accepted shares are listed for both sides (11) and either side can
 * end one (16). 423 means the owner has reached the share limit (12), or the user is in more shares than it (11).
 */
final class Sharing {
    private final Store s;

    Sharing(Store s) {
        this.s = s;
    }

    static boolean follows(Store s, Store.Account follower, Store.Account owner) {
        for (Store.Relation r : s.relations)
            if (r.state == 1 && r.ownerId.equals(owner.userId) && r.followerId.equals(follower.userId)) return true;
        return false;
    }

    /** 12: FollowAdd {userId, email, note, role}. */
    JsonObject add(JsonObject req, String bearer) {
        Store.Account owner = s.user(req, bearer);
        Store.Account follower = s.byEmail.get(Store.key(str(req, "email")));
        if (follower == null || !follower.activated) return reply(201, "This email is not registered.");
        if (follower == owner) return reply(400, "You cannot share with yourself.");
        int open = 0;
        for (Store.Relation r : s.relations) {
            if (!r.ownerId.equals(owner.userId) || r.state > 1) continue;
            if (r.followerId.equals(follower.userId))
                return reply(203, r.state == 0 ? "An invitation to this email is waiting for an answer." : "You already share with this email.");
            open++;
        }
        if (open >= Store.SHARE_LIMIT) return reply(423, "You have reached the maximum number of shares.");
        Store.Relation r = new Store.Relation();
        r.id = s.nextRelationId++;
        r.ownerId = owner.userId;
        r.followerId = follower.userId;
        r.note = str(req, "note");
        r.role = num(req, "role", 2);
        r.startTime = Store.now();
        s.relations.add(r);
        s.mail(follower.email, owner.email + " invites you to follow their glucose data",
                r.note == null || r.note.isEmpty() ? "" : "Message: " + r.note);
        return reply(200, "The invitation has been sent.");
    }

    /** 11: {userId} -> FollowResponse {relativesList}: accepted shares, either side, the other party named. */
    JsonObject relations(JsonObject req, String bearer) {
        Store.Account me = s.user(req, bearer);
        JsonArray list = new JsonArray();
        for (Store.Relation r : s.relations) {
            if (r.state != 1 || !(r.ownerId.equals(me.userId) || r.followerId.equals(me.userId))) continue;
            Store.Account other = s.byId.get(r.ownerId.equals(me.userId) ? r.followerId : r.ownerId);
            list.add(bean(r, other));
        }
        if (list.size() > Store.SHARE_LIMIT) return reply(423, "You have reached the maximum number of shares.");
        JsonObject o = reply(200, "Loaded.");
        o.add("relativesList", list);
        return o;
    }

    /** 33: {userId, ...} -> FollowResponse {noticeList}: invitations the user received, newest first. */
    JsonObject notices(JsonObject req, String bearer) {
        Store.Account me = s.user(req, bearer);
        JsonArray list = new JsonArray();
        for (int i = s.relations.size() - 1; i >= 0; i--) {
            Store.Relation r = s.relations.get(i);
            if (!r.followerId.equals(me.userId)) continue;
            JsonObject n = bean(r, s.byId.get(r.ownerId));
            n.addProperty("userId", r.ownerId);
            n.addProperty("userIdSubscribe", r.followerId);
            n.addProperty("isDelete", r.state == 3 ? 1 : 0);
            n.addProperty("state", r.state);
            n.addProperty("startTime", r.startTime);
            n.addProperty("endTime", r.endTime);
            list.add(n);
        }
        JsonObject o = reply(200, "Loaded.");
        o.add("noticeList", list);
        return o;
    }

    private static JsonObject bean(Store.Relation r, Store.Account other) {
        JsonObject b = new JsonObject();
        b.addProperty("relationalId", r.id);
        b.addProperty("nickName", other.nickName());
        b.addProperty("email", other.email);
        b.addProperty("note", r.note);
        b.addProperty("time", r.endTime != 0 ? r.endTime : r.startTime);
        b.addProperty("userSubscribeType", 0);
        return b;
    }

    /** 13: FollowAskRequest {userId, relationalId, role, state 1 accept / 2 refuse}. */
    JsonObject answer(JsonObject req, String bearer) {
        Store.Account me = s.user(req, bearer);
        int state = num(req, "state", 0);
        if (state != 1 && state != 2) return reply(400, "Accept (1) or refuse (2).");
        Store.Relation r = find(num(req, "relationalId", -1));
        if (r == null || !r.followerId.equals(me.userId)) return reply(201, "No such invitation.");
        if (r.state != 0) return reply(203, "This invitation has already been answered.");
        r.state = state;
        r.endTime = Store.now();
        Store.Account owner = s.byId.get(r.ownerId);
        s.mail(owner.email, me.email + (state == 1 ? " accepted" : " refused") + " your invitation", "");
        return reply(200, state == 1 ? "Invitation accepted." : "Invitation refused.");
    }

    /** 16: RemoveRequest {userId, relationalId}: either side ends a share or a waiting invitation. */
    JsonObject remove(JsonObject req, String bearer) {
        Store.Account me = s.user(req, bearer);
        Store.Relation r = find(num(req, "relationalId", -1));
        if (r == null || r.state > 1 || !(r.ownerId.equals(me.userId) || r.followerId.equals(me.userId)))
            return reply(201, "No such share.");
        r.state = 3;
        r.endTime = Store.now();
        return reply(200, "The share has been removed.");
    }

    private Store.Relation find(int id) {
        for (Store.Relation r : s.relations) if (r.id == id) return r;
        return null;
    }

    /** 24: {userId} -> {data: {userId, qrCode, expiresAt}}: a new share code for the user's QR, valid a day. */
    JsonObject refreshQr(JsonObject req, String bearer) {
        Store.Account me = s.user(req, bearer);
        me.shareCode = s.hex(8);
        me.shareCodeExpiresAt = Store.now() + Store.DAY;
        JsonObject data = new JsonObject();
        data.addProperty("userId", me.userId);
        data.addProperty("qrCode", me.shareCode);
        data.addProperty("expiresAt", me.shareCodeExpiresAt);
        JsonObject o = reply(200, "New code.");
        o.add("data", data);
        return o;
    }

    /** 30: VideoRequest {userId, deviceType} -> VideoResponse {data: [VideoBean]}: the videos added for that type. */
    JsonObject videos(JsonObject req) {
        String type = str(req, "deviceType");
        JsonArray list = new JsonArray();
        for (Store.Video v : s.videos) {
            if (v.deviceType != null && type != null && !v.deviceType.equals(type)) continue;
            JsonObject b = new JsonObject();
            b.addProperty("language", v.language);
            b.addProperty("url", v.url);
            b.addProperty("deviceType", v.deviceType);
            b.addProperty("title", v.title);
            list.add(b);
        }
        JsonObject o = reply(200, "Loaded.");
        o.add("data", list);
        return o;
    }
}
