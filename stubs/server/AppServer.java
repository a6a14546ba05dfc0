/*
 * Stand-in for the app's REST server (not reachable here): a JDK HttpServer on 127.0.0.1 that
 * answers every path WebserviceHelper sends to ENDPOINT (except /categoryfromstring/, which
 * nothing calls) under /api/v3, with {"success":1,"datasets":...} or {"success":0} when a request
 * cannot be served, and serves a solid-colour placeholder PNG for every image link it hands out
 * (/api/v3/images/<name>.png). Its data is AppStore. It uses org.json, so it runs on the app's
 * class path (Android's org.json, e.g. from android-all), with server/seed.json on it too.
 * Alone: java -cp <android-all jar>:<classes>:stubs server.AppServer [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public class AppServer implements HttpHandler {

    public static final String API_PATH = "/api/v3";

    private final HttpServer mHttpServer;
    private final ExecutorService mExecutor;
    private final AppStore mStore;

    private AppServer(int port) throws IOException, JSONException {
        mHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mStore = new AppStore(baseUrl() + "/images");
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "app-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        mHttpServer.setExecutor(mExecutor);
        mHttpServer.createContext("/", this);
    }

    /**
     * Starts a server with fresh data on 127.0.0.1.
     *
     * @param port :the port to listen on, 0 for any free port
     */
    public static AppServer start(int port) throws IOException {
        try {
            AppServer server = new AppServer(port);
            server.mHttpServer.start();
            return server;
        } catch (JSONException e) {
            throw new IOException("server/seed.json cannot be read: " + e, e);
        }
    }

    public int port() {
        return mHttpServer.getAddress().getPort();
    }

    /** The URL that takes the place of WebserviceHelper.ENDPOINT, e.g. http://127.0.0.1:PORT/api/v3. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API_PATH;
    }

    public AppStore store() {
        return mStore;
    }

    public void stop() {
        mHttpServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Starts the server alone, on the port given as the first argument or any free one. */
    public static void main(String[] args) throws Exception {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getRawPath();
            if (!path.startsWith(API_PATH + "/")) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            path = path.substring(API_PATH.length());
            if (path.startsWith("/images/") && path.endsWith(".png") && "GET".equals(exchange.getRequestMethod())) {
                send(exchange, 200, "image/png", placeholder(path));
                return;
            }
            JSONObject response;
            try {
                response = answer(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                        new String(body, StandardCharsets.UTF_8));
            } catch (JSONException | RuntimeException e) {
                response = null;
            }
            if (response == null) {
                response = new JSONObject().put("success", 0);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    response.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The response to one API request, or null when it cannot be served. */
    private JSONObject answer(String method, String path, String query, String body) throws JSONException {
        if ("POST".equals(method)) {
            JSONObject request = new JSONObject(body);
            switch (path) {
                case "/requestotp/":
                    return mStore.requestOtp(request);
                case "/usersignup/":
                    return mStore.signUp(request);
                case "/guestusersignup/":
                    return mStore.guestSignUp();
                case "/resetpassword/":
                    return mStore.resetPassword(request);
                case "/userlogin/":
                    return mStore.login(request);
                case "/registerusertoken/":
                    return mStore.registerToken(request);
                case "/userinterests/":
                    return mStore.setInterests(request);
                case "/adduserinterest/":
                    return mStore.addInterest(request);
                case "/adduserbookmark/":
                    return mStore.addBookmark(request);
                case "/update-tag-hits/":
                    return mStore.addTagHit(request);
                case "/postfeedsby-bookmarks/":
                    return mStore.postsByBookmarks(request);
                case "/searchpost/":
                    return mStore.searchPosts(request);
                default:
                    return null;
            }
        }
        if (!"GET".equals(method)) {
            return null;
        }
        switch (path) {
            case "/categories/":
                return mStore.categories();
            case "/trending-tags/":
                return mStore.trendingTags();
            case "/postfeedsby-tag/":
                return mStore.postsByTag(queryData(query));
            case "/postfeedsby-category/":
                return mStore.postsByCategory(queryData(query));
            case "/postfeedsby-interest/":
                return mStore.postsByInterest(queryData(query));
            case "/prefetch-postfeedsby-interest/":
                return mStore.prefetchPosts(queryData(query));
            case "/videofeeds/":
                return mStore.videoFeeds(queryData(query));
            default:
                break;
        }
        if (path.startsWith("/checkuser/")) {
            return mStore.checkUser(parameter(path, "/checkuser/"));
        } else if (path.startsWith("/userinterestsby-userid/")) {
            return mStore.userInterests(Integer.parseInt(parameter(path, "/userinterestsby-userid/")));
        } else if (path.startsWith("/userbookmarks/")) {
            return mStore.userBookmarks(Integer.parseInt(parameter(path, "/userbookmarks/")));
        } else if (path.startsWith("/postdetailsby-postid/")) {
            return mStore.postById(Integer.parseInt(parameter(path, "/postdetailsby-postid/")));
        } else if (path.startsWith("/postdetailsby-posturl/")) {
            return mStore.postByUrl(parameter(path, "/postdetailsby-posturl/"));
        } else if (path.startsWith("/videodetailsby-videoid/")) {
            return mStore.videoById(parameter(path, "/videodetailsby-videoid/"));
        }
        return null;
    }

    /** The decoded rest of the path after its prefix. */
    private static String parameter(String path, String prefix) {
        return decode(path.substring(prefix.length()));
    }

    /** The JSON object sent as ?queryData=<URL-encoded JSON>. */
    private static JSONObject queryData(String query) throws JSONException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("queryData=")) {
                    return new JSONObject(decode(pair.substring("queryData=".length())));
                }
            }
        }
        throw new JSONException("no queryData");
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid image, its colour picked by its name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.45f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
