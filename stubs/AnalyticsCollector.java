/*
 * AnalyticsCollector: a small stand-in for the analytics collector server, which can't be had
 * here. It replaces the server that com.cocos.sdkhub.a.d.HttpClient posts events to.
 * POST / with a JSON event (a JSON object with a "kind" member) is kept and answered 200;
 * any other body is refused with 400. GET / returns the kept events as a JSON array.
 * Run: java stubs/AnalyticsCollector.java [port], then point the code at it with
 * -Danalytics.collector.url=http://127.0.0.1:<port>/ (tests start it in-process on port 0).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsCollector {
    private final HttpServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private AnalyticsCollector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a collector on 127.0.0.1; port 0 picks a free one. */
    public static AnalyticsCollector start(int port) throws IOException {
        return new AnalyticsCollector(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The events accepted so far, oldest first. */
    public List<String> received() {
        return new ArrayList<>(events);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        int code = 200;
        String reply;
        if ("GET".equals(ex.getRequestMethod())) {
            reply = "[" + String.join(",", events) + "]";
        } else if (!"POST".equals(ex.getRequestMethod())) {
            code = 405;
            reply = "{\"error\":\"use GET or POST\"}";
        } else if (isEvent(body)) {
            events.add(body);
            reply = "{\"kept\":" + events.size() + "}";
        } else {
            code = 400;
            reply = "{\"error\":\"not a JSON event\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON event is one JSON object, nothing after it, with a "kind" member. */
    static boolean isEvent(String s) {
        List<String> keys = new ArrayList<>();
        int end = value(s, 0, keys);
        return end > 0 && skip(s, end) == s.length() && s.startsWith("{") && keys.contains("kind");
    }

    /** Checks one JSON value from i and returns the index after it, or -1; collects the keys of an object. */
    private static int value(String s, int i, List<String> keys) {
        i = skip(s, i);
        if (i >= s.length()) {
            return -1;
        }
        char c = s.charAt(i);
        if (c == '"') {
            return string(s, i);
        }
        if (c != '{' && c != '[') {
            int j = i;
            while (j < s.length() && "+-.0123456789eEtruefalsn".indexOf(s.charAt(j)) >= 0) {
                j++;
            }
            String t = s.substring(i, j);
            boolean ok = t.equals("true") || t.equals("false") || t.equals("null")
                    || t.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?");
            return ok ? j : -1;
        }
        char close = c == '{' ? '}' : ']';
        i = skip(s, i + 1);
        if (i < s.length() && s.charAt(i) == close) {
            return i + 1;
        }
        while (true) {
            if (c == '{') {
                int start = skip(s, i);
                i = string(s, start);
                if (i < 0) {
                    return -1;
                }
                keys.add(s.substring(start + 1, i - 1));
                i = skip(s, i);
                if (i >= s.length() || s.charAt(i++) != ':') {
                    return -1;
                }
            }
            i = value(s, i, new ArrayList<>());
            i = i < 0 ? -1 : skip(s, i);
            if (i < 0 || i >= s.length()) {
                return -1;
            }
            char d = s.charAt(i++);
            if (d == close) {
                return i;
            }
            if (d != ',') {
                return -1;
            }
        }
    }

    private static int string(String s, int i) {
        if (i >= s.length() || s.charAt(i) != '"') {
            return -1;
        }
        for (i++; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') {
                return i + 1;
            }
            if (c == '\\') {
                i++;
            } else if (c < 0x20) {
                return -1;
            }
        }
        return -1;
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    public static void main(String[] args) throws IOException {
        AnalyticsCollector c = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("analytics collector at " + c.url() + " (set -D" + "analytics.collector.url=" + c.url() + ")");
    }
}
