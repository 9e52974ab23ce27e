/*
 * Stand-in for the app maker's server, which can't be had here. A small HTTP server that the app
 * reaches as its HTTP proxy (http.proxyHost / http.proxyPort), so the URLs in the code stay as
 * they are; it answers by path, whatever the host. Its answers are computed from the files in
 * stubs/server/data:
 *   apps.json            the maker's apps      -> GET .../art_work/api/moreApp/<n>
 *   ads.json             the advertised apps   -> GET .../art_work/api/AdvertiseApplications/<n>
 *   images/<file>        icons and thumbnails  -> GET .../art_work/images/<file>
 *   gifs/<app id>/<file> the GIFs of each app  -> GET .../gif_api_data/<app id>/<page> (paged),
 *                                                 GET .../gif/<app id>/<file>, GET .../page/<app id>/<file>
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakerServer {

    public static final int PAGE_SIZE = 6;
    private static MakerServer shared;
    private final HttpServer server;
    private final File data;

    public MakerServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Starts one server for this JVM and points the JVM's HTTP proxy at it. */
    public static synchronized MakerServer startAsProxy() throws IOException {
        if (shared == null) {
            shared = new MakerServer(0, new File(System.getProperty("stubserver.data", "stubs/server/data")));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(shared.getPort()));
        }
        return shared;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            String kind = path.length > 2 ? path[path.length - 3] : "";
            String last = path[path.length - 1];
            if (path.length > 3 && path[path.length - 2].equals("moreApp")) {
                sendJson(exchange, list("apps.json", "icon", base));
            } else if (path.length > 3 && path[path.length - 2].equals("AdvertiseApplications")) {
                sendJson(exchange, list("ads.json", "thumb_image", base));
            } else if (path.length > 2 && path[path.length - 2].equals("images")) {
                sendFile(exchange, new File(data, "images"), last);
            } else if (kind.equals("gif_api_data")) {
                sendJson(exchange, page(path[path.length - 2], Integer.parseInt(last), base));
            } else if (kind.equals("gif")) {
                sendFile(exchange, new File(data, "gifs/" + path[path.length - 2]), last);
            } else if (kind.equals("page")) {
                String html = "<html><body><h1>" + last + "</h1><img src=\"" + base
                        + "/HomeProducts/public/gif/" + path[path.length - 2] + "/" + last + "\"></body></html>";
                send(exchange, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The rows of a data file, with the named image field turned into a URL of this server. */
    private JSONObject list(String file, String imageField, String base) throws Exception {
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(new File(data, file).toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            row.put(imageField, base + "/art_work/images/" + row.getString(imageField));
        }
        return new JSONObject().put("status", "1").put("data", rows);
    }

    /** One page of an app's GIFs, in name order, with the page count in "cnt". */
    private JSONObject page(String appId, int page, String base) throws Exception {
        File[] files = new File(data, "gifs/" + appId).listFiles((dir, name) -> name.endsWith(".gif"));
        if (files == null)
            files = new File[0];
        Arrays.sort(files);
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(files.length, page * PAGE_SIZE); i++) {
            String name = files[i].getName();
            rows.put(new JSONObject()
                    .put("imageId", appId + "_" + name.substring(0, name.length() - 4))
                    .put("name", name)
                    .put("contentUrl", base + "/HomeProducts/public/gif/" + appId + "/" + name)
                    .put("hostPageUrl", base + "/HomeProducts/public/page/" + appId + "/" + name));
        }
        int count = (files.length + PAGE_SIZE - 1) / PAGE_SIZE;
        return new JSONObject().put("status", "1").put("cnt", String.valueOf(count)).put("data", rows);
    }

    private void sendFile(HttpExchange exchange, File dir, String name) throws IOException {
        File file = new File(dir, name);
        if (!file.isFile() || !file.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile())) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, name.endsWith(".gif") ? "image/gif" : "image/png", Files.readAllBytes(file.toPath()));
        }
    }

    private static void sendJson(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
