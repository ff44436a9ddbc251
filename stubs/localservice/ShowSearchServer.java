// Local stand-in for the show search service that unnamed/SearchApi calls (SearchResActivity), written for this project.
package localservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Answers GET /searchajax.html?keyword=.. with a JSON array: the shows of the data file (a JSON
 * array of objects, e.g. name, venue, time) any of whose values contains the keyword, in file
 * order. The file is read on each request.
 */
public final class ShowSearchServer {
    private ShowSearchServer() {
    }

    /** Starts serving data on port (0: a free one); the server's address says which. */
    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/searchajax.html", exchange -> search(exchange, data));
        server.start();
        return server;
    }

    private static void search(HttpExchange exchange, File data) throws IOException {
        String keyword = "";
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("keyword=")) {
                keyword = URLDecoder.decode(pair.substring(8), "UTF-8");
            }
        }
        JsonArray found = new JsonArray();
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement show : JsonParser.parseReader(reader).getAsJsonArray()) {
                for (JsonElement value : show.getAsJsonObject().asMap().values()) {
                    if (value.isJsonPrimitive() && value.getAsString().contains(keyword)) {
                        found.add(show);
                        break;
                    }
                }
            }
        }
        Http.replyJson(exchange, 200, found.toString());
    }

    /** args: port, data file. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("show search: http://localhost:" + server.getAddress().getPort() + "/");
    }
}
