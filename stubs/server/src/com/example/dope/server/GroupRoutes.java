/**
 * Part of the stand-in for the app's REST backend (see Main): small groups ("chatroomv2" and
 * "chatgroup" name the same groups), topic cards, parties, voice meetings.
 */
package com.example.dope.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.example.dope.server.Api.S;
import static com.example.dope.server.Api.ok;
import static com.example.dope.server.Api.page;

final class GroupRoutes {
    /** A small group lives 24 hours ("限时群聊"), then counts as dissolved. */
    private static final long LIFETIME = 24 * 3600_000L;

    private GroupRoutes() {
    }

    static void add(Api a) {
        Store st = a.store;

        // ---- small groups ----
        a.on(S + "chatroomv2-list", r -> page(live(st), r, g -> card(a, g, r.me())));
        a.on(S + "chatroomv2-class-list", r -> ok(classes(st)));
        a.on(S + "check-eligibility-chatroomv2", r -> {
            List<Rec> l = live(st).stream().filter(g -> g.i("classId") == r.i("classId") && !g.ids("kicked").contains(r.me().i("userId"))
                    && g.ids("members").size() < g.i("memberTotal")).collect(Collectors.toList());
            if (l.isEmpty()) throw new Api.Fail(2001, "该分类下暂时没有群聊");
            return ok(l.stream().map(g -> Rec.of("chatRoomId", g.i("chatRoomId"), "chatGroupNo", g.s("chatRoomNo"),
                    "chatRoomName", g.s("chatRoomName"), "isPicVerify", g.i("isPicVerify"))).collect(Collectors.toList()));
        });
        a.on(S + "random-class-chat-content", r -> {
            Object l = seedClass(st, r.i("classId")).get("chatContents");
            if (!(l instanceof List) || ((List<?>) l).isEmpty()) throw new Api.Fail(2002, "该分类暂时没有推荐话题");
            return ok(Api.randomOf(((List<?>) l).stream().map(String::valueOf).collect(Collectors.toList())));
        });
        a.on(S + "save-chatroomv2", r -> {
            if (r.has("chatRoomId")) return edit(a, r, group(a, r.i("chatRoomId")));
            if (r.s("chatRoomName").isEmpty()) throw new Api.Fail(3010, "群组名字不能为空");
            Rec g = create(a, r.me(), r.s("chatRoomName"), 50);
            g.set("classId", r.i("classId")).set("isPicVerify", r.i("isPicVerify"));
            return ok(Rec.of("chatRoomId", g.s("chatRoomId"), "chatGroupNo", g.s("chatRoomNo")));
        });
        a.on(S + "chatroomv2-detail", r -> ok(detail(a, group(a, r.i("chatRoomId")), r.me(), false)));
        Api.Handler join = r -> {
            Rec me = r.me();
            Rec g = group(a, r.has("chatRoomId") ? r.i("chatRoomId") : r.i("chatGroupId"));
            if (g.ids("kicked").contains(me.i("userId"))) throw new Api.Fail(4005, "你已被移出该群聊");
            if (!g.ids("members").contains(me.i("userId")) && g.ids("members").size() >= g.i("memberTotal")) {
                throw new Api.Fail(4005, "该群聊人数已满");
            }
            boolean first = g.ids("members").add(me.i("userId"));
            return ok(detail(a, g, me, first));
        };
        a.on(S + "join-chatroomv2", join);
        a.on(S + "join-chatgroup", join);
        a.on(S + "quit-chatroomv2", r -> {
            group(a, r.i("chatRoomId")).ids("members").remove(r.me().i("userId"));
            return ok();
        });
        a.on(S + "dissolve-chatroomv2", r -> {
            Rec g = group(a, r.i("chatRoomId"));
            Api.mustOwn(g, "userId", r, "只有群主可以解散群聊");
            g.set("dissolved", true);
            return ok();
        });
        a.on(S + "kickout-chatroomv2", r -> {
            Rec g = group(a, r.i("chatGroupId"));
            Api.mustOwn(g, "userId", r, "只有群主可以移出成员");
            for (int id : r.ints("kickoutUserIdList")) {
                g.ids("members").remove(id);
                g.ids("kicked").add(id);
            }
            return ok();
        });
        // The member list's first picture is the avatar (the @-member picker shows it).
        a.on(S + "chatroomv2-user-list-v2", r -> ok(a.users(group(a, r.i("chatRoomId")).ids("members")).stream()
                .map(u -> a.personView(u, r.me()).set("picList", Stream.concat(Stream.of(u.s("avatar")),
                        u.list("pics").stream().map(p -> p.s("picUrl"))).collect(Collectors.toList())))
                .collect(Collectors.toList())));
        a.on(S + "invitable-friend-list-chatroomv2", r -> {
            Rec g = group(a, r.i("chatRoomId"));
            return ok(a.friendsOf(r.me()).stream().filter(u -> !g.ids("members").contains(u.i("userId")))
                    .map(u -> a.userView(u).set("select", false)).collect(Collectors.toList()));
        });
        a.on(S + "add-user-chatroomv2", r -> {
            Rec g = group(a, r.i("chatGroupId"));
            List<Integer> add = r.ints("addUserIdList");
            if (g.ids("members").size() + add.size() > g.i("memberTotal")) throw new Api.Fail(3012, "群聊人数已满");
            g.ids("members").addAll(add);
            add.forEach(g.ids("kicked")::remove);
            return ok();
        });
        a.on(S + "switch-chatroomv2-message-is-recive", r -> {
            Api.setReceive(group(a, r.i("chatRoomId")), r);
            return ok();
        });

        // ---- the same groups as "team-up" chat groups ----
        a.on(S + "chatgroup-list", r -> page(live(st).stream()
                .filter(g -> r.i("interestId") <= 0 || g.i("interestId") == r.i("interestId"))
                .filter(g -> r.i("circleId") <= 0 || g.i("circleId") == r.i("circleId")).collect(Collectors.toList()),
                r, g -> teamCard(a, g)));
        a.on(S + "chatgroup-detail", r -> ok(detail(a, group(a, r.i("chatGroupId")), r.me(), false)));
        a.on(S + "quick-join-chatgroup", r -> {
            Rec me = r.me();
            Rec g = live(st).stream().filter(x -> !x.ids("members").contains(me.i("userId")) && !x.ids("kicked").contains(me.i("userId"))
                    && x.ids("members").size() < x.i("memberTotal") && x.s("verificationProblem").isEmpty()).findFirst().orElse(null);
            if (g == null) return ok();
            return ok(detail(a, g, me, g.ids("members").add(me.i("userId"))));
        });
        a.on(S + "myself-chatGroup-list", r -> {
            int me = r.me().i("userId");
            return ok(Rec.of("createChatGroupList", live(st).stream().filter(g -> g.i("userId") == me).map(g -> teamCard(a, g))
                            .collect(Collectors.toList()),
                    "joinChatGroupList", live(st).stream().filter(g -> g.i("userId") != me && g.ids("members").contains(me))
                            .map(g -> teamCard(a, g)).collect(Collectors.toList())));
        });
        a.on(S + "save-chatgroup", r -> {
            if (r.has("chatGroupId")) {
                Rec g = group(a, r.i("chatGroupId"));
                Api.mustOwn(g, "userId", r, "只有群主可以修改");
                for (String k : new String[]{"chatGroupName", "chatGroupDesc", "chatGroupCover"}) if (r.has(k)) g.set(k, r.s(k));
                if (r.has("chatGroupName")) g.set("chatRoomName", r.s("chatGroupName"));
                return ok();
            }
            if (r.s("chatGroupName").isEmpty()) throw new Api.Fail(3010, "群组名字不能为空");
            Rec g = create(a, r.me(), r.s("chatGroupName"), Math.max(2, r.i("memberTotal", 12)));
            g.set("chatGroupCover", r.s("chatGroupCover")).set("chatGroupDesc", r.s("chatGroupDesc"))
                    .set("verificationProblem", r.s("verificationProblem")).set("circleId", r.i("circleId"))
                    .set("interestId", r.i("interestId"));
            if (r.i("isSyncSquare") == 1) {
                PostRoutes.publish(a, r.me(), Rec.of("chatGroupId", g.i("chatRoomId"), "circleId", r.i("circleId"),
                        "interestId", r.i("interestId"), "txt", r.s("chatGroupDesc")));
            }
            Api.pointsHeader(r, true, 5);
            return ok(Rec.of("chatRoomId", g.s("chatRoomId"), "chatGroupNo", g.s("chatRoomNo")));
        });
        a.on(S + "apply-chatgroup", r -> {
            Rec me = r.me();
            Rec g = group(a, r.i("chatGroupId"));
            g.list("applies").add(0, a.userView(me).set("userChatGroupApplyId", st.newId()).set("chatGroupName", g.s("chatRoomName"))
                    .set("userChatGroupApplyQuestion", g.s("verificationProblem")).set("userChatGroupApplyAnswer", r.s("answer"))
                    .set("applyResult", 0).set("updateTime", Api.now()));
            return ok();
        });
        a.on(S + "audit-chatgroup", r -> {
            Rec me = r.me();
            for (Rec g : st.groups.values()) {
                for (Rec ap : g.list("applies")) {
                    if (ap.i("userChatGroupApplyId") != r.i("userChatGroupApplyId")) continue;
                    Api.mustOwn(g, "userId", r, "只有群主可以审核");
                    ap.set("applyResult", r.i("pass") == 1 ? 1 : 2).set("updateTime", Api.now());
                    if (r.i("pass") == 1) g.ids("members").add(ap.i("userId"));
                    return ok();
                }
            }
            throw new Api.Fail(3013, "申请不存在");
        });
        a.on(S + "select-chatgroup-theme", r -> ok(st.texts("teamThemes")));

        // ---- topic cards of a group ----
        a.on(S + "chat-card-class-list", r -> ok(st.seedList("chatCardClasses")));
        a.on(S + "chat-card-content-list", r -> page(st.seedList("chatCards").stream()
                .filter(c -> r.i("chatCardClassId") <= 0 || c.i("chatCardClassId") == r.i("chatCardClassId"))
                .collect(Collectors.toList()), r, c -> c));
        a.on(S + "save-chatroomv2-chat-card", r -> {
            Rec g = group(a, r.i("chatRoomId"));
            g.set("chatContent", st.seedList("chatCards").stream().filter(c -> c.i("chatCardContentId") == r.i("chatCardContentId"))
                    .map(c -> c.s("chatContent")).findFirst().orElse(""));
            return ok(true);
        });
        a.on(S + "myself-chatroomv2-list", r -> page(live(st).stream().filter(g -> g.ids("members").contains(r.me().i("userId")))
                .collect(Collectors.toList()), r, g -> card(a, g, r.me())));

        // ---- parties ----
        a.on(S + "party-list", r -> page(st.parties.values().stream()
                .filter(p -> r.i("circleId") <= 0 || p.i("circleId") == r.i("circleId")).collect(Collectors.toList()),
                r, p -> party(a, p)));
        a.on(S + "oneself-party-list", r -> {
            int me = r.me().i("userId");
            return page(st.parties.values().stream().filter(p -> r.i("isCreated") == 1 ? p.i("createUserId") == me
                    : p.ids("members").contains(me)).collect(Collectors.toList()), r, p -> party(a, p));
        });
        a.on(S + "search-party", r -> page(st.parties.values().stream().filter(p -> !r.s("keywords").isEmpty()
                && p.s("partyName").contains(r.s("keywords"))).collect(Collectors.toList()), r, p -> party(a, p)));
        a.on(S + "party-detail", r -> {
            Rec p = party(a, r.i("partyId"));
            return ok(party(a, p).set("createUserName", a.store.users.getOrDefault(p.i("createUserId"), new Rec()).s("userName"))
                    .set("createTime", p.l("createTime")).set("micList", seats(p)));
        });
        a.on(S + "join-party-v2", r -> {
            party(a, r.i("partyId")).ids("members").add(r.me().i("userId"));
            return ok();
        });
        a.on(S + "quit-party", r -> {
            Rec p = party(a, r.i("partyId"));
            if (p.i("createUserId") == r.me().i("userId")) st.parties.remove(p.i("partyId"));
            else leave(a, p, r.me().i("userId"));
            return ok();
        });
        a.on(S + "party-user-list", r -> {
            Rec p = party(a, r.i("partyId"));
            return page(a.users(p.ids("members")), r, u -> {
                int at = seatOf(p, u.i("userId"));
                return a.userView(u).set("micStatus", at >= 0 ? 4 : 2)
                        .set("micVolStatus", at >= 0 ? seats(p).get(at).i("micVolStatus") : 0);
            });
        });
        a.on(S + "party-user-list-v2", r -> page(a.users(party(a, r.i("partyId")).ids("members")), r, a::userView));
        Api.Handler kick = r -> {
            Rec p = party(a, r.i("partyId"));
            Api.mustOwn(p, "createUserId", r, "只有房主可以踢人");
            leave(a, p, r.i("targetUserId"));
            return ok();
        };
        a.on(S + "kickout-party", kick);
        a.on(S + "kickout-party-v2", kick);
        Api.Handler ownerMic = r -> {
            Rec p = party(a, r.i("partyId"));
            Api.mustOwn(p, "createUserId", r, "只有房主可以操作麦位");
            setMic(a, p, r.i("applyUserId"), r.i("index", -1), r.i("micStatus"));
            return ok();
        };
        a.on(S + "owner-switch-user-mic-status", ownerMic);
        a.on(S + "owner-switch-user-mic-status-v2", ownerMic);
        a.on(S + "switch-user-mic-status", r -> {
            setMic(a, party(a, r.i("partyId")), r.me().i("userId"), r.i("index", -1), r.i("micStatus"));
            return ok(true);
        });
        a.on(S + "switch-user-mic-status-v2", r -> {
            setMic(a, party(a, r.i("partyId")), r.me().i("userId"), r.i("index", -1), r.i("micStatus"));
            return ok();
        });
        a.on(S + "switch-user-mic-vol-status-v2", r -> {
            Rec p = party(a, r.i("partyId"));
            int at = seatOf(p, r.me().i("userId"));
            if (at < 0) throw new Api.Fail(3027, "你不在麦上");
            seats(p).get(at).set("micVolStatus", r.i("micVolStatus"));
            return ok();
        });
        a.on(S + "switch-lock-mic", r -> {
            List<Rec> seats = seats(party(a, r.i("partyId")));
            int i = r.i("index");
            if (r.i("isLock") == 1) {
                if (seats.get(i) != null) throw new Api.Fail(3026, "麦位已被占用");
                seats.set(i, Rec.of("userId", -1, "userAvatar", "", "micVolStatus", 0));
            } else if (seats.get(i) != null && seats.get(i).i("userId") == -1) {
                seats.set(i, null);
            }
            return ok();
        });
        a.on(S + "invite-user-list", r -> {
            Rec p = party(a, r.i("partyId"));
            return page(a.friendsOf(r.me()), r, u -> a.userView(u).set("isInvite", p.ids("members").contains(u.i("userId")) ? 1 : 0));
        });
        a.on(S + "convert-partyid-to-code", r -> {
            Rec p = party(a, r.i("partyId"));
            String code = "DP" + p.i("partyId");
            return ok(Rec.of("code", code,
                    "shareText", "复制口令 " + code + " 打开应用，加入派对「" + p.s("partyName") + "」"));
        });
        a.on(S + "party-cover-list", r -> ok(st.seedList("partyCovers")));
        a.on(S + "save-party", r -> {
            Rec p;
            if (r.i("partyId") <= 0) {
                if (r.s("partyName").isEmpty()) throw new Api.Fail(3028, "请输入派对主题");
                p = Rec.of("partyId", st.newId(), "partyName", r.s("partyName"), "partyClass", a.interestName(r.i("interestId")),
                        "partyCoverUrl", "", "createUserId", r.me().i("userId"), "circleId", r.i("circleId"),
                        "interestId", r.i("interestId"), "createTime", System.currentTimeMillis());
                p.ids("members").add(r.me().i("userId"));
                st.parties.put(p.i("partyId"), p);
            } else {
                p = party(a, r.i("partyId"));
            }
            if (r.has("partyCoverUrl")) p.set("partyCoverUrl", r.s("partyCoverUrl"));
            if (r.has("partyCoverId")) p.set("partyCoverId", r.i("partyCoverId"));
            return ok(Rec.of("partyId", p.i("partyId")));
        });
        a.on(S + "random-party-theme-list", r -> ok(Api.randomOf(st.texts("partyThemes"))));
        a.on(S + "party-music-class-list", r -> ok(st.seedList("musicClasses").stream().map(m -> Rec.from(m).set("select", false))
                .collect(Collectors.toList())));
        a.on(S + "random-party-music", r -> {
            List<Rec> l = st.seedList("music").stream().filter(m -> m.i("partyMusicClassId") == r.i("partyMusicClassId"))
                    .collect(Collectors.toList());
            if (l.isEmpty()) throw new Api.Fail(3015, "该分类暂时没有音乐");
            return ok(l.get((int) (Math.random() * l.size())));
        });

        // ---- voice meetings ----
        a.on(S + "meeting-index", r -> {
            int me = r.me().i("userId");
            return ok(Rec.of("userApplySessionRoomCount", sessions(st).stream().filter(s -> s.ids("applied").contains(me)).count(),
                    "indexMeetingList", st.meetings.values().stream().map(m -> m.pick("meetingId", "meetingName", "meetingCover",
                            "meetingDesc", "micDuration", "memberLimit", "meetingChatContentList").set("isEnable", 1)
                            .set("meetingDate", m.list("sessions").isEmpty() ? "" : m.list("sessions").get(0).s("meetingDate")))
                            .collect(Collectors.toList())));
        });
        a.on(S + "meeting-detail", r -> {
            Rec m = st.meetings.get(r.i("meetingId"));
            if (m == null) throw new Api.Fail(3016, "活动不存在");
            sessions(st);
            return ok(m.pick("meetingId", "meetingName", "meetingDesc", "meetingCover", "meetingChatContentList")
                    .set("meetingSessionVOList", m.list("sessions").stream().map(s -> s.pick("meetingSessionId", "meetingDate"))
                            .collect(Collectors.toList())));
        });
        a.on(S + "meeting-session-detail", r -> ok(sessionView(a, session(a, r.i("meetingSessionId")), r.me())));
        a.on(S + "apply-meeting-session", r -> {
            Rec s = session(a, r.i("meetingSessionId"));
            if (status(s) == 3) throw new Api.Fail(3017, "已经结束");
            if (!s.ids("applied").add(r.me().i("userId"))) return Api.reply(0, "你已经报名了", false);
            return ok(true);
        });
        a.on(S + "myself-meeting-session-list", r -> ok(sessions(st).stream().filter(s -> s.ids("applied").contains(r.me().i("userId")))
                .map(s -> {
                    Rec g = sessionGroup(a, s);
                    return Rec.of("meetingName", s.s("meetingName"), "meetingSessionId", s.i("meetingSessionId"),
                            "meetingSessionDate", s.l("startTime"), "refChatRoomv2Id", g.i("chatRoomId"),
                            "refChatRoomv2No", g.s("chatRoomNo"), "refMeetingNo", s.s("refMeetingNo"), "meetingSessionStatus", status(s));
                }).collect(Collectors.toList())));
        a.on(S + "meeting-session-user-list", r -> {
            Rec s = sessions(st).stream().filter(x -> x.i("groupId") == r.i("meetingSessionRoomId"))
                    .findFirst().orElseThrow(() -> new Api.Fail(3016, "活动不存在"));
            List<Rec> out = new ArrayList<>();
            out.add(a.user(s.i("hostUserId")).pick("userId", "avatar"));
            a.users(s.ids("applied")).forEach(u -> out.add(u.pick("userId", "avatar")));
            return ok(out);
        });
        a.on(S + "sign-meeting-session", r -> {
            Rec s = session(a, r.i("meetingSessionId"));
            if (!s.ids("applied").contains(r.me().i("userId"))) throw new Api.Fail(3018, "请先报名");
            s.ids("signed").add(r.me().i("userId"));
            return ok(true);
        });
        a.on(S + "update-meeting-no", r -> {
            String no = "conf" + st.newId();
            sessions(st).stream().filter(s -> s.s("refMeetingNo").equals(r.s("refMeetingNo"))).forEach(s -> s.set("refMeetingNo", no));
            return ok(no);
        });
    }

    /** The groups that the group lists show: not gone, and not the chat of a meeting session (its meeting shows it). */
    private static List<Rec> live(Store st) {
        return Api.newestFirst(st.groups.values()).stream().filter(g -> !gone(g) && !g.b("meeting")).collect(Collectors.toList());
    }

    private static boolean gone(Rec g) {
        return g.b("dissolved") || g.l("createTime") + LIFETIME <= System.currentTimeMillis();
    }

    private static Rec group(Api a, int id) {
        Rec g = a.store.groups.get(id);
        if (g == null || gone(g)) throw new Api.Fail(4005, "该群聊已解散");
        return g;
    }

    private static Rec create(Api a, Rec owner, String name, int memberTotal) {
        int id = a.store.newId();
        Rec g = Rec.of("chatRoomId", id, "chatRoomNo", String.valueOf(80_000_000 + id), "chatRoomName", name,
                "chatGroupName", name, "userId", owner.i("userId"), "memberTotal", memberTotal, "createTime", System.currentTimeMillis(),
                "chatRoomBackground", "", "chatGroupCover", "", "verificationProblem", "");
        g.ids("members").add(owner.i("userId"));
        a.store.groups.put(id, g);
        return g;
    }

    private static Rec edit(Api a, Req r, Rec g) {
        Api.mustOwn(g, "userId", r, "只有群主可以修改");
        if (r.has("chatRoomName")) g.set("chatRoomName", r.s("chatRoomName")).set("chatGroupName", r.s("chatRoomName"));
        if (r.has("chatRoomBackground")) g.set("chatRoomBackground", r.s("chatRoomBackground"));
        return ok();
    }


    private static List<Rec> classes(Store st) {
        return st.seedList("groupClasses").stream().map(c -> c.pick("chatRoomClassId", "className", "isDefaultVerify",
                "classCover", "classDesc", "classColor1", "classColor2").set("select", false)).collect(Collectors.toList());
    }

    private static Rec seedClass(Store st, int classId) {
        return st.seedList("groupClasses").stream().filter(c -> c.i("chatRoomClassId") == classId).findFirst().orElse(new Rec());
    }

    /** A group as its chat screens read it (SmallChatGroupData). */
    private static Rec detail(Api a, Rec g, Rec me, boolean firstJoin) {
        Rec owner = a.store.users.getOrDefault(g.i("userId"), new Rec());
        return Rec.of("chatRoomId", g.s("chatRoomId"), "chatRoomNo", g.s("chatRoomNo"), "chatRoomName", g.s("chatRoomName"),
                "chatRoomBackground", g.s("chatRoomBackground"), "className", seedClass(a.store, g.i("classId")).s("className"),
                "createUserName", owner.s("userName"), "createUserAvatar", owner.s("avatar"), "userId", g.i("userId"),
                "isCreate", g.i("userId") == me.i("userId") ? 1 : 0, "isJoin", g.ids("members").contains(me.i("userId")) ? 1 : 0,
                "isFirstJoin", firstJoin ? 1 : 0, "isRecive", g.ids("muted").contains(me.i("userId")) ? 0 : 1,
                "countdown", Math.max(0, g.l("createTime") + LIFETIME - System.currentTimeMillis()),
                "chatCardContent", Rec.of("chatContent", g.s("chatContent")),
                "userList", a.users(g.ids("members")).stream().map(u -> a.userView(u).set("select", false)).collect(Collectors.toList()));
    }

    /** A group card of the group lists (CircleChatRoomData). */
    private static Rec card(Api a, Rec g, Rec me) {
        List<Rec> users = a.users(g.ids("members"));
        Rec cls = seedClass(a.store, g.i("classId"));
        return Rec.of("chatRoomId", g.i("chatRoomId"), "chatRoomNo", g.s("chatRoomNo"), "chatRoomName", g.s("chatRoomName"),
                "chatRoomCover", g.s("chatGroupCover"), "chatRoomType", 1, "circleId", g.i("circleId"),
                "circleName", a.store.circles.getOrDefault(g.i("circleId"), new Rec()).s("circleName"),
                "circleMember", a.store.circles.getOrDefault(g.i("circleId"), new Rec()).ids("members").size(),
                "member", users.size(), "activeMember", users.size(),
                "onlineMember", users.size(), "maleCount", users.stream().filter(u -> u.i("gender") == 1).count(),
                "femaleCount", users.stream().filter(u -> u.i("gender") == 2).count(),
                "createUserCover", a.store.users.getOrDefault(g.i("userId"), new Rec()).s("avatar"),
                "userAvatarList", users.stream().map(u -> u.s("avatar")).limit(5).collect(Collectors.toList()),
                "chatContentList", new ArrayList<>(), "chatContentV2List", g.s("chatContent").isEmpty() ? new ArrayList<>()
                        : Collections.singletonList(Rec.of("avatar", a.store.users.getOrDefault(g.i("userId"), new Rec()).s("avatar"),
                        "content", g.s("chatContent"))),
                "classVO", cls.pick("className", "classColor1", "classColor2"),
                "isJoin", g.ids("members").contains(me.i("userId")) ? 1 : 0, "isPicVerify", g.i("isPicVerify"),
                "countdown", Math.max(0, g.l("createTime") + LIFETIME - System.currentTimeMillis()), "meetId", 0);
    }

    /** A group card of the team-up lists (ChatGroupData, MyGroupData). */
    private static Rec teamCard(Api a, Rec g) {
        Rec c = a.store.circles.getOrDefault(g.i("circleId"), new Rec());
        return Rec.of("chatGroupId", g.i("chatRoomId"), "chatGroupNo", g.s("chatRoomNo"), "chatGroupName", g.s("chatRoomName"),
                "chatGroupCover", g.s("chatGroupCover"), "currentMember", g.ids("members").size(), "memberTotal", g.i("memberTotal"),
                "ownerAvatar", a.store.users.getOrDefault(g.i("userId"), new Rec()).s("avatar"),
                "circleName", c.s("circleName"), "circleCover", c.s("circleCover"));
    }

    /**
     * The notices of my small groups, newest first: applications to my groups (applyResult 0 waiting, 1 agreed,
     * 3 refused) and the answers to my applications (2 agreed, 4 refused).
     */
    static List<Rec> notices(Api a, Rec me) {
        List<Rec> out = new ArrayList<>();
        for (Rec g : a.store.groups.values()) {
            Rec owner = a.store.users.getOrDefault(g.i("userId"), new Rec());
            for (Rec ap : g.list("applies")) {
                Rec n = ap.pick("userChatGroupApplyId", "chatGroupName", "userName", "userAvatar", "age", "gender", "city",
                        "userChatGroupApplyQuestion", "userChatGroupApplyAnswer", "updateTime");
                if (g.i("userId") == me.i("userId")) {
                    out.add(n.set("applyResult", ap.i("applyResult") == 2 ? 3 : ap.i("applyResult")));
                } else if (ap.i("userId") == me.i("userId") && ap.i("applyResult") != 0) {
                    n.putAll(a.userView(owner).pick("userName", "userAvatar", "age", "gender", "city"));
                    out.add(n.set("applyResult", ap.i("applyResult") == 1 ? 2 : 4));
                }
            }
        }
        out.sort(Comparator.comparingLong((Rec x) -> Long.parseLong(x.s("updateTime"))).reversed());
        return out;
    }

    private static Rec party(Api a, int id) {
        Rec p = a.store.parties.get(id);
        if (p == null) throw new Api.Fail(3019, "派对不存在");
        return p;
    }

    private static Rec party(Api a, Rec p) {
        Rec owner = a.store.users.getOrDefault(p.i("createUserId"), new Rec());
        return Rec.of("partyId", p.i("partyId"), "partyName", p.s("partyName"), "partyClass", p.s("partyClass"),
                "partyCoverUrl", p.s("partyCoverUrl"), "partyCoverColor", 0, "createUserId", p.i("createUserId"),
                "createUserAvatar", owner.s("avatar"), "memberCount", p.ids("members").size(),
                "easemobChatroomId", String.valueOf(60_000_000 + p.i("partyId")), "interestName", a.interestName(p.i("interestId")),
                "currentMultiMediaType", 0, "currentMultiMediaInfo", "", "chatContentVOList", new ArrayList<>(),
                "userList", a.users(p.ids("members")).stream().map(u -> u.pick("avatar")).collect(Collectors.toList()));
    }

    /** A party's seven mic seats: null free, {userId, userAvatar, micVolStatus} taken, userId -1 locked. */
    @SuppressWarnings("unchecked")
    private static List<Rec> seats(Rec p) {
        return (List<Rec>) p.computeIfAbsent("seats", k -> new ArrayList<Rec>(Collections.nCopies(7, null)));
    }

    /** The seat of userId, or -1. */
    private static int seatOf(Rec p, int userId) {
        List<Rec> seats = seats(p);
        for (int i = 0; i < seats.size(); i++) if (seats.get(i) != null && seats.get(i).i("userId") == userId) return i;
        return -1;
    }

    /** micStatus 4 puts the user on seat index (the first free one if index is -1); any other status frees the user's seat. */
    private static void setMic(Api a, Rec p, int userId, int index, int micStatus) {
        List<Rec> seats = seats(p);
        int mine = seatOf(p, userId);
        if (micStatus == 4) {
            int at = index < 0 ? seats.indexOf(null) : index;
            if (at < 0 || at >= seats.size() || seats.get(at) != null && at != mine) throw new Api.Fail(3026, "麦位已被占用");
            if (mine >= 0) seats.set(mine, null);
            seats.set(at, Rec.of("userId", userId, "userAvatar", a.user(userId).s("avatar"), "micVolStatus", 0));
        } else if (mine >= 0) {
            seats.set(mine, null);
        }
    }

    /** A member leaves a party (and its seat). */
    private static void leave(Api a, Rec p, int userId) {
        p.ids("members").remove(userId);
        setMic(a, p, userId, -1, 2);
    }

    private static List<Rec> sessions(Store st) {
        List<Rec> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Rec m : st.meetings.values()) {
            if (m.i("everyMinutes") > 0) recur(m, now);
            for (Rec s : m.list("sessions")) {
                if (!s.containsKey("endTime")) {
                    long start = s.containsKey("startTime") ? s.l("startTime") : now + 60_000L * s.i("startInMinutes");
                    s.set("startTime", start).set("endTime", start + 60_000L * s.i("minutes"))
                            .set("meetingName", m.s("meetingName")).set("hostUserId", m.i("hostUserId"))
                            .set("refMeetingNo", "conf" + s.i("meetingSessionId"))
                            .set("meetingDate", new SimpleDateFormat("MM-dd HH:mm").format(new Date(start)));
                }
                out.add(s);
            }
        }
        return out;
    }

    /** A meeting held every few minutes gets its sessions, on the clock's marks, from the one running now to an hour ahead. */
    private static void recur(Rec m, long now) {
        long every = 60_000L * m.i("everyMinutes");
        for (long slot = (now - 60_000L * m.i("minutes")) / every + 1; slot * every < now + 3_600_000L; slot++) {
            int id = m.i("meetingId") * 10_000_000 + (int) (slot % 10_000_000);
            if (m.list("sessions").stream().noneMatch(s -> s.i("meetingSessionId") == id)) {
                m.list("sessions").add(Rec.of("meetingSessionId", id, "startTime", slot * every, "minutes", m.i("minutes")));
            }
        }
    }

    private static Rec session(Api a, int id) {
        return sessions(a.store).stream().filter(s -> s.i("meetingSessionId") == id).findFirst()
                .orElseThrow(() -> new Api.Fail(3016, "活动不存在"));
    }

    /** 0 signing up (until half an hour before the start, the sign-up deadline), 1 signing in, 2 on the mics, 3 ended. */
    private static int status(Rec s) {
        long now = System.currentTimeMillis();
        return now < s.l("startTime") - 1_800_000L ? 0 : now < s.l("startTime") ? 1 : now < s.l("endTime") ? 2 : 3;
    }

    /** The small group that a session's participants chat in, owned by the host: made on first use, and anew once dissolved. */
    private static Rec sessionGroup(Api a, Rec s) {
        Rec g = a.store.groups.get(s.i("groupId"));
        if (g == null || g.b("dissolved")) {
            g = create(a, a.user(s.i("hostUserId")), s.s("meetingName"), 100);
            g.set("createTime", s.l("endTime") - LIFETIME).set("meeting", true);
            s.set("groupId", g.i("chatRoomId"));
        }
        return g;
    }

    private static Rec sessionView(Api a, Rec s, Rec me) {
        Rec g = sessionGroup(a, s);
        return Rec.of("meetingSessionStatus", status(s), "applyUserCount", s.ids("applied").size(),
                "isApply", s.ids("applied").contains(me.i("userId")) ? 1 : 0, "isSign", s.ids("signed").contains(me.i("userId")) ? 1 : 0,
                "refChatRoomv2Id", g.i("chatRoomId"), "refChatRoomv2No", g.s("chatRoomNo"), "refMeetingNo", s.s("refMeetingNo"),
                "meetingSessionStartTime", s.l("startTime"), "meetingSessionEndTime", s.l("endTime"),
                "meetingSessionRoomId", g.i("chatRoomId"),
                "userList", a.users(s.ids("applied")).stream()
                        .map(u -> a.userView(u).set("isChatRoomOwner", u.i("userId") == s.i("hostUserId") ? 1 : 0))
                        .collect(Collectors.toList()));
    }
}
