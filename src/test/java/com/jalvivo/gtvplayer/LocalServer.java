/*
 * Runs an HTTP server on a loopback port the OS picks, so tests can point real network code at
 * url(path) and check what arrived. Tests fill `pages`, and `requests` records each call; handlers
 * run on the server's own threads, so both collections are concurrent. await lets those threads
 * and Robolectric's paused main looper meet by polling and idling it.
 */
package com.jalvivo.gtvplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

// A small HTTP server on 127.0.0.1 for the tests: serves `pages` by path (404 otherwise) and records each
// request as "METHOD /path?query body".
public final class LocalServer implements AutoCloseable {
    /**
     * Looked up by path alone, so "/form?q=1" is served by the key "/form".
     */
    public final Map<String, String> pages = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // The URI keeps its query, and an empty body leaves a trailing space, e.g. "GET /page ".
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        String page = pages.get(exchange.getRequestURI().getPath());
        byte[] bytes = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
        // A length of -1 sends no body at all; 0 would mean chunked output of unknown length.
        exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    // Runs the main looper until the condition holds (work on other threads posts back to it), 10 s at most.
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Delivers callbacks that worker threads posted to the main thread before the next
            // check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last check, so a condition met by the final idle still returns true.
        return condition.getAsBoolean();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
