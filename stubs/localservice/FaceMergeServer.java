// Local stand-in for the face merge service that FaceMergeViewModel.requestFaceP calls, written for this project.
package localservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Answers POST imagepp/v1/mergeface (form: template_url, merge_base64) with {"result": Base64 JPEG}:
 * the template picture with the photo blended into its face area (an ellipse fading out to its
 * edge). The face area of a template is looked up in the data file, a JSON array of
 * {"template": url, "face": [x, y, width, height]} (fractions of the template's size); a template
 * not listed there has its face area in the upper middle. A request without a readable template or
 * photo gets status 400 and {"error_message": ...}.
 */
public final class FaceMergeServer {
    private FaceMergeServer() {
    }

    public static HttpServer start(int port, final File data) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/imagepp/v1/mergeface", exchange -> merge(exchange, data));
        server.start();
        return server;
    }

    private static void merge(HttpExchange exchange, File data) throws IOException {
        // No api_key or api_secret is checked and no face is detected in either picture, unlike
        // the Face++ merge API, which requires the keys and locates the faces itself.
        Map<String, String> form = form(exchange);
        JsonObject body = new JsonObject();
        int status = 200;
        try {
            String templateUrl = form.getOrDefault("template_url", "");
            BufferedImage template;
            try (InputStream in = new URL(templateUrl).openStream()) {
                template = ImageIO.read(in);
            }
            BufferedImage photo = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(form.getOrDefault("merge_base64", ""))));
            if (template == null || photo == null) throw new IOException("template or photo is not a picture");
            double[] face = faceArea(data, templateUrl);
            BufferedImage out = blend(template, photo, face);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(out, "jpg", jpeg);
            body.addProperty("result", Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        } catch (IOException | IllegalArgumentException e) {
            status = 400;
            body.addProperty("error_message", "INVALID_IMAGE: " + e.getMessage());
        }
        Http.replyJson(exchange, status, body.toString());
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static double[] faceArea(File data, String templateUrl) throws IOException {
        if (data != null && data.isFile()) {
            try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
                for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    if (templateUrl.equals(t.get("template").getAsString())) {
                        double[] face = new double[4];
                        for (int i = 0; i < 4; i++) face[i] = t.getAsJsonArray("face").get(i).getAsDouble();
                        return face;
                    }
                }
            }
        }
        return new double[]{0.3, 0.15, 0.4, 0.4};
    }

    /** The photo scaled into the face area, its weight 0.9 in the middle falling to 0 at the ellipse's edge. */
    private static BufferedImage blend(BufferedImage template, BufferedImage photo, double[] face) {
        int w = template.getWidth(), h = template.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int fx = (int) (face[0] * w), fy = (int) (face[1] * h);
        int fw = Math.max(1, (int) (face[2] * w)), fh = Math.max(1, (int) (face[3] * h));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int t = template.getRGB(x, y);
                double dx = (x - fx - fw / 2.0) / (fw / 2.0), dy = (y - fy - fh / 2.0) / (fh / 2.0);
                double d = dx * dx + dy * dy;
                if (d >= 1) {
                    out.setRGB(x, y, t);
                    continue;
                }
                int p = photo.getRGB((x - fx) * photo.getWidth() / fw, (y - fy) * photo.getHeight() / fh);
                double a = 0.9 * (1 - d * d);
                int rgb = 0;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int c = (int) Math.round(((t >> shift) & 0xff) * (1 - a) + ((p >> shift) & 0xff) * a);
                    rgb |= c << shift;
                }
                out.setRGB(x, y, rgb);
            }
        }
        return out;
    }

    /** args: port, data file (the templates' face areas; may be missing). */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : null);
        System.out.println("FaceMergeServer on port " + server.getAddress().getPort());
    }
}
