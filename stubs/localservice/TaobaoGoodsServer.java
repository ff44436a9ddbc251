// Local stand-in for the Taobao open API's goods search that retrofit/TbkItemApi calls, written for this project.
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
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers GET router/rest?method=taobao.tbk.item.get&app_key=..&q=..&page_no=..&page_size=..&sort=..
 * &sign_method=md5&sign=.. like the open API: the request must be signed (upper-case hex md5 of
 * secret + each other parameter's name and value in name order + secret) with the secret of its
 * app_key, else {"error_response": {...}}. The data file is {"apps": {app_key: secret, ...},
 * "items": [goods: num_iid, title, pict_url, zk_final_price, provcity, nick, volume, user_type]};
 * the goods whose title contains q, by volume descending for sort=total_sales_des, page_size of them
 * from page page_no (from 1), come as {"tbk_item_get_response": {"results": {"n_tbk_item": [...]},
 * "total_results": n}}. The file is read on each request.
 */
public final class TaobaoGoodsServer {
    private TaobaoGoodsServer() {
    }

    /** Starts serving data on port (0: a free one); the server's address says which. */
    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/router/rest", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File data) throws IOException {
        Map<String, String> query = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject file;
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            file = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // No timestamp is read here, so a request of any age is answered, unlike the Taobao open
        // platform, which requires a timestamp parameter and rejects one too far from its own
        // clock.
        JsonElement secret = file.getAsJsonObject("apps").get(query.getOrDefault("app_key", ""));
        JsonObject body;
        if (secret == null) {
            body = error(29, "Invalid app Key");
        } else if (!sign(query, secret.getAsString()).equals(query.get("sign"))) {
            body = error(25, "Invalid signature");
        } else if (!"taobao.tbk.item.get".equals(query.get("method"))) {
            body = error(22, "Invalid method");
        } else {
            body = search(file.getAsJsonArray("items"), query);
        }
        Http.replyJson(exchange, 200, body.toString());
    }

    private static JsonObject search(JsonArray items, Map<String, String> query) {
        String q = query.getOrDefault("q", "");
        int pageNo = Math.max(1, Integer.parseInt(query.getOrDefault("page_no", "1")));
        int pageSize = Math.max(1, Integer.parseInt(query.getOrDefault("page_size", "20")));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement element : items) {
            JsonElement title = element.getAsJsonObject().get("title");
            if (title != null && title.getAsString().contains(q)) {
                hits.add(element.getAsJsonObject());
            }
        }
        if ("total_sales_des".equals(query.get("sort"))) {
            hits.sort((a, b) -> Long.compare(volume(b), volume(a)));
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < hits.size() && page.size() < pageSize; i++) {
            page.add(hits.get(i));
        }
        JsonObject results = new JsonObject();
        results.add("n_tbk_item", page);
        JsonObject response = new JsonObject();
        response.add("results", results);
        response.addProperty("total_results", hits.size());
        JsonObject body = new JsonObject();
        body.add("tbk_item_get_response", response);
        return body;
    }

    private static long volume(JsonObject item) {
        JsonElement v = item.get("volume");
        return v == null ? 0 : v.getAsLong();
    }

    private static String sign(Map<String, String> query, String secret) {
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getKey()).append(e.getValue());
            }
        }
        text.append(secret);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject error(int code, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("msg", msg);
        JsonObject body = new JsonObject();
        body.add("error_response", error);
        return body;
    }

    /** args: port, data file. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("taobao goods: http://localhost:" + server.getAddress().getPort() + "/");
    }
}
