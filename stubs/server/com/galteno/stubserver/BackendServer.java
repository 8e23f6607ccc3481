package com.galteno.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend: the servers behind the string resources app_baseurl, app_pagerenderer and
 * huiyan_baseurl (all http://localhost:8089/ here), answering the paths of ConstantApi. Plain JDK HTTP server; its
 * state (users, SMS codes, sessions, auth codes, face checks, ...) lives in memory, in {@link Accounts}, and the page,
 * site and version data in {@link Pages} and the files beside this one.
 * Start on its own: mvn -B -q test-compile exec:java -Dexec.mainClass=com.galteno.stubserver.BackendServer
 * -Dexec.classpathScope=test ; in-process (tests, the start): {@link #ensureStarted()}.
 */
public final class BackendServer {

    /** The port (system property stubserver.port), the one the app's string resources name. */
    public static final int PORT = Integer.getInteger("stubserver.port", 8089);
    static final String BASE = "http://localhost:" + PORT;
    /** Folder of the data files (pages/, sites.json): stubs/server of the checkout unless set. */
    static final File DIR = new File(System.getProperty("stubserver.dir", "stubs/server"));
    static final SecureRandom RANDOM = new SecureRandom();

    private static BackendServer running;

    final Accounts accounts = new Accounts();
    final Pages pages = new Pages(accounts);
    private final Map<String, Route> routes = new HashMap<>();

    /** One endpoint: what it answers and whether it needs a live session (else 401). */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A reply that is not JSON: a picture, a page, a file. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: its path, query, JSON body (and raw bytes), the session of its Bearer token and the status to answer. */
    static final class Call {
        final HttpExchange exchange;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final JSONObject json;
        /** The body as sent (a file that is put). */
        final byte[] bytes;
        Accounts.Session session;
        int status = 200;

        Call(HttpExchange exchange, String path, byte[] bytes) {
            this.exchange = exchange;
            this.path = path;
            this.bytes = bytes;
            String body = new String(bytes, StandardCharsets.UTF_8);
            String raw = exchange.getRequestURI().getRawQuery();
            // a page's form comes as the body: its fields join the query's
            if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
                raw = raw == null ? body : raw + "&" + body;
            }
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            JSONObject parsed = body.trim().startsWith("{") ? JSON.parseObject(body) : null;
            json = parsed != null ? parsed : new JSONObject();
        }

        /** The request's fields: those inside {"body": ...} (YssBaseParams) or else the top-level ones. */
        JSONObject params() {
            Object body = json.get("body");
            return body instanceof JSONObject ? (JSONObject) body : json;
        }

        String param(String key) {
            String value = params().getString(key);
            return value != null ? value : query.get(key);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private BackendServer() {
        accounts.routes(this);
        pages.routes(this);
    }

    void route(String path, boolean auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    /** Starts the server in this JVM unless it runs already; if the port is held by a running one, uses that one. */
    public static synchronized void ensureStarted() {
        if (running != null) {
            return;
        }
        // Threads take their daemon flag from the thread that makes them: starting from a daemon thread makes the
        // server's threads daemons, so the server ends with the JVM of the tests or the start.
        Thread starter = new Thread(() -> {
            try {
                running = start();
            } catch (BindException e) {
                System.out.println("[backend] port " + PORT + " is in use: using the server there");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The last SMS code sent to this phone by the server of this JVM, or null: the tests' view of the phone. */
    public static String smsCode(String phone) {
        BackendServer server = running;
        if (server == null) {
            return null;
        }
        synchronized (server) {
            return server.accounts.smsCode(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        running = start();
    }

    private static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", backend::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(Thread.currentThread().isDaemon());
            return t;
        }));
        server.start();
        System.out.println("[backend] listening on " + BASE + "/");
        return backend;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Call call = new Call(exchange, path, exchange.getRequestBody().readAllBytes());
            reply = answer(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, fail("500", "服务异常：" + e));
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private synchronized Reply answer(Call call) throws Exception {
        Object answer = pages.file(call);
        if (answer == null) {
            Route route = routes.get(call.path);
            if (route == null) {
                return json(404, fail("404", "接口不存在：" + call.path));
            }
            call.session = accounts.session(call.header("Authorization"));
            if (route.auth && call.session == null) {
                call.status = 401;
                answer = fail("401", "登录已失效，请重新登录");
            } else {
                answer = route.handler.handle(call);
            }
        }
        return answer instanceof Reply ? (Reply) answer : json(call.status, answer);
    }

    private static Reply json(int status, Object answer) {
        return new Reply(status, "application/json;charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The envelope of the base servers (BaseResponse and its kin): success, code, message, header, body. */
    static JSONObject ok(Object body) {
        return envelope(true, "0", "成功").fluentPut("body", body);
    }

    static JSONObject fail(String code, String message) {
        return envelope(false, code, message);
    }

    private static JSONObject envelope(boolean success, String code, String message) {
        JSONObject header = new JSONObject().fluentPut("errorCode", code).fluentPut("errorMsg", message);
        return new JSONObject().fluentPut("success", success).fluentPut("code", code).fluentPut("message", message)
                .fluentPut("requestId", hex(16)).fluentPut("header", header);
    }

    /** The envelope of the page server (BaseWaterBearResponse): success, code, message, data. */
    static JSONObject data(Object data) {
        return new JSONObject().fluentPut("success", true).fluentPut("code", "0").fluentPut("message", "请求成功")
                .fluentPut("requestId", hex(16)).fluentPut("data", data);
    }

    static JSONObject dataFail(String code, String message) {
        return new JSONObject().fluentPut("success", false).fluentPut("code", code).fluentPut("message", message)
                .fluentPut("requestId", hex(16));
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
