package com.example.android.dope;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/**
 * Starts the backend stand-in (stubs/server) once per test JVM, in a JVM of its own, on 127.0.0.1:443
 * and :80, where the hosts file sends every host of the app's URLs. Keeps the SMS codes it logs.
 * Its state lives in the system properties, which all of Robolectric's sandboxes share.
 */
public final class Backend {

    @SuppressWarnings("unchecked")
    private static final Map<String, String> captchas = (Map<String, String>) System.getProperties()
            .computeIfAbsent("backend.captchas", k -> new ConcurrentHashMap<String, String>());

    @SuppressWarnings("unchecked")
    private static final List<String> requests = (List<String>) System.getProperties()
            .computeIfAbsent("backend.requests", k -> new CopyOnWriteArrayList<String>());

    private Backend() {
    }

    public static void start() throws Exception {
        synchronized (System.getProperties()) {
            if (System.getProperties().get("backend.process") == null) {
                System.getProperties().put("backend.process", launch());
            }
        }
    }

    private static Process launch() throws Exception {
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("backend.classpath"), "com.example.dope.server.Main",
                System.getProperty("backend.seed"), System.getProperty("backend.key"), "443", "80");
        pb.redirectErrorStream(true);
        Process process = pb.start();
        CountDownLatch ready = new CountDownLatch(1);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.equals("ready")) {
                        ready.countDown();
                    } else if (line.startsWith("captcha ")) {
                        String[] p = line.split(" ");
                        captchas.put(p[1], p[2]);
                    } else {
                        requests.add(line);
                    }
                }
            } catch (Exception ignored) {
                // the process ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
        if (!ready.await(30, TimeUnit.SECONDS)) {
            throw new IllegalStateException("backend stand-in did not start");
        }
        return process;
    }

    /** How many requests the stand-in has served whose log line ("POST /path -> 200") holds {@code part}. */
    public static long served(String part) {
        return requests.stream().filter(l -> l.contains(part)).count();
    }

    /** How many reports the stand-in has stored of this kind and target with this reason. */
    public static long reported(String refType, String refId, String reason) {
        return served("report " + refType + " " + refId + " " + URLEncoder.encode(reason, StandardCharsets.UTF_8));
    }

    /** Forgets the SMS code issued for this mobile, before another is asked for. */
    static void forgetCaptcha(String mobile) {
        captchas.remove(mobile);
    }

    /** The last SMS code the stand-in issued for this mobile, or null (its log line may come a moment after the reply). */
    public static String captcha(String mobile) {
        for (long end = System.currentTimeMillis() + 5000; !captchas.containsKey(mobile) && System.currentTimeMillis() < end; ) {
            LockSupport.parkNanos(10_000_000L);
        }
        return captchas.get(mobile);
    }
}
