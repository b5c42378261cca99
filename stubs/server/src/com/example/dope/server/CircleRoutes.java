/**
 * Part of the stand-in for the app's REST backend (see Main): circles, their points and group chat,
 * and the circles' chat rooms.
 */
package com.example.dope.server;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static com.example.dope.server.Api.P;
import static com.example.dope.server.Api.S;
import static com.example.dope.server.Api.ok;
import static com.example.dope.server.Api.page;

final class CircleRoutes {
    /** A day's sign-in points, and the seventh day's in a row (the sign-in screen's texts). */
    private static final int SIGN_POINTS = 10, SEVENTH_DAY_POINTS = 200;

    private CircleRoutes() {
    }

    static void add(Api a) {
        Store st = a.store;

        // ---- circles ----
        a.on(S + "circle-index-v3", r -> {
            Rec me = r.me();
            List<Rec> others = st.circles.values().stream().filter(c -> !c.ids("members").contains(me.i("userId")))
                    .collect(Collectors.toList());
            // the first three of my circles; "see more" (circleIsMore) lists them all
            List<Rec> mine = a.circlesOf(me);
            return ok(Rec.of("circleList", mine.stream().limit(3).map(a::circleView).collect(Collectors.toList()),
                    "recommendCircleList", others.stream().limit(6).map(a::circleView).collect(Collectors.toList()),
                    "circleIsMore", mine.size() > 3, "userUnreadCircleMessage", 0));
        });
        a.on(S + "myself-circle", r -> ok(a.circlesOf(r.me()).stream().map(a::circleView).collect(Collectors.toList())));
        a.on(S + "laster-view-circle", r -> ok(r.me().ids("viewedCircles").stream().filter(st.circles::containsKey)
                .map(st.circles::get).map(a::circleView).collect(Collectors.toList())));
        Api.Handler mine = r -> {
            Rec me = r.me();
            return page(a.circlesOf(me).stream().filter(c -> !r.has("isCreated")
                    || (c.i("createUserId") == me.i("userId")) == (r.i("isCreated") == 1)).collect(Collectors.toList()), r, a::circleView);
        };
        a.on(S + "oneself-circle-list", mine);
        a.on(S + "oneself-circle-list-v2", mine);
        a.on(S + "circle-list-groupby", r -> page(st.seedList("interests"), r, i -> Rec.of("interestId", i.i("interestId"),
                "interestName", i.s("interestName"), "circleListVOList", st.circles.values().stream()
                        .filter(c -> c.i("interestId") == i.i("interestId")).map(a::circleView).collect(Collectors.toList()))));
        a.on(S + "circle-list-by-interest", r -> page(st.circles.values().stream()
                .filter(c -> r.i("interestId") <= 0 || c.i("interestId") == r.i("interestId")).collect(Collectors.toList()),
                r, a::circleView));
        a.on(S + "recommend-circle-list", r -> page(st.circles.values().stream()
                .filter(c -> !c.ids("members").contains(r.me().i("userId"))).collect(Collectors.toList()), r, a::circleView));
        a.on(S + "search-circle", r -> page(st.circles.values().stream().filter(c -> !r.s("keywords").isEmpty()
                && c.s("circleName").contains(r.s("keywords"))).collect(Collectors.toList()), r, a::circleView));
        a.on(S + "circle-detail", r -> {
            Rec me = r.me();
            Rec c = a.circle(r.i("circleId"));
            me.ids("viewedCircles").remove(c.i("circleId"));
            me.ids("viewedCircles").add(c.i("circleId"));
            int id = me.i("userId");
            String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(c.l("createTime")));
            return ok(a.circleView(c).set("createTime", created).set("inCircle", c.ids("members").contains(id))
                    .set("owner", c.i("createUserId") == id).set("online", true)
                    .set("activeMemberCount", c.ids("members").size()).set("peopleCount", c.ids("members").size())
                    .set("chatingCount", c.ids("groupMembers").size()).set("groupId", groupId(c))
                    .set("groupSubject", c.s("groupSubject")).set("groupMemberCount", c.ids("groupMembers").size())
                    .set("joinChatgroup", c.ids("groupMembers").contains(id)).set("showChatgroupInfo", c.ids("groupMembers").contains(id))
                    .set("userIsReciveGroupMessage", !c.ids("muted").contains(id)).set("userRank", rank(c, id))
                    .set("isSign", LocalDate.now().toString().equals(signRecord(c, id).s("date")) ? 1 : 0)
                    .set("circleChatRoomId", circleRoom(a, c).i("chatRoomId"))
                    .set("circlePointsInfo", !c.ids("members").contains(id) ? Rec.of("level", 0, "circleRank", 0, "role", "")
                            : Rec.of("level", level(st, points(c, id)).i("level"), "role", level(st, points(c, id)).s("role"),
                            "circleRank", 1 + new ArrayList<>(c.ids("members")).indexOf(id)))
                    .set("userVOList", a.users(c.ids("members")).stream().map(a::userView)
                            .collect(Collectors.toList())));
        });
        a.on(S + "circle-base-info", r -> {
            Rec c = a.circle(r.i("circleId"));
            return ok(Rec.of("circleId", c.i("circleId"), "circleName", c.s("circleName"), "groupId", groupId(c),
                    "joinChatgroup", c.ids("groupMembers").contains(r.me().i("userId")),
                    "chatgroupMemberCount", c.ids("groupMembers").size()));
        });
        a.on(S + "user-in-circle", r -> ok(a.circle(r.i("circleId")).ids("members").contains(r.me().i("userId"))));
        a.on(S + "user-is-create-circle", r -> ok(st.circles.values().stream().anyMatch(c -> c.i("createUserId") == r.me().i("userId"))));
        a.on(S + "join-circle", r -> {
            join(a, a.circle(r.i("circleId")), r.me());
            return ok(1);
        });
        a.on(S + "join-circle-v2", r -> {
            Rec c = a.circle(r.i("circleId"));
            boolean first = !c.ids("members").contains(r.me().i("userId"));
            join(a, c, r.me());
            if (first) addPoints(c, r.me().i("userId"), 10);
            Api.pointsHeader(r, first, first ? 10 : 0);
            return ok(Rec.of("showChatgroupInfo", true));
        });
        a.on(S + "quit-circle", r -> {
            Rec c = a.circle(r.i("circleId"));
            if (c.i("createUserId") == r.me().i("userId")) throw new Api.Fail(3005, "圈主不能退出圈子");
            c.ids("members").remove(r.me().i("userId"));
            c.ids("groupMembers").remove(r.me().i("userId"));
            Api.circleMessage(c, r.me(), 2, r.me().s("userName") + " 退出了圈子");
            return ok(true);
        });
        a.on(S + "save-circle", r -> {
            Rec me = r.me();
            Rec c;
            if (r.i("circleId") <= 0) {
                if (r.s("circleName").isEmpty()) throw new Api.Fail(3006, "请填写圈子名称");
                if (st.circles.values().stream().anyMatch(x -> x.i("createUserId") == me.i("userId"))) {
                    throw new Api.Fail(3007, "已经创建过圈子了，无法继续创建");
                }
                c = Rec.of("circleId", st.newId(), "createUserId", me.i("userId"), "interestId", r.i("interestId"),
                        "createTime", System.currentTimeMillis());
                c.ids("members").add(me.i("userId"));
                c.ids("groupMembers").add(me.i("userId"));
                st.circles.put(c.i("circleId"), c);
            } else {
                c = a.circle(r.i("circleId"));
                Api.mustOwn(c, "createUserId", r, "只有圈主可以编辑圈子");
            }
            for (String k : new String[]{"circleName", "circleDesc"}) if (r.has(k)) c.set(k, r.s(k));
            if (r.has("circleCoverUrl")) c.set("circleCover", r.s("circleCoverUrl"));
            if (r.has("circleCoverId")) c.set("circleCoverId", r.i("circleCoverId"));
            return ok(c.i("circleId"));
        });
        a.on(S + "circle-cover-list", r -> {
            List<Rec> all = st.seedList("circleCovers");
            List<Rec> of = all.stream().filter(m -> m.i("interestId") == r.i("interestId")).collect(Collectors.toList());
            return page(of.isEmpty() ? all : of, r, m -> Rec.from(m).set("select", false));
        });
        a.on(S + "circle-user-list", r -> page(a.users(a.circle(r.i("circleId")).ids("members")), r, a::userView));
        a.on(S + "circle-active-user-list", r -> {
            Rec c = a.circle(r.i("circleId"));
            List<Rec> l = a.users(c.ids("members"));
            l.sort(Comparator.comparingLong((Rec u) -> u.l("onlineTime")).reversed());
            return page(l, r, u -> memberView(a, c, u, r.me()));
        });
        // each user clears a circle's notices for themselves
        a.on(S + "circle-message-list", r -> page(a.circle(r.i("circleId")).list("messages").stream()
                .filter(m -> Long.parseLong(m.s("createTime")) > flushed(r).l(r.s("circleId"))).collect(Collectors.toList()), r, m -> m));
        a.on(S + "flush-circle-message", r -> {
            flushed(r).put(String.valueOf(a.circle(r.i("circleId")).i("circleId")), System.currentTimeMillis());
            return ok(true);
        });
        a.on(S + "owner-circle-info", r -> {
            Rec c = a.circle(r.i("circleId"));
            long today = Api.today();
            List<Rec> posts = st.posts.values().stream().filter(p -> p.i("circleId") == c.i("circleId")).collect(Collectors.toList());
            return ok(Rec.of("memberCount", c.ids("members").size(), "squareInfoCount", posts.size(),
                    "memberAddCount", c.list("messages").stream().filter(m -> m.i("handleType") == 1
                            && Long.parseLong(m.s("createTime")) >= today).count(),
                    "squareInfoAddCount", posts.stream().filter(p -> p.l("createTime") >= today).count()));
        });
        a.on(S + "circle-chatroom-member-list", r -> {
            List<Integer> ids = st.rooms.values().stream().filter(x -> x.i("circleId") == r.i("circleId") && !x.b("dissolved"))
                    .flatMap(x -> x.ids("members").stream()).distinct().collect(Collectors.toList());
            return ok(Rec.of("memberCount", ids.size(), "baseUserVOList", a.users(ids).stream()
                    .map(u -> u.pick("userId", "avatar")).collect(Collectors.toList())));
        });
        a.on(S + "save-circle-feedback", r -> {
            a.circle(r.i("circleId")).list("feedback")
                    .add(Rec.of("userId", r.me().i("userId"), "content", r.s("content"), "time", Api.now()));
            return ok();
        });

        // ---- points ----
        a.on(P + "sign-in", r -> {
            Rec c = a.circle(r.i("circleId"));
            Rec s = signRecord(c, r.me().i("userId"));
            String today = LocalDate.now().toString();
            if (today.equals(s.s("date"))) {
                Api.pointsHeader(r, false, 0);
            } else {
                boolean streak = LocalDate.now().minusDays(1).toString().equals(s.s("date"));
                s.set("days", streak ? s.i("days") % 7 + 1 : 1).set("date", today);
                int pts = s.i("days") == 7 ? SEVENTH_DAY_POINTS : SIGN_POINTS;
                addPoints(c, r.me().i("userId"), pts);
                Api.pointsHeader(r, true, pts);
            }
            return ok();
        });
        a.on(P + "user-level-exp-info", r -> {
            Rec c = a.circle(r.i("circleId"));
            int pts = points(c, r.me().i("userId"));
            Rec lv = level(st, pts);
            List<Rec> levels = st.seedList("levels");
            Rec next = levels.stream().filter(l -> l.i("level") == lv.i("level") + 1).findFirst().orElse(lv);
            Rec s = signRecord(c, r.me().i("userId"));
            boolean signed = LocalDate.now().toString().equals(s.s("date"));
            boolean alive = signed || LocalDate.now().minusDays(1).toString().equals(s.s("date"));
            return ok(Rec.of("level", lv.i("level"), "nextLevel", next.i("level"), "role", lv.s("role"), "points", pts,
                    "currentLevelPoints", next.i("points"), "nextPoints", next.i("points"),
                    "levelExpVOList", levels.stream().map(l -> Rec.from(l).set("levelExpId", l.i("level"))
                            .set("interestId", c.i("interestId"))).collect(Collectors.toList()),
                    "signInRecordVO", Rec.of("durationDays", alive ? s.i("days") : 0, "todayIsSignIn", signed ? 1 : 0,
                            "point", SIGN_POINTS, "specialPoint", SEVENTH_DAY_POINTS),
                    "pointsRoleList", st.seedList("pointsRoles")));
        });
        a.on(P + "circle-rank", r -> {
            List<Rec> l = new ArrayList<>(st.circles.values());
            l.sort(Comparator.comparingInt(CircleRoutes::totalPoints).reversed());
            List<Rec> out = new ArrayList<>();
            for (Rec c : l) {
                out.add(Rec.of("circleId", c.i("circleId"), "circleName", c.s("circleName"), "circleCover", c.s("circleCover"),
                        "points", totalPoints(c), "rank", out.size() + 1));
            }
            return ok(Rec.of("circleRankVOList", out));
        });
        a.on(P + "user-circle-rank", r -> {
            Rec c = a.circle(r.i("circleId"));
            List<Rec> l = a.users(c.ids("members"));
            l.sort(Comparator.comparingInt((Rec u) -> points(c, u.i("userId"))).reversed());
            List<Rec> out = new ArrayList<>();
            for (Rec u : l) {
                out.add(Rec.of("userId", u.i("userId"), "userName", u.s("userName"), "userAvatar", u.s("avatar"),
                        "points", points(c, u.i("userId")), "rank", out.size() + 1));
            }
            Rec me = r.me();
            return ok(Rec.of("circleRankVOList", out, "userselfRankVO", Rec.of("userName", me.s("userName"),
                    "userAvatar", me.s("avatar"), "points", points(c, me.i("userId")), "rank", rank(c, me.i("userId")))));
        });
        a.on(P + "share-success", r -> {
            Rec c = st.circles.get(r.i("circleId"));
            if (c != null) addPoints(c, r.me().i("userId"), 2);
            return ok();
        });

        // ---- a circle's group chat ----
        a.on(S + "circle-group-user-list", r -> {
            Rec c = a.circle(r.i("circleId"));
            return page(a.users(c.ids("groupMembers")),
                    r, u -> memberView(a, c, u, r.me()));
        });
        a.on(S + "switch-group-message-is-recive", r -> {
            Api.setReceive(a.circle(r.i("circleId")), r);
            return ok();
        });
        a.on(S + "join-chat-group", r -> {
            a.circle(r.i("circleId")).ids("groupMembers").add(r.me().i("userId"));
            return ok();
        });
        a.on(S + "quit-chat-group", r -> {
            a.circle(r.i("circleId")).ids("groupMembers").remove(r.me().i("userId"));
            return ok();
        });
        a.on(S + "random-get-chatgroup-subject", r -> ok(Api.randomOf(st.texts("groupSubjects"))));
        a.on(S + "save-chatgorup-subject", r -> {
            a.circle(r.i("circleId")).set("groupSubject", r.s("subject"));
            return ok();
        });

        // ---- the circles' chat rooms ----
        a.on(S + "circle-chatroom-id", r -> ok(circleRoom(a, a.circle(r.i("circleId"))).i("chatRoomId")));
        a.on(S + "join-chatroom", r -> {
            Rec me = r.me();
            Rec rm = room(a, r.i("chatRoomId"));
            if (rm.ids("forbidden").contains(me.i("userId"))) throw new Api.Fail(4005, "你已被移出该聊天室，无法再加入");
            boolean first = rm.ids("everJoined").add(me.i("userId"));
            rm.ids("members").add(me.i("userId"));
            ((Rec) rm.computeIfAbsent("lastOpen", k -> new Rec())).put(String.valueOf(me.i("userId")), Api.now());
            return ok(Rec.of("chatRoomName", rm.s("chatRoomName"), "chatRoomBackground", rm.s("chatRoomBackground"),
                    "chatRoomCover", rm.s("chatRoomCover"), "circleId", rm.i("circleId"), "chatRoomNo", rm.s("chatRoomNo"),
                    "isOwner", rm.i("userId") == me.i("userId") ? 1 : 0, "isFirstJoin", first ? 1 : 0,
                    "recentlyUserCount", rm.ids("members").size(), "userListVOList", a.users(rm.ids("members")).stream()
                            .map(u -> u.pick("userId", "userName", "avatar")).collect(Collectors.toList())));
        });
        a.on(S + "quit-chatroom", r -> {
            room(a, r.i("chatRoomId")).ids("members").remove(r.me().i("userId"));
            return ok();
        });
        a.on(S + "dissolve-chatroom", r -> {
            Rec rm = room(a, r.i("chatRoomId"));
            Api.mustOwn(rm, "userId", r, "只有房主可以解散聊天室");
            rm.set("dissolved", true);
            return ok();
        });
        a.on(S + "chatroom-info", r -> {
            Rec rm = room(a, r.i("chatRoomId"));
            return ok(Rec.of("chatRoomId", rm.s("chatRoomId"), "chatRoomName", rm.s("chatRoomName"),
                    "chatRoomBackground", rm.s("chatRoomBackground"), "chatRoomType", 0, "circleId", rm.i("circleId"),
                    "circleName", st.circles.getOrDefault(rm.i("circleId"), new Rec()).s("circleName"),
                    "ownerName", st.users.getOrDefault(rm.i("userId"), new Rec()).s("userName"),
                    "totalMember", rm.ids("members").size(), "userIsReciveGroupMessage", !rm.ids("muted").contains(r.me().i("userId"))));
        });
        a.on(S + "chatroom-user-list", r -> page(a.users(room(a, r.i("chatRoomId")).ids("members")), r,
                u -> a.userView(u).set("select", false)));
        a.on(S + "chatroom-recently-user-list", r -> {
            Rec rm = room(a, r.i("chatRoomId"));
            Rec open = (Rec) rm.computeIfAbsent("lastOpen", k -> new Rec());
            List<Rec> l = a.users(rm.ids("members"));
            l.sort(Comparator.comparing((Rec u) -> open.s(String.valueOf(u.i("userId")))).reversed());
            return page(l, r, u -> a.userView(u).set("lastOpenTime", open.containsKey(String.valueOf(u.i("userId")))
                    ? open.s(String.valueOf(u.i("userId"))) : String.valueOf(u.l("onlineTime")))
                    .set("isChatRoomOwner", u.i("userId") == rm.i("userId") ? 1 : 0));
        });
        a.on(S + "kickout-chatroom", r -> {
            Rec rm = room(a, r.i("chatGroupId"));
            Api.mustOwn(rm, "userId", r, "只有房主可以踢人");
            for (int id : r.ints("kickoutUserIdList")) {
                rm.ids("members").remove(id);
                if (r.i("isForbidJoin") == 1) rm.ids("forbidden").add(id);
            }
            return ok();
        });
        a.on(S + "add-user-chatroom", r -> {
            room(a, r.i("chatGroupId")).ids("members").addAll(r.ints("addUserIdList"));
            return ok();
        });
        a.on(S + "chatroome-invitable-friend-list", r -> {
            Rec rm = room(a, r.i("chatRoomId"));
            return ok(a.friendsOf(r.me()).stream().filter(u -> !rm.ids("members").contains(u.i("userId")))
                    .map(u -> a.userView(u).set("select", false)).collect(Collectors.toList()));
        });
        a.on(S + "switch-chatroom-message-is-recive", r -> {
            Api.setReceive(room(a, r.i("chatRoomId")), r);
            return ok();
        });
        a.on(S + "edit-chatgroup", r -> {
            Rec rm = room(a, r.i("chatRoomId"));
            Api.mustOwn(rm, "userId", r, "只有房主可以修改");
            for (String k : new String[]{"chatRoomName", "chatRoomBackground"}) if (r.has(k)) rm.set(k, r.s(k));
            return ok();
        });
        a.on(S + "chatroom-cover-list", r -> page(st.seedList("chatroomCovers"), r, m -> Rec.from(m).set("select", false)));
        a.on(S + "chatroom-list", r -> {
            // circleId 0 (the chat-room tab): the rooms of all circles, newest first
            for (Rec c : r.i("circleId") > 0 ? Collections.singletonList(a.circle(r.i("circleId"))) : st.circles.values()) {
                circleRoom(a, c);
            }
            return page(Api.newestFirst(st.rooms.values()).stream().filter(x -> (r.i("circleId") <= 0
                    || x.i("circleId") == r.i("circleId")) && !x.b("dissolved")).collect(Collectors.toList()), r, x -> roomCard(a, x, r.me()));
        });
        a.on(S + "myself-chatroom-list", r -> page(st.rooms.values().stream().filter(x -> !x.b("dissolved")
                && x.ids("members").contains(r.me().i("userId"))).collect(Collectors.toList()), r, x -> roomCard(a, x, r.me())));
        a.on(S + "search-chatroom", r -> page(st.rooms.values().stream().filter(x -> !x.b("dissolved") && !r.s("keywords").isEmpty()
                && x.s("chatRoomName").contains(r.s("keywords"))).collect(Collectors.toList()), r, x -> roomCard(a, x, r.me())));
        // the IM stand-in hands each text sent to a group or room over, as the IM server keeps its history
        a.on("im/archive", r -> {
            st.imMessages.add(Rec.of("msgId", r.s("msgId"), "from", r.s("from"), "to", r.s("to"), "chatType", r.s("chatType"),
                    "msg", r.s("msg"), "timestamp", Long.parseLong(r.s("timestamp")), "msgType", "txt"));
            return ok();
        });
        // pageIndex carries the group's or room's IM id
        a.on(S + "easemob-message-list", r -> ok(st.imMessages.stream().filter(m -> m.s("to").equals(r.s("pageIndex"))
                && m.s("msgType").equals(r.s("msgType"))).collect(Collectors.toList())));
    }

    /** When r's user last cleared each circle's notices, by circle id. */
    private static Rec flushed(Req r) {
        return (Rec) r.me().computeIfAbsent("noticesFlushed", k -> new Rec());
    }

    static String groupId(Rec c) {
        return String.valueOf(70_000_000 + c.i("circleId"));
    }

    private static void join(Api a, Rec c, Rec me) {
        if (c.ids("members").add(me.i("userId"))) Api.circleMessage(c, me, 1, me.s("userName") + " 加入了圈子");
        c.ids("groupMembers").add(me.i("userId"));
    }


    /** A circle member with level, its name and whether they created the circle. */
    private static Rec memberView(Api a, Rec c, Rec u, Rec me) {
        Rec lv = level(a.store, points(c, u.i("userId")));
        return a.personView(u, me).set("level", lv.i("level")).set("levelDesc", lv.s("role"))
                .set("create", c.i("createUserId") == u.i("userId"));
    }

    /** Points per member of a circle, by user id. */
    private static Rec pointsOf(Rec c) {
        return (Rec) c.computeIfAbsent("points", k -> new Rec());
    }

    static int points(Rec c, int userId) {
        return pointsOf(c).i(String.valueOf(userId));
    }

    static void addPoints(Rec c, int userId, int n) {
        pointsOf(c).put(String.valueOf(userId), points(c, userId) + n);
    }

    private static int totalPoints(Rec c) {
        return pointsOf(c).values().stream().mapToInt(v -> ((Number) v).intValue()).sum();
    }

    private static int rank(Rec c, int userId) {
        int mine = points(c, userId);
        return 1 + (int) c.ids("members").stream().filter(id -> points(c, id) > mine).count();
    }

    /** The highest seed level whose points threshold pts reaches. */
    private static Rec level(Store st, int pts) {
        return st.seedList("levels").stream().filter(l -> l.i("points") <= pts).reduce((x, y) -> y)
                .orElse(st.seedList("levels").get(0));
    }

    private static Rec signRecord(Rec c, int userId) {
        return (Rec) ((Rec) c.computeIfAbsent("signs", k -> new Rec())).computeIfAbsent(String.valueOf(userId), k -> new Rec());
    }

    private static Rec room(Api a, int id) {
        Rec rm = a.store.rooms.get(id);
        if (rm == null || rm.b("dissolved")) throw new Api.Fail(2002, "聊天室已解散");
        return rm;
    }

    /** The chat room of a circle, made on first use and owned by the circle's creator. */
    private static Rec circleRoom(Api a, Rec c) {
        return a.store.rooms.values().stream().filter(x -> x.i("circleId") == c.i("circleId") && !x.b("dissolved"))
                .findFirst().orElseGet(() -> {
                    int id = a.store.newId();
                    Rec rm = Rec.of("chatRoomId", id, "chatRoomNo", String.valueOf(90_000_000 + id),
                            "chatRoomName", c.s("circleName") + "聊天室", "chatRoomCover", c.s("circleCover"),
                            "chatRoomBackground", "", "circleId", c.i("circleId"), "userId", c.i("createUserId"));
                    a.store.rooms.put(id, rm);
                    return rm;
                });
    }


    /** A room card of the room lists (CircleChatRoomData). */
    private static Rec roomCard(Api a, Rec rm, Rec me) {
        List<Rec> users = a.users(rm.ids("members"));
        Rec c = a.store.circles.getOrDefault(rm.i("circleId"), new Rec());
        return Rec.of("chatRoomId", rm.i("chatRoomId"), "chatRoomNo", rm.s("chatRoomNo"), "chatRoomName", rm.s("chatRoomName"),
                "chatRoomCover", rm.s("chatRoomCover"), "chatRoomType", 0, "circleId", rm.i("circleId"),
                "circleName", c.s("circleName"), "circleMember", c.ids("members").size(), "member", users.size(),
                "activeMember", users.size(), "onlineMember", users.size(),
                "maleCount", users.stream().filter(u -> u.i("gender") == 1).count(),
                "femaleCount", users.stream().filter(u -> u.i("gender") == 2).count(),
                "createUserCover", a.store.users.getOrDefault(rm.i("userId"), new Rec()).s("avatar"),
                "userAvatarList", users.stream().map(u -> u.s("avatar")).limit(5).collect(Collectors.toList()),
                "chatContentList", new ArrayList<>(), "chatContentV2List", new ArrayList<>(),
                "classVO", Rec.of("className", "", "classColor1", "", "classColor2", ""),
                "isJoin", rm.ids("members").contains(me.i("userId")) ? 1 : 0, "isPicVerify", 0, "countdown", 0, "meetId", 0);
    }
}
