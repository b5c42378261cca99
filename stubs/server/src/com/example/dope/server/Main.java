/**
 * Stand-in for the app's REST backend and its Qiniu media storage (neither can be had): one small
 * program in its own JVM. https on 443 and http on 80 of 127.0.0.1, routing by path only, so every
 * host name of the app's literal URLs reaches it through a hosts file.
 * Args: seed.json server.p12 [httpsPort] [httpPort]. Prints "ready" once both ports listen.
 */
package com.example.dope.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Main {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: Main <seed.json> <server.p12> [httpsPort 443] [httpPort 80]");
            System.exit(2);
        }
        Api api = new Api(Store.load(args[0]));
        int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        int httpPort = args.length > 3 ? Integer.parseInt(args[3]) : 80;

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", ex -> serve(api, ex));
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("ready");
        System.out.flush();
    }

    /** One exchange: an API path, a Qiniu upload (form POST /, or mkblk/bput/mkfile for large files) or a stored file (GET /key). */
    private static void serve(Api api, HttpExchange ex) {
        try {
            Req r = new Req(ex);
            byte[] out;
            String type = "application/json;charset=utf-8";
            int status = 200;
            if (api.has(r.path)) {
                out = api.handle(r).getBytes(StandardCharsets.UTF_8);
            } else if ("POST".equals(r.method) && r.path.isEmpty()) {
                out = api.upload(r).getBytes(StandardCharsets.UTF_8);
            } else if ("POST".equals(r.method) && r.path.matches("(mkblk|bput|mkfile)/.*")) {
                out = api.uploadPart(r).getBytes(StandardCharsets.UTF_8);
            } else if (api.store.file(r.path) != null) {
                Store.StoredFile f = api.store.file(r.path);
                out = f.bytes;
                type = f.type;
            } else {
                out = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
                status = 404;
            }
            System.out.println(r.method + " /" + r.path + " -> " + status);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
            r.outHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the exchange is closed below in any case
            }
        } finally {
            ex.close();
        }
    }
}
