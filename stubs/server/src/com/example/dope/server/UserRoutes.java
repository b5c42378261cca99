/**
 * Part of the stand-in for the app's REST backend (see Main): sign-in, profile, interests, people,
 * friends, likes, emoji, notices and the upload token.
 */
package com.example.dope.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.example.dope.server.Api.M;
import static com.example.dope.server.Api.O;
import static com.example.dope.server.Api.S;
import static com.example.dope.server.Api.Y;
import static com.example.dope.server.Api.ok;
import static com.example.dope.server.Api.page;

final class UserRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserRoutes() {
    }

    static void add(Api a) {
        Store st = a.store;

        // ---- sign-in ----
        a.on(M + "send-captcha", r -> {
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            st.captchas.put(r.s("mobile"), code);
            System.out.println("captcha " + r.s("mobile") + " " + code);
            return ok();
        });
        a.on(O + "login-no-password", r -> {
            checkCaptcha(st, r);
            return ok(login(a, byMobile(a, r.s("mobile"))));
        });
        a.on(O + "login-social", r -> {
            Rec u = st.users.values().stream().filter(x -> !r.s("unionId").isEmpty() && r.s("unionId").equals(x.s("unionId")))
                    .findFirst().orElseThrow(() -> new Api.Fail(4200, "请绑定手机号"));
            return ok(login(a, u));
        });
        a.on(O + "bind-mobile", r -> {
            checkCaptcha(st, r);
            return ok(login(a, byMobile(a, r.s("mobile")).set("unionId", r.s("unionId"))));
        });
        a.on(O + "complete-marterial", r -> {
            r.me().set("avatar", r.s("avatar")).set("userName", r.s("userName")).set("gender", r.i("gender"))
                    .set("birthday", r.i("birthday")).set("completeInfo", true);
            return ok();
        });
        a.on(O + "input-invitation-code", r -> {
            r.me().set("invitationCode", r.s("code"));
            return ok();
        });

        // ---- profile ----
        a.on(O + "user-info", r -> {
            Rec me = r.me();
            Api.setLocation(me, r);
            return ok(a.userView(me).set("interestNameList", a.interestNames(me)).set("userPicList", me.list("pics")));
        });
        a.on(O + "user-info-is-complete", r -> ok(!r.me().s("introductions").isEmpty()
                && !r.me().s("circleBackgroundUrl").isEmpty()));
        a.on(O + "update-user-extendinfo", r -> {
            for (String k : new String[]{"userName", "isShowLocation", "personalProfile", "introductions",
                    "circleBackgroundUrl", "voiceIntroUrl", "voiceDuration"}) {
                if (r.p.containsKey(k)) r.me().set(k, k.equals("isShowLocation") || k.equals("voiceDuration") ? r.i(k) : r.s(k));
            }
            if (r.p.containsKey("userAvatar")) r.me().set("avatar", r.s("userAvatar"));
            return ok();
        });
        a.on(O + "save-user-pic", r -> {
            for (String key : r.strs("picUrlList")) r.me().list("pics").add(Rec.of("userPicId", st.newId(), "picUrl", key));
            return ok();
        });
        a.on(O + "delete-user-pic", r -> {
            r.me().list("pics").removeIf(p -> p.i("userPicId") == r.i("userPicId"));
            return ok();
        });
        a.on(O + "user-pic-list", r -> ok(a.user(r.i("userId")).list("pics")));
        a.on(O + "random-get-user-avatar", r -> ok(st.users.values().stream().filter(u -> u != r.me())
                .map(u -> u.s("avatar")).limit(r.i("randomCount", 8)).collect(Collectors.toList())));
        a.on(O + "user-bubble-list", r -> ok(st.seedList("bubbles").stream().map(g -> Rec.from(g)
                .set("bubbleList", g.list("bubbleList").stream().map(b -> Rec.from(b).set("bubbleType", g.i("bubbleType"))
                        .set("isChoose", b.i("bubbleId") == r.me().i("bubbleId") ? 1 : 0)).collect(Collectors.toList())))
                .collect(Collectors.toList())));
        a.on(O + "choose-bubble", r -> {
            r.me().set("bubbleId", r.i("bubbleId")).set("bubbleUrl", r.s("bubbleUrl"));
            return ok();
        });
        a.on(O + "user-push", r -> ok(r.me().containsKey("push") ? r.me().i("push") : 1));
        a.on(O + "switch-user-push", r -> {
            r.me().set("push", r.i("isOpen"));
            return ok();
        });
        a.on(O + "user-card-refresh-status", r -> ok(r.me().i("refreshCard")));
        a.on(O + "switch-user-refresh-card", r -> {
            r.me().set("refreshCard", r.i("isOpen"));
            return ok();
        });
        a.on(S + "user-card", r -> ok(a.personView(r.me(), r.me())));
        a.on(S + "user-homepage", r -> {
            Rec me = r.me();
            Api.setLocation(me, r);
            Rec u = a.user(r.i("searchUserId", me.i("userId")));
            Rec f = a.friendship(me.i("userId"), u.i("userId"));
            return ok(Rec.of("baseUserVO", a.userView(u), "age", Api.age(u), "city", u.s("city"),
                    "distance", Api.distance(me, u), "isShowLocation", u.i("isShowLocation"), "onlineStatus", u.i("waitChat"),
                    "onlineTime", u.l("onlineTime"), "friendStatus", a.friendStatus(me, u.i("userId")),
                    "friendId", f == null ? "" : f.s("friendId"), "isLike", me.ids("likedUsers").contains(u.i("userId")) ? 1 : 0,
                    "matchDegree", a.matchDegree(me, u), "refLikeCount", a.likers(u).size(),
                    "interestListVOList", interests(a, u, u),
                    "circleVOList", a.circlesOf(u).stream().map(a::circleView).collect(Collectors.toList())));
        });
        a.on(S + "user-match-degree", r -> {
            Rec me = r.me();
            Rec u = a.user(r.i("peerUserId"));
            List<String> mine = a.interestNames(me);
            return ok(Rec.of("matchDegree", a.matchDegree(me, u), "peerUserId", u.i("userId"), "peerUserName", u.s("userName"),
                    "peerUserAvatar", u.s("avatar"), "userName", me.s("userName"), "userAvatar", me.s("avatar"),
                    "commonInterest", a.interestNames(u).stream().filter(mine::contains).collect(Collectors.toList()),
                    "commonCircle", a.circlesOf(u).stream().filter(c -> c.ids("members").contains(me.i("userId")))
                            .map(a::circleView).collect(Collectors.toList()),
                    "accostChatContentList", st.seed.get("accostLines")));
        });
        a.on(S + "save-user-location", r -> {
            Api.setLocation(r.me(), r);
            r.me().set("isShowLocation", 1);
            if (r.me().s("city").isEmpty()) r.me().set("city", st.seed.s("defaultCity"));
            return ok();
        });
        a.on(S + "user-online-info", r -> ok(a.personView(r.me(), r.me())));
        a.on(S + "switch-user-wait-chat", r -> {
            r.me().set("waitChat", r.i("isWaitChat"));
            return ok();
        });

        // ---- interests ----
        a.on(S + "interest-list", r -> page(st.seedList("interests"), r, i -> Rec.from(i)
                .set("choose", r.user != null && r.user.ids("interests").contains(i.i("interestId")))));
        Api.Handler choose = r -> {
            r.me().ids("interests").clear();
            r.me().ids("interests").addAll(r.ints("interestIdList"));
            r.me().set("completeInterest", true);
            return ok();
        };
        a.on(S + "choose-interest", choose);
        a.on(S + "update-interest", choose);
        a.on(S + "interest-channel", r -> {
            Rec me = r.me();
            List<Integer> mine = new ArrayList<>(me.containsKey("channels") ? me.ids("channels") : me.ids("interests"));
            return ok(Rec.of("userChannelList", mine.stream().map(id -> Rec.of("interestId", id, "interestName", a.interestName(id)))
                            .collect(Collectors.toList()),
                    "recommendChannelList", st.seedList("interests").stream().filter(i -> !mine.contains(i.i("interestId")))
                            .map(i -> i.pick("interestId", "interestName")).collect(Collectors.toList())));
        });
        a.on(S + "save-user-interest-channel", r -> {
            r.me().ids("channels").clear();
            r.me().ids("channels").addAll(r.ints("interestIdList"));
            return ok();
        });

        // ---- people ----
        a.on(S + "recommend-user-list", r -> {
            Rec me = r.me();
            List<Rec> others = others(a, me).stream().filter(u -> a.friendStatus(me, u.i("userId")) != 2).collect(Collectors.toList());
            int seen = Math.min(me.i("recommendSeen"), others.size());
            me.set("recommendBase", seen);
            int untilMidnight = (int) Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
            return ok(Rec.of("countDown", untilMidnight, "recommendUserVOList", others.subList(seen, others.size()).stream()
                    .map(u -> a.personView(u, me).set("interestListVOList", interests(a, u, me))
                            .set("circleVOList", a.circlesOf(u).stream().map(a::circleView).collect(Collectors.toList())))
                    .collect(Collectors.toList())));
        });
        a.on(S + "record-recommend", r -> {
            r.me().set("recommendSeen", r.me().i("recommendBase") + r.i("stopFlag"));
            return ok();
        });
        a.on(S + "interest-online", r -> {
            Api.setLocation(r.me(), r);
            return ok(true);
        });
        a.on(S + "interest-online-user-list", r -> {
            Rec me = r.me();
            Api.setLocation(me, r);
            return page(others(a, me).stream()
                    .filter(u -> r.i("interestId") <= 0 || u.ids("interests").contains(r.i("interestId")))
                    .filter(u -> r.i("gender") <= 0 || u.i("gender") == r.i("gender"))
                    .filter(u -> r.i("cityType") == 0 || !u.s("city").isEmpty() && u.s("city").equals(me.s("city")))
                    .collect(Collectors.toList()), r, u -> a.personView(u, me));
        });
        a.on(S + "online-friend-list", r -> {
            Api.setLocation(r.me(), r);
            return page(a.friendsOf(r.me()), r, u -> a.personView(u, r.me()));
        });
        a.on(S + "online-user-list", r -> {
            Rec me = r.me();
            Api.setLocation(me, r);
            return page(a.users(a.circle(r.i("circleId")).ids("members")).stream().filter(u -> u != me)
                    .filter(u -> r.i("gender") <= 0 || u.i("gender") == r.i("gender")).collect(Collectors.toList()),
                    r, u -> a.personView(u, me));
        });
        a.on(S + "search-user", r -> page(st.users.values().stream().filter(u -> !r.s("keywords").isEmpty()
                && (u.s("userName").contains(r.s("keywords")) || String.valueOf(880000 + u.i("userId")).equals(r.s("keywords"))))
                .collect(Collectors.toList()), r, a::userView));
        a.on(O + "switch-like", r -> {
            if (!r.me().ids("likedUsers").remove(r.i("refUserId"))) r.me().ids("likedUsers").add(a.user(r.i("refUserId")).i("userId"));
            return ok();
        });
        a.on(O + "like-list", r -> {
            Rec me = r.me();
            return page(a.users(r.i("likeStatus") == 0 ? me.ids("likedUsers") : a.likers(me)), r, a::wrappedUser);
        });

        // ---- friends ----
        a.on(S + "add-friend", r -> {
            Rec me = r.me();
            Rec peer = a.user(r.i("peerUserId"));
            if (peer == me) throw new Api.Fail(3002, "不能添加自己为好友");
            Rec f = a.friendship(me.i("userId"), peer.i("userId"));
            if (f != null && f.i("status") == 2) throw new Api.Fail(3002, "你们已经是好友了");
            if (f != null && f.i("status") == 1 && f.i("peerUserId") == me.i("userId")) {
                f.set("status", 2).set("time", System.currentTimeMillis());
            } else {
                if (f != null) st.friends.remove(f);
                st.friends.add(Rec.of("friendId", st.newId(), "userId", me.i("userId"), "peerUserId", peer.i("userId"),
                        "status", 1, "verificationInfo", r.s("verificationInfo"), "source", r.s("source"),
                        "time", System.currentTimeMillis()));
            }
            return ok(true);
        });
        a.on(S + "handle-friend-apply", r -> {
            Rec me = r.me();
            Rec f = st.friends.stream().filter(x -> x.i("friendId") == r.i("friendId") && x.i("peerUserId") == me.i("userId")
                    && x.i("status") == 1).findFirst().orElseThrow(() -> new Api.Fail(3004, "好友申请不存在"));
            f.set("status", r.i("handleResult") == 1 ? 2 : 0).set("time", System.currentTimeMillis());
            return ok(true);
        });
        a.on(S + "friend-list", r -> {
            Rec me = r.me();
            List<Rec> l = r.i("status", 2) == 2 ? a.friendsOf(me) : applies(st, me).stream()
                    .map(f -> st.users.get(f.i("userId"))).collect(Collectors.toList());
            return page(l, r, u -> {
                Rec f = a.friendship(me.i("userId"), u.i("userId"));
                return a.wrappedUser(u).set("time", f.s("time")).set("friendId", f.i("friendId"))
                        .set("verificationInfo", f.s("verificationInfo")).set("source", f.s("source"));
            });
        });
        a.on(S + "friend-detail", r -> {
            Rec me = r.me();
            Rec u = a.user(r.i("peerUserId"));
            return ok(Rec.of("peerUserId", u.i("userId"), "peerUserName", u.s("userName"), "peerUserAvatar", u.s("avatar"),
                    "peerUserDopeId", String.valueOf(880000 + u.i("userId")), "isNotification", 1,
                    "isBlock", me.ids("blocked").contains(u.i("userId")) ? 1 : 0, "status", a.friendStatus(me, u.i("userId"))));
        });
        a.on(S + "friend-relation", r -> {
            Rec me = r.me();
            Rec u = a.user(r.i("peerUserId"));
            List<String> mine = a.interestNames(me);
            return ok(Rec.of("matchDegree", a.matchDegree(me, u), "oneselfUserId", me.i("userId"), "oneselfUserAvatar", me.s("avatar"),
                    "peerUserId", u.i("userId"), "peerUserName", u.s("userName"), "peerUserAvatar", u.s("avatar"),
                    "peerUserAge", Api.age(u), "peerUserGender", u.i("gender"),
                    "commonInterest", a.interestNames(u).stream().filter(mine::contains).collect(Collectors.toList()),
                    "friendStatus", a.friendStatus(me, u.i("userId")), "isBlock", me.ids("blocked").contains(u.i("userId")) ? 1 : 0,
                    "peerUserIsBlock", u.ids("blocked").contains(me.i("userId")) ? 1 : 0));
        });
        a.on(S + "switch-block-friend", r -> {
            if (r.i("blockAction") == 1) r.me().ids("blocked").add(a.user(r.i("peerUserId")).i("userId"));
            else r.me().ids("blocked").remove(r.i("peerUserId"));
            return ok();
        });
        a.on(S + "mail-list-index", r -> {
            Rec me = r.me();
            return ok(Rec.of("friendApplyCount", applies(st, me).size(), "friendCount", a.friendsOf(me).size(),
                    "likeCount", me.ids("likedUsers").size(), "refLikeCount", a.likers(me).size()));
        });

        // ---- notices ----
        a.on(S + "message-index-v3", r -> {
            Rec me = r.me();
            List<Rec> dope = dopeMessages(st, me).stream()
                    .map(m -> Rec.of("content", m.s("copywriting"), "time", m.s("createTime"))).collect(Collectors.toList());
            List<Rec> applies = GroupRoutes.notices(a, me).stream().filter(x -> x.i("applyResult") == 0)
                    .map(x -> Rec.of("content", x.s("userName") + " 申请加入你的群组", "time", x.s("updateTime")))
                    .collect(Collectors.toList());
            List<Rec> interactions = PostRoutes.interactions(a, me);
            return ok(Rec.of("dope", notice(dope), "chatGroup", notice(applies), "interaction", notice(interactions.stream()
                    .map(x -> Rec.of("content", x.s("userName") + " " + x.s("socialText"), "time", x.s("socialTime")))
                    .collect(Collectors.toList())).set("messageCount", unread(interactions, me))));
        });
        a.on(S + "message-count-V2", r -> {
            Rec me = r.me();
            List<Integer> friends = a.friendsOf(me).stream().map(u -> u.i("userId")).collect(Collectors.toList());
            return ok(Rec.of("dope", dopeMessages(st, me).size(), "friendApplyCount", applies(st, me).size(),
                    "friendSquareCount", st.posts.values().stream().filter(p -> friends.contains(p.i("userId"))
                            && p.l("createTime") >= Api.today()).count(),
                    "interaction", unread(PostRoutes.interactions(a, me), me)));
        });
        a.on(S + "unread-interaction-list", r -> {
            List<Rec> l = PostRoutes.interactions(a, r.me());
            r.me().set("interactionsRead", System.currentTimeMillis());
            return ok(l);
        });
        a.on(S + "unread-like-list", r -> ok(PostRoutes.likeNotices(a, r.me())));
        a.on(S + "chatgroup-notice-list", r -> ok(GroupRoutes.notices(a, r.me())));
        a.on(M + "dope-message-list", r -> ok(Api.cursor(dopeMessages(st, r.me()), "messageId", r)));
        a.on(M + "flush-message", r -> {
            r.me().set("dopeFlushed", true);
            r.me().list("dopeMessages").clear();
            return ok();
        });

        // ---- emoji ----
        a.on(O + "user-emoji-list", r -> ok(r.me().list("emojis")));
        a.on(O + "save-emoji", r -> {
            r.me().list("emojis").add(0, Rec.of("emojiId", String.valueOf(st.newId()), "emojiUrl", r.s("emojiUrl")));
            return ok();
        });
        a.on(O + "remove-emoji", r -> {
            List<String> ids = r.strs("emojiIdList");
            r.me().list("emojis").removeIf(e -> ids.contains(e.s("emojiId")));
            return ok();
        });

        // ---- system ----
        a.on(Y + "bucket-token", r -> ok(Api.uploadToken(r.i("uploadType", 1))));
        a.on(Y + "domain-info", r -> ok(Rec.of("picDomain", "pic.social.example")));
        a.on(Y + "feedback", r -> {
            st.feedback.add(Rec.of("userId", r.me().i("userId"), "content", r.s("content"), "time", System.currentTimeMillis()));
            return ok();
        });
        a.on(Y + "app-version", r -> ok(st.seed.get("appVersion")));
        a.on(Y + "report", r -> {
            st.reports.add(Rec.of("refType", r.s("refType"), "refId", r.s("refId"), "desc", r.s("desc"),
                    "userId", r.me().i("userId"), "time", System.currentTimeMillis()));
            // what was stored, for the log's readers (the reason URL-encoded: stdout may not be UTF-8)
            System.out.println("report " + r.s("refType") + " " + r.s("refId") + " " + URLEncoder.encode(r.s("desc"), StandardCharsets.UTF_8));
            return ok();
        });
    }

    private static void checkCaptcha(Store st, Req r) {
        String code = st.captchas.get(r.s("mobile"));
        if (code == null || !code.equals(r.s("captcha"))) throw new Api.Fail(1001, "验证码错误");
        st.captchas.remove(r.s("mobile"));
    }

    /** The user of this mobile, made on first sign-in. */
    private static Rec byMobile(Api a, String mobile) {
        return a.store.users.values().stream().filter(u -> mobile.equals(u.s("mobile"))).findFirst().orElseGet(() -> {
            int id = a.store.newId();
            Rec u = Rec.of("userId", id, "mobile", mobile, "userName", "", "avatar", "", "gender", 0,
                    "completeInfo", false, "completeInterest", false, "createTime", System.currentTimeMillis());
            a.store.users.put(id, u);
            return u;
        });
    }

    /** A fresh token for u, and the LoginData that the app keeps. */
    private static Rec login(Api a, Rec u) {
        u.set("token", UUID.randomUUID().toString().replace("-", ""));
        return a.userView(u).set("token", u.s("token")).set("mobile", u.s("mobile")).set("adress", u.s("city"))
                .set("status", 1).set("validTime", 0).set("constellation", "").set("avatarPendantUrl", "")
                .set("completeInfo", u.b("completeInfo")).set("completeInterest", u.b("completeInterest"))
                .set("hasCreatedSmallGroup", a.store.groups.values().stream().anyMatch(g -> g.i("userId") == u.i("userId")));
    }

    /** The other users, the most recently active first. */
    private static List<Rec> others(Api a, Rec me) {
        return a.store.users.values().stream().filter(u -> u != me && u.b("completeInfo"))
                .filter(u -> !me.ids("blocked").contains(u.i("userId")))
                .sorted((x, y) -> Long.compare(y.l("onlineTime"), x.l("onlineTime"))).collect(Collectors.toList());
    }

    /** A user's interests as {interestId, interestName, backgroundUrl, choose} (choose: also one of viewer's). */
    private static List<Rec> interests(Api a, Rec u, Rec viewer) {
        return a.store.seedList("interests").stream().filter(i -> u.ids("interests").contains(i.i("interestId")))
                .map(i -> Rec.from(i).set("choose", viewer.ids("interests").contains(i.i("interestId"))).set("peopleTotal",
                        a.store.users.values().stream().filter(x -> x.ids("interests").contains(i.i("interestId"))).count()))
                .collect(Collectors.toList());
    }

    /** The helper's messages to me: the seed ones (with ids of their own), newest first, until flushed. */
    private static List<Rec> dopeMessages(Store st, Rec me) {
        if (!me.containsKey("dopeMessages") && !me.b("dopeFlushed")) {
            for (Rec m : st.seedList("dopeMessages")) {
                me.list("dopeMessages").add(0, Rec.from(m).set("messageId", st.newId()).set("createTime", Api.now()));
            }
        }
        return me.list("dopeMessages");
    }

    /** Friend requests waiting for my answer. */
    private static List<Rec> applies(Store st, Rec me) {
        return st.friends.stream().filter(f -> f.i("status") == 1 && f.i("peerUserId") == me.i("userId"))
                .collect(Collectors.toList());
    }

    /** How many of these interactions came after I last opened the interaction list. */
    private static long unread(List<Rec> interactions, Rec me) {
        return interactions.stream().filter(x -> Long.parseLong(x.s("socialTime")) > me.l("interactionsRead")).count();
    }

    /** The newest item's content and time (left out if none) of a notice list, with the list's size. */
    private static Rec notice(List<Rec> l) {
        return Rec.of("content", l.isEmpty() ? "" : l.get(0).s("content"), "messageCount", l.size(),
                "time", l.isEmpty() ? null : l.get(0).s("time"));
    }
}
