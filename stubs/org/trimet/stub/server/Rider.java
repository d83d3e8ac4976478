package org.trimet.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stands in for the transit SDK server and the rider API (/sdk/, /city/, /auth/, /config/,
 * /transit/, /directions/). Answers are the ApiResponse envelope {error, success, result,
 * message} (a refusal with HTTP 400), computed from transit-data.json (stops, routes with headways, ride providers) by the
 * request's position and the current time; SDK messages and rider profiles live in memory.
 */
public class Rider {
    /** The last text message sent to each phone (its sign-in code), as the phone receives it. */
    private static final Map<String, String> TEXTS = new java.util.concurrent.ConcurrentHashMap<>();
    private final JsonObject data;
    private final Map<String, JsonObject> stops = new LinkedHashMap<>();
    private final Map<String, JsonElement> messages = new HashMap<>();
    /** phone to pending sign-in code; token to profile; phone to profile. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> byToken = new HashMap<>();
    private final Map<String, JsonObject> byPhone = new HashMap<>();
    private final Random random = new Random();

    /** The text the server last sent to a phone number (the SMS the SDK's login reads), or null. */
    public static String textTo(String phone) {
        return TEXTS.get(phone);
    }

    Rider(String json) {
        data = StubServer.json(json);
        for (JsonElement s : data.getAsJsonArray("stops")) stops.put(StubServer.str(s.getAsJsonObject(), "id"), s.getAsJsonObject());
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = StubServer.form(ex.getRequestURI().getRawQuery());
        String body = StubServer.body(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(StubServer.form(body));
        JsonObject json = type != null && type.startsWith("application/json") ? StubServer.json(body) : new JsonObject();
        JsonObject answer = new JsonObject();
        try {
            JsonElement result;
            synchronized (this) {
                result = answer(path, ex.getRequestMethod(), q, json, ex.getRequestHeaders().getFirst("user-identifier"));
            }
            answer.addProperty("error", 0);
            answer.addProperty("success", true);
            answer.add("result", result);
            StubServer.sendJson(ex, answer);
        } catch (IllegalArgumentException e) {
            // a refusal: HTTP 400 (the status the SDK reads), its reason in the envelope (as the rider app reads it)
            answer.addProperty("error", 1);
            answer.addProperty("success", false);
            answer.addProperty("message", e.getMessage());
            StubServer.send(ex, 400, "application/json", StubServer.GSON.toJson(answer));
        }
    }

    private JsonElement answer(String path, String method, Map<String, String> q, JsonObject body, String user) {
        switch (path) {
            case "/sdk/sync/": {
                JsonObject config = new JsonObject();
                config.addProperty("write_features", true);
                config.add("jumio", new JsonObject());
                config.addProperty("scan_payment", false);
                config.addProperty("scan_license", false);
                config.addProperty("show_brand", true);
                JsonArray providers = new JsonArray();
                for (JsonObject p : near(q, 5000)) providers.add(sdkProvider(p));
                JsonObject r = new JsonObject();
                r.add("config", config);
                r.add("providers", providers);
                return r;
            }
            case "/sdk/message/create/": {
                String key = UUID.randomUUID().toString();
                messages.put(key, body.get("message"));
                return str(key);
            }
            case "/sdk/message/get/":
                return need(messages.get(StubServer.str(body, "key")), "No message for this key");
            case "/city/rides-near/": {
                JsonObject groups = new JsonObject();
                JsonArray order = new JsonArray();
                for (JsonObject p : near(q, 1000)) {
                    if (q.containsKey("provider_slug") && !q.get("provider_slug").equals(StubServer.str(p, "slug"))) continue;
                    String group = StubServer.str(p, "type");
                    if (!groups.has(group)) groups.add(group, new JsonArray());
                    groups.getAsJsonArray(group).add(rideProvider(p, q));
                    order.add(StubServer.str(p, "slug"));
                }
                JsonObject r = new JsonObject();
                r.add("providers", groups);
                r.add("provider_order", order);
                return r;
            }
            case "/city/providers-near/": {
                JsonArray r = new JsonArray();
                for (JsonObject p : near(q, 1000)) r.add(rideProvider(p, q));
                return r;
            }
            case "/config/": {
                JsonObject r = new JsonObject();
                r.addProperty("agency", StubServer.str(data, "agency"));
                JsonArray slugs = new JsonArray();
                for (JsonElement p : data.getAsJsonArray("providers")) slugs.add(StubServer.str(p.getAsJsonObject(), "slug"));
                r.add("providers", slugs);
                return r;
            }
            case "/transit/bus-stops/":
                return busStops(q);
            case "/transit/routes-in-area/":
                return routesInArea(q);
            case "/transit/schedule-info-today-next/":
                return schedules(q);
            case "/transit/simple-stop-data/":
                return stopData(q.get("simple_stop_key"));
            case "/transit/trip-data/":
            case "/transit/trip-data-today/":
                return tripData(q.get("trip_key"));
            case "/directions/geocode-address/":
            case "/directions/places/":
                return places(first(q.get("address"), q.get("query")), q);
            case "/directions/reverse-geocode/": {
                JsonArray r = new JsonArray();
                List<JsonObject> near = nearestStops(lat(q), lng(q), 1);
                if (!near.isEmpty()) r.add(address(near.get(0), lat(q), lng(q)));
                return r;
            }
            case "/directions/get-directions/":
                return directions(q);
        }
        if (path.startsWith("/auth/")) return auth(path, method, q, body, user);
        throw new IllegalArgumentException("Unknown call " + path);
    }

    // ---- /auth/: phone sign-in with a code, profile, pin ----

    private JsonElement auth(String path, String method, Map<String, String> q, JsonObject body, String user) {
        String phone = q.get("phone");
        switch (path) {
            case "/auth/signin/": {
                if (phone == null || phone.replaceAll("\\D", "").length() < 10) throw new IllegalArgumentException("Enter a valid phone number");
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(phone, code);
                TEXTS.put(phone, "Riders License Code: " + code);
                System.out.println("stub server: sign-in code for " + phone + " is " + code);
                return str("A code was sent to " + phone);
            }
            case "/auth/confirm/": {
                if (q.get("code") == null || !q.get("code").equals(codes.get(phone))) throw new IllegalArgumentException("The code is not correct");
                codes.remove(phone);
                JsonObject p = byPhone.get(phone);
                if (p == null) {
                    p = new JsonObject();
                    p.addProperty("phone_number", phone);
                    p.addProperty("has_pin", false);
                    p.add("payment_data", new JsonArray());
                    byPhone.put(phone, p);
                }
                String token = UUID.randomUUID().toString();
                p.addProperty("refresh_token", token);
                byToken.put(token, p);
                return p;
            }
            case "/auth/session-refresh/":
                return need(byToken.get(q.get("refresh_token")), "Please sign in again");
        }
        JsonObject p = byToken.get(user);
        for (String v : q.values()) if (p == null) p = byToken.get(v);
        if (p == null) throw new IllegalArgumentException("Please sign in first");
        switch (path) {
            case "/auth/profile/":
                if ("PUT".equals(method)) {
                    for (Map.Entry<String, JsonElement> e : body.entrySet()) p.add(e.getKey(), e.getValue());
                }
                return p;
            case "/auth/logout/":
                byToken.values().remove(p);
                return str("Signed out");
            case "/auth/pin/":
                if (q.get("pin") == null || !q.get("pin").matches("\\d{4}")) throw new IllegalArgumentException("The PIN must be 4 digits");
                p.addProperty("pin", q.get("pin"));
                p.addProperty("has_pin", true);
                return str("PIN saved");
            case "/auth/validate-pin/":
                return new com.google.gson.JsonPrimitive(p.has("pin") && p.get("pin").getAsString().equals(q.get("pin")));
        }
        throw new IllegalArgumentException("Unknown call " + path);
    }

    // ---- providers ----

    private List<JsonObject> near(Map<String, String> q, int defaultRadius) {
        double lat = lat(q), lng = lng(q);
        double radius = q.containsKey("radius") ? Double.parseDouble(q.get("radius")) : defaultRadius;
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("providers")) {
            for (JsonElement ride : e.getAsJsonObject().getAsJsonArray("rides")) {
                if (meters(lat, lng, ride.getAsJsonObject()) <= radius) {
                    r.add(e.getAsJsonObject());
                    break;
                }
            }
        }
        return r;
    }

    private static JsonObject sdkProvider(JsonObject p) {
        JsonObject details = new JsonObject();
        details.addProperty("type", StubServer.str(p, "id"));
        details.addProperty("ride_type", StubServer.str(p, "type"));
        details.addProperty("name", StubServer.str(p, "name"));
        details.addProperty("android_namespace", StubServer.str(p, "android_namespace"));
        details.addProperty("android_download", StubServer.str(p, "android_download"));
        JsonObject r = new JsonObject();
        r.add("provider", details);
        r.addProperty("platform", "android");
        r.addProperty("bundle", StubServer.str(p, "android_namespace"));
        r.add("features", new JsonArray());
        return r;
    }

    private JsonObject rideProvider(JsonObject p, Map<String, String> q) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"id", "name", "slug", "color", "android_download", "android_namespace", "type"}) {
            r.add(key, p.get(key));
        }
        r.addProperty("action_title", "Open " + StubServer.str(p, "name"));
        List<JsonObject> rides = new ArrayList<>();
        int i = 0;
        for (JsonElement e : p.getAsJsonArray("rides")) {
            JsonObject src = e.getAsJsonObject(), ride = new JsonObject();
            ride.addProperty("display_name", StubServer.str(src, "name"));
            ride.add("lat", src.get("lat"));
            ride.add("lng", src.get("lng"));
            ride.addProperty("distance", Math.round(meters(lat(q), lng(q), src)));
            ride.addProperty("provider_slug", StubServer.str(p, "slug"));
            ride.addProperty("position_id", StubServer.str(p, "slug") + "-" + i++);
            ride.addProperty("type", StubServer.str(src, "ride_type"));
            ride.add("details", rideDetails(StubServer.str(p, "type"), src, ride.get("distance").getAsDouble()));
            rides.add(ride);
        }
        Collections.sort(rides, (a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        r.add("rides", StubServer.GSON.toJsonTree(rides));
        return r;
    }

    /** What the SDK's ride rows read by provider type: a dock's name and counts, a car's name and arrival time. */
    private static JsonObject rideDetails(String type, JsonObject ride, double distance) {
        JsonObject details = new JsonObject();
        if ("biking".equals(type)) {
            JsonObject dock = new JsonObject();
            dock.addProperty("name", StubServer.str(ride, "name"));
            dock.add("bikes", ride.get("bikes"));
            dock.add("docks", ride.get("docks"));
            details.add("bikeshare", dock);
        } else {
            details.addProperty("display_name", StubServer.str(ride, "name"));
            // a car drives to the rider at about 8 m/s, after a minute to accept
            details.addProperty("eta_seconds", 60 + Math.round(distance / 8));
        }
        return details;
    }

    // ---- transit ----

    private JsonArray busStops(Map<String, String> q) {
        JsonArray r = new JsonArray();
        double radius = q.containsKey("radius") ? Double.parseDouble(q.get("radius")) : 800;
        boolean closest = true;
        for (JsonObject s : nearestStops(lat(q), lng(q), stops.size())) {
            double d = meters(lat(q), lng(q), s);
            if (d > radius) break;
            JsonObject o = stopFields(s);
            o.addProperty("distance", Math.round(d));
            o.addProperty("closest", closest);
            o.addProperty("simple_stop_key", StubServer.str(s, "id"));
            o.addProperty("agency_name", StubServer.str(data, "agency"));
            o.addProperty("route_type", routesAt(StubServer.str(s, "id")).isEmpty() ? "3" : StubServer.str(routesAt(StubServer.str(s, "id")).get(0), "type"));
            o.addProperty("total_ride_count", routesAt(StubServer.str(s, "id")).size());
            closest = false;
            r.add(o);
        }
        return r;
    }

    private JsonArray routesInArea(Map<String, String> q) {
        JsonArray r = new JsonArray();
        double radius = q.containsKey("radius") ? Double.parseDouble(q.get("radius")) : 800;
        for (JsonElement e : data.getAsJsonArray("routes")) {
            JsonObject route = e.getAsJsonObject();
            JsonObject best = null;
            for (JsonElement id : route.getAsJsonArray("stops")) {
                JsonObject s = stops.get(id.getAsString());
                if (best == null || meters(lat(q), lng(q), s) < meters(lat(q), lng(q), best)) best = s;
            }
            if (best == null || meters(lat(q), lng(q), best) > radius) continue;
            JsonObject o = stopFields(best);
            o.addProperty("route_id", StubServer.str(route, "id"));
            o.addProperty("route_type", StubServer.str(route, "type"));
            o.addProperty("route_long_name", StubServer.str(route, "name"));
            o.addProperty("route_display_name", StubServer.str(route, "short"));
            o.addProperty("route_color", StubServer.str(route, "color"));
            o.addProperty("route_headsign", StubServer.str(route, "headsign"));
            o.addProperty("headsign_display_name", StubServer.str(route, "headsign"));
            o.addProperty("label", StubServer.str(route, "name"));
            o.addProperty("closest_stop_key", StubServer.str(best, "id"));
            o.addProperty("distance", Math.round(meters(lat(q), lng(q), best)));
            r.add(o);
        }
        return r;
    }

    /** Next departures at each asked stop, from each route's first/last times and headway. */
    private JsonArray schedules(Map<String, String> q) {
        int count = q.containsKey("num_schedules") ? Integer.parseInt(q.get("num_schedules")) : 3;
        long nowSec = System.currentTimeMillis() / 1000;
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long day = midnight.getTimeInMillis() / 1000;
        JsonArray r = new JsonArray();
        for (String stopId : first(q.get("simple_stop_keys"), "").split(",")) {
            JsonObject stop = stops.get(stopId.trim());
            if (stop == null) continue;
            JsonArray scheduleData = new JsonArray();
            for (JsonObject route : routesAt(stopId.trim())) {
                int offset = offsetAt(route, stopId.trim());
                JsonArray times = new JsonArray();
                for (int dep = minutes(StubServer.str(route, "first")); dep <= minutes(StubServer.str(route, "last"))
                        && times.size() < count; dep += route.get("headway_min").getAsInt()) {
                    long at = day + (dep + offset) * 60L;
                    if (at < nowSec) continue;
                    JsonObject t = new JsonObject();
                    t.addProperty("trip_key", StubServer.str(route, "id") + ":" + dep);
                    t.addProperty("arrival_time", at);
                    t.addProperty("departure_time", at);
                    t.addProperty("departure_time_local", at);
                    t.addProperty("minutes", (at - nowSec) / 60);
                    times.add(t);
                }
                JsonObject headsign = new JsonObject();
                headsign.addProperty("headsign", StubServer.str(route, "headsign"));
                headsign.addProperty("headsign_display_name", StubServer.str(route, "headsign"));
                headsign.add("headsign_schedule", times);
                JsonArray schedule = new JsonArray();
                schedule.add(headsign);
                JsonObject d = new JsonObject();
                d.addProperty("schedule_key", stopId.trim() + ":" + StubServer.str(route, "id"));
                d.addProperty("route_type", route.get("type").getAsInt());
                d.addProperty("route_name", StubServer.str(route, "name"));
                d.addProperty("route_id", StubServer.str(route, "id"));
                d.addProperty("route_display_name", StubServer.str(route, "short"));
                d.add("schedule", schedule);
                scheduleData.add(d);
            }
            JsonObject o = new JsonObject();
            o.addProperty("stop_name", StubServer.str(stop, "name"));
            o.addProperty("stop_id", stopId.trim());
            o.add("schedule_data", scheduleData);
            r.add(o);
        }
        return r;
    }

    private JsonArray stopData(String stopId) {
        JsonObject stop = need(stops.get(stopId), "Unknown stop " + stopId).getAsJsonObject();
        JsonObject info = stopFields(stop);
        info.addProperty("agency_name", StubServer.str(data, "agency"));
        info.addProperty("full_addr", StubServer.str(stop, "name"));
        JsonArray routes = new JsonArray();
        for (JsonObject route : routesAt(stopId)) {
            JsonObject o = new JsonObject();
            o.addProperty("route_id", StubServer.str(route, "id"));
            o.addProperty("route_short_name", StubServer.str(route, "short"));
            o.addProperty("route_long_name", StubServer.str(route, "name"));
            o.addProperty("route_color", StubServer.str(route, "color"));
            o.addProperty("route_type", StubServer.str(route, "type"));
            o.addProperty("agency_name", StubServer.str(data, "agency"));
            routes.add(o);
        }
        JsonObject stopData = new JsonObject();
        stopData.add("stop_info", info);
        stopData.add("routes", routes);
        JsonObject o = new JsonObject();
        o.addProperty("stop_id", stopId);
        o.add("stop_data", stopData);
        JsonArray r = new JsonArray();
        r.add(o);
        return r;
    }

    /** A trip_key is "route:departure minute of day" from the route's first stop. */
    private JsonArray tripData(String tripKey) {
        String[] parts = first(tripKey, "").split(":");
        JsonObject route = null;
        for (JsonElement e : data.getAsJsonArray("routes")) {
            if (StubServer.str(e.getAsJsonObject(), "id").equals(parts[0])) route = e.getAsJsonObject();
        }
        if (route == null || parts.length < 2) throw new IllegalArgumentException("Unknown trip " + tripKey);
        int dep = Integer.parseInt(parts[1]);
        JsonArray tripStops = new JsonArray();
        JsonArray ids = route.getAsJsonArray("stops");
        for (int i = 0; i < ids.size(); i++) {
            JsonObject s = stops.get(ids.get(i).getAsString());
            int at = dep + route.getAsJsonArray("minutes").get(i).getAsInt();
            JsonObject o = new JsonObject();
            String time = String.format(Locale.US, "%02d:%02d:00", at / 60, at % 60);
            o.addProperty("arrival_time", time);
            o.addProperty("departure_time", time);
            o.addProperty("stop_sequence", String.valueOf(i + 1));
            o.addProperty("stop_id", StubServer.str(s, "id"));
            o.addProperty("stop_name", StubServer.str(s, "name"));
            o.add("lat", s.get("lat"));
            o.add("lng", s.get("lng"));
            tripStops.add(o);
        }
        JsonObject details = new JsonObject();
        details.addProperty("route_type", StubServer.str(route, "type"));
        details.addProperty("route_id", StubServer.str(route, "id"));
        details.addProperty("route_short_name", StubServer.str(route, "short"));
        details.addProperty("route_long_name", StubServer.str(route, "name"));
        details.addProperty("route_color", StubServer.str(route, "color"));
        details.addProperty("trip_headsign", StubServer.str(route, "headsign"));
        JsonObject tripInfo = new JsonObject();
        tripInfo.add("details", details);
        tripInfo.add("stops", tripStops);
        JsonObject o = new JsonObject();
        o.addProperty("trip_key", tripKey);
        o.add("trip_data", tripInfo);
        JsonArray r = new JsonArray();
        r.add(o);
        return r;
    }

    // ---- directions ----

    private JsonArray places(String query, Map<String, String> q) {
        JsonArray r = new JsonArray();
        if (query == null || query.trim().isEmpty()) return r;
        for (JsonObject s : nearestStops(lat(q), lng(q), stops.size())) {
            if (StubServer.str(s, "name").toLowerCase(Locale.US).contains(query.trim().toLowerCase(Locale.US))) {
                r.add(address(s, lat(q), lng(q)));
            }
        }
        return r;
    }

    private JsonObject address(JsonObject stop, double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("address", StubServer.str(stop, "name"));
        o.addProperty("name", StubServer.str(stop, "name"));
        o.addProperty("title", StubServer.str(stop, "name"));
        o.addProperty("relevance", 1.0 / (1 + meters(lat, lng, stop) / 1000));
        o.add("lat", stop.get("lat"));
        o.add("lng", stop.get("lng"));
        JsonObject part = new JsonObject();
        part.addProperty("text", StubServer.str(stop, "name"));
        part.addProperty("id", "stop." + StubServer.str(stop, "id"));
        JsonArray parts = new JsonArray();
        parts.add(part);
        o.add("parts", parts);
        return o;
    }

    /**
     * Walk to the stop nearest the start, ride the first departure after the search time of a route
     * that also serves the stop nearest the end, walk on. Times are epoch seconds.
     */
    private JsonObject directions(Map<String, String> q) {
        double[] a = point(q.get("start")), b = point(q.get("end"));
        JsonObject start = latLng(a[0], a[1]), end = latLng(b[0], b[1]);
        JsonObject from = nearestStops(a[0], a[1], 1).get(0), to = nearestStops(b[0], b[1], 1).get(0);
        String fromId = StubServer.str(from, "id"), toId = StubServer.str(to, "id");
        JsonObject r = new JsonObject();
        r.add("origin", place(a, "Start"));
        r.add("destination", place(b, "End"));
        JsonArray options = new JsonArray();
        for (JsonObject route : routesAt(fromId)) {
            int i = offsetAt(route, fromId), j = offsetAt(route, toId);
            if (j <= i) continue;
            JsonObject walkTo = walk(start, from, "depart", "Walk to " + StubServer.str(from, "name"));
            long board = nextDeparture(route, i, searchTime(q.get("search_time")) + walkTo.get("duration_seconds").getAsLong());
            if (board < 0) continue;
            long exit = board + (j - i) * 60L;
            // the header of a walking leg names the departure it leads to
            walkTo.addProperty("onboarding_departure_time", board);
            walkTo.addProperty("boarding_stop_name", StubServer.str(from, "name"));
            JsonObject ride = new JsonObject();
            ride.addProperty("mode", "transit");
            ride.addProperty("route", StubServer.str(route, "short"));
            // The route's GTFS type indexes this table, so only types 0 to 6 have a name here.
            // GTFS also defines 7 (funicular) and higher extended types, which are not in the
            // table.
            ride.addProperty("route_type", ROUTE_TYPES[route.get("type").getAsInt()]);
            ride.addProperty("headsign", StubServer.str(route, "headsign"));
            ride.addProperty("duration_seconds", (double) (exit - board));
            ride.addProperty("distance_meters", meters(from.get("lat").getAsDouble(), from.get("lng").getAsDouble(), to));
            ride.addProperty("type", "scheduled");
            ride.addProperty("onboarding_departure_time", board);
            ride.addProperty("offboarding_arrival_time", exit);
            ride.addProperty("boarding_stop_name", StubServer.str(from, "name"));
            ride.addProperty("boarding_stop_id", fromId);
            ride.addProperty("exit_stop_name", StubServer.str(to, "name"));
            ride.addProperty("exit_stop_id", toId);
            ride.addProperty("polyline_color", StubServer.str(route, "color"));
            ride.add("maneuver", maneuver("board", "Take the " + StubServer.str(route, "short") + " to " + StubServer.str(route, "headsign")));
            // the boarding stop, then each stop up to the exit
            JsonArray ids = route.getAsJsonArray("stops");
            JsonArray rideStops = new JsonArray();
            List<JsonObject> points = new ArrayList<>();
            for (int k = 0; k < ids.size(); k++) {
                int at = route.getAsJsonArray("minutes").get(k).getAsInt();
                if (at < i || at > j) continue;
                JsonObject stop = new JsonObject();
                stop.addProperty("stop_name", StubServer.str(stops.get(ids.get(k).getAsString()), "name"));
                rideStops.add(stop);
                points.add(stops.get(ids.get(k).getAsString()));
            }
            ride.add("intermediate_stops", rideStops);
            ride.addProperty("polyline", polyline(points));
            ride.add("start", latLng(from.get("lat").getAsDouble(), from.get("lng").getAsDouble()));
            ride.add("end", latLng(to.get("lat").getAsDouble(), to.get("lng").getAsDouble()));
            JsonArray legs = new JsonArray();
            legs.add(walkTo);
            legs.add(ride);
            legs.add(walk(to, end, "alight", "Get off at " + StubServer.str(to, "name")));
            options.add(legs);
        }
        r.add("options", options);
        if (options.size() == 0) {
            JsonObject problem = new JsonObject();
            problem.addProperty("header", "No trips found");
            problem.addProperty("message", "No route connects these places.");
            r.add("problem", problem);
        }
        return r;
    }

    /** GTFS route types, as the SDK's legs name them. */
    private static final String[] ROUTE_TYPES = {"TRAM", "SUBWAY", "RAIL", "BUS", "FERRY", "CABLE CAR", "GONDOLA"};

    /** The first departure at or after a time (epoch seconds) at a stop this many minutes down the route, that day or the next; -1: none. */
    private static long nextDeparture(JsonObject route, int offset, long after) {
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(after * 1000);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        for (int day = 0; day < 2; day++, midnight.add(Calendar.DATE, 1)) {
            for (int dep = minutes(StubServer.str(route, "first")); dep <= minutes(StubServer.str(route, "last")); dep += route.get("headway_min").getAsInt()) {
                long at = midnight.getTimeInMillis() / 1000 + (dep + offset) * 60L;
                if (at >= after) return at;
            }
        }
        return -1;
    }

    /** The SDK's search_time, "MM/dd/yyyy HH:mm:ss" in GMT; now without one. */
    private static long searchTime(String time) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        try {
            return time == null ? System.currentTimeMillis() / 1000 : format.parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("search_time must read MM/dd/yyyy HH:mm:ss");
        }
    }

    /** A walk from one point to another (each a lat/lng object), in one step. */
    private static JsonObject walk(JsonObject from, JsonObject to, String type, String instruction) {
        double d = meters(from.get("lat").getAsDouble(), from.get("lng").getAsDouble(), to);
        JsonObject o = new JsonObject();
        o.addProperty("mode", "walking");
        o.addProperty("distance_meters", d);
        o.addProperty("duration_seconds", Math.round(d / 1.3));
        o.add("start", latLng(from.get("lat").getAsDouble(), from.get("lng").getAsDouble()));
        o.add("end", latLng(to.get("lat").getAsDouble(), to.get("lng").getAsDouble()));
        o.addProperty("polyline", polyline(java.util.Arrays.asList(from, to)));
        o.add("maneuver", maneuver(type, instruction));
        JsonObject step = new JsonObject();
        step.addProperty("instruction", "alight".equals(type) ? "Walk to your destination" : instruction);
        step.addProperty("distance_meters", d);
        step.addProperty("duration_seconds", Math.round(d / 1.3));
        JsonArray steps = new JsonArray();
        steps.add(step);
        o.add("steps", steps);
        return o;
    }

    private static JsonObject maneuver(String type, String instruction) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("instruction", instruction);
        return o;
    }

    /** Points (lat/lng objects) in the encoded polyline format: 5 decimals, zig-zag deltas in 5-bit chunks offset by 63. */
    private static String polyline(List<JsonObject> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (JsonObject p : points) {
            long lat = Math.round(p.get("lat").getAsDouble() * 1e5), lng = Math.round(p.get("lng").getAsDouble() * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                for (; v >= 0x20; v >>= 5) sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                sb.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static JsonObject place(double[] p, String name) {
        JsonObject o = latLng(p[0], p[1]);
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject latLng(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return o;
    }

    // ---- helpers ----

    private List<JsonObject> nearestStops(double lat, double lng, int n) {
        List<JsonObject> all = new ArrayList<>(stops.values());
        Collections.sort(all, (x, y) -> Double.compare(meters(lat, lng, x), meters(lat, lng, y)));
        return all.subList(0, Math.min(n, all.size()));
    }

    private List<JsonObject> routesAt(String stopId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("routes")) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("stops")) {
                if (id.getAsString().equals(stopId)) r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    private static int offsetAt(JsonObject route, String stopId) {
        JsonArray ids = route.getAsJsonArray("stops");
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsString().equals(stopId)) return route.getAsJsonArray("minutes").get(i).getAsInt();
        }
        return -1;
    }

    private JsonObject stopFields(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("stop_id", StubServer.str(s, "id"));
        o.addProperty("stop_code", StubServer.str(s, "id"));
        o.addProperty("stop_name", StubServer.str(s, "name"));
        o.add("lat", s.get("lat"));
        o.add("lng", s.get("lng"));
        o.addProperty("location_type", "0");
        return o;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static double[] point(String latLng) {
        if (latLng == null || !latLng.contains(",")) throw new IllegalArgumentException("start and end are required");
        String[] p = latLng.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    private static double lat(Map<String, String> q) {
        return Double.parseDouble(first(q.get("lat"), "0"));
    }

    private static double lng(Map<String, String> q) {
        return Double.parseDouble(first(q.get("lng"), "0"));
    }

    /** Distance in meters (equirectangular; fine at city scale). */
    private static double meters(double lat, double lng, JsonObject p) {
        double x = Math.toRadians(p.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians((lat + p.get("lat").getAsDouble()) / 2));
        double y = Math.toRadians(p.get("lat").getAsDouble() - lat);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    private static JsonElement need(JsonElement e, String message) {
        if (e == null) throw new IllegalArgumentException(message);
        return e;
    }

    private static JsonElement str(String s) {
        return new com.google.gson.JsonPrimitive(s);
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }
}
