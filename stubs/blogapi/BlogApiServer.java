// Stand-in for the blog web API that UserProfileActivity reads through util.Constant.USER_PROFILE:
// a small HTTP server on this machine (JDK HttpServer, org.json) serving the sample users of
// stubs/blog-users.json.
//   GET <path of USER_PROFILE><user id>?pageNumber=N  -> the user's profile and page N of the blogs
//   GET /avatars/<user id>.png                         -> the user's avatar, stubs/avatars/<user id>.png
// An unknown user gets 404. Start from the project folder, after `mvn -q -B test-compile`
// (org.json comes from android-all, on the test class path):
//   mvn -q exec:java -Dexec.mainClass=blogapi.BlogApiServer -Dexec.classpathScope=test
// It listens on the port of USER_PROFILE; tests call start() and stop the server with stop(0).
package blogapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Constant;

public class BlogApiServer {

    private static final String AVATARS = "/avatars/";

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Blog API listening on " + Constant.USER_PROFILE);
    }

    public static HttpServer start() throws IOException, JSONException {
        final File data = new File("stubs");
        JSONObject file = new JSONObject(new String(Files.readAllBytes(new File(data, "blog-users.json").toPath()), StandardCharsets.UTF_8));
        final int perPage = file.getInt("ItemsPerPage");
        final JSONObject users = new JSONObject();
        JSONArray list = file.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            users.put(list.getJSONObject(i).getString("UserId"), list.getJSONObject(i));
        }
        URL api = new URL(Constant.USER_PROFILE);
        final String base = api.getPath();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), api.getPort()), 0);
        server.createContext(base, exchange -> {
            String id = exchange.getRequestURI().getPath().substring(base.length());
            JSONObject user = users.optJSONObject(id);
            String query = exchange.getRequestURI().getQuery();
            if (user == null) {
                reply(exchange, 404, "text/plain", "Unknown user".getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                int page = query != null && query.matches(".*\\bpageNumber=\\d+.*")
                        ? Integer.parseInt(query.replaceAll(".*\\bpageNumber=(\\d+).*", "$1")) : 1;
                JSONArray blogs = user.getJSONArray("blogs");
                int total = blogs.length(), skip = (page - 1) * perPage;
                JSONArray pageBlogs = new JSONArray();
                for (int i = Math.max(skip, 0); i < Math.min(skip + perPage, total); i++) {
                    pageBlogs.put(blogs.getJSONObject(i));
                }
                JSONObject paging = new JSONObject().put("Skip", skip).put("Take", perPage)
                        .put("IsNeedPaging", total > perPage).put("TotalCount", total).put("CurrentPage", page)
                        .put("ItemsPerPage", perPage).put("TotalPagesCount", (total + perPage - 1) / perPage);
                JSONObject body = new JSONObject().put("UserName", user.getString("UserName"))
                        .put("UserAvatar", "http://" + exchange.getRequestHeaders().getFirst("Host") + AVATARS + id + ".png")
                        .put("Paging", paging).put("ublogs", pageBlogs);
                reply(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext(AVATARS, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(AVATARS.length());
            File image = new File(new File(data, "avatars"), name);
            if (name.endsWith(".png") && users.has(name.substring(0, name.length() - 4)) && image.isFile()) {
                reply(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                reply(exchange, 404, "text/plain", "No such avatar".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
