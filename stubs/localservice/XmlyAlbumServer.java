// Local stand-in for the audio platform's album search that mvvm/xmly/XmlyAlbumListViewModel calls, written for this project.
package localservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Answers GET search/albums?q=..&page=..&count=.. with {"albums": [...], "total_count": n,
 * "total_page": n, "current_page": page}: the albums of the data file (a JSON array of albums:
 * album_title, album_intro, cover_url_large, ...) whose title or intro contains q, in file order,
 * count of them on page (from 1). The file is read on each request.
 */
public final class XmlyAlbumServer {
    private XmlyAlbumServer() {
    }

    /** Starts serving data on port (0: a free one); the server's address says which. */
    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/search/albums", exchange -> search(exchange, data));
        server.start();
        return server;
    }

    private static void search(HttpExchange exchange, File data) throws IOException {
        Map<String, String> query = Http.query(exchange);
        String q = query.getOrDefault("q", "");
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int count = Math.max(1, Integer.parseInt(query.getOrDefault("count", "20")));
        JsonArray albums = new JsonArray();
        int matched = 0;
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject album = element.getAsJsonObject();
                if (text(album, "album_title").contains(q) || text(album, "album_intro").contains(q)) {
                    if (matched++ >= (page - 1) * count && albums.size() < count) {
                        albums.add(album);
                    }
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("total_count", matched);
        body.addProperty("total_page", (matched + count - 1) / count);
        body.addProperty("current_page", page);
        body.add("albums", albums);
        Http.replyJson(exchange, 200, body.toString());
    }

    private static String text(JsonObject album, String key) {
        JsonElement value = album.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** args: port, data file. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("album search: http://localhost:" + server.getAddress().getPort() + "/");
    }
}
