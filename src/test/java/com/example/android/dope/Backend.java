package com.example.android.dope;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the backend stand-in (stubs/server) once per test JVM, in a JVM of its own, on 127.0.0.1:443
 * and :80, where the hosts file sends every host of the app's URLs. Keeps the SMS codes it logs.
 */
public final class Backend {

    private static Process process;
    private static final Map<String, String> captchas = new ConcurrentHashMap<>();

    private Backend() {
    }

    public static synchronized void start() throws Exception {
        if (process != null) {
            return;
        }
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("backend.classpath"), "com.example.dope.server.Main",
                System.getProperty("backend.seed"), System.getProperty("backend.key"), "443", "80");
        pb.redirectErrorStream(true);
        process = pb.start();
        CountDownLatch ready = new CountDownLatch(1);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.equals("ready")) {
                        ready.countDown();
                    } else if (line.startsWith("captcha ")) {
                        String[] p = line.split(" ");
                        captchas.put(p[1], p[2]);
                    } else if (System.getProperty("backend.log") != null) {
                        System.out.println("[backend] " + line);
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
    }

    /** The last SMS code the stand-in issued for this mobile, or null. */
    public static String captcha(String mobile) {
        return captchas.get(mobile);
    }
}
