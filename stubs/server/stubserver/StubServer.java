package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;

/**
 * Stub of the app's API server: answers the app's paths (see {@link Routes}) from an in-memory
 * {@link Store} seeded from data.json. Answers are wrapped in the app's envelope
 * {code, message, data, success, time}; code 200 on success. A call that needs a user and has no
 * valid "token" header gets HTTP 401 with code 401, which the app reads as "not logged in".
 *
 * <p>Tests: {@code StubServer.start(port)} (once per JVM, on 127.0.0.1 at the port of the app's
 * base_url setting), then {@code StubServer.store()} for its state.
 * Alone: {@code java stubserver.StubServer [port]} (default 8080).
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static StubServer running;

    public final Store store;
    public final String baseUrl;
    private final HttpServer http;
    private final Routes routes;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.routes = new Routes(store);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server once per JVM on this port of 127.0.0.1 and returns its base URL. */
    public static synchronized String start(int port) {
        if (running == null) {
            try {
                running = new StubServer(port, Store.seeded());
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return running.baseUrl;
    }

    /** The store of the server that {@link #start(int)} started. */
    public static synchronized Store store() {
        return running.store;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(port, Store.seeded());
        System.out.println("stub API server on " + server.baseUrl + " (Ctrl-C stops it)");
        synchronized (StubServer.class) {
            running = server;
        }
        // the handler threads are daemons: keep the JVM alive
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
            server.http.stop(0);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String out;
        try {
            // a path that starts with "//" (base URL + "/api/...") is parsed as an authority: keep it
            java.net.URI uri = ex.getRequestURI();
            String path = ((uri.getRawAuthority() == null ? "" : "/" + uri.getRawAuthority()) + uri.getRawPath()).replaceAll("/+", "/");
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            path = java.net.URLDecoder.decode(path, "UTF-8");
            byte[] raw = ex.getRequestBody().readAllBytes();
            Req req = new Req(store, ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), raw, ex.getRequestHeaders().getFirst("token"));
            // one call at a time: handlers change stored records in place while others copy them
            synchronized (store) {
                Object data = routes.dispatch(req);
                out = data instanceof Routes.Raw ? GSON.toJson(((Routes.Raw) data).body) : envelope(200, "操作成功", data);
            }
        } catch (Req.Fail f) {
            status = f.code == 401 ? 401 : 200;
            out = envelope(f.code, f.getMessage(), null);
        } catch (Routes.NotFound n) {
            status = 404;
            out = envelope(404, "接口不存在: " + n.getMessage(), null);
            System.err.println("stub server: no route for " + ex.getRequestMethod() + " " + ex.getRequestURI());
        } catch (RuntimeException e) {
            status = 500;
            out = envelope(500, "服务器异常: " + e, null);
            e.printStackTrace();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        // no kept-alive connections: a call sent on one that the server is still putting back can stall
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        o.addProperty("success", code == 200);
        o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return GSON.toJson(o);
    }
}
