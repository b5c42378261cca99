/**
 * Part of the stand-in for the app's REST backend (see Main): its data, all in memory, the seed
 * lists and what requests store.
 */
package com.example.dope.server;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class Store {

    static class StoredFile {
        final byte[] bytes;
        final String type;

        StoredFile(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** The seed file: read-only lists (interests, covers, music, ...) and the starting records. */
    final Rec seed;
    final Map<Integer, Rec> users = new LinkedHashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<Integer, Rec> circles = new LinkedHashMap<>();
    final Map<Integer, Rec> posts = new LinkedHashMap<>();
    final Map<Integer, Rec> topics = new LinkedHashMap<>();
    final List<Rec> comments = new ArrayList<>();
    /** Friend requests and friendships: userId asks peerUserId; status 1 pending, 2 friends, 0 refused. */
    final List<Rec> friends = new ArrayList<>();
    /** Circle chat rooms ("chatroom"). */
    final Map<Integer, Rec> rooms = new LinkedHashMap<>();
    /** Small groups: the "chatroomv2" and "chatgroup" paths name the same groups. */
    final Map<Integer, Rec> groups = new LinkedHashMap<>();
    final Map<Integer, Rec> parties = new LinkedHashMap<>();
    final Map<Integer, Rec> meetings = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    final List<Rec> reports = new ArrayList<>();
    final List<Rec> feedback = new ArrayList<>();
    /** Texts sent to groups and rooms, as the IM stand-in hands them over (the IM server's history). */
    final List<Rec> imMessages = new ArrayList<>();
    private int nextId = 1000;

    private Store(Rec seed) {
        this.seed = seed;
        for (Rec u : seed.list("users")) users.put(u.i("userId"), u);
        for (Rec c : seed.list("circles")) {
            circles.put(c.i("circleId"), c.set("createTime", System.currentTimeMillis() - 86_400_000L * c.i("daysAgo")));
        }
        for (Rec t : seed.list("topics")) topics.put(t.i("topicId"), t);
        for (Rec p : seed.list("posts")) {
            posts.put(p.i("squareInfoId"), p.set("createTime", System.currentTimeMillis() - 3600_000L * p.i("hoursAgo")));
        }
        for (Rec g : seed.list("groups")) {
            groups.put(g.i("chatRoomId"), g.set("chatRoomNo", String.valueOf(80_000_000 + g.i("chatRoomId")))
                    .set("chatGroupName", g.s("chatRoomName")).set("createTime", System.currentTimeMillis()));
        }
        for (Rec p : seed.list("parties")) parties.put(p.i("partyId"), p.set("createTime", System.currentTimeMillis()));
        for (Rec m : seed.list("meetings")) meetings.put(m.i("meetingId"), m);
        for (Rec u : users.values()) u.set("onlineTime", System.currentTimeMillis());
    }

    static Store load(String path) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new Store(Rec.from(new Gson().fromJson(json, Map.class)));
    }

    synchronized int newId() {
        return nextId++;
    }

    /** A read-only seed list of texts. */
    @SuppressWarnings("unchecked")
    List<String> texts(String name) {
        return (List<String>) seed.getOrDefault(name, new ArrayList<String>());
    }

    /** A read-only seed list. */
    List<Rec> seedList(String name) {
        return seed.list(name);
    }

    /** A stored file, or for a seed image key ("seed/...") a small made-up picture. */
    StoredFile file(String key) {
        StoredFile f = files.get(key);
        if (f == null && key.startsWith("seed/")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.35f, 0.95f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            f = new StoredFile(out.toByteArray(), "image/png");
            files.put(key, f);
        }
        return f;
    }
}
