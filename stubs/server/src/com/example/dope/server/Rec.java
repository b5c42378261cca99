/**
 * Part of the stand-in for the app's REST backend (see Main): a record, JSON-named fields in order,
 * with typed reads and a chained put.
 */
package com.example.dope.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Rec extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** A copy of a seed/JSON map, whole numbers turned into Integer/Long. */
    static Rec from(Map<?, ?> m) {
        Rec r = new Rec();
        m.forEach((k, v) -> r.put(String.valueOf(k), plain(v)));
        return r;
    }

    static Object plain(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            double d = (Double) v;
            return Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : (Object) (long) d;
        }
        if (v instanceof Map) return from((Map<?, ?>) v);
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(plain(o));
            return out;
        }
        return v;
    }

    Rec set(String k, Object v) {
        put(k, v);
        return this;
    }

    int i(String k) {
        Object v = get(k);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        try {
            return v == null ? 0 : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    long l(String k) {
        Object v = get(k);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    String s(String k) {
        Object v = get(k);
        return v == null ? "" : String.valueOf(v);
    }

    boolean b(String k) {
        Object v = get(k);
        return v instanceof Boolean ? (Boolean) v : i(k) != 0;
    }

    /** A set of user ids (members, likes, ...) kept under k, made on first use. */
    @SuppressWarnings("unchecked")
    Set<Integer> ids(String k) {
        Object v = get(k);
        if (!(v instanceof Set)) {
            Set<Integer> s = new LinkedHashSet<>();
            if (v instanceof Collection) for (Object o : (Collection<?>) v) s.add(((Number) o).intValue());
            put(k, s);
            return s;
        }
        return (Set<Integer>) v;
    }

    /** A list of records kept under k, made on first use. */
    @SuppressWarnings("unchecked")
    List<Rec> list(String k) {
        Object v = get(k);
        if (!(v instanceof List)) {
            v = new ArrayList<Rec>();
            put(k, v);
        }
        return (List<Rec>) v;
    }

    /** A copy with only the given keys (absent ones left out). */
    Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) if (containsKey(k)) r.put(k, get(k));
        return r;
    }
}
