/*
 * Stand-in for the app's back end (the school API, the Qiniu upload host and its file host), which
 * can't be had: a small HTTP server on the JDK's com.sun.net.httpserver with Gson. It answers the
 * endpoints the jobs call from state it keeps in memory (Store, loaded from the seed files in
 * stubs/server/data), in the envelope the app's ItemTypeAdapterFactory reads:
 * {"code":0,"msg":"成功","data":...}, refusals {"code":N,"msg":"..."}.
 * Endpoints live in one file per area (classes implementing Area in this package), found at start.
 * Tests start it in-process on port 0; main() starts it for the README's start command.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StubServer {
    /** The setting the app reads to find its server (NewApi, Api, the report and upload hosts). */
    public static final String PROPERTY = "teacher.server";

    /** Handles one call; returns the envelope's data (a bean, map, list, JsonElement or null) or a Raw. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer sent as it is, outside the envelope (the Qiniu upload host's protocol, files). */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Raw json(int status, Object value) {
            return new Raw(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.handler = handler;
        }
    }

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public StubServer() {
        for (Area area : findAreas()) {
            area.register(this);
        }
    }

    public void post(String path, Handler handler) {
        add(new Route("POST", path, handler));
    }

    public void get(String path, Handler handler) {
        add(new Route("GET", path, handler));
    }

    private void add(Route route) {
        for (Route r : routes) {
            if (r.method.equals(route.method) && String.join("/", r.parts).equals(String.join("/", route.parts))) {
                throw new IllegalStateException("stub server: " + route.method + " " + String.join("/", route.parts) + " registered twice");
            }
        }
        routes.add(route);
    }

    /** Starts listening on 127.0.0.1 (port 0: any free port). */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            Call call = new Call(this, ex);
            Route route = match(ex.getRequestMethod(), ex.getRequestURI().getPath(), call);
            if (route == null) {
                System.err.println("stub server: no handler for " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
                status = 404;
                answer = envelope(404, "接口不存在: " + ex.getRequestURI().getPath(), null);
            } else {
                synchronized (store) {
                    Object data = route.handler.handle(call);
                    answer = data instanceof Raw ? data : envelope(0, "成功", data);
                }
            }
        } catch (Refusal r) {
            answer = envelope(r.code, r.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = envelope(500, "服务器错误: " + e, null);
        }
        Raw raw = answer instanceof Raw ? (Raw) answer : Raw.json(status, answer);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        // the Qiniu SDK takes an answer without a request id for one that isn't Qiniu's
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", GSON.toJsonTree(data));
        }
        return o;
    }

    private Route match(String method, String path, Call call) {
        String[] parts = path.split("/");
        for (Route route : routes) {
            if (!route.method.equals(method) || route.parts.length != parts.length) {
                continue;
            }
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String want = route.parts[i];
                if (want.startsWith("{") && want.endsWith("}")) {
                    call.params.put(want.substring(1, want.length() - 1), URLDecoder.decode(parts[i], StandardCharsets.UTF_8));
                } else {
                    ok = want.equals(parts[i]);
                }
            }
            if (ok) {
                return route;
            }
        }
        // a catch-all route such as "/files/*" (the rest of the path in param "*")
        for (Route route : routes) {
            String prefix = String.join("/", route.parts);
            if (route.method.equals(method) && prefix.endsWith("/*") && path.startsWith(prefix.substring(0, prefix.length() - 1))) {
                call.params.put("*", path.substring(prefix.length() - 1));
                return route;
            }
        }
        return null;
    }

    /** Every class implementing Area in this package (one file per area). */
    private static List<Area> findAreas() {
        List<Area> areas = new ArrayList<>();
        try {
            URL dir = StubServer.class.getResource("");
            String[] names = new File(dir.toURI()).list();
            java.util.Arrays.sort(names);
            for (String name : names) {
                if (!name.endsWith(".class") || name.contains("$")) {
                    continue;
                }
                Class<?> c = Class.forName("server." + name.substring(0, name.length() - 6));
                if (Area.class.isAssignableFrom(c) && !c.isInterface()) {
                    areas.add((Area) c.getDeclaredConstructor().newInstance());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server: can't list its areas", e);
        }
        return areas;
    }

    /** Runs the server until the process ends: port from the first argument (default 8080). */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.url());
    }
}
