/*
 * Stand-in for the bank's servers, which are outside this project (README, "Stand-ins"). A small
 * HTTP server on 127.0.0.1, on a port chosen when it starts, that answers the requests the app's
 * code makes from the users, accounts, menus, notices and banners of its data file
 * (bank-data.json). The app reaches it only through its own settings.
 *
 * Started by the tests, or by hand (README): mvn -q compile exec:java -Dexec.mainClass=bankserver.BankServer
 * [-Dexec.args="PORT DATA_FILE"]. Each area of the app adds its pages and calls as routes, in a
 * *Routes class beside this one registered in the constructor.
 */
package bankserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BankServer {

    public static final String DEFAULT_DATA = "stubs/bankserver/bank-data.json";

    /** A request as the routes see it: query and form parameters merged, header names in lower case. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(out);
            }
            body = out.toString(StandardCharsets.UTF_8);
            if (String.valueOf(headers.get("content-type")).startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** http://host:port that the request was sent to. */
        public String root() {
            return "http://" + headers.get("host");
        }

        /** A path of the data ("/...") as an address on this server; any other value as it is. */
        public String absolute(String value) {
            return value.startsWith("/") ? root() + value : value;
        }

        /** A cookie the request carries, or null. */
        public String cookie(String name) {
            String cookies = headers.get("cookie");
            if (cookies == null) return null;
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv[0].equals(name)) return kv.length > 1 ? kv[1] : "";
            }
            return null;
        }
    }

    /** What a route answers. */
    public static final class Response {
        public final int status;
        public final String contentType;
        /** The body as sent: the text's UTF-8 bytes, or a file's bytes (an image). */
        public final byte[] bytes;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, String body) {
            this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        private Response(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Response file(String contentType, byte[] bytes) {
            return new Response(200, contentType, bytes);
        }

        public static Response json(Object body) {
            return new Response(200, "application/json; charset=utf-8", body.toString());
        }

        public static Response html(String body) {
            return new Response(200, "text/html; charset=utf-8", body);
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /**
     * The error answer of a login (password, biometric enrolment or token): {status: "erro",
     * motivo}, where motivo is a JSON document in a string with error_description and, when not
     * null, mensagem_mobile and direciona_loja.
     */
    static Response loginError(String description, String mobileMessage, String store) {
        JsonObject motivo = new JsonObject();
        motivo.addProperty("error_description", description);
        if (mobileMessage != null) {
            motivo.addProperty("mensagem_mobile", mobileMessage);
        }
        if (store != null) {
            motivo.addProperty("direciona_loja", store);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "erro");
        answer.addProperty("motivo", motivo.toString());
        return Response.json(answer);
    }

    /**
     * The success answer of a login: {status: "sucesso"} with, when not null, refresh_token and
     * home-notification, and the session's cookie.
     */
    static Response loginSuccess(String refreshToken, String homeNotification, String cookie, String session) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "sucesso");
        if (refreshToken != null) {
            answer.addProperty("refresh_token", refreshToken);
        }
        if (homeNotification != null) {
            answer.addProperty("home-notification", homeNotification);
        }
        return Response.json(answer).header("Set-Cookie", cookie + "=" + session + "; Path=/");
    }

    public interface Route {
        Response handle(Request request) throws IOException;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** The data file; routes read it and may change it for the life of the server. */
    public final JsonObject data;

    private BankServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        // the routes of each area of the app
        HeartbeatRoutes.register(this);
        QrCodeRoutes.register(this);
        LoginRoutes.register(this);
        AccountRoutes.register(this);
        MainRoutes.register(this);
    }

    public static BankServer start() throws IOException {
        return start(0, DEFAULT_DATA);
    }

    public static BankServer start(int port, String dataFile) throws IOException {
        BankServer server = new BankServer(port, dataFile);
        server.http.start();
        return server;
    }

    /** http://127.0.0.1:PORT */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Answers METHOD and path; a path ending in '*' answers every path that begins with it. Where two
     * areas answer the same path, the later one answers null for a request that isn't its own and the
     * earlier one answers it.
     */
    public BankServer route(String method, String path, Route route) {
        Route earlier = routes.get(method + " " + path);
        routes.put(method + " " + path, earlier == null ? route : request -> {
            Response response = route.handle(request);
            return response != null ? response : earlier.handle(request);
        });
        return this;
    }

    private Route find(String method, String path) {
        Route route = routes.get(method + " " + path);
        if (route != null) return route;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && (method + " " + path).startsWith(key.substring(0, key.length() - 1))) return e.getValue();
        }
        return null;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            Route route = find(request.method, request.path);
            response = route == null ? null : route.handle(request);
            if (response == null) response = new Response(404, "text/plain", "not found");
        } catch (Exception e) {
            response = new Response(500, "text/plain", String.valueOf(e));
        }
        byte[] body = response.bytes;
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BankServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("Bank stand-in at " + server.getUrl() + " (the app's server: " + server.getUrl() + "/sinbc)");
    }
}
