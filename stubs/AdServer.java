/*
 * AdServer: a small stand-in for the ad server, which can't be had here. It replaces the server
 * that native ads (com.qq.e.comm.plugin.gdtnativead) load from and report to.
 * GET /ad?posid=P... answers with stubs/ads.json, "{server}" in it replaced by this server's
 * address: HTTP 400 without a posid, {"ret":4004} when the file has no placement P.
 * Every other path (exposure, exposure callback, click, feedback, stat) answers 200 "ok".
 * Each request (path and decoded query) is kept in received().
 * Run: java stubs/AdServer.java [port], then point the code at it with
 * -Dad.server.url=http://127.0.0.1:<port> (tests start it in-process on port 0).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServer {

    private final HttpServer server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What was sent so far, oldest first: "/path?query". */
    public List<String> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String query = uri.getQuery() == null ? "" : uri.getQuery();
        received.add(uri.getPath() + "?" + query);
        int status = 200;
        String body = "ok";
        if (uri.getPath().equals("/ad")) {
            String posId = param(query, "posid");
            String ads = new String(Files.readAllBytes(Paths.get("stubs", "ads.json")), StandardCharsets.UTF_8)
                    .replace("{server}", url());
            if (posId == null || posId.isEmpty()) {
                status = 400;
                body = "posid missing";
            } else if (!ads.contains("\"" + posId + "\":")) {
                body = "{\"ret\":4004,\"msg\":\"no such placement\"}";
            } else {
                body = ads;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        AdServer adServer = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Ad server stand-in on " + adServer.url() + " (set -Dad.server.url=" + adServer.url() + ")");
    }
}
