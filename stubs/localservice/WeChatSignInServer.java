// Local stand-in for the WeChat sign-in service (code to access token) that wxapi/WXEntryBaseActivity calls, written for this project.
package localservice;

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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Answers GET sns/oauth2/access_token?appid=..&secret=..&code=..&grant_type=authorization_code
 * with {"access_token", "expires_in", "openid"} of the data file's entry for that code (a JSON
 * array of {"code", "access_token", "expires_in", "openid"}), each code once; any other code gets
 * {"errcode": 40029, "errmsg": "invalid code"}. It grants nothing by itself: only the codes the
 * run puts in the data file sign in. The file is read on each request.
 */
public final class WeChatSignInServer {
    private WeChatSignInServer() {
    }

    /** Starts serving data on port (0: a free one); the server's address says which. */
    public static HttpServer start(int port, final File data) throws IOException {
        final Set<String> used = new HashSet<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/sns/oauth2/access_token", exchange -> exchange(exchange, data, used));
        server.start();
        return server;
    }

    private static void exchange(HttpExchange exchange, File data, Set<String> used) throws IOException {
        Map<String, String> query = Http.query(exchange);
        // appid and secret are never checked, and a listed code stays usable until its first use,
        // unlike WeChat's service, which rejects a wrong appid or secret and lets a code expire
        // after a few minutes.
        String code = query.getOrDefault("code", "");
        JsonObject body = null;
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                JsonElement entryCode = entry.get("code");
                if (entryCode != null && code.equals(entryCode.getAsString())) {
                    body = entry.deepCopy();
                    body.remove("code");
                }
            }
        }
        synchronized (used) {
            if (body == null || !"authorization_code".equals(query.get("grant_type")) || !used.add(code)) {
                body = new JsonObject();
                body.addProperty("errcode", 40029);
                body.addProperty("errmsg", "invalid code");
            }
        }
        Http.replyJson(exchange, 200, body.toString());
    }

    /** args: port, data file. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("WeChat sign-in service on port " + server.getAddress().getPort());
    }
}
