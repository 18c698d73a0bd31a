/*
 * Stand-in for the sheet query endpoint that the more-apps list is downloaded from (it can't be
 * reached from here): a local HTTP server holding a small table of apps (A id, B shown, C order,
 * D name, E package, F icon). It answers the "tq" query that the URL carries (a "where X = TRUE"
 * filter and an "order by X [asc|desc]") in the sheet's response shape, and serves each icon.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class MoreAppsSheet {

    static final Object[][] APPS = {
            {1, true, 3, "Water Reminder", "com.example.waterreminder", 0x1E88E5},
            {2, true, 5, "Step Counter", "com.example.stepcounter", 0x43A047},
            {3, false, 9, "Old Diary", "com.example.olddiary", 0x757575},
            {4, true, 4, "Daily Calories Counter", "com.it.dailycaloriescounter", 0x2E7D32},
            {5, true, 1, "Sleep Tracker", "com.example.sleeptracker", 0x8E24AA},
    };

    /** Starts the server on a free port of 127.0.0.1 and returns its address. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/tq", exchange -> query(exchange, base));
        server.createContext("/icon/", MoreAppsSheet::icon);
        server.start();
        return base;
    }

    static void query(HttpExchange exchange, String base) throws IOException {
        String tq = "";
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("tq=")) {
                tq = pair.substring(3).toLowerCase(Locale.US);
            }
        }
        List<Object[]> rows = new ArrayList<>(Arrays.asList(APPS));
        // Only the first "where column = true/false" clause is applied; any other condition is
        // ignored. The sheet's query language also takes other operators and combined conditions.
        Matcher where = Pattern.compile("where\\s+([a-f])\\s*=\\s*(true|false)").matcher(tq);
        if (where.find()) {
            int column = where.group(1).charAt(0) - 'a';
            boolean value = Boolean.parseBoolean(where.group(2));
            rows.removeIf(row -> !Boolean.valueOf(value).equals(row[column]));
        }
        Matcher order = Pattern.compile("order\\s+by\\s+([a-f])(\\s+(asc|desc))?").matcher(tq);
        if (order.find()) {
            int column = order.group(1).charAt(0) - 'a';
            Comparator<Object[]> byColumn = Comparator.comparing(row -> String.valueOf(row[column]));
            if (APPS[0][column] instanceof Integer) {
                byColumn = Comparator.comparingInt(row -> (Integer) row[column]);
            }
            rows.sort("desc".equals(order.group(3)) ? byColumn.reversed() : byColumn);
        }
        StringBuilder json = new StringBuilder();
        for (Object[] row : rows) {
            json.append(json.length() == 0 ? "" : ",").append("{\"c\":[{\"v\":").append(row[0])
                    .append("},{\"v\":").append(row[1]).append("},{\"v\":").append(row[2])
                    .append("},{\"v\":\"").append(row[3]).append("\"},{\"v\":\"").append(row[4])
                    .append("\"},{\"v\":\"").append(base).append("/icon/").append(row[0]).append(".png\"}]}");
        }
        // The cols array is always empty here. A real sheet response lists each column's id, label
        // and type.
        String body = "/*O_o*/\ngoogle.visualization.Query.setResponse({\"version\":\"0.6\",\"status\":\"ok\","
                + "\"table\":{\"cols\":[],\"rows\":[" + json + "]}});";
        FoodSite.send(exchange, 200, body);
    }

    static void icon(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        int rgb = 0x9E9E9E;
        for (Object[] row : APPS) {
            if (String.valueOf(row[0]).equals(id)) {
                rgb = (Integer) row[5];
            }
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
