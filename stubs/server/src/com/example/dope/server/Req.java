/**
 * Part of the stand-in for the app's REST backend (see Main): one request, its path and all its
 * parameters (query, form, JSON or multipart).
 */
package com.example.dope.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    final String method;
    /** The path without its leading "/", URL-decoded; the host is ignored. */
    final String path;
    final String token;
    /** All parameters by name: strings, or for a JSON body also lists and numbers. */
    final Map<String, Object> p = new LinkedHashMap<>();
    /** Multipart file parts by field name. */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> outHeaders = new LinkedHashMap<>();
    /** The raw request body. */
    final byte[] body;
    /** The signed-in user, set by Api before a handler runs (null if the token is unknown). */
    Rec user;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String t = ex.getRequestHeaders().getFirst("token");
        token = t == null ? "" : t;
        parseForm(ex.getRequestURI().getRawQuery());
        body = readAll(ex.getRequestBody());
        String rawType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String type = rawType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("multipart/form-data")) {
            String boundary = rawType.substring(type.indexOf("boundary=") + 9);
            boundary = boundary.startsWith("\"") ? boundary.substring(1, boundary.indexOf('"', 1)) : boundary.split(";")[0].trim();
            parseMultipart(body, boundary);
        } else if (type.contains("octet-stream")) {
            return;
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            Map<?, ?> json = new Gson().fromJson(text, Map.class);
            if (json != null) json.forEach((k, v) -> p.put(String.valueOf(k), v));
        } else {
            parseForm(text);
        }
    }

    private void parseForm(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body; text parts go to p, parts with a filename to files. */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, value, 0, value.length);
            String name = between(head, "name=\"", "\"");
            if (head.contains("filename=")) files.put(name, value);
            else p.put(name, new String(value, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return "";
        int j = s.indexOf(b, i + a.length());
        return s.substring(i + a.length(), j);
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A parameter as text ("" if absent; a JSON number 3.0 gives "3"). */
    String s(String k) {
        Object v = p.get(k);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    /** A parameter as a number (def if absent or not a number). */
    int i(String k, int def) {
        try {
            return (int) Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int i(String k) {
        return i(k, 0);
    }

    /** A JSON array parameter as ints. */
    List<Integer> ints(String k) {
        List<Integer> out = new ArrayList<>();
        Object v = p.get(k);
        if (v instanceof List) for (Object o : (List<?>) v) out.add((int) Double.parseDouble(String.valueOf(o)));
        return out;
    }

    /** A JSON array parameter as strings. */
    List<String> strs(String k) {
        List<String> out = new ArrayList<>();
        Object v = p.get(k);
        if (v instanceof List) {
            for (Object o : (List<?>) v) out.add(o instanceof Double ? String.valueOf(((Double) o).longValue()) : String.valueOf(o));
        }
        return out;
    }

    boolean has(String k) {
        return !s(k).isEmpty();
    }

    /** The signed-in user, or a 4002 reply. */
    Rec me() {
        if (user == null) throw new Api.Fail(4002, "请重新登录");
        return user;
    }
}
