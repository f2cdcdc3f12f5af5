// Stand-in for the app's backend (and the outside web services) for runs and tests: one small HTTP server on
// 127.0.0.1 answering the main API, the login/OTP server, LinkAja, the "mitra" location server, the Google
// Places web service, the weather and prayer-time services and FCM send, all from in-memory state seeded
// from stubs/standin/seed.json (prayer times computed by adhan). It sends nothing anywhere: one-time codes
// go to an outbox, posts are recorded.
package standin;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.SunnahTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.Json.*;

public final class StandInServer {
    static final String SEED = "stubs/standin/seed.json";
    private static final long OTP_LIFETIME_MS = 10 * 60 * 1000;

    final JsonObject state;
    final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final List<JsonObject> otps = new ArrayList<>();
    private final Map<String, String> outbox = new LinkedHashMap<>();
    private final Map<String, List<String>> recorded = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Orders orders;
    private final HttpServer http;
    private final ExecutorService pool;

    // ------------------------------------------------------------------ public API for runs and tests

    /** Loads a fresh copy of the seed and listens on 127.0.0.1 on a free port. */
    public static StandInServer start() throws IOException {
        return new StandInServer(loadSeed());
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:PORT/; every base URL of the app points here. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** One-time codes "sent" so far: destination (phone or email, as the app sent it) to its latest code. */
    public synchronized Map<String, String> outbox() {
        return new LinkedHashMap<>(outbox);
    }

    /** Bodies posted (POST/PATCH/PUT) to a path such as "fcm/send", in order, as JSON text (forms become objects). */
    public synchronized List<String> recorded(String path) {
        return new ArrayList<>(recorded.getOrDefault(clean(path), new ArrayList<>()));
    }

    /** The language the server keeps for the account with this email (set by api/v1/account/locale), or null. */
    public synchronized String locale(String email) {
        JsonObject a = accountBy("email", email);
        return a == null ? null : str(a, "_locale");
    }

    /** Billing: marks a LinkAja transaction paid. Only a test calls this; nothing in the server does. */
    public synchronized boolean markPaid(String transactionId) {
        return orders.markPaid(transactionId);
    }

    /** The driver's or operator's side: sets an order's status (e.g. 1 accepted, 4 picked up, 5 finished, 8
     *  canceled by partner) and returns the order as the app reads it, or null for an unknown order id. */
    public synchronized String setOrderStatus(String orderId, int statusId) {
        JsonObject o = orders.partnerSetsStatus(orderId, statusId);
        return o == null ? null : o.toString().replace("{base}", url());
    }

    /** Start command: prints the base URL and serves until the process is stopped. */
    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        System.out.println("StandInServer " + s.url());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ plumbing

    interface Handler {
        Object handle(Req r);
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {
    }

    /** A refusal: the HTTP status and the JSON body sent back. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(str(body, "message"));
            this.status = status;
            this.body = body;
        }
    }

    static Fail fail(int status, String message) {
        return new Fail(status, obj("message", message, "error", true));
    }

    /** 422 with the field errors; the message is the first one. */
    static Fail invalid(JsonObject errors) {
        String first = errors.entrySet().iterator().next().getValue().getAsJsonArray().get(0).getAsString();
        return new Fail(422, obj("message", first, "errors", errors, "error", true));
    }

    /** Raw reply for the few non-JSON answers. */
    record Raw(int status, String type, String body) {
    }

    static final class Req {
        final String method, path, base;
        final Map<String, String> query, form;
        final JsonObject body;
        final Headers headers;
        String[] groups = new String[0];
        JsonObject account;

        Req(String method, String path, String base, Map<String, String> query, Map<String, String> form, JsonObject body, Headers headers) {
            this.method = method;
            this.path = path;
            this.base = base;
            this.query = query;
            this.form = form;
            this.body = body;
            this.headers = headers;
        }

        /** A form field, else a query parameter, else a top-level JSON field. */
        String p(String k) {
            if (form.containsKey(k)) return form.get(k);
            if (query.containsKey(k)) return query.get(k);
            return str(body, k);
        }

        int i(String k, int def) {
            Double v = d(k);
            return v == null ? def : v.intValue();
        }

        Double d(String k) {
            try {
                String v = p(k);
                return v == null || v.trim().isEmpty() ? null : Double.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int g(int n) {
            return Integer.parseInt(groups[n]);
        }
    }

    void on(String method, String regex, boolean auth, Handler h) {
        routes.add(new Route(method, Pattern.compile(regex), auth, h));
    }

    private StandInServer(JsonObject seed) throws IOException {
        state = seed;
        for (JsonObject a : list(state, "accounts"))
            for (JsonElement t : a(a, "_tokens")) tokens.put(t.getAsString(), integer(a, "id", 0));
        for (JsonObject p : list(state, "partners"))
            o(p, "position").addProperty("updated_at", LocalDateTime.now().minusMinutes(integer(p, "_minutes_ago", 0)).format(TIME));
        if (!state.has("stored_places")) state.add("stored_places", new JsonArray());
        accountRoutes();
        contentRoutes();
        placeRoutes();
        orders = new Orders(this);
        orders.routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    private static JsonObject loadSeed() throws IOException {
        Path p = Paths.get(SEED);
        if (Files.exists(p)) {
            try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed not found: " + p.toAbsolutePath());
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String clean(String path) {
        String p = path.trim();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.trim();
    }

    /** Percent-decoding that keeps "+" (OkHttp leaves "+" as is in queries, Base64 keys carry it). */
    private static String pct(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> pairs(String raw, boolean form) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(form ? URLDecoder.decode(k, StandardCharsets.UTF_8) : pct(k), form ? URLDecoder.decode(v, StandardCharsets.UTF_8) : pct(v));
        }
        return m;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + "/";
        int status = 200;
        String type = "application/json; charset=utf-8", out;
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = clean(pct(ex.getRequestURI().getRawPath()));
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = ct.contains("x-www-form-urlencoded") ? pairs(text, true) : new LinkedHashMap<>();
            JsonObject body = null;
            if (!ct.contains("x-www-form-urlencoded") && text.trim().startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
            Req r = new Req(method, path, base, pairs(ex.getRequestURI().getRawQuery(), false), form, body, ex.getRequestHeaders());
            Object result;
            synchronized (this) {
                if (!method.equals("GET") && !method.equals("HEAD") && !method.equals("DELETE"))
                    recorded.computeIfAbsent(path, k -> new ArrayList<>()).add((body != null ? body : el(form)).toString());
                result = dispatch(r);
            }
            if (result instanceof Raw raw) {
                status = raw.status();
                type = raw.type();
                out = raw.body();
            } else {
                out = el(result).toString();
            }
        } catch (Fail f) {
            status = f.status;
            out = f.body.toString();
        } catch (RuntimeException e) {
            status = e instanceof com.google.gson.JsonParseException || e instanceof IllegalStateException ? 400 : 500;
            out = obj("message", "Permintaan tidak dapat diproses: " + e.getMessage(), "error", true).toString();
        }
        byte[] bytes = out.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object dispatch(Req r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path().matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(r.method)) continue;
            r.groups = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) r.groups[i] = m.group(i);
            if (route.auth()) r.account = authorized(r);
            return route.handler().handle(r);
        }
        throw pathKnown ? fail(405, "Metode tidak diizinkan") : fail(404, "Tidak ditemukan: " + r.path);
    }

    private JsonObject authorized(Req r) {
        String h = r.headers.getFirst("Authorization");
        String token = h == null ? "" : h.trim().replaceFirst("(?i)^bearer\\s+", "");
        Integer id = tokens.get(token);
        JsonObject acc = id == null ? null : byId(state, "accounts", id);
        if (acc == null) throw fail(401, "unauthorized");
        return acc;
    }

    // ------------------------------------------------------------------ shared answers

    static JsonObject wrap(Object data) {
        return obj("data", data, "message", "OK", "error", false);
    }

    static JsonObject wrap(Object data, String message, boolean error) {
        return obj("data", data, "message", message, "error", error);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean validEmail(String s) {
        return s != null && s.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** Indonesian mobile number in local or international form, normalised to 08...; null when invalid. */
    static String phone(String s) {
        if (s == null) return null;
        String d = s.replaceAll("[\\s\\-()]", "").replaceFirst("^\\+", "");
        if (d.startsWith("62")) d = "0" + d.substring(2);
        return d.matches("08\\d{7,12}") ? d : null;
    }

    JsonObject appService(int id) {
        JsonObject s = byId(state, "app_services", id);
        return s == null ? null : pubObj(s);
    }

    JsonObject assetType(int id) {
        return byId(state, "asset_types", id);
    }

    JsonObject city(int id) {
        return byId(state, "cities", id);
    }

    JsonObject cityOut(JsonObject c) {
        return c == null ? null : obj("id", c.get("id"), "name", c.get("name"), "icon", c.get("icon"));
    }

    /** The city named (or aliased) in name, else the one whose area holds the point, else null. */
    JsonObject cityFor(String name, Double lat, Double lng) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (!n.isBlank()) for (JsonObject c : list(state, "cities")) {
            if (n.contains(str(c, "name").toLowerCase(Locale.ROOT))) return c;
            for (JsonElement a : a(c, "aliases")) if (n.contains(a.getAsString())) return c;
        }
        JsonObject best = nearestCity(lat, lng);
        return best != null && dist(lat, lng, num(best, "lat", 0), num(best, "lng", 0)) <= num(best, "radius_km", 0) * 1000 ? best : null;
    }

    JsonObject nearestCity(Double lat, Double lng) {
        if (lat == null || lng == null) return null;
        return list(state, "cities").stream().min(Comparator.comparingDouble(c -> dist(lat, lng, num(c, "lat", 0), num(c, "lng", 0)))).orElse(null);
    }

    JsonObject accountBy(String key, String value) {
        for (JsonObject a : list(state, "accounts")) {
            String v = str(a, key);
            if (v != null && value != null && (key.equals("phone") ? value.equals(phone(v)) : v.equalsIgnoreCase(value.trim()))) return a;
        }
        return null;
    }

    JsonObject accountOut(JsonObject acc) {
        JsonObject out = pubObj(acc);
        out.add("city", el(cityOut(city(integer(acc, "_city", 0)))));
        return out;
    }

    JsonObject nucashOf(JsonObject acc) {
        for (JsonObject w : list(state, "nucash")) if (num(w, "_account", -1) == num(acc, "id", -2)) return w;
        return null;
    }

    JsonObject assetTypeOut(int id) {
        JsonObject t = assetType(id);
        return t == null ? null : pubObj(t);
    }

    /** A merchant or service as the app reads it, with its distance from (lat, lng) when given. */
    JsonObject assetOut(JsonObject a, Double lat, Double lng) {
        JsonObject out = pubObj(a);
        out.addProperty("partner_asset_id", integer(a, "id", 0));
        out.add("type", el(assetTypeOut(integer(a, "_type", 0))));
        out.add("status", obj("id", 1, "name", "Aktif"));
        JsonArray cats = new JsonArray();
        for (JsonElement c : a(a, "_categories")) cats.add(el(pub(byId(state, "asset_categories", c.getAsInt()))));
        out.add("asset_categories", cats);
        JsonObject pos = o(a, "coordinate");
        out.addProperty("distance", lat == null || lng == null || pos == null ? 0 : Math.round(dist(lat, lng, num(pos, "latitude", 0), num(pos, "longitude", 0))));
        return out;
    }

    static String newCode(SecureRandom random) {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    // ------------------------------------------------------------------ sign-in and account

    private void accountRoutes() {
        on("GET", "login/app", false, this::loginApp);
        on("GET", "otp/send", false, this::otpSend);
        on("GET", "otp/recovery", false, this::otpRecovery);
        on("GET", "otp/android", false, this::otpAndroid);
        on("GET", "otp/verifikasi", false, this::otpVerify);
        on("GET", "otp/verifikasi/confirm", false, this::otpVerifyConfirm);
        on("POST", "oauth/token", false, r -> {
            Integer id = refreshTokens.remove(String.valueOf(r.p("refresh_token")));
            JsonObject acc = id == null ? null : byId(state, "accounts", id);
            if (acc == null || !"refresh_token".equals(r.p("grant_type"))) throw fail(401, "unauthorized");
            return issue(acc, null, "Token diperbarui");
        });
        on("GET", "api/v1/account", true, r -> wrap(accountOut(r.account)));
        on("PATCH", "api/v1/account", true, this::updateAccount);
        on("GET", "api/v1/account/status", true, r -> {
            JsonObject c = cityFor(null, r.d("latitude"), r.d("longitude"));
            if (c != null) r.account.addProperty("_city", integer(c, "id", 0));
            return wrap(obj("order", obj("ongoing", orders.count(r.account, Orders.ONGOING)), "city", cityOut(c)));
        });
        on("PATCH", "api/v1/account/fcm_token", true, r -> {
            if (blank(r.p("fcm_token"))) throw fail(422, "fcm_token wajib diisi");
            r.account.addProperty("_fcm_token", r.p("fcm_token"));
            return wrap(null, "Token FCM disimpan", false);
        });
        on("POST", "api/v1/account/locale", true, r -> {
            String l = r.p("locale") != null ? r.p("locale") : r.headers.getFirst("Accept-Language");
            r.account.addProperty("_locale", blank(l) ? "id" : l.trim());
            return wrap(null, "Bahasa disimpan", false);
        });
        on("POST", "api/v1/logout", true, r -> {
            tokens.values().removeIf(id -> id == integer(r.account, "id", 0));
            refreshTokens.values().removeIf(id -> id == integer(r.account, "id", 0));
            return wrap(null, "Berhasil keluar", false);
        });
        for (String page : new String[]{"privacy", "terms_conditions"})
            on("GET", page, false, r -> new Raw(200, "text/html; charset=utf-8",
                    "<html><body>" + str(o(state, "pages"), page) + "</body></html>"));
    }

    private JsonObject issue(JsonObject acc, String androidId, String message) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        String refresh = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, integer(acc, "id", 0));
        refreshTokens.put(refresh, integer(acc, "id", 0));
        if (!blank(androidId) && !a(acc, "_devices").contains(el(androidId))) {
            if (!acc.has("_devices")) acc.add("_devices", new JsonArray());
            acc.getAsJsonArray("_devices").add(androidId);
        }
        return obj("access_token", token, "token_type", "Bearer", "refresh_token", refresh, "expires_in", 86400, "message", message);
    }

    private JsonObject newAccount(String name, String email, String phone, boolean verified) {
        int id = list(state, "accounts").stream().mapToInt(a -> integer(a, "id", 0)).max().orElse(0) + 1;
        JsonObject a = obj("id", id, "name", blank(name) ? "" : name.trim(), "email", blank(email) ? "" : email.trim(),
                "phone", blank(phone) ? "" : phone.trim(), "phone_verified_at", verified ? now() : null,
                "_city", null, "_tokens", new JsonArray(), "_devices", new JsonArray(), "_vouchers", new JsonArray());
        state.getAsJsonArray("accounts").add(a);
        return a;
    }

    /** Key parts of a Base64 "a.b.c[.d]" key, or null. */
    private static String[] key(String k) {
        if (blank(k)) return null;
        try {
            return new String(Base64.getMimeDecoder().decode(k.trim().replace(' ', '+')), StandardCharsets.UTF_8).split("\\.", -1);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private Object loginApp(Req r) {
        if (!"user".equalsIgnoreCase(String.valueOf(r.p("type")))) return obj("message", "Tipe akun tidak dikenal");
        String email = r.p("email");
        if (!validEmail(email)) return obj("message", "Email tidak valid");
        JsonObject acc = accountBy("email", email);
        if (acc == null) acc = newAccount(null, email, null, false);
        return issue(acc, r.p("android_id"), "Login berhasil");
    }

    private int sentCount(String kind, String to) {
        return (int) otps.stream().filter(o -> kind.equals(str(o, "kind")) && to.equalsIgnoreCase(str(o, "to"))).count();
    }

    private Object otpSend(Req r) {
        String to = r.p("to") == null ? "" : r.p("to").trim(), type = String.valueOf(r.p("type"));
        if (to.isEmpty()) return obj("kode", "01", "message", "Nomor HP atau email wajib diisi");
        if (!type.equals("phone") && !type.equals("email") && !type.equals("manual")) return obj("kode", "02", "message", "Jenis pengiriman tidak dikenal");
        boolean byEmail = type.equals("email") || (type.equals("manual") && to.contains("@"));
        if (byEmail ? !validEmail(to) : phone(to) == null)
            return obj("kode", "02", "message", byEmail ? "Email tidak valid" : "Nomor HP tidak valid");
        String code = newCode(random);
        JsonObject otp = obj("kind", "login", "id", otps.size() + 1, "to", to, "code", code, "android_id", r.p("android_id"),
                "email", r.p("email"), "used", false, "at", System.currentTimeMillis());
        otps.add(otp);
        outbox.put(to, code);
        JsonObject res = obj("kode", "00", "message", "Kode OTP telah dikirim ke " + to, "counter", String.valueOf(sentCount("login", to)));
        if (type.equals("manual")) {
            res.addProperty("phone", str(o(state, "settings"), "admin_whatsapp"));
            res.addProperty("otp_id", String.valueOf(integer(otp, "id", 0)));
        }
        return res;
    }

    /** The newest unused, unexpired code of this kind matching the test. */
    private JsonObject pendingOtp(String kind, java.util.function.Predicate<JsonObject> test) {
        for (int i = otps.size() - 1; i >= 0; i--) {
            JsonObject o = otps.get(i);
            if (kind.equals(str(o, "kind")) && !bool(o, "used") && System.currentTimeMillis() - num(o, "at", 0) < OTP_LIFETIME_MS && test.test(o)) return o;
        }
        return null;
    }

    private Object otpRecovery(Req r) {
        String[] k = key(r.p("key"));
        if (k == null || k.length < 2) throw fail(422, "Kode OTP tidak valid");
        JsonObject otp = pendingOtp("login", o -> k[0].equals(str(o, "code")) && (blank(str(o, "android_id")) || k[1].equals(str(o, "android_id"))));
        if (otp == null) throw fail(422, "Kode OTP salah atau sudah kedaluwarsa");
        otp.addProperty("used", true);
        String to = str(otp, "to");
        boolean byEmail = to.contains("@");
        String email = byEmail ? to : !blank(r.p("email")) ? r.p("email") : str(otp, "email");
        JsonObject acc = byEmail ? accountBy("email", to) : accountBy("phone", phone(to));
        if (acc == null && !byEmail && validEmail(email)) {
            acc = accountBy("email", email);
            if (acc != null && !blank(str(acc, "phone"))) acc = null;
            if (acc != null) acc.addProperty("phone", to);
        }
        if (acc == null) acc = newAccount(r.p("name"), validEmail(email) ? email : null, byEmail ? r.p("phone") : to, !byEmail);
        else if (!byEmail && str(acc, "phone_verified_at") == null) acc.addProperty("phone_verified_at", now());
        return issue(acc, k[1], "Login berhasil");
    }

    private Object otpAndroid(Req r) {
        String[] k = key(r.p("key"));
        if (k == null || k.length < 3) return obj("message", "Kunci login tidak valid");
        JsonObject acc = null;
        if (k.length > 3) acc = byId(state, "accounts", num(obj("id", k[3]), "id", -1));
        else for (JsonObject a : list(state, "accounts")) if (a(a, "_devices").contains(el(k[1]))) acc = a;
        if (acc == null || !a(acc, "_devices").contains(el(k[1])))
            return obj("message", "Perangkat ini belum pernah masuk ke akun tersebut, silakan masuk dengan kode OTP");
        return issue(acc, k[1], "Login berhasil");
    }

    private Object otpVerify(Req r) {
        JsonObject acc = byId(state, "accounts", r.i("user_id", -1));
        if (acc == null) return obj("kode", "03", "message", "Akun tidak ditemukan");
        String hp = phone(r.p("hp"));
        if (hp == null) return obj("kode", "02", "message", "Nomor HP tidak valid");
        JsonObject other = accountBy("phone", hp);
        if (other != null && other != acc) return obj("kode", "04", "message", "Nomor HP sudah dipakai akun lain");
        String code = newCode(random);
        otps.add(obj("kind", "verify", "to", r.p("hp").trim(), "phone", hp, "account", integer(acc, "id", 0), "code", code,
                "used", false, "at", System.currentTimeMillis()));
        outbox.put(r.p("hp").trim(), code);
        return obj("kode", "00", "message", "Kode verifikasi telah dikirim ke " + r.p("hp").trim(),
                "counter", String.valueOf(sentCount("verify", r.p("hp").trim())));
    }

    private Object otpVerifyConfirm(Req r) {
        String[] k = key(r.p("key"));
        if (k == null || k.length < 4) return obj("kode", "02", "message", "Kunci verifikasi tidak valid");
        JsonObject otp = pendingOtp("verify", o -> k[0].equals(str(o, "code")) && k[3].equals(str(o, "account")));
        if (otp == null) return obj("kode", "01", "message", "Kode verifikasi salah atau sudah kedaluwarsa");
        otp.addProperty("used", true);
        JsonObject acc = byId(state, "accounts", num(otp, "account", -1));
        acc.addProperty("phone", str(otp, "phone"));
        acc.addProperty("phone_verified_at", now());
        return obj("kode", "00", "message", "Nomor HP berhasil diverifikasi");
    }

    private Object updateAccount(Req r) {
        JsonObject b = r.body == null ? new JsonObject() : r.body, acc = r.account, errors = new JsonObject();
        String name = str(b, "name"), email = str(b, "email"), ph = str(b, "phone");
        if (blank(name)) errors.add("name", el(List.of("Nama wajib diisi")));
        if (!validEmail(email)) errors.add("email", el(List.of("Email tidak valid")));
        else if (accountBy("email", email) != null && accountBy("email", email) != acc) errors.add("email", el(List.of("Email sudah dipakai akun lain")));
        if (!blank(ph) && phone(ph) == null) errors.add("phone", el(List.of("Nomor HP tidak valid")));
        else if (!blank(ph) && accountBy("phone", phone(ph)) != null && accountBy("phone", phone(ph)) != acc)
            errors.add("phone", el(List.of("Nomor HP sudah dipakai akun lain")));
        if (errors.size() > 0) throw invalid(errors);
        acc.addProperty("name", name.trim());
        acc.addProperty("email", email.trim());
        if (!blank(ph) && !phone(ph).equals(phone(str(acc, "phone")))) {
            acc.addProperty("phone", ph.trim());
            acc.add("phone_verified_at", null);
        }
        return wrap(accountOut(acc), "Profil disimpan", false);
    }

    // ------------------------------------------------------------------ settings and content

    private void contentRoutes() {
        on("GET", "api/v2/settings", true, this::settings);
        on("GET", "api/v1/city", true, r -> {
            JsonObject c = cityFor(r.p("city_name"), r.d("latitude"), r.d("longitude"));
            if (c == null) throw fail(404, "Kota belum terlayani");
            return obj("city", obj("city_id", c.get("id"), "name", c.get("name"), "icon", c.get("icon")), "setting", pub(c.get("setting")));
        });
        on("GET", "api/v1/banners", true, r -> {
            boolean main = "true".equals(r.p("is_main"));
            int svc = r.i("app_service_type", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : list(state, "banners"))
                if (main ? bool(b, "_main") : integer(b, "_service", 0) == svc) {
                    JsonObject x = pubObj(b);
                    x.add("app_service_type", el(appService(integer(b, "_service", 0))));
                    out.add(x);
                }
            return wrap(out);
        });
        on("GET", "api/v1/articles", true, r -> {
            List<JsonObject> all = list(state, "articles");
            all.sort(Comparator.comparingInt((JsonObject x) -> integer(x, "id", 0)).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : page(all, r.i("page", 1), r.i("per_page", 10))) out.add(articleOut(n, r.account));
            return wrap(out);
        });
        on("GET", "api/v1/articles/([^/]+)", true, r -> wrap(articleOut(article(r.groups[1]), r.account)));
        on("GET", "api/v1/articles/([^/]+)/(like|unlike)", true, r -> {
            JsonObject n = article(r.groups[1]);
            if (!r.account.has("_likes_news")) r.account.add("_likes_news", new JsonArray());
            JsonArray likes = r.account.getAsJsonArray("_likes_news");
            likes.remove(el(str(n, "slug")));
            if (r.groups[2].equals("like")) likes.add(str(n, "slug"));
            return wrap(articleOut(n, r.account));
        });
        on("GET", "api/v1/asset_types", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : list(state, "asset_types"))
                if (contains(a(t, "_services"), r.i("app_service", -1)) && integer(o(t, "sub_type"), "id", 0) != 2) out.add(pubObj(t));
            return wrap(out);
        });
        on("GET", "api/v1/asset_categories", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            Integer cityId = r.p("city_id") == null ? null : r.i("city_id", -1);
            for (JsonObject c : list(state, "asset_categories")) {
                if (integer(c, "_service", 0) != r.i("app_service", -1)) continue;
                JsonObject x = pubObj(c);
                x.addProperty("assets_count", list(state, "assets").stream().filter(a -> contains(a(a, "_categories"), integer(c, "id", 0))
                        && (cityId == null || integer(a, "_city", 0) == cityId)).count());
                out.add(x);
            }
            return wrap(out);
        });
        on("GET", "api/v1/assets", true, this::assets);
        on("GET", "api/v1/assets/(\\d+)", true, r -> {
            JsonObject a = byId(state, "assets", r.g(1));
            if (a == null) throw fail(404, "Mitra tidak ditemukan");
            return wrap(assetOut(a, null, null));
        });
    }

    private Object settings(Req r) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        JsonObject c = cityFor(r.p("city_name"), lat, lng), near = c != null ? c : nearestCity(lat, lng);
        if (near == null) near = list(state, "cities").get(0);
        JsonObject s = o(state, "settings"), wallet = nucashOf(r.account);
        JsonObject data = obj("apk_version_user", s.get("apk_version_user"), "setting", pub(near.get("setting")), "google", s.get("google"),
                "city", c == null ? null : obj("city_id", c.get("id"), "name", c.get("name"), "icon", c.get("icon")),
                "nucash", wallet == null ? null : obj("balance", wallet.get("balance")), "linkaja", r.base,
                "statusloc", s.get("statusloc"), "wallet", s.get("wallet"), "is_available_nubentor", s.get("is_available_nubentor"),
                "client", s.get("client"));
        return wrap(obj("max_order", s.get("max_order"), "google_api_key", s.get("google_api_key"),
                "place_search_radius", s.get("place_search_radius"), "android_minimum_version_user", s.get("android_minimum_version_user"),
                "price_local", near.get("price_local"), "data", data));
    }

    private JsonObject article(String slug) {
        for (JsonObject n : list(state, "articles")) if (slug.equals(str(n, "slug")) || slug.equals(str(n, "id"))) return n;
        throw fail(404, "Berita tidak ditemukan");
    }

    private JsonObject articleOut(JsonObject n, JsonObject acc) {
        JsonObject out = pubObj(n);
        long likes = list(state, "accounts").stream().filter(a -> a(a, "_likes_news").contains(el(str(n, "slug")))).count();
        out.addProperty("likes_count", integer(n, "_likes", 0) + likes);
        out.addProperty("is_like", a(acc, "_likes_news").contains(el(str(n, "slug"))));
        return out;
    }

    private static boolean hasPromo(JsonObject a) {
        return items(a).stream().anyMatch(p -> num(p, "price_discount", 0) > 0);
    }

    private static boolean textMatches(String query, String haystack) {
        String h = haystack.toLowerCase(Locale.ROOT);
        for (String w : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) if (!h.contains(w)) return false;
        return true;
    }

    private Object assets(Req r) {
        String type = r.p("type"), search = r.p("search");
        Double lat = r.d("latitude"), lng = r.d("longitude");
        if ("nearby".equals(type) && (lat == null || lng == null)) throw fail(422, "Lokasi wajib diisi");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : list(state, "assets")) {
            if (r.p("app_service") != null && integer(a, "_service", 0) != r.i("app_service", -1)) continue;
            if (r.p("asset_category") != null && !contains(a(a, "_categories"), r.i("asset_category", -1))) continue;
            if (r.p("city_id") != null && integer(a, "_city", 0) != r.i("city_id", -1)) continue;
            if ("asset-promo".equals(type) && (!hasPromo(a) || "true".equals(r.p("is_main")) && !bool(a, "_main"))) continue;
            if (!blank(search)) {
                StringBuilder h = new StringBuilder(str(a, "name") + " " + str(a, "description"));
                for (JsonObject p : items(a)) h.append(' ').append(str(p, "name"));
                if (!textMatches(search, h.toString())) continue;
            }
            JsonObject out = assetOut(a, lat, lng);
            if ("nearby".equals(type)) {
                JsonObject c = city(integer(a, "_city", 0));
                double max = num(o(o(c, "setting"), "max_distance"), String.valueOf(integer(a, "_service", 0)), 15000);
                if (num(out, "distance", 0) > max) continue;
            }
            out.addProperty("_sold", integer(a, "_sold", 0));
            found.add(out);
        }
        if ("best-selling".equals(type)) found.sort(Comparator.comparingInt((JsonObject x) -> integer(x, "_sold", 0)).reversed());
        else if (lat != null && lng != null) found.sort(Comparator.comparingDouble(x -> num(x, "distance", 0)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : page(found, r.i("page", 1), r.i("per_page", 10))) out.add(pubObj(x));
        return wrap(out);
    }

    // ------------------------------------------------------------------ places, weather, prayer times, FCM

    private void placeRoutes() {
        on("GET", "(?:maps/api/place/)?autocomplete/json", false, this::autocomplete);
        on("GET", "(?:maps/api/place/)?details/json", false, this::placeDetails);
        on("POST", "(?:api/)?location", false, this::mitraSearch);
        on("POST", "(?:api/)?location/store", false, this::mitraStore);
        on("GET", "weather/1.0/report.json", false, this::weather);
        // Only the bare path matches, so a date segment such as v1/timings/DD-MM-YYYY, which the
        // public prayer-time service accepts, gets 404 here.
        on("GET", "v1/timings", false, this::prayer);
        on("POST", "fcm/send", false, this::fcmSend);
    }

    private static String hm(String hhmm) {
        return LocalTime.parse(hhmm).format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH));
    }

    /** Google-style weekday_text, Monday first; null hours means open all day. */
    private static JsonArray weekdayText(JsonObject place) {
        // Every weekday gets the same hours from the place's two-entry hours array. Google's
        // weekday_text can differ from day to day. Fewer than two entries gives "Open 24 hours"
        // for all seven days.
        JsonArray out = new JsonArray(), h = a(place, "hours");
        for (String d : new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"})
            out.add(d + ": " + (h.size() < 2 ? "Open 24 hours" : hm(h.get(0).getAsString()) + " \u2013 " + hm(h.get(1).getAsString())));
        return out;
    }

    private static boolean openNow(JsonObject place) {
        JsonArray h = a(place, "hours");
        if (h.size() < 2) return true;
        LocalTime t = LocalTime.now();
        return !t.isBefore(LocalTime.parse(h.get(0).getAsString())) && t.isBefore(LocalTime.parse(h.get(1).getAsString()));
    }

    private Object autocomplete(Req r) {
        // Any non-blank key is accepted. Google's Places service answers REQUEST_DENIED for an
        // invalid key too, but here only a missing or blank one is refused.
        if (blank(r.p("key"))) return obj("status", "REQUEST_DENIED", "error_message", "You must use an API key.", "predictions", new JsonArray());
        if (blank(r.p("input"))) return obj("status", "INVALID_REQUEST", "predictions", new JsonArray());
        String[] loc = r.p("location") == null ? new String[0] : r.p("location").split(",");
        Double lat = loc.length == 2 ? Double.valueOf(loc[0].trim()) : null, lng = loc.length == 2 ? Double.valueOf(loc[1].trim()) : null;
        double radius = r.d("radius") == null ? 0 : r.d("radius");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : list(state, "places")) {
            double d = lat == null ? 0 : dist(lat, lng, num(p, "lat", 0), num(p, "lng", 0));
            // The radius is a hard cutoff here: with radius 500, a place 600 m from the location
            // is dropped. In Google's autocomplete, location and radius only bias results unless
            // strictbounds is given, and strictbounds is ignored here. Without a location, the
            // distance is 0, so the radius never excludes anything.
            if (textMatches(r.p("input"), str(p, "name") + " " + str(p, "address")) && (radius <= 0 || d <= radius))
                hits.add(obj("description", str(p, "name") + ", " + str(p, "address"), "place_id", p.get("place_id"), "distance_meters", Math.round(d),
                        "structured_formatting", obj("main_text", p.get("name"), "secondary_text", p.get("address")), "types", p.get("types")));
        }
        // Predictions are ordered by distance from the given location, nearest first. Google
        // orders them by relevance. Without a location, all distances are 0 and the list keeps
        // seed order.
        hits.sort(Comparator.comparingDouble(x -> num(x, "distance_meters", 0)));
        return obj("status", hits.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", hits);
    }

    private Object placeDetails(Req r) {
        // As with autocomplete, any non-blank key passes.
        if (blank(r.p("key"))) return obj("status", "REQUEST_DENIED", "error_message", "You must use an API key.");
        JsonObject p = null;
        for (JsonObject x : list(state, "places")) if (str(x, "place_id").equals(r.p("placeid")) || str(x, "place_id").equals(r.p("place_id"))) p = x;
        if (p == null) return obj("status", "NOT_FOUND");
        double lat = num(p, "lat", 0), lng = num(p, "lng", 0);
        JsonArray comps = new JsonArray();
        for (Map.Entry<String, JsonElement> c : o(p, "components").entrySet())
            comps.add(obj("long_name", c.getValue(), "short_name", c.getValue(), "types", List.of(c.getKey())));
        // The viewport is always a fixed box 0.0015 degrees on each side of the point, not one
        // fitted to the place. address_components repeat the same text as long_name and
        // short_name, with one type each.
        JsonObject result = obj("place_id", p.get("place_id"), "name", p.get("name"), "formatted_address", p.get("address"), "types", p.get("types"),
                "geometry", obj("location", obj("lat", lat, "lng", lng),
                        "viewport", obj("northeast", obj("lat", lat + 0.0015, "lng", lng + 0.0015), "southwest", obj("lat", lat - 0.0015, "lng", lng - 0.0015))),
                "international_phone_number", p.get("phone"), "rating", p.get("rating"), "icon", p.get("icon"), "address_components", comps,
                "opening_hours", obj("open_now", openNow(p), "weekday_text", weekdayText(p)));
        return obj("status", "OK", "result", result);
    }

    private Object mitraSearch(Req r) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        String text = r.p("text_search");
        if (lat == null || lng == null || blank(text)) return obj("kode", "01", "message", "Parameter pencarian tidak lengkap", "data", new JsonArray());
        double radius = r.d("radius") == null ? 0 : r.d("radius");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : list(state, "places"))
            hits.add(obj("name", p.get("name"), "address", p.get("address"), "type", String.join(" | ", a(p, "types").asList().stream().map(JsonElement::getAsString).toList()),
                    "text_search", "", "place_id", p.get("place_id"), "time_array", weekdayText(p).toString(), "latitude", p.get("lat"),
                    "longitude", p.get("lng"), "data_source", p.get("source"), "icon", p.get("icon")));
        for (JsonObject p : list(state, "stored_places")) hits.add(p.deepCopy());
        hits.removeIf(p -> !textMatches(text, str(p, "name") + " " + str(p, "address") + " " + str(p, "text_search"))
                || radius > 0 && dist(lat, lng, num(p, "latitude", 0), num(p, "longitude", 0)) > radius);
        hits.sort(Comparator.comparingDouble(p -> dist(lat, lng, num(p, "latitude", 0), num(p, "longitude", 0))));
        return obj("kode", "00", "message", hits.size() + " lokasi ditemukan", "data", hits);
    }

    private Object mitraStore(Req r) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        if (lat == null || lng == null) return obj("kode", 400, "message", "Koordinat tidak valid");
        if (blank(r.p("name"))) return obj("kode", 400, "message", "Nama lokasi wajib diisi");
        JsonObject p = null;
        for (JsonObject x : list(state, "stored_places"))
            if (Math.abs(num(x, "latitude", 0) - lat) < 1e-7 && Math.abs(num(x, "longitude", 0) - lng) < 1e-7) p = x;
        if (p == null) state.getAsJsonArray("stored_places").add(p = new JsonObject());
        for (Map.Entry<String, String> f : r.form.entrySet()) p.addProperty(f.getKey(), f.getValue());
        p.addProperty("latitude", lat);
        p.addProperty("longitude", lng);
        for (String k : new String[]{"address", "type", "text_search", "place_id", "time_array", "icon"}) if (!p.has(k)) p.addProperty(k, "");
        if (blank(str(p, "data_source"))) p.addProperty("data_source", "server");
        return obj("kode", 200, "message", "Lokasi disimpan");
    }

    private Object weather(Req r) {
        JsonObject bad = obj("Type", "Invalid Request", "Message", List.of("Unsupported product or location"));
        // No credentials are checked, although the public weather service requires them. Any
        // product other than forecast_7days_simple gets the same 400 body.
        if (!"forecast_7days_simple".equals(r.p("product"))) return new Raw(400, "application/json", bad.toString());
        JsonObject c = cityFor(r.p("name"), r.d("latitude"), r.d("longitude"));
        if (c == null) return new Raw(400, "application/json", bad.toString());
        JsonArray days = a(c, "weather"), forecast = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.plusDays(i);
            // Each date picks a seeded day by epoch day modulo the number of seeded days. With 3
            // seeded days, epoch day 19000 gives 19000 % 3 = 1, the second entry. So the same date
            // always shows the same forecast, and nothing is real weather. An empty weather array
            // makes the modulo divide by zero and the call fail with 500.
            JsonObject w = days.get((int) (d.toEpochDay() % days.size())).getAsJsonObject();
            // Every entry is a "Day" segment stamped at local midnight +07:00. The location block
            // always says Indonesia and timezone 7, whatever city matched.
            forecast.add(obj("daySegment", "Day", "description", w.get("description"), "skyDescription", w.get("description"),
                    "lowTemperature", String.format(Locale.ROOT, "%.2f", num(w, "low", 0)), "highTemperature", String.format(Locale.ROOT, "%.2f", num(w, "high", 0)),
                    "iconLink", w.get("icon"), "weekday", d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH),
                    "dayOfWeek", String.valueOf(d.getDayOfWeek().getValue() % 7 + 1), "utcTime", d + "T00:00:00.000+07:00"));
        }
        return obj("dailyForecasts", obj("forecastLocation", obj("forecast", forecast, "country", "Indonesia", "city", c.get("name"),
                "latitude", c.get("lat"), "longitude", c.get("lng"), "timezone", 7)), "feedCreation", LocalDateTime.now() + "Z", "metric", true);
    }

    /** The aladhan-style method ids that adhan computes. */
    private static final Map<Integer, CalculationMethod> METHODS = Map.of(1, CalculationMethod.KARACHI, 2, CalculationMethod.NORTH_AMERICA,
            3, CalculationMethod.MUSLIM_WORLD_LEAGUE, 4, CalculationMethod.UMM_AL_QURA, 5, CalculationMethod.EGYPTIAN, 9, CalculationMethod.KUWAIT,
            10, CalculationMethod.QATAR, 11, CalculationMethod.SINGAPORE, 15, CalculationMethod.MOON_SIGHTING_COMMITTEE, 16, CalculationMethod.DUBAI);

    /** The day's times at the point, computed by adhan with the method asked for, in Western Indonesian Time. */
    private Object prayer(Req r) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        CalculationMethod method = METHODS.get(r.i("method", 5));
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180 || method == null)
            return new Raw(400, "application/json", obj("code", 400, "status", "BAD_REQUEST", "data",
                    method == null ? "Please specify a valid method." : "Please specify a valid latitude and longitude.").toString());
        // Times are always given in Asia/Jakarta, even for a point far outside it. The public
        // prayer-time service reports the location's own zone.
        ZoneId zone = ZoneId.of("Asia/Jakarta");
        // Always today's date in Jakarta; there is no way to ask for another day.
        LocalDate d = LocalDate.now(zone);
        CalculationParameters params = method.getParameters();
        PrayerTimes t = new PrayerTimes(new Coordinates(lat, lng), new DateComponents(d.getYear(), d.getMonthValue(), d.getDayOfMonth()), params);
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm").withZone(zone);
        // Each time is shifted by whole minutes and formatted as HH:mm in the Jakarta zone. For
        // example, a Fajr of 04:31 gives an Imsak of 04:21.
        java.util.function.BiFunction<java.util.Date, Integer, String> at = (time, minutes) -> hhmm.format(time.toInstant().plusSeconds(60L * minutes));
        JsonObject timings = obj("Imsak", at.apply(t.fajr, -10), "Fajr", at.apply(t.fajr, 0), "Sunrise", at.apply(t.sunrise, 0),
                "Dhuhr", at.apply(t.dhuhr, 0), "Asr", at.apply(t.asr, 0), "Sunset", at.apply(t.maghrib, -params.methodAdjustments.maghrib),
                "Maghrib", at.apply(t.maghrib, 0), "Isha", at.apply(t.isha, 0), "Midnight", at.apply(new SunnahTimes(t).middleOfTheNight, 0));
        JsonObject date = obj("readable", d.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "gregorian", obj("date", d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "format", "DD-MM-YYYY", "day", String.format("%02d", d.getDayOfMonth()),
                        "weekday", obj("en", d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH)),
                        "month", obj("number", d.getMonthValue(), "en", d.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH)),
                        "year", String.valueOf(d.getYear())));
        return obj("code", 200, "status", "OK", "data", obj("timings", timings, "date", date,
                "meta", obj("latitude", lat, "longitude", lng, "timezone", zone.getId(), "method", obj("id", r.i("method", 5), "name", method.name()))));
    }

    private Object fcmSend(Req r) {
        String auth = r.headers.getFirst("Authorization");
        // Any value starting with "key=" passes. The real FCM legacy endpoint answers 401 for a
        // server key it does not know. Nothing is delivered; the body is only recorded by
        // exchange.
        if (auth == null || !auth.trim().startsWith("key=")) return new Raw(401, "text/plain", "unauthorized");
        String to = str(r.body, "to");
        if (blank(to)) return new Raw(400, "text/plain", "MissingRegistration");
        // A token counts as registered only if it appears as fcm_token or _fcm_token somewhere in
        // the seeded or stored state, matched as text across the whole state. A token saved
        // through api/v1/account/fcm_token therefore succeeds. Any /topics/ target always
        // succeeds, with no subscriber check.
        boolean known = to.startsWith("/topics/") || (state.toString().contains("\"fcm_token\":\"" + to + "\"")) || state.toString().contains("\"_fcm_token\":\"" + to + "\"");
        // The reply always describes exactly one target, with a random multicast id and a message
        // id made from the current millisecond. The registration_ids field for several targets is
        // not read.
        return obj("multicast_id", Math.abs(random.nextLong()), "success", known ? 1 : 0, "failure", known ? 0 : 1, "canonical_ids", 0,
                "results", List.of(known ? obj("message_id", "0:" + System.currentTimeMillis()) : obj("error", "NotRegistered")));
    }
}
