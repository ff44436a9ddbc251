// Local stand-in for the image recognition service that FaceMergeViewModel.requestAiqqForIdentify calls, written for this project.
package localservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Answers POST fcgi-bin/vision/vision_objectr (form: image as Base64, scene 1 cars / 2 flowers)
 * with {"ret":0,"msg":"ok","data":{"tag_list":[{"label_name":..,"label_confidence":..}]}}: the
 * labels of the data file's pictures of that scene (a JSON array of {"scene", "label_name",
 * "image": a file path}) that look like the photo (8x8 average hash, at most 10 of 64 bits
 * apart), closest first; none when nothing alike is known. A photo that is not a picture gets
 * ret 16404, msg "image decode failed".
 */
public final class ImageIdentifyServer {
    private ImageIdentifyServer() {
    }

    public static HttpServer start(int port, final File data) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/fcgi-bin/vision/vision_objectr", exchange -> identify(exchange, data));
        server.start();
        return server;
    }

    private static void identify(HttpExchange exchange, File data) throws IOException {
        // Only the image and scene fields are read here, so app_id, time_stamp, nonce_str and sign
        // are never checked, unlike the Tencent AI vision service, which rejects a request whose
        // sign does not match its app key.
        Map<String, String> form = FaceMergeServer.form(exchange);
        JsonObject body = new JsonObject();
        BufferedImage photo = null;
        try {
            photo = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(form.getOrDefault("image", ""))));
        } catch (IllegalArgumentException ignored) {
        }
        if (photo == null) {
            body.addProperty("ret", 16404);
            body.addProperty("msg", "image decode failed");
        } else {
            long hash = hash(photo);
            List<JsonObject> found = new ArrayList<>();
            try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
                for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                    JsonObject known = e.getAsJsonObject();
                    if (!form.getOrDefault("scene", "").equals(known.get("scene").getAsString())) continue;
                    BufferedImage image = ImageIO.read(new File(known.get("image").getAsString()));
                    int distance = image == null ? 64 : Long.bitCount(hash ^ hash(image));
                    if (distance <= 10) {
                        JsonObject tag = new JsonObject();
                        tag.addProperty("label_name", known.get("label_name").getAsString());
                        tag.addProperty("label_confidence", 100 - distance * 100 / 64);
                        found.add(tag);
                    }
                }
            }
            found.sort((a, b) -> b.get("label_confidence").getAsInt() - a.get("label_confidence").getAsInt());
            JsonArray tags = new JsonArray();
            found.forEach(tags::add);
            JsonObject d = new JsonObject();
            d.add("tag_list", tags);
            body.addProperty("ret", 0);
            body.addProperty("msg", "ok");
            body.add("data", d);
        }
        Http.replyJson(exchange, 200, body.toString());
    }

    /** 64 bits: each cell of the 8x8 grey picture brighter than the mean. */
    private static long hash(BufferedImage image) {
        BufferedImage small = new BufferedImage(8, 8, BufferedImage.TYPE_BYTE_GRAY);
        small.getGraphics().drawImage(image.getScaledInstance(8, 8, Image.SCALE_AREA_AVERAGING), 0, 0, null);
        int[] grey = small.getRaster().getPixels(0, 0, 8, 8, new int[64]);
        long sum = 0;
        for (int g : grey) sum += g;
        long hash = 0;
        for (int i = 0; i < 64; i++) if (grey[i] * 64L > sum) hash |= 1L << i;
        return hash;
    }

    /** args: port, data file (known pictures). */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ImageIdentifyServer on port " + server.getAddress().getPort());
    }
}
