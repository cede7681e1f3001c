// Stand-in for the blog web API that UserProfileActivity reads through util.Constant.USER_PROFILE:
// a small HTTP server on this machine (JDK only) serving the sample users of stubs/blog-users.json.
//   GET <path of USER_PROFILE><user id>?pageNumber=N  -> the user's profile and page N of the blogs
//   GET /avatars/<user id>.png                         -> the user's avatar, stubs/avatars/<user id>.png
// An unknown user gets 404. Start: java -cp <classes> blogapi.BlogApiServer [port] [data folder],
// with port defaulting to the one in USER_PROFILE and the data folder to "stubs".
package blogapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.Constant;

public class BlogApiServer {

    private static final String AVATAR_PATH = "/avatars/";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : new URL(Constant.USER_PROFILE).getPort();
        File dataDir = new File(args.length > 1 ? args[1] : "stubs");
        HttpServer server = start(port, dataDir);
        System.out.println("Blog API listening on http://localhost:" + server.getAddress().getPort()
                + new URL(Constant.USER_PROFILE).getPath());
    }

    /**
     * Starts the server on the port of Constant.USER_PROFILE with the data in the folder "stubs".
     */
    public static HttpServer start() throws IOException {
        return start(new URL(Constant.USER_PROFILE).getPort(), new File("stubs"));
    }

    /**
     * Starts the server on the loopback address; the caller stops it with server.stop(0).
     */
    public static HttpServer start(int port, final File dataDir) throws IOException {
        String json = new String(Files.readAllBytes(new File(dataDir, "blog-users.json").toPath()), StandardCharsets.UTF_8);
        Map<String, Object> file = asMap(new JsonReader(json).read());
        final int itemsPerPage = ((Number) file.get("ItemsPerPage")).intValue();
        final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
        for (Object user : (List<?>) file.get("users")) {
            users.put((String) asMap(user).get("UserId"), asMap(user));
        }
        final String basePath = new URL(Constant.USER_PROFILE).getPath();

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(basePath, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String userId = exchange.getRequestURI().getPath().substring(basePath.length());
                Map<String, Object> user = users.get(userId);
                if (user == null) {
                    reply(exchange, 404, "text/plain", "Unknown user".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                int page;
                try {
                    page = pageNumber(exchange.getRequestURI().getRawQuery());
                } catch (NumberFormatException e) {
                    reply(exchange, 400, "text/plain", "Bad pageNumber".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String avatarUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + AVATAR_PATH + userId + ".png";
                String body = profileJson(user, avatarUrl, page, itemsPerPage);
                reply(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext(AVATAR_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(AVATAR_PATH.length());
                File image = new File(new File(dataDir, "avatars"), name);
                if (!name.endsWith(".png") || !users.containsKey(name.substring(0, name.length() - 4)) || !image.isFile()) {
                    reply(exchange, 404, "text/plain", "No such avatar".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            }
        });
        server.start();
        return server;
    }

    /**
     * pageNumber from the query string; 1 when absent.
     */
    private static int pageNumber(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("pageNumber=")) {
                    return Integer.parseInt(pair.substring("pageNumber=".length()));
                }
            }
        }
        return 1;
    }

    /**
     * The profile with Paging for page `page` (from 1) and that page's blogs in "ublogs"; a page
     * past the last one has no blogs.
     */
    private static String profileJson(Map<String, Object> user, String avatarUrl, int page, int itemsPerPage) {
        List<?> blogs = (List<?>) user.get("blogs");
        int total = blogs.size();
        int skip = (page - 1) * itemsPerPage;
        int pages = (total + itemsPerPage - 1) / itemsPerPage;
        StringBuilder sb = new StringBuilder();
        sb.append("{\"UserName\":").append(quote((String) user.get("UserName")));
        sb.append(",\"UserAvatar\":").append(quote(avatarUrl));
        sb.append(",\"Paging\":{\"Skip\":").append(skip);
        sb.append(",\"Take\":").append(itemsPerPage);
        sb.append(",\"IsNeedPaging\":").append(total > itemsPerPage);
        sb.append(",\"TotalCount\":").append(total);
        sb.append(",\"CurrentPage\":").append(page);
        sb.append(",\"ItemsPerPage\":").append(itemsPerPage);
        sb.append(",\"TotalPagesCount\":").append(pages);
        sb.append("},\"ublogs\":[");
        for (int i = Math.max(skip, 0); i < Math.min(skip + itemsPerPage, total); i++) {
            Map<String, Object> blog = asMap(blogs.get(i));
            if (i > Math.max(skip, 0)) {
                sb.append(',');
            }
            sb.append("{\"BlogId\":").append(quote((String) blog.get("BlogId")));
            sb.append(",\"BlogTitle\":").append(quote((String) blog.get("BlogTitle")));
            sb.append(",\"Datepublished\":").append(quote((String) blog.get("Datepublished")));
            sb.append('}');
        }
        sb.append("]}");
        return sb.toString();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    /**
     * A minimal JSON reader: objects become LinkedHashMaps, arrays ArrayLists, numbers Longs or
     * Doubles.
     */
    private static class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object read() {
            Object value = value();
            space();
            if (i != s.length()) {
                throw error("end of input");
            }
            return value;
        }

        private Object value() {
            space();
            if (i >= s.length()) {
                throw error("a value");
            }
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                space();
                if (peek('}')) {
                    return map;
                }
                do {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                i++;
                List<Object> list = new ArrayList<Object>();
                space();
                if (peek(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    space();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            if (number.isEmpty()) {
                throw error("a value");
            }
            if (number.matches("-?\\d+")) {
                return Long.valueOf(number);
            }
            return Double.valueOf(number);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (i >= s.length()) {
                    throw error("closing quote");
                }
                char c = s.charAt(i++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: sb.append(e);
                }
            }
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw error("'" + c + "'");
            }
        }

        private IllegalArgumentException error(String expected) {
            return new IllegalArgumentException("blog-users.json: expected " + expected + " at character " + i);
        }
    }
}
