/*
 * Stand-in for the app's backend server: the endpoints that ApiClient calls, doing their work in
 * memory from seed.json, with the files under static/ served as media. Not the real service.
 * Run: java -cp <test classes and gson> stub.StubServer [port]
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Routes each HTTP request by its path without the leading slash. Paths under static/ are read
 * from files below dir, paths registered in media are generated from the query string, and any
 * other path goes to the endpoint registered under it, which receives the parsed JSON body and the
 * student that sessions holds for the token header. Endpoint replies get code 0 added, and a
 * Refusal becomes a reply carrying its code and message; unknown paths and missing static files
 * get 404. Login finds a student in seed by account, then by phone, and on a matching password
 * stores that student under a fresh random token in sessions.
 */
public class StubServer {
    public static final int PORT = 18080;

    /** One endpoint: the request's JSON and the student its token names (null if none). */
    interface Endpoint {
        JsonObject handle(JsonObject request, JsonObject student) throws Refusal;
    }

    /** Media made on request (GET): the bytes for the request's query. */
    interface Media {
        byte[] make(String query) throws IOException;
    }

    /** A refusal the app shows to the user: a non-zero code and the server's message. */
    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final File dir;
    final JsonObject seed;
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final Map<String, Media> media = new HashMap<>();

    StubServer(File dir) throws IOException {
        this.dir = dir;
        seed = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        endpoints.put("login", this::login);
        HomeworkEndpoints.register(this);
        SelectEndpoints.register(this);
        AnswerEndpoints.register(this);
        DubEndpoints.register(this);
        endpoints.put("homepage/image", (request, student) -> {
            JsonObject reply = new JsonObject();
            reply.add("url", seed.get("homepageImage"));
            return reply;
        });
        AccountEndpoints.register(this);
        BookEndpoints.register(this);
        HomeEndpoints.register(this);
    }

    /** Starts the server once per JVM, on the port the app's server_url setting names. */
    public static synchronized void ensureStarted() throws IOException {
        if (System.getProperty("stub.server.started") == null) {
            new StubServer(new File(System.getProperty("stub.dir", "stubs/server"))).listen(PORT);
            System.setProperty("stub.server.started", "true");
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new StubServer(new File(System.getProperty("stub.dir", "stubs/server"))).listen(port);
        System.out.println("stub server on port " + port);
    }

    void listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        if (path.startsWith("static/")) {
            File file = new File(dir, path);
            if (!file.isFile() || path.contains("..")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
        } else if (media.containsKey(path)) {
            body = media.get(path).make(exchange.getRequestURI().getQuery());
        } else {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            JsonObject reply;
            try (InputStream in = exchange.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonObject request = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                String token = exchange.getRequestHeaders().getFirst("token");
                reply = endpoint.handle(request, token == null ? null : sessions.get(token));
                reply.addProperty("code", 0);
            } catch (Refusal refusal) {
                reply = new JsonObject();
                reply.addProperty("code", refusal.code);
                reply.addProperty("message", refusal.getMessage());
            }
            body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Adds credit to the student's credits, which start at 0. */
    static void addCredit(JsonObject student, int credit) {
        student.addProperty("credit", (student.has("credit") ? student.get("credit").getAsInt() : 0) + credit);
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    JsonObject findStudent(String field, String value) {
        for (JsonElement element : seed.getAsJsonArray("students")) {
            JsonObject student = element.getAsJsonObject();
            if (value != null && value.equals(text(student, field))) {
                return student;
            }
        }
        return null;
    }

    /** Opens a session for the student and answers what the app keeps of a login. */
    JsonObject session(JsonObject student) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, student);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.add("studentId", student.get("id"));
        reply.add("name", student.get("name"));
        return reply;
    }

    private JsonObject login(JsonObject request, JsonObject current) throws Refusal {
        String account = text(request, "account");
        JsonObject student = findStudent("account", account);
        if (student == null) {
            student = findStudent("phone", account);
        }
        if (student == null || !text(student, "password").equals(text(request, "password"))) {
            throw new Refusal(1001, "账号或密码错误");
        }
        return session(student);
    }
}
