// Local stand-in for the news search service that unnamed/NewsRepository calls, written for this project.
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
 * Answers GET api/search/content/?keyword=..&offset=..&count=.. with {"data": [...]}: the articles
 * of the data file (a JSON array of News objects: title, abstract, img_url, datetime, source, url)
 * whose title or abstract contains the keyword, in file order, count of them from offset on.
 * The file is read on each request.
 */
public final class NewsSearchServer {
    private NewsSearchServer() {
    }

    /** Starts serving data on port (0: a free one); the server's address says which. */
    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api/search/content/", exchange -> search(exchange, data));
        server.start();
        return server;
    }

    private static void search(HttpExchange exchange, File data) throws IOException {
        Map<String, String> query = Http.query(exchange);
        String keyword = query.getOrDefault("keyword", "");
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int count = Integer.parseInt(query.getOrDefault("count", "20"));
        JsonArray page = new JsonArray();
        int matched = 0;
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject article = element.getAsJsonObject();
                if (text(article, "title").contains(keyword) || text(article, "abstract").contains(keyword)) {
                    if (matched++ >= offset && page.size() < count) {
                        page.add(article);
                    }
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", page);
        Http.replyJson(exchange, 200, body.toString());
    }

    private static String text(JsonObject article, String key) {
        JsonElement value = article.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** args: port, data file. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("news search: http://localhost:" + server.getAddress().getPort() + "/");
    }
}
