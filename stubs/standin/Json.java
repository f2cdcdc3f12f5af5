// Stand-in for the app's backend (and the outside web services) for runs and tests:
// small generic JSON helpers shared by StandInServer and Orders.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Json {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Json() {
    }

    /** Builds an object from key, value pairs; values may be JsonElement, String, Number, Boolean or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), el(e.getValue()));
            return o;
        }
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonElement get(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k, double def) {
        try {
            JsonElement e = get(o, k);
            return e == null || e.getAsString().trim().isEmpty() ? def : Double.parseDouble(e.getAsString().trim());
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static int integer(JsonObject o, String k, int def) {
        return (int) num(o, k, def);
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && (e.getAsString().equals("true") || e.getAsString().equals("1"));
    }

    static JsonObject o(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a(o, k)) if (e.isJsonObject()) r.add(e.getAsJsonObject());
        return r;
    }

    /** A merchant's products: its own items, then each category's. */
    static List<JsonObject> items(JsonObject merchant) {
        List<JsonObject> all = list(merchant, "items");
        for (JsonObject c : list(merchant, "categories")) all.addAll(list(c, "items"));
        return all;
    }

    static JsonObject byId(JsonObject state, String k, double id) {
        for (JsonObject x : list(state, k)) if (num(x, "id", -1) == id) return x;
        return null;
    }

    static boolean contains(JsonArray a, double v) {
        for (JsonElement e : a) if (!e.isJsonNull() && e.getAsDouble() == v) return true;
        return false;
    }

    /** A deep copy without the internal keys (those starting with "_"). */
    static JsonElement pub(JsonElement e) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonObject()) {
            JsonObject r = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                if (!x.getKey().startsWith("_")) r.add(x.getKey(), pub(x.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            JsonArray r = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) r.add(pub(x));
            return r;
        }
        return e;
    }

    static JsonObject pubObj(JsonObject o) {
        return pub(o).getAsJsonObject();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Great-circle distance in metres. */
    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Distance in metres between two {latitude, longitude} objects, or -1 when one is missing. */
    static double dist(JsonObject a, JsonObject b) {
        if (a == null || b == null || get(a, "latitude") == null || get(b, "latitude") == null) return -1;
        return dist(num(a, "latitude", 0), num(a, "longitude", 0), num(b, "latitude", 0), num(b, "longitude", 0));
    }

    /** Whole pages of a list, 1-based; a page size below 1 means 10. */
    static <T> List<T> page(List<T> all, int page, int perPage) {
        int size = perPage < 1 ? 10 : perPage, from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
