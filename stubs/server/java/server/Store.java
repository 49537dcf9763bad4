/*
 * Part of the server stand-in (see StubServer): the state it keeps in memory. Each table is a JSON
 * array of rows, read on first use from the seed file server/<table>.json (stubs/server/data) or
 * empty; calls read and change the rows; reset() goes back to the seed.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, JsonArray> tables = new HashMap<>();
    /** Session token to teacher id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Uploaded files by key (the Qiniu stand-in). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Other state an area keeps, by name (e.g. the SMS codes sent). */
    public final Map<String, Object> memo = new HashMap<>();

    public synchronized void reset() {
        tables.clear();
        sessions.clear();
        files.clear();
        memo.clear();
    }

    /** The rows of a table (live: changes stay). */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, Store::seed);
    }

    private static JsonArray seed(String name) {
        InputStream in = Store.class.getResourceAsStream("/server/" + name + ".json");
        if (in == null) {
            return new JsonArray();
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    /** Rows whose field holds value (compared as text); every row when field is null. */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (field == null || matches(row.get(field), value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field holds value, or null. */
    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public JsonObject byId(String table, Object id) {
        return find(table, "id", id);
    }

    /** Adds a row; one without an id gets the next free number. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        JsonArray rows = table(table);
        if (!row.has("id")) {
            long max = 0;
            for (JsonElement e : rows) {
                JsonElement id = e.getAsJsonObject().get("id");
                if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, id.getAsLong());
                }
            }
            row.addProperty("id", max + 1);
        }
        rows.add(row);
        return row;
    }

    /** Removes the rows whose field holds value; returns how many. */
    public synchronized int remove(String table, String field, Object value) {
        List<JsonObject> gone = where(table, field, value);
        JsonArray rows = table(table);
        for (JsonObject row : gone) {
            rows.remove(row);
        }
        return gone.size();
    }

    /** True when the element is value, or is an array holding value (compared as text). */
    public static boolean matches(JsonElement element, Object value) {
        if (element == null || element.isJsonNull()) {
            return value == null;
        }
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                if (matches(e, value)) {
                    return true;
                }
            }
            return false;
        }
        return element.isJsonPrimitive() && value != null && element.getAsString().equals(String.valueOf(value));
    }
}
