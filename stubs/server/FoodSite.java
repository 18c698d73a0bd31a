/*
 * Stand-in for the food-search site that NutritionDao reads (it can't be reached from here): a
 * local HTTP server holding a small food table. It answers the search page with one "jss3" block
 * per food whose name holds the keyword, and each food's page with its sugar value in the first
 * "col-1l9Z4" block, in the shapes that NutritionDao parses.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class FoodSite {

    /** name, serving, calories, carbs, fat, protein, sugar */
    static final String[][] FOODS = {
            {"Apple", "1 medium", "95", "25g", "0.3g", "0.5g", "19g"},
            {"Apple Pie", "1 slice", "296", "43g", "14g", "2.4g", "21g"},
            {"Banana", "1 medium", "105", "27g", "0.4g", "1.3g", "14g"},
            {"Boiled Egg", "1 large", "78", "0.6g", "5.3g", "6.3g", "0.6g"},
            {"Brown Rice", "1 cup", "216", "45g", "1.8g", "5g", "0.7g"},
            {"Chicken Breast", "100 g", "165", "0g", "3.6g", "31g", "0g"},
            {"Oatmeal", "1 cup", "158", "27g", "3.2g", "6g", "1.1g"},
    };

    /** Starts the server on a free port of 127.0.0.1 and returns its address. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/food/search", FoodSite::search);
        server.createContext("/food/calories/", FoodSite::food);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void search(HttpExchange exchange) throws IOException {
        String keyword = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("search=")) {
                keyword = URLDecoder.decode(pair.substring("search=".length()), "UTF-8").toLowerCase(Locale.US);
            }
        }
        StringBuilder html = new StringBuilder("<html><body>");
        for (int i = 0; i < FOODS.length; i++) {
            String[] food = FOODS[i];
            if (!keyword.isEmpty() && food[0].toLowerCase(Locale.US).contains(keyword)) {
                html.append("<div class=\"jss3\"><div><a href=\"/food/calories/").append(i).append("\">")
                        .append(food[0]).append("</a></div><div>").append(food[1]).append("</div><div>")
                        .append("Calories: ").append(food[2]).append(" Carbs: ").append(food[3])
                        .append(" Fat: ").append(food[4]).append(" Protein: ").append(food[5])
                        .append("</div></div>");
            }
        }
        send(exchange, 200, html.append("</body></html>").toString());
    }

    static void food(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int index;
        try {
            index = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= FOODS.length) {
            send(exchange, 404, "<html><body>Not found</body></html>");
            return;
        }
        String[] food = FOODS[index];
        send(exchange, 200, "<html><body><h1>" + food[0] + "</h1><div class=\"col-1l9Z4\"><div>Sugars</div>"
                + "<div></div><div><span>" + food[6] + "</span></div></div></body></html>");
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
