// Stands in for the app's HTTP backend database: the in-memory state that ApiServer answers from.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records are kept as {@link Rec}s whose keys are the names the app's beans read. Lists keep
 * insertion order, so the newest record is always last.
 */
final class Store {
    final Map<String, Rec> members = new LinkedHashMap<>();
    final Map<String, Rec> activities = new LinkedHashMap<>();
    final Map<String, Rec> groups = new LinkedHashMap<>();
    final Map<String, Rec> merchants = new LinkedHashMap<>();
    final List<Rec> signups = new ArrayList<>();
    final List<Rec> evaluations = new ArrayList<>();
    final List<Rec> complaints = new ArrayList<>();
    final List<Rec> suggests = new ArrayList<>();
    final List<Rec> groupMembers = new ArrayList<>();
    final List<Rec> friends = new ArrayList<>();
    final List<Rec> blacks = new ArrayList<>();
    final List<Rec> shields = new ArrayList<>();
    final List<Rec> notices = new ArrayList<>();
    final List<Rec> history = new ArrayList<>();
    final List<Rec> footprints = new ArrayList<>();
    final List<Rec> albums = new ArrayList<>();
    final List<Rec> images = new ArrayList<>();
    final List<Rec> labels = new ArrayList<>();
    final List<Rec> points = new ArrayList<>();
    final List<Rec> orders = new ArrayList<>();
    final List<Rec> cities = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    Rec config = new Rec();
    private long seq = 1000;

    /** A new unique code; no prefix used here starts with "group" (the app's QR scan reserves it). */
    String next(String prefix) {
        return prefix + (++seq);
    }

    /**
     * Reads the seed (every "{server}/" in it becomes the server's own URL) and the app's city
     * JSON. A missing city file leaves the city table empty.
     */
    void load(String serverUrl, String seedPath, String cityPath) throws IOException {
        String seed = Files.readString(Path.of(seedPath), StandardCharsets.UTF_8).replace("{server}/", serverUrl);
        Rec s = (Rec) Rec.of(JsonParser.parseString(seed));
        config = s.rec("config");
        labels.addAll(s.recs("labels"));
        for (Rec m : s.recs("members")) {
            members.put(m.s("memberCode"), m);
        }
        for (Rec m : s.recs("merchants")) {
            merchants.put(m.s("merchantCode"), m);
        }
        points.addAll(s.recs("points"));
        orders.addAll(s.recs("orders"));
        Path cityFile = Path.of(cityPath);
        if (Files.exists(cityFile)) {
            JsonElement root = JsonParser.parseString(Files.readString(cityFile, StandardCharsets.UTF_8));
            // {"locationList":[{province, "areas":[city…]}…]}: the cities are the second level.
            JsonElement provinces = root.isJsonObject() ? firstArray(root.getAsJsonObject()) : root;
            for (JsonElement p : provinces.getAsJsonArray()) {
                JsonElement areas = firstArray(p.getAsJsonObject());
                for (JsonElement c : areas == null ? new com.google.gson.JsonArray() : areas.getAsJsonArray()) {
                    cities.add(((Rec) Rec.of(c)).pick("id", "name", "latitude", "longitude"));
                }
            }
        } else {
            System.err.println("ApiServer: no city file at " + cityFile.toAbsolutePath());
        }
        for (Rec m : merchants.values()) {
            Rec c = nearestCity(Rec.num(m.s("latitude")), Rec.num(m.s("longitude")));
            m.put("cityCode", c == null ? "" : c.s("id"));
        }
    }

    private static JsonElement firstArray(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonArray()) {
                return e.getValue();
            }
        }
        return null;
    }

    Rec nearestCity(Double lat, Double lng) {
        Rec best = null;
        double bestD = Double.MAX_VALUE;
        for (Rec c : cities) {
            Double d = metres(lat, lng, Rec.num(c.s("latitude")), Rec.num(c.s("longitude")));
            if (d != null && d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    /** Great-circle distance in metres, or null when a coordinate is missing. */
    static Double metres(Double lat1, Double lng1, Double lat2, Double lng2) {
        if (lat1 == null || lng1 == null || lat2 == null || lng2 == null) {
            return null;
        }
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** One stored record or answer row: string values, lists and nested records, in key order. */
    static final class Rec extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? null : v.toString();
        }

        /** The value, or "" when absent: answers send empty strings, never null scalars. */
        String s0(String k) {
            String v = s(k);
            return v == null ? "" : v;
        }

        Rec rec(String k) {
            Object v = get(k);
            return v instanceof Rec ? (Rec) v : new Rec();
        }

        @SuppressWarnings("unchecked")
        List<Rec> recs(String k) {
            List<Rec> out = new ArrayList<>();
            if (get(k) instanceof List) {
                for (Object o : (List<Object>) get(k)) {
                    if (o instanceof Rec) {
                        out.add((Rec) o);
                    }
                }
            }
            return out;
        }

        Rec with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) {
                put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
            }
            return this;
        }

        /** A copy of the given keys, "" for the absent ones. */
        Rec pick(String... keys) {
            Rec r = new Rec();
            for (String k : keys) {
                r.put(k, get(k) == null ? "" : get(k));
            }
            return r;
        }

        boolean is(String k, String v) {
            return v != null && v.equals(s(k));
        }

        static Double num(String v) {
            try {
                return v == null || v.isEmpty() ? null : Double.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** JSON to records: every scalar becomes its text (numbers as written), nulls are dropped. */
        static Object of(JsonElement e) {
            if (e.isJsonObject()) {
                Rec r = new Rec();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    if (!f.getValue().isJsonNull()) {
                        r.put(f.getKey(), of(f.getValue()));
                    }
                }
                return r;
            }
            if (e.isJsonArray()) {
                List<Object> l = new ArrayList<>();
                e.getAsJsonArray().forEach(x -> l.add(of(x)));
                return l;
            }
            return e.isJsonNull() ? null : e.getAsString();
        }
    }
}
