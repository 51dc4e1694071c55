// Small replacement for the app's servers (the placeholder hosts in BuildConfig and the services): one JDK HttpServer/HttpsServer on 127.0.0.1:80 and :443.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers only the paths the app calls (each area registers its own in a *Paths class), from what
 * it is sent and what it holds in memory, and serves published content (catalogues and the files
 * they point at) from stubs/server/content. The host names reach it through the hosts file
 * (-Djdk.net.hosts.file), the https certificate through the trust store (-Djavax.net.ssl.trustStore),
 * whose folder also holds the server's key (build/server-cert.sh).
 */
public final class AppServer {

    /** Answers one request: a JSON value, a {@link Reply}, or null for "not found". */
    public interface Route {
        Object answer(Request request) throws IOException;
    }

    /** What a route reads from a request. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            query = parseQuery(exchange.getRequestURI().getRawQuery());
            for (String name : exchange.getRequestHeaders().keySet()) {
                headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
            }
            body = readAll(exchange.getRequestBody());
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /**
         * The posted JSON object. RetrofitCore's clients wrap every POST body as {"data": body}
         * (ParamsHelperInterceptor) and send that "data" as KeyAes text (EncodeDecodeInterceptor,
         * its key), so "data" is decoded and taken as the body itself.
         */
        public JSONObject json() {
            JSONObject json = body.length == 0 ? new JSONObject() : JSON.parseObject(text());
            Object data = json.get("data");
            if (data instanceof String) {
                return JSON.parseObject(KeyAes.decode(RETROFIT_CORE_KEY, (String) data));
            }
            return data instanceof JSONObject ? (JSONObject) data : json;
        }
    }

    /** A raw answer: status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** The key EncodeDecodeInterceptor encodes RetrofitCore's POST bodies with. */
    private static final String RETROFIT_CORE_KEY = "YOUR_AES_KEY";
    private static final String STARTED = "server.started";
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();

    private AppServer() {
    }

    /**
     * Starts the server once per JVM (the flag is a system property, so sandboxes with their own
     * class loaders share it). When the ports are taken by another JVM it logs that and goes on.
     */
    public static synchronized void ensureStarted() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        System.setProperty(STARTED, "true");
        StartPaths.register();
        CharacterPaths.register();
        DiscoverPaths.register();
        AccountPaths.register();
        FriendPaths.register();
        HomePaths.register();
        GreetingPaths.register();
        ProfilePaths.register();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", AppServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "AppServer");
                    thread.setDaemon(true);
                    return thread;
                }));
                // Started from a daemon thread, so the dispatcher thread is a daemon too and the
                // server never keeps the JVM alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            }
            System.out.println("AppServer: listening on 127.0.0.1:80 and :443, content " + contentDir());
        } catch (BindException e) {
            System.out.println("AppServer: ports 80/443 are taken (another JVM's server?), going on: " + e.getMessage());
        } catch (Exception e) {
            System.out.println("AppServer: not started: " + e);
        }
    }

    /** Registers a route for METHOD and a path without leading slash, e.g. ("GET", "phiz/api.json"). */
    public static void route(String method, String path, Route route) {
        ROUTES.put(method + " " + path, route);
    }

    /** Published content: stubs/server/content, or -Dserver.content. */
    public static File contentDir() {
        String dir = System.getProperty("server.content");
        return dir != null ? new File(dir) : new File(System.getProperty("user.dir"), "stubs/server/content");
    }

    /** A content JSON file, parsed. */
    public static Object content(String name) throws IOException {
        return JSON.parse(new String(Files.readAllBytes(new File(contentDir(), name).toPath()), StandardCharsets.UTF_8));
    }

    /** The ResponseModel / ResponseData envelope the callers unwrap: {"code":200,"data":...}. */
    public static JSONObject ok(Object data) {
        JSONObject envelope = new JSONObject();
        envelope.put("code", 200);
        envelope.put("data", data);
        return envelope;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Route route = ROUTES.get(request.method + " " + request.path);
            Object answer = route != null ? route.answer(request)
                    : "GET".equals(request.method) && request.path.startsWith("srcfile/") ? file(request.path) : null;
            if (answer == null) {
                System.out.println("AppServer: no answer for " + request.method + " " + request.host + "/" + request.path);
                reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Reply) {
                reply = (Reply) answer;
            } else {
                reply = new Reply(200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        // A fixed length: the download code checks the file against Content-Length.
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    /**
     * A published file under content/srcfile (where every download URL of the app and of the
     * catalogues points): the file itself, or a folder of that name (without ".zip") sent as a zip
     * whose entries start with the folder's name. The catalogues themselves are only answered by
     * their routes.
     */
    private static Reply file(String path) throws IOException {
        File file = new File(contentDir(), path);
        if (file.isFile()) {
            return new Reply(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        }
        File folder = path.endsWith(".zip") ? new File(file.getPath().substring(0, file.getPath().length() - 4)) : file;
        if (!folder.isDirectory()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip(zip, folder, folder.getName() + "/");
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }

    private static void zip(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] children = folder.listFiles();
        java.util.Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                zip(zip, child, prefix + child.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + child.getName()));
                try (InputStream in = new FileInputStream(child)) {
                    zip.write(readAll(in));
                }
                zip.closeEntry();
            }
        }
    }

    /** The key made by build/server-cert.sh, beside the trust store the JVM is given. */
    private static SSLContext sslContext() throws Exception {
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(new File(trustStore).getParentFile(), "server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
