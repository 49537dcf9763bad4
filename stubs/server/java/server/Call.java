/*
 * Part of the server stand-in (see StubServer): one request as a handler sees it: the parameters
 * (query, form fields, multipart text parts, path variables), the uploaded files, the session.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

public class Call {
    public final StubServer server;
    public final Store store;
    public final String method;
    public final String path;
    /** First value of each parameter; path variables go here too. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Every value of each parameter (repeated form fields). */
    public final Map<String, List<String>> lists = new HashMap<>();
    /** Multipart parts that carry a file name: name to bytes. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final HttpExchange exchange;

    Call(StubServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.store = server.store;
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        addForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            addForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter; a missing or empty one is refused with message. */
    public String require(String name, String message) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            throw Refusal.bad(message);
        }
        return v;
    }

    public int intParam(String name, int orElse) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? orElse : Integer.parseInt(v.trim());
    }

    public List<String> list(String name) {
        return lists.getOrDefault(name, new ArrayList<>());
    }

    /** The teacher whose session the TOKEN header names; refused with 206001 when there is none. */
    public JsonObject teacher() {
        String token = header("TOKEN");
        String id = token == null ? null : store.sessions.get(token);
        if (id == null) {
            throw new Refusal(Refusal.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return store.byId("teachers", id);
    }

    private void put(String name, String value) {
        params.putIfAbsent(name, value);
        lists.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(head, "filename") != null) {
                files.put(name, bytes);
                continue;
            }
            String value = new String(bytes, StandardCharsets.UTF_8);
            // Retrofit 1 writes a String part through its converter: a JSON string
            if (head.toLowerCase().contains("application/json") && value.startsWith("\"")) {
                value = JsonParser.parseString(value).getAsString();
            }
            put(name, value);
        }
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
