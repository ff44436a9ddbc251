// Local stand-in for the file upload service (Qiniu) that FileUtils.uploadFile calls, written for this project.
package localservice;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * POST /upload?key=prefix/name stores the request body as the file key in the data folder and
 * answers {"url": "http://host:port/files/key"}; GET /files/key serves a stored file.
 */
public final class UploadServer {
    private UploadServer() {
    }

    /** Starts serving the folder data on port (0: a free one); the server's address says which. */
    public static HttpServer start(int port, final File data) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/upload", exchange -> upload(exchange, data, server.getAddress().getPort()));
        server.createContext("/files/", exchange -> serve(exchange, data));
        server.start();
        return server;
    }

    /**
     * No upload token is asked for, and the raw request body becomes the file, unlike Qiniu, which
     * refuses an upload that lacks a valid upload token.
     */
    private static void upload(HttpExchange exchange, File data, int port) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        String key = raw != null && raw.startsWith("key=") ? URLDecoder.decode(raw.substring(4), "UTF-8") : "";
        File file = new File(data, key).getCanonicalFile();
        if (key.isEmpty() || !file.toPath().startsWith(data.getCanonicalFile().toPath())) {
            answer(exchange, 400, new byte[0]);
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = exchange.getRequestBody()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        JsonObject body = new JsonObject();
        body.addProperty("url", "http://localhost:" + port + "/files/" + key);
        answer(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void serve(HttpExchange exchange, File data) throws IOException {
        String key = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
        File file = new File(data, key).getCanonicalFile();
        if (!file.toPath().startsWith(data.getCanonicalFile().toPath()) || !file.isFile()) {
            answer(exchange, 404, new byte[0]);
            return;
        }
        answer(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void answer(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** args: port, folder to store the files in. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("upload: http://localhost:" + server.getAddress().getPort() + "/");
    }
}
