// Local stand-in for the weather service that mvvm/weather/WeatherActivity calls, written for this project.
package localservice;

import com.google.gson.Gson;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Answers GET s6/weather?location=.. with {"HeWeather6":[...]}: the city of the data file (a JSON
 * array of HeWeather6 objects: basic, now, daily_forecast) whose basic.cid or basic.location is
 * the location (case ignored), with status "ok", update.loc the time of the answer and only the
 * forecast days from today on, at most 7; an unknown city gets status "unknown location". The file
 * is read on each request.
 */
public final class WeatherServer {
    private WeatherServer() {
    }

    /** Starts serving data on port (0: a free one); the server's address says which. */
    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/s6/weather", exchange -> weather(exchange, data));
        server.start();
        return server;
    }

    private static void weather(HttpExchange exchange, File data) throws IOException {
        String location = "";
        // Only location is read and any key parameter is ignored, unlike HeWeather, which answers
        // a missing or wrong key with an error status instead of the weather.
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("location=")) {
                location = URLDecoder.decode(pair.substring(9), "UTF-8");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "unknown location");
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject city = element.getAsJsonObject();
                JsonObject basic = city.getAsJsonObject("basic");
                if (basic != null && (location.equalsIgnoreCase(text(basic, "cid"))
                        || location.equalsIgnoreCase(text(basic, "location")))) {
                    answer = forToday(city);
                    break;
                }
            }
        }
        JsonObject body = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(answer);
        body.add("HeWeather6", list);
        Http.replyJson(exchange, 200, new Gson().toJson(body));
    }

    private static JsonObject forToday(JsonObject city) {
        JsonObject answer = city.deepCopy();
        String today = LocalDate.now().toString();
        JsonArray days = new JsonArray();
        JsonArray all = city.getAsJsonArray("daily_forecast");
        for (JsonElement day : all == null ? new JsonArray() : all) {
            if (text(day.getAsJsonObject(), "date").compareTo(today) >= 0 && days.size() < 7) {
                days.add(day);
            }
        }
        answer.add("daily_forecast", days);
        JsonObject update = new JsonObject();
        update.addProperty("loc", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        answer.add("update", update);
        answer.addProperty("status", "ok");
        return answer;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("WeatherServer on port " + server.getAddress().getPort());
    }
}
