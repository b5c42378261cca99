/** Part of the stand-in for the app's REST backend (see Main): posts ("squares"), topics, likes, comments. */
package com.example.dope.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.example.dope.server.Api.S;
import static com.example.dope.server.Api.cursor;
import static com.example.dope.server.Api.ok;
import static com.example.dope.server.Api.page;

final class PostRoutes {
    private PostRoutes() {
    }

    static void add(Api a) {
        Store st = a.store;

        a.on(S + "square-list", r -> ok(views(a, cursor(filter(st, p -> r.i("interestId") <= 0
                || p.i("interestId") == r.i("interestId")), "squareInfoId", r), r.me())));
        a.on(S + "circle-lastest-square-list", r -> {
            Rec me = r.me();
            int circleId = a.circle(r.i("circleId")).i("circleId");
            List<Rec> top = r.i("startId") > 0 ? new ArrayList<>()
                    : filter(st, p -> p.i("circleId") == circleId && p.b("circleTop"));
            return ok(Rec.of("topSquareInfoList", views(a, top, me), "lastestSquareInfoList", views(a,
                    cursor(filter(st, p -> p.i("circleId") == circleId && !p.b("circleTop")), "squareInfoId", r), me)));
        });
        a.on(S + "user-homepage-squareinfo", r -> {
            int userId = r.has("searchUserId") ? r.i("searchUserId") : r.me().i("userId");
            return ok(views(a, cursor(filter(st, p -> p.i("userId") == userId), "squareInfoId", r), r.me()));
        });
        a.on(S + "topic-square-list", r -> ok(views(a, cursor(filter(st, p -> p.i("topicId") == r.i("topicId")),
                "squareInfoId", r), r.me())));
        a.on(S + "single-square", r -> ok(views(a, Collections.singletonList(post(a, r.i("squareInfoId"))), r.me())));
        a.on(S + "publish-square", r -> {
            Rec me = r.me();
            Rec p = Rec.of("circleId", r.i("circleId"), "interestId", r.i("interestId"), "topicId", r.i("topicId"),
                    "txt", r.s("txt"), "picList", r.strs("picList"), "musicUrl", r.s("musicUrl"), "musicDuration", r.i("musicDuration"),
                    "vedioUrl", r.s("vedioUrl"), "linkUrl", r.s("linkUrl"), "linkUrlInfo", r.s("linkUrlInfo"),
                    "chatGroupId", r.i("chatGroupId"));
            if (p.s("txt").isEmpty() && p.list("picList").isEmpty() && p.s("musicUrl").isEmpty() && p.s("vedioUrl").isEmpty()
                    && p.s("linkUrl").isEmpty() && p.i("chatGroupId") == 0) {
                throw new Api.Fail(3020, "发布内容不能为空哦");
            }
            publish(a, me, p);
            return ok();
        });
        a.on(S + "delete-square", r -> {
            Rec p = post(a, r.i("squareInfoId"));
            Rec c = st.circles.get(p.i("circleId"));
            int me = r.me().i("userId");
            if (p.i("userId") != me && (c == null || c.i("createUserId") != me)) throw new Api.Fail(3021, "只能删除自己的动态");
            st.posts.remove(p.i("squareInfoId"));
            st.comments.removeIf(x -> x.i("squareInfoId") == p.i("squareInfoId"));
            return ok(true);
        });
        a.on(S + "swtich-square-top", r -> {
            Rec p = post(a, r.i("squareInfoId"));
            Api.mustOwn(st.circles.get(p.i("circleId")), "createUserId", r, "只有圈主可以置顶");
            p.set("circleTop", r.i("isTop") == 1);
            return Api.reply(0, r.i("isTop") == 1 ? "置顶成功" : "已取消置顶", true);
        });
        a.on(S + "topic-list", r -> page(st.topics.values().stream().filter(t -> r.i("circleId") <= 0
                || t.i("circleId") == r.i("circleId") || t.i("circleId") == 0).collect(Collectors.toList()), r,
                t -> t.pick("topicId", "topicName").set("select", false)));
        a.on(S + "topic-info", r -> {
            Rec t = st.topics.get(r.i("topicId"));
            if (t == null) throw new Api.Fail(3023, "话题不存在");
            Rec c = st.circles.get(t.i("circleId"));
            return ok(t.pick("topicName", "topicCover", "desc").set("circleInfo", c == null ? null : a.circleView(c)));
        });
        a.on(S + "like", r -> {
            Rec p = post(a, r.i("likeRefId"));
            int me = r.me().i("userId");
            if (!p.ids("likes").remove(me)) {
                p.ids("likes").add(me);
                likeTimes(p).put(String.valueOf(me), System.currentTimeMillis());
            }
            return ok();
        });
        a.on(S + "comment-list", r -> {
            List<Rec> roots = Api.newestFirst(st.comments).stream().filter(c -> c.i("squareInfoId") == r.i("squareInfoId")
                    && c.i("rootId") == 0).collect(Collectors.toList());
            return page(roots, r, c -> Rec.of("baseComment", comment(a, c), "detailComment", st.comments.stream()
                    .filter(x -> x.i("rootId") == c.i("squareCommentId")).map(x -> comment(a, x)).collect(Collectors.toList())));
        });
        a.on(S + "comment-v2", r -> {
            Rec me = r.me();
            post(a, r.i("squareInfoId"));
            if (r.s("txt").isEmpty()) throw new Api.Fail(3024, "评论内容不能为空");
            Rec reply = st.comments.stream().filter(c -> c.i("squareCommentId") == r.i("replyCommentId")).findFirst().orElse(null);
            Rec c = Rec.of("squareCommentId", st.newId(), "squareInfoId", r.i("squareInfoId"), "userId", me.i("userId"),
                    "txt", r.s("txt"), "commentTime", Api.now(), "replyUserId", r.i("replyUserId"),
                    "rootId", reply == null ? 0 : reply.i("rootId") == 0 ? reply.i("squareCommentId") : reply.i("rootId"));
            st.comments.add(c);
            return ok(c.i("squareCommentId"));
        });
    }

    /** Stores a new post by me (squareType from its content, picture size from its first stored picture). */
    static Rec publish(Api a, Rec me, Rec p) {
        Rec c = a.store.circles.get(p.i("circleId"));
        if (c != null && p.i("interestId") <= 0) p.set("interestId", c.i("interestId"));
        int[] size = picSize(a, p.list("picList").isEmpty() ? "" : String.valueOf(((List<?>) p.get("picList")).get(0)));
        p.set("squareInfoId", a.store.newId()).set("userId", me.i("userId")).set("createTime", System.currentTimeMillis())
                .set("picWidth", size[0]).set("picHeight", size[1]);
        a.store.posts.put(p.i("squareInfoId"), p);
        return p;
    }

    /** When each like of a post was given, by user id (seed likes have none: they count from the post's time). */
    private static Rec likeTimes(Rec p) {
        return (Rec) p.computeIfAbsent("likeTimes", k -> new Rec());
    }

    /** Likes by others of my posts, newest first, as the notice lists read them. */
    static List<Rec> likeNotices(Api a, Rec me) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : a.store.posts.values()) {
            if (p.i("userId") != me.i("userId")) continue;
            for (int id : p.ids("likes")) {
                long time = likeTimes(p).containsKey(String.valueOf(id)) ? likeTimes(p).l(String.valueOf(id)) : p.l("createTime");
                if (id != me.i("userId")) out.add(notice(a, p, id, time, "赞了你的动态"));
            }
        }
        out.sort(Comparator.comparingLong((Rec x) -> Long.parseLong(x.s("socialTime"))).reversed());
        return out;
    }

    /** Likes and comments by others on my posts, newest first. */
    static List<Rec> interactions(Api a, Rec me) {
        List<Rec> out = likeNotices(a, me);
        for (Rec c : a.store.comments) {
            Rec p = a.store.posts.get(c.i("squareInfoId"));
            if (p != null && p.i("userId") == me.i("userId") && c.i("userId") != me.i("userId")) {
                out.add(notice(a, p, c.i("userId"), Long.parseLong(c.s("commentTime")), "评论了你：" + c.s("txt")));
            }
        }
        out.sort(Comparator.comparingLong((Rec x) -> Long.parseLong(x.s("socialTime"))).reversed());
        return out;
    }

    /** One notice on post p: who, when, what, and the post's preview (refUrlType 1 text, 2 picture, 3 voice, 4 video, 5 link). */
    private static Rec notice(Api a, Rec p, int userId, long time, String text) {
        Rec u = a.store.users.getOrDefault(userId, new Rec());
        int type = !p.s("vedioUrl").isEmpty() ? 4 : !p.s("linkUrl").isEmpty() ? 5 : !p.s("musicUrl").isEmpty() ? 3
                : !p.list("picList").isEmpty() ? 2 : 1;
        String url = type == 4 ? p.s("vedioUrl") : type == 5 ? p.s("linkUrl") : type == 3 ? p.s("musicUrl")
                : type == 2 ? String.valueOf(((List<?>) p.get("picList")).get(0)) : p.s("txt");
        return Rec.of("userId", userId, "userName", u.s("userName"), "userAvatar", u.s("avatar"), "socialText", text,
                "socialTime", String.valueOf(time), "refId", p.i("squareInfoId"), "refUrl", url, "refUrlType", type);
    }

    private static int[] picSize(Api a, String key) {
        Store.StoredFile f = key.isEmpty() ? null : a.store.file(key);
        try {
            BufferedImage img = f == null ? null : ImageIO.read(new ByteArrayInputStream(f.bytes));
            return img == null ? new int[]{0, 0} : new int[]{img.getWidth(), img.getHeight()};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    private static Rec post(Api a, int id) {
        Rec p = a.store.posts.get(id);
        if (p == null) throw new Api.Fail(3025, "动态已被删除");
        return p;
    }

    private static List<Rec> filter(Store st, Predicate<Rec> which) {
        return Api.newestFirst(st.posts.values()).stream().filter(which).collect(Collectors.toList());
    }

    private static List<Rec> views(Api a, List<Rec> posts, Rec me) {
        return posts.stream().map(p -> view(a, p, me)).collect(Collectors.toList());
    }

    /** A post as the feeds read it (HomePageDynamicData.DataBean). */
    private static Rec view(Api a, Rec p, Rec me) {
        Rec author = a.store.users.getOrDefault(p.i("userId"), new Rec());
        Rec c = a.store.circles.get(p.i("circleId"));
        Rec t = a.store.topics.get(p.i("topicId"));
        Rec g = a.store.groups.get(p.i("chatGroupId"));
        int type = g != null ? 3 : !p.s("vedioUrl").isEmpty() ? 2 : !p.s("linkUrl").isEmpty() ? 4
                : !p.s("musicUrl").isEmpty() ? 5 : !p.list("picList").isEmpty() ? 1 : 0;
        List<Rec> comments = a.store.comments.stream().filter(x -> x.i("squareInfoId") == p.i("squareInfoId")).collect(Collectors.toList());
        return Rec.of("squareInfoId", p.i("squareInfoId"), "userId", author.i("userId"), "userName", author.s("userName"),
                "userAvatar", author.s("avatar"), "createTime", String.valueOf(p.l("createTime")), "txt", p.s("txt"),
                "topicId", p.i("topicId"), "topicName", t == null ? "" : t.s("topicName"), "squareType", type,
                "picList", p.list("picList"), "picWidth", p.i("picWidth"), "picHeight", p.i("picHeight"),
                "vedioUrl", p.s("vedioUrl"), "musicUrl", p.s("musicUrl"), "musicDuration", p.i("musicDuration"),
                "linkUrl", p.s("linkUrl"), "linkUrlInfo", p.s("linkUrlInfo"),
                "chatGroupInfo", g == null ? null : Rec.of("chatGroupId", g.i("chatRoomId"), "chatGroupNo", g.s("chatRoomNo"),
                        "chatGroupName", g.s("chatRoomName"), "chatGroupCover", g.s("chatGroupCover"),
                        "memberTotal", g.i("memberTotal"), "currentMember", g.ids("members").size()),
                "likeCount", p.ids("likes").size(), "commentCount", comments.size(), "liked", p.ids("likes").contains(me.i("userId")),
                "circleId", p.i("circleId"), "circleName", c == null ? "" : c.s("circleName"),
                "isCircleTop", p.b("circleTop") ? 1 : 0, "isAuthority", p.b("circleTop") ? 1 : 0,
                "isCircleCreate", c != null && c.i("createUserId") == author.i("userId") ? 1 : 0,
                "circleInfo", c == null ? null : Rec.of("circleId", c.i("circleId"), "circleName", c.s("circleName"),
                        "circleCover", c.s("circleCover"), "memberCount", c.ids("members").size()),
                "commentViewVOList", comments.stream().limit(3).map(x -> Rec.of("userId", x.i("userId"),
                        "userName", a.store.users.getOrDefault(x.i("userId"), new Rec()).s("userName"), "txt", x.s("txt")))
                        .collect(Collectors.toList()));
    }

    private static Rec comment(Api a, Rec c) {
        Rec u = a.store.users.getOrDefault(c.i("userId"), new Rec());
        return Rec.of("squareCommentId", c.i("squareCommentId"), "userId", u.i("userId"), "userName", u.s("userName"),
                "userAvatar", u.s("avatar"), "txt", c.s("txt"), "commentTime", c.s("commentTime"),
                "replyUserName", a.store.users.getOrDefault(c.i("replyUserId"), new Rec()).s("userName"));
    }
}
