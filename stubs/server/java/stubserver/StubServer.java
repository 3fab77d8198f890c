// Stand-in for the app's back-end server, which can't be had: a small working replacement on the
// JDK's HTTP server. It answers the paths of the app's Retrofit interfaces in the BaseResponse shape
// ({code, msg, data, extra}; 200 is success, 401 makes the app log out), keeps what the app sends in
// memory and lists from there; seed/*.json beside it hold what the lists need before anyone adds.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StubServer {

    /** An answer other than success: the app shows msg, and logs out on 401. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What a handler answers: data, and extra where the app reads it. */
    public static class Reply {
        final Object data;
        final String extra;

        public Reply(Object data, String extra) {
            this.data = data;
            this.extra = extra;
        }
    }

    public interface Handler {
        Object handle(Request request);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final Pattern FIELD = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    final Store store;
    /** The files it serves under /files/ (pictures the seed names). */
    private final Path files;

    /** dir holds seed/*.json (each a set of tables, merged) and files/. */
    public StubServer(int port, Path dir) throws IOException {
        store = new Store();
        try (Stream<Path> seeds = Files.list(dir.resolve("seed"))) {
            for (Path seed : seeds.sorted().collect(Collectors.toList())) {
                store.load(JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/files/", this::serveFile);
        files = dir.resolve("files").toAbsolutePath().normalize();
        SignApi.register(this);
        MainApi.register(this);
        HomeApi.register(this);
        MeApi.register(this);
        MeMineApi.register(this);
        HomeOrgApi.register(this);
        HomeJoinApi.register(this);
        NewsApi.register(this);
        PublishApi.register(this);
        PublishPostApi.register(this);
        PublishNoticeApi.register(this);
        LiveApi.register(this);
    }

    /** Starts on the given port (0: a free one) with the seed data and files in stubs/server. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, Paths.get("stubs/server"));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[stub server] listening on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Adds a record (JSON) to a table, e.g. a newer app version, as an operator would; closing the
     * result takes it away again.
     */
    public AutoCloseable add(String table, String json) {
        JsonObject row = JsonParser.parseString(json).getAsJsonObject();
        synchronized (store) {
            store.table(table).add(row);
        }
        return () -> {
            synchronized (store) {
                store.table(table).remove(row);
            }
        };
    }

    /** How many records of a table hold this value under this key (a call the app made in the background). */
    public int count(String table, String key, String value) {
        synchronized (store) {
            return store.find(table, row -> Store.str(row, key).equals(value)).size();
        }
    }

    /** The verification code last issued for a phone number (also printed on the console). */
    public String issuedCode(String phone) {
        return store.codes.get(phone);
    }

    /** A copy of an organisation record whose empty privateDomain (its own API host) is this server. */
    JsonObject withDomain(JsonObject row) {
        JsonObject copy = row.deepCopy();
        if (Store.str(copy, "privateDomain").isEmpty()) {
            copy.addProperty("privateDomain", url());
        }
        return copy;
    }

    void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject body = new JsonObject();
        try {
            Request request = new Request(exchange);
            if (request.path.startsWith("/private/") && store.userOfToken(request.header("token")) == null) {
                throw new ApiError(401, "登录已失效，请重新登录");
            }
            Handler handler = routes.get(request.method + " " + request.path);
            if (handler == null) {
                throw new ApiError(404, "no such path: " + request.method + " " + request.path);
            }
            Object result;
            synchronized (store) {
                result = handler.handle(request);
            }
            Reply reply = result instanceof Reply ? (Reply) result : new Reply(result, null);
            body.addProperty("code", 200);
            body.addProperty("msg", "success");
            body.add("data", withFileUrls(GSON.toJsonTree(reply.data)));
            body.addProperty("extra", reply.extra);
        } catch (ApiError e) {
            body.addProperty("code", e.code);
            body.addProperty("msg", e.getMessage());
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Paths of the files it serves (/files/...) in an answer become URLs of this server. */
    private JsonElement withFileUrls(JsonElement element) {
        if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(e -> e.setValue(withFileUrls(e.getValue())));
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withFileUrls(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(url() + element.getAsString());
        }
        return element;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        Path file = files.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        byte[] uploaded = store.uploads.get(files.relativize(file).toString());
        if (uploaded == null && (!file.startsWith(files) || !Files.isRegularFile(file))) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = uploaded != null ? uploaded : Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One call: its query, form or JSON fields read alike through param(). */
    public static class Request {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final JsonObject json;
        /** The body as sent (a multipart upload is read from here). */
        final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/json") && !text.isEmpty()) {
                JsonElement element = JsonParser.parseString(text);
                json = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } else {
                json = new JsonObject();
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parse(text);
                }
            }
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The parts of a multipart body, in order (none for another body). */
        List<Part> parts() {
            String type = String.valueOf(header("Content-Type"));
            int at = type.indexOf("boundary=");
            List<Part> parts = new ArrayList<>();
            if (at < 0) {
                return parts;
            }
            // ISO-8859-1 keeps one char per byte, so the file content survives the split.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + type.substring(at + "boundary=".length())))) {
                int end = part.indexOf("\r\n\r\n");
                Matcher field = FIELD.matcher(end < 0 ? "" : part.substring(0, end));
                if (!field.find() || !part.endsWith("\r\n")) {
                    continue;
                }
                Matcher file = FILE_NAME.matcher(part.substring(0, end));
                parts.add(new Part(field.group(1), file.find() ? URLDecoder.decode(file.group(1), StandardCharsets.UTF_8) : null,
                        part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
            }
            return parts;
        }

        /** A field from the query, the form or the JSON body; "" when absent. */
        String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement element = json.get(name);
            return element == null || element.isJsonNull() ? "" : element.getAsString();
        }

        String required(String name, String message) {
            String value = param(name);
            if (value.isEmpty()) {
                throw new ApiError(400, message);
            }
            return value;
        }
    }

    /** One part of a multipart body: its field, its file name (null for text) and content. */
    static class Part {
        final String name;
        final String fileName;
        final byte[] content;

        Part(String name, String fileName, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
        }

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }
}
