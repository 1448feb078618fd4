// Stand-in for the SDK server and the location server (neither can be had): a small HTTP server
// at ChannelConstants.GSDK_SERVER_URL that stores POI points per app and table, answers near
// queries and deletes, and gives the place of a position or of the caller's address from the
// small tables below.
package gsdk.server;

import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.module.location.api.model.lbs.Response;
import com.bytedance.ttgame.module.location.impl.DelDataRequest;
import com.bytedance.ttgame.module.location.impl.GetNearRequest;
import com.bytedance.ttgame.module.location.impl.Point;
import com.bytedance.ttgame.module.location.impl.ReportDataRequest;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SdkServer {
    private static final Gson GSON = new Gson();
    private static final String[] PLACE_FIELDS = {"country", "countryCode", "province", "city", "district",
            "countryAsci", "provinceAsci", "cityAsci", "districtAsci", "countryGeoNameId",
            "administrativeAreaGeoNameId", "cityGeoNameId", "districtGeoNameId", "disputed", "latitude", "longitude"};
    private static final String[][] PLACES = {
            {"Singapore", "SG", "Central Singapore", "Singapore", "Downtown Core", "Singapore", "Central Singapore",
                    "Singapore", "Downtown Core", "1880251", "7289709", "1880252", "1880253", "false", "1.2789", "103.8536"},
            {"日本", "JP", "東京都", "東京", "千代田区", "Japan", "Tokyo", "Tokyo", "Chiyoda", "1861060", "1850144",
                    "1850147", "1861061", "false", "35.6940", "139.7536"},
            {"United States", "US", "California", "Los Angeles", "Downtown", "United States", "California",
                    "Los Angeles", "Downtown", "6252001", "5332921", "5368361", "5368362", "false", "34.0522", "-118.2437"}};
    /** First and last IPv4 address of a range, and the index of its place. */
    private static final long[][] ADDRESS_RANGES = {
            {0x7F000000L, 0x7FFFFFFFL, 0}, {0x0A000000L, 0x0AFFFFFFL, 1}, {0xC0A80000L, 0xC0A8FFFFL, 2}};

    private static HttpServer server;
    /** Points by app and table, then by primary key. */
    private static final Map<String, Map<String, Point>> TABLES = new HashMap<>();

    private SdkServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(ChannelConstants.GSDK_SERVER_URL);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
        server.createContext("/lbs/poi/report", exchange -> {
            ReportDataRequest request = read(exchange, ReportDataRequest.class);
            if (refused(exchange, request.accessToken)) {
                return;
            }
            for (Point point : request.points) {
                table(request.appId, request.tableName).put(point.primaryKey, point);
            }
            reply(exchange, 200, ok(null));
        });
        server.createContext("/lbs/poi/near", exchange -> {
            GetNearRequest request = read(exchange, GetNearRequest.class);
            if (refused(exchange, request.accessToken)) {
                return;
            }
            NearPoiDataResult result = new NearPoiDataResult();
            result.points = new ArrayList<>();
            for (Point point : table(request.appId, request.tableName).values()) {
                double distance = metres(request.lat, request.lng, point.location.lat, point.location.lng);
                if (distance <= request.meters && matches(point.data, request.filters)) {
                    NearPoiDataResult.PoiData found = new NearPoiDataResult.PoiData();
                    found.primaryKey = point.primaryKey;
                    found.data = point.data;
                    found.longitude = point.location.lng;
                    found.latitude = point.location.lat;
                    found.distance = distance;
                    result.points.add(found);
                }
            }
            result.points.sort(Comparator.comparingDouble(found -> found.distance));
            reply(exchange, 200, ok(result));
        });
        server.createContext("/lbs/poi/delete", exchange -> {
            DelDataRequest request = read(exchange, DelDataRequest.class);
            if (refused(exchange, request.accessToken)) {
                return;
            }
            table(request.appId, request.tableName).keySet().removeAll(request.primaryKeys);
            reply(exchange, 200, ok(null));
        });
        server.createContext("/location/place", exchange -> {
            Map<String, String> query = query(exchange);
            double lat = Double.parseDouble(query.get("latitude"));
            double lng = Double.parseDouble(query.get("longitude"));
            String[] nearest = PLACES[0];
            for (String[] place : PLACES) {
                if (metres(lat, lng, Double.parseDouble(place[14]), Double.parseDouble(place[15]))
                        < metres(lat, lng, Double.parseDouble(nearest[14]), Double.parseDouble(nearest[15]))) {
                    nearest = place;
                }
            }
            reply(exchange, 200, place(nearest));
        });
        server.createContext("/location/ip", exchange -> {
            byte[] address = exchange.getRemoteAddress().getAddress().getAddress();
            long ip = address.length == 4 ? ((address[0] & 0xFFL) << 24 | (address[1] & 0xFF) << 16 | (address[2] & 0xFF) << 8 | (address[3] & 0xFF)) : -1;
            for (long[] range : ADDRESS_RANGES) {
                if (ip >= range[0] && ip <= range[1]) {
                    reply(exchange, 200, place(PLACES[(int) range[2]]));
                    return;
                }
            }
            reply(exchange, 404, "{}");
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static <T> T read(HttpExchange exchange, Class<T> type) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }

    private static boolean refused(HttpExchange exchange, String accessToken) throws IOException {
        if (accessToken != null && !accessToken.isEmpty()) {
            return false;
        }
        Response<Object> response = new Response<>();
        response.code = 40001;
        response.message = "access token is empty";
        reply(exchange, 200, GSON.toJson(response));
        return true;
    }

    private static String ok(Object data) {
        Response<Object> response = new Response<>();
        response.message = "success";
        response.data = data;
        return GSON.toJson(response);
    }

    private static synchronized Map<String, Point> table(String appId, String tableName) {
        return TABLES.computeIfAbsent(appId + "/" + tableName, key -> new LinkedHashMap<>());
    }

    private static boolean matches(Map<String, String> data, List<PoiFilter> filters) {
        if (filters != null) {
            for (PoiFilter filter : filters) {
                if (data == null || !filter.value.equals(data.get(filter.key))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    private static String place(String[] row) {
        JsonObject place = new JsonObject();
        for (int i = 0; i < PLACE_FIELDS.length; i++) {
            place.addProperty(PLACE_FIELDS[i], row[i]);
        }
        return place.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue[1]);
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
