// Part of the back-end stand-in (see StubServer): the data it keeps, in memory, as JSON records
// grouped in tables; the seed files fill the tables at start.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** phone number -> the verification code issued last */
    final Map<String, String> codes = new HashMap<>();
    /** uploaded files: name under /files/ -> content */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** token -> user id */
    private final Map<String, String> tokens = new HashMap<>();
    private long nextId = 1000;

    /** Adds the rows of each table of a seed file. */
    void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            List<JsonObject> rows = table(table.getKey());
            table.getValue().getAsJsonArray().forEach(row -> rows.add(row.getAsJsonObject()));
        }
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<JsonObject> find(String table, Predicate<JsonObject> where) {
        return table(table).stream().filter(where).collect(Collectors.toList());
    }

    JsonObject first(String table, Predicate<JsonObject> where) {
        return table(table).stream().filter(where).findFirst().orElse(null);
    }

    /** Adds a record with a new "id" and returns it. */
    JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", String.valueOf(nextId++));
        table(table).add(row);
        return row;
    }

    /** Keeps each file part of a multipart upload (served under /files/) and answers their paths in order. */
    List<String> keepUploads(StubServer.Request r) {
        List<String> paths = new ArrayList<>();
        for (StubServer.Part part : r.parts()) {
            if (part.fileName == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("name", part.fileName);
            insert("uploads", row);
            String file = "upload-" + str(row, "id") + "-" + part.fileName.replaceAll("[^\\w.]", "_");
            uploads.put(file, part.content);
            paths.add("/files/" + file);
        }
        if (paths.isEmpty()) {
            throw new StubServer.ApiError(400, "请选择文件");
        }
        return paths;
    }

    String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    void dropToken(String token) {
        tokens.remove(token);
    }

    JsonObject userOfToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : first("users", u -> u.get("id").getAsString().equals(userId));
    }

    static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
