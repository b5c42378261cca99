/**
 * Part of the stand-in for the app's REST backend (see Main): the router and the helpers every
 * route uses (envelope, paging, user lookup, shared views).
 */
package com.example.dope.server;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

public class Api {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Ends a handler with a non-zero code and its message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final String S = "social/social-rest/", O = "oauth/oauth-rest/", M = "message/message-rest/",
            Y = "system/system-rest/", P = "points/points-rest/";

    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new Gson();
    /** Blocks of large uploads by their ctx, until mkfile joins them. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    Api(Store store) {
        this.store = store;
        UserRoutes.add(this);
        CircleRoutes.add(this);
        GroupRoutes.add(this);
        PostRoutes.add(this);
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    boolean has(String path) {
        return routes.containsKey(path);
    }

    /** Runs the handler of r's path (one request at a time) and gives the JSON reply. */
    synchronized String handle(Req r) throws Exception {
        r.user = r.token.isEmpty() ? null : store.users.values().stream()
                .filter(u -> r.token.equals(u.s("token"))).findFirst().orElse(null);
        if (r.user != null) r.user.set("onlineTime", System.currentTimeMillis());
        Object body;
        try {
            body = routes.get(r.path).handle(r);
        } catch (Fail f) {
            body = reply(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = reply(5000, "服务器繁忙，请稍后再试", null);
        }
        return gson.toJson(body);
    }

    /** The Qiniu form upload: stores the "file" part under "key" and answers {key, hash}. */
    synchronized String upload(Req r) throws Exception {
        byte[] data = r.files.getOrDefault("file", new byte[0]);
        return gson.toJson(storeFile(r.has("key") ? r.s("key") : null, data));
    }

    /** Qiniu's upload of large files: mkblk/size and bput/ctx/offset send chunks, mkfile/size/.../key/b64 joins the blocks. */
    synchronized String uploadPart(Req r) throws Exception {
        String[] seg = r.path.split("/");
        if (seg[0].equals("mkfile")) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) all.write(blocks.remove(ctx.trim()).toByteArray());
            String key = null;
            for (int i = 0; i + 1 < seg.length; i++) {
                if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
            }
            return gson.toJson(storeFile(key, all.toByteArray()));
        }
        String ctx = seg[0].equals("mkblk") ? UUID.randomUUID().toString() : seg[1];
        blocks.computeIfAbsent(ctx, k -> new ByteArrayOutputStream()).write(r.body);
        CRC32 crc = new CRC32();
        crc.update(r.body);
        return gson.toJson(Rec.of("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", blocks.get(ctx).size(),
                "host", "http://upload.qiniup.example"));
    }

    /** Keeps an uploaded file under key (its SHA-1 if none) and gives Qiniu's {key, hash} answer. */
    private Rec storeFile(String key, byte[] data) throws Exception {
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hash.append(String.format("%02x", b));
        if (key == null) key = hash.toString();
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
        if (type == null) type = URLConnection.guessContentTypeFromName(key);
        store.files.put(key, new Store.StoredFile(data, type == null ? "application/octet-stream" : type));
        System.out.println("stored " + key + " (" + data.length + " bytes)");
        return Rec.of("key", key, "hash", hash.toString());
    }

    // ---- envelope and paging ----

    static Rec reply(int code, String msg, Object data) {
        Rec r = Rec.of("code", code, "resultMsg", msg, "ServerTime", String.valueOf(System.currentTimeMillis()));
        if (data != null) r.put("data", data);
        return r;
    }

    static Rec ok(Object data) {
        return reply(0, "成功", data);
    }

    static Rec ok() {
        return ok(null);
    }

    /** One page (pageIndex from 1, pageSize) of all, each shown through view; with hasNext and totalResults. */
    static <T> Rec page(List<T> all, Req r, Function<T, ?> view) {
        int size = Math.max(1, r.i("pageSize", 20));
        int from = Math.min(all.size(), (Math.max(1, r.i("pageIndex", 1)) - 1) * size);
        int to = Math.min(all.size(), from + size);
        return ok(all.subList(from, to).stream().map(view).collect(Collectors.toList()))
                .set("hasNext", to < all.size()).set("hasPrevious", from > 0).set("totalResults", all.size());
    }

    /** Newest-first paging by cursor: startId 0 gives the first pageSize records, else those with a smaller idKey. */
    static List<Rec> cursor(List<Rec> newestFirst, String idKey, Req r) {
        int start = r.i("startId");
        return newestFirst.stream().filter(x -> start <= 0 || x.i(idKey) < start)
                .limit(Math.max(1, r.i("pageSize", 10))).collect(Collectors.toList());
    }

    static <T> List<T> newestFirst(Collection<T> values) {
        List<T> l = new ArrayList<>(values);
        Collections.reverse(l);
        return l;
    }

    /** The "points" response header read by sign-in and join-circle-v2. */
    static void pointsHeader(Req r, boolean success, int points) {
        r.outHeaders.put("points", "{\"isSuccuss\":" + (success ? 1 : 0) + ",\"points\":" + points + "}");
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Today's midnight in ms. */
    static long today() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Fails with msg unless r's user is x's owner (x's ownerKey holds the owner's user id). */
    static void mustOwn(Rec x, String ownerKey, Req r, String msg) {
        if (x == null || x.i(ownerKey) != r.me().i("userId")) throw new Fail(3009, msg);
    }

    /** Stores r's "isRecive" (1 = receive messages) for r's user in x's "muted" set. */
    static void setReceive(Rec x, Req r) {
        if (r.i("isRecive") == 1) x.ids("muted").remove(r.me().i("userId"));
        else x.ids("muted").add(r.me().i("userId"));
    }

    static String randomOf(List<String> l) {
        return l.isEmpty() ? "" : l.get((int) (Math.random() * l.size()));
    }

    // ---- users ----

    /** The users of these ids (unknown ids left out). */
    List<Rec> users(Collection<Integer> ids) {
        return ids.stream().map(store.users::get).filter(Objects::nonNull).collect(Collectors.toList());
    }

    Rec user(int id) {
        Rec u = store.users.get(id);
        if (u == null) throw new Fail(3001, "用户不存在");
        return u;
    }

    static int age(Rec u) {
        int b = u.i("birthday");
        return b > 10000 ? LocalDate.now().getYear() - b / 10000 : 0;
    }

    List<String> interestNames(Rec u) {
        return u.ids("interests").stream().map(id -> store.seedList("interests").stream()
                .filter(i -> i.i("interestId") == id).map(i -> i.s("interestName")).findFirst().orElse(""))
                .collect(Collectors.toList());
    }

    /** The user fields that the many user lists read (both avatar and userAvatar, as lists differ). */
    Rec userView(Rec u) {
        return Rec.of("userId", u.i("userId"), "userName", u.s("userName"), "avatar", u.s("avatar"),
                "userAvatar", u.s("avatar"), "gender", u.i("gender"), "age", age(u), "city", u.s("city"),
                "introductions", u.s("introductions"), "personalProfile", u.s("personalProfile"),
                "bubbleUrl", u.s("bubbleUrl"), "circleBackgroundUrl", u.s("circleBackgroundUrl"),
                "voiceIntroUrl", u.s("voiceIntroUrl"), "voiceDuration", u.i("voiceDuration"),
                "dopeId", String.valueOf(880000 + u.i("userId")), "birthday", u.i("birthday"),
                "homePageImg", u.s("homePageImg"), "isShowLocation", u.i("isShowLocation"),
                "onlineStatus", u.i("waitChat"), "onlineTime", u.l("onlineTime"));
    }

    /** A user as the people lists show it to me: distance, interests in common, pictures, likes. */
    Rec personView(Rec u, Rec me) {
        List<String> mine = me == null ? new ArrayList<>() : interestNames(me);
        List<String> pics = u.list("pics").stream().map(p -> p.s("picUrl")).collect(Collectors.toList());
        return userView(u).set("distance", distance(me, u)).set("interestNameList", interestNames(u))
                .set("sameInterestList", interestNames(u).stream().filter(mine::contains).collect(Collectors.toList()))
                .set("commonInterestNameList", interestNames(u).stream().filter(mine::contains).collect(Collectors.toList()))
                .set("picList", pics).set("userPicList", pics)
                .set("isSameCity", me != null && !u.s("city").isEmpty() && u.s("city").equals(me.s("city")) ? 1 : 0)
                .set("isLiked", me != null && me.ids("likedUsers").contains(u.i("userId")) ? 1 : 0)
                .set("likeCount", likers(u).size()).set("matchDegree", matchDegree(me, u))
                .set("lastActiveTime", String.valueOf(u.l("onlineTime")));
    }

    /** The user ids who liked u. */
    List<Integer> likers(Rec u) {
        return store.users.values().stream().filter(x -> x.ids("likedUsers").contains(u.i("userId")))
                .map(x -> x.i("userId")).collect(Collectors.toList());
    }

    String matchDegree(Rec me, Rec u) {
        if (me == null) return "60";
        long common = u.ids("interests").stream().filter(me.ids("interests")::contains).count();
        return String.valueOf(Math.min(99, 60 + 13 * common));
    }

    /** The distance between two users in km as a plain number ("" if a position is unknown). */
    static String distance(Rec me, Rec u) {
        if (me == null || !me.containsKey("latitude") || !u.containsKey("latitude")) return "";
        double dLat = Math.toRadians(u.l("latitude") / 1e6 - me.l("latitude") / 1e6);
        double dLon = Math.toRadians(u.l("longitude") / 1e6 - me.l("longitude") / 1e6);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(me.l("latitude") / 1e6))
                * Math.cos(Math.toRadians(u.l("latitude") / 1e6)) * Math.pow(Math.sin(dLon / 2), 2);
        double km = 12742 * Math.asin(Math.sqrt(a));
        return String.format(Locale.ROOT, km < 1 ? "%.3f" : "%.1f", km);
    }

    /** Stores a position sent as longitude/latitude (in millionths, so records keep whole numbers). */
    static void setLocation(Rec u, Req r) {
        if (!r.has("longitude") || !r.has("latitude")) return;
        try {
            u.set("longitude", Math.round(Double.parseDouble(r.s("longitude")) * 1e6))
                    .set("latitude", Math.round(Double.parseDouble(r.s("latitude")) * 1e6));
        } catch (NumberFormatException ignored) {
            // an unknown position keeps the last one
        }
    }

    /** The friend record between a and b (either direction), or null. */
    Rec friendship(int a, int b) {
        return store.friends.stream().filter(f -> f.i("userId") == a && f.i("peerUserId") == b
                || f.i("userId") == b && f.i("peerUserId") == a).findFirst().orElse(null);
    }

    /** 0 none, 1 they asked me, 2 friends, 3 I asked them. */
    int friendStatus(Rec me, int other) {
        Rec f = friendship(me.i("userId"), other);
        if (f == null || f.i("status") == 0) return 0;
        if (f.i("status") == 2) return 2;
        return f.i("peerUserId") == me.i("userId") ? 1 : 3;
    }

    List<Rec> friendsOf(Rec me) {
        return users(store.friends.stream().filter(f -> f.i("status") == 2
                && (f.i("userId") == me.i("userId") || f.i("peerUserId") == me.i("userId")))
                .map(f -> f.i("userId") == me.i("userId") ? f.i("peerUserId") : f.i("userId")).collect(Collectors.toList()));
    }

    /** The {baseUserVO, age, city} shape of the friend and like lists. */
    Rec wrappedUser(Rec u) {
        return Rec.of("baseUserVO", userView(u), "age", age(u), "city", u.s("city"));
    }

    // ---- circles and posts, used by several route files ----

    Rec circle(int id) {
        Rec c = store.circles.get(id);
        if (c == null) throw new Fail(3003, "圈子不存在");
        return c;
    }

    String interestName(int interestId) {
        return store.seedList("interests").stream().filter(i -> i.i("interestId") == interestId)
                .map(i -> i.s("interestName")).findFirst().orElse("");
    }

    /** A circle as the circle lists and cards read it. */
    Rec circleView(Rec c) {
        Rec owner = store.users.getOrDefault(c.i("createUserId"), new Rec());
        List<Rec> latest = newestFirst(store.posts.values()).stream().filter(p -> p.i("circleId") == c.i("circleId"))
                .limit(3).map(p -> Rec.of("squareInfoId", p.i("squareInfoId"), "squareInfoTxt", p.s("txt"),
                        "squareInfoPic", p.list("picList").isEmpty() ? "" : String.valueOf(((List<?>) p.get("picList")).get(0))))
                .collect(Collectors.toList());
        List<Rec> rooms = store.rooms.values().stream().filter(x -> x.i("circleId") == c.i("circleId") && !x.b("dissolved"))
                .map(x -> Rec.of("chatRoomId", x.i("chatRoomId"), "chatRoomName", x.s("chatRoomName"),
                        "chatRoomCover", x.s("chatRoomCover"), "chatRoomNo", x.s("chatRoomNo"), "onlineMember", x.ids("members").size()))
                .collect(Collectors.toList());
        return Rec.of("circleId", c.i("circleId"), "circleName", c.s("circleName"), "circleDesc", c.s("circleDesc"),
                "circleCover", c.s("circleCover"), "circleCoverUrl", c.s("circleCover"), "circleCoverId", c.i("circleCoverId"),
                "interestId", c.i("interestId"), "interestName", interestName(c.i("interestId")),
                "memberCount", c.ids("members").size(), "onlineCount", c.ids("members").size(), "unreadCount", 0,
                "circleHot", c.ids("members").size() * 10 + latest.size(), "circleOwnerUserId", c.i("createUserId"),
                "createUserId", c.i("createUserId"), "createUserName", owner.s("userName"), "createUserAvatar", owner.s("avatar"),
                "notice", c.s("notice"), "noticeType", c.i("noticeType"), "noticeInfo", c.s("noticeInfo"),
                "isSign", 0, "chatRoomList", rooms, "squareInfoList", latest,
                "indexUserList", users(c.ids("members")).stream().limit(5).map(u -> u.pick("avatar")).collect(Collectors.toList()));
    }

    /** The circles u joined (those u created first). */
    List<Rec> circlesOf(Rec u) {
        List<Rec> l = store.circles.values().stream().filter(c -> c.ids("members").contains(u.i("userId")))
                .collect(Collectors.toList());
        l.sort((a, b) -> Boolean.compare(b.i("createUserId") == u.i("userId"), a.i("createUserId") == u.i("userId")));
        return l;
    }

    /** Adds a line to a circle's notice list (circle-message-list). */
    static void circleMessage(Rec c, Rec who, int handleType, String message) {
        c.list("messages").add(0, Rec.of("createTime", now(), "handleType", handleType,
                "handleUserAvatar", who.s("avatar"), "message", message));
    }

    static String uploadToken(int uploadType) {
        String policy = "{\"scope\":\"dope\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600)
                + ",\"uploadType\":" + uploadType + "}";
        return "localak:localsign:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }
}
