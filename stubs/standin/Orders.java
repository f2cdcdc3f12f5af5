// Stand-in for the app's backend (and the outside web services) for runs and tests: orders, partners (drivers),
// vouchers, the Nucash wallet and LinkAja billing. LinkAja answers unpaid until a test calls StandInServer.markPaid.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.Json.*;
import static standin.StandInServer.blank;
import static standin.StandInServer.fail;
import static standin.StandInServer.invalid;
import static standin.StandInServer.wrap;

final class Orders {
    static final int[] ONGOING = {1, 4, 6, 16}, BOOKING = {9, 10, 13}, COMPLETED = {2, 3, 5, 7, 8, 11, 12, 14};
    private static final int[] ACTIVE = {1, 4, 6}, FAILED = {2, 3, 7, 8, 9, 11, 14};
    private final StandInServer s;
    private final JsonObject st;

    Orders(StandInServer s) {
        this.s = s;
        this.st = s.state;
        if (!st.has("linkaja")) st.add("linkaja", new JsonArray());
    }

    static boolean in(int v, int... set) {
        for (int x : set) if (x == v) return true;
        return false;
    }

    static int status(JsonObject o) {
        return integer(o, "order_status_type_id", 0);
    }

    private List<JsonObject> ordersOf(JsonObject acc) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : list(st, "orders")) if (integer(o, "_user", -1) == integer(acc, "id", -2)) r.add(o);
        return r;
    }

    int count(JsonObject acc, int[] statuses) {
        return (int) ordersOf(acc).stream().filter(o -> in(status(o), statuses)).count();
    }

    void routes() {
        s.on("POST", "api/v1/orders", true, this::quote);
        s.on("POST", "api/v2/orders", true, r -> wrap(orderOut(store(request(build(r, false), r.body, r.account))), "Order dibuat", false));
        s.on("POST", "api/v3/orders", true, r -> wrap(orderOut(store(request(build(r, true), r.body, r.account))), "Order dibuat", false));
        s.on("POST", "api/v1/orders/([^/]+)/request", true, r -> {
            JsonObject o = mine(r);
            if (status(o) != 0) throw fail(422, "Order sudah diproses");
            return wrap(orderOut(request(o, r.body, r.account)), "Order dikirim ke driver", false);
        });
        s.on("GET", "api/v1/orders/([^/]+)", true, r -> wrap(orderOut(mine(r))));
        s.on("GET", "api/v2/orders", true, this::listOrders);
        s.on("PATCH", "api/v2/orders/([^/]+)", true, this::patch);
        s.on("POST", "api/v1/orders/([^/]+)/rate", true, this::rate);
        s.on("GET", "api/v1/order_status_type_messages", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : list(st, "status_messages"))
                if (integer(m, "order_status_type_id", 0) == r.i("order_status_type_id", -1)) out.add(m.deepCopy());
            return wrap(out, out.isEmpty() ? "Tidak ada alasan untuk status ini" : "OK", false);
        });
        s.on("GET", "api/v[12]/partners/nearby", true, this::nearby);
        s.on("GET", "api/v1/partners/driver/find", true, this::findByQr);
        s.on("GET", "api/v1/partners/driver/position", true, this::position);
        s.on("POST", "api/v1/partners/(\\d+)/like", true, this::like);
        s.on("GET", "api/v1/voucher", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : list(st, "vouchers"))
                if (a(r.account, "_vouchers").contains(el(integer(v, "id", 0))) && integer(v, "_city", 0) == r.i("city_id", -1)
                        && contains(a(v, "_services"), r.i("app_service_id", -1))) out.add(voucherOut(v, r.account));
            return wrap(out);
        });
        s.on("GET", "api/v1/voucher/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : list(st, "vouchers"))
                if (bool(v, "_promo") && integer(v, "_city", 0) == r.i("city_id", -1) && !expired(v)) out.add(voucherOut(v, r.account));
            return wrap(out);
        });
        s.on("POST", "api/v1/voucher/claim", true, this::claim);
        s.on("GET", "api/v2/voucher/search", true, this::searchVoucher);
        s.on("GET", "api/v1/nucash", true, this::nucash);
        s.on("GET", "api/v1/nucash/info/topup", true, r -> obj("data", st.get("topup"), "message", "OK"));
        s.on("GET", "api/v1/nucash/cek", true, this::nucashCheck);
        s.on("POST", "api/v1/nucash/register", true, this::nucashRegister);
        s.on("POST", "api/v1/linkaja/create", true, this::linkAjaCreate);
        s.on("POST", "api/v1/linkaja/status", true, this::linkAjaStatus);
    }

    // ------------------------------------------------------------------ partners

    JsonObject partner(int id) {
        JsonObject p = byId(st, "partners", id);
        if (p != null) return p;
        for (JsonObject a : list(st, "assets")) if (integer(o(a, "partner"), "id", -1) == id) return o(a, "partner");
        return null;
    }

    private JsonObject serviceAssetOf(JsonObject p) {
        for (JsonObject a : list(st, "assets")) if (o(a, "partner") == p) return a;
        return null;
    }

    private JsonObject partnerByAsset(int assetId) {
        for (JsonObject p : list(st, "partners")) if (integer(o(p, "asset"), "id", -1) == assetId) return p;
        JsonObject a = byId(st, "assets", assetId);
        return a == null ? null : o(a, "partner");
    }

    private JsonObject positionOf(JsonObject p) {
        if (p.has("_type")) return o(p, "position");
        JsonObject c = o(serviceAssetOf(p), "coordinate");
        return obj("latitude", c.get("latitude"), "longitude", c.get("longitude"), "updated_at", now());
    }

    private boolean busy(JsonObject p, JsonObject except) {
        for (JsonObject o : list(st, "orders"))
            if (o != except && integer(o, "_partner", -1) == integer(p, "id", -2) && in(status(o), ACTIVE)) return true;
        return false;
    }

    /** A Driver as the app reads it: asset_type, partner, asset (Vehicle or AssetService), position, distance. */
    private JsonObject driverOut(JsonObject p, JsonObject from, JsonObject acc) {
        boolean vehicle = p.has("_type");
        JsonObject svcAsset = vehicle ? null : serviceAssetOf(p);
        JsonObject type = s.assetTypeOut(vehicle ? integer(p, "_type", 0) : integer(svcAsset, "_type", 0));
        JsonObject pos = positionOf(p), partner = pubObj(p), asset;
        partner.remove("asset");
        partner.remove("qr_code");
        partner.remove("healty");
        partner.addProperty("is_like", a(acc, "_likes_partner").contains(el(integer(p, "id", 0))));
        partner.add("position", pos.deepCopy());
        if (!partner.has("is_work_area")) partner.addProperty("is_work_area", true);
        if (vehicle) {
            asset = pubObj(o(p, "asset"));
            asset.addProperty("partner_asset_id", integer(asset, "id", 0));
            asset.add("name", o(asset, "sub_brand").get("name"));
            asset.add("type", type);
            asset.add("status", obj("id", 1, "name", "Aktif"));
        } else {
            asset = s.assetOut(svcAsset, null, null);
        }
        return obj("asset_type", type, "partner", partner, "asset", asset, "position", pos.deepCopy(),
                "distance", from == null ? 0 : Math.round(dist(from, pos)), "healty", p.get("healty"));
    }

    private List<JsonObject> nearbyPartners(double lat, double lng, Integer type, double max, Integer subMinute) {
        List<JsonObject> r = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject p : list(st, "partners")) {
            JsonObject pos = o(p, "position");
            if (type != null && integer(p, "_type", 0) != type) continue;
            if (dist(lat, lng, num(pos, "latitude", 0), num(pos, "longitude", 0)) > max) continue;
            if (subMinute != null && LocalDateTime.parse(str(pos, "updated_at"), TIME).plusMinutes(subMinute).isBefore(now)) continue;
            if (!busy(p, null)) r.add(p);
        }
        r.sort(Comparator.comparingDouble(p -> dist(lat, lng, num(o(p, "position"), "latitude", 0), num(o(p, "position"), "longitude", 0))));
        return r;
    }

    private Object nearby(StandInServer.Req r) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        if (lat == null || lng == null) throw fail(422, "Lokasi wajib diisi");
        JsonObject c = s.cityFor(null, lat, lng);
        double max = r.d("max_distance") != null ? r.d("max_distance") : num(o(c, "setting"), "nearby_driver_radius", 5000);
        Integer type = r.d("asset_type") == null ? null : r.i("asset_type", 0), sub = r.d("sub_minute") == null ? null : r.i("sub_minute", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : nearbyPartners(lat, lng, type, max, sub)) out.add(driverOut(p, obj("latitude", lat, "longitude", lng), r.account));
        return wrap(out, out.isEmpty() ? "Tidak ada driver di sekitar lokasi" : "OK", false);
    }

    private Object findByQr(StandInServer.Req r) {
        String q = r.p("qr_code");
        for (JsonObject p : list(st, "partners"))
            if (q != null && q.trim().equalsIgnoreCase(str(p, "qr_code"))) {
                if (integer(p, "_type", 0) != r.i("asset_type", -1)) throw fail(422, "Driver tidak melayani tipe kendaraan ini");
                if (busy(p, null)) throw fail(422, "Driver sedang melayani pesanan lain");
                return wrap(driverOut(p, null, r.account));
            }
        throw fail(404, "Driver tidak ditemukan");
    }

    /** The driver's position; a driver on an order moves 150 m towards the pickup (status 1) or destination (4) per poll. */
    private Object position(StandInServer.Req r) {
        JsonObject p = partnerByAsset(r.i("partner_asset_id", -1));
        if (p == null) return obj("error", "Driver tidak ditemukan");
        JsonObject pos = positionOf(p);
        for (JsonObject o : list(st, "orders"))
            if (p.has("_type") && integer(o, "_partner", -1) == integer(p, "id", 0) && in(status(o), 1, 4)) {
                JsonArray rts = o.getAsJsonArray("routes");
                JsonObject t = o(rts.get(status(o) == 1 ? 0 : rts.size() - 1).getAsJsonObject(), "coordinate");
                double d = dist(pos, t), f = d <= 150 ? 1 : 150 / d, lat = num(pos, "latitude", 0), lng = num(pos, "longitude", 0);
                pos.addProperty("latitude", lat + (num(t, "latitude", 0) - lat) * f);
                pos.addProperty("longitude", lng + (num(t, "longitude", 0) - lng) * f);
                pos.addProperty("updated_at", now());
            }
        return obj("coordinate", List.of(num(pos, "longitude", 0), num(pos, "latitude", 0)), "updated_at", pos.get("updated_at"));
    }

    private Object like(StandInServer.Req r) {
        JsonObject p = partner(r.g(1));
        if (p == null) throw fail(404, "Driver tidak ditemukan");
        if (!r.account.has("_likes_partner")) r.account.add("_likes_partner", new JsonArray());
        JsonArray likes = r.account.getAsJsonArray("_likes_partner");
        likes.remove(el(r.g(1)));
        boolean like = "true".equals(r.p("like")) || "1".equals(r.p("like"));
        if (like) likes.add(r.g(1));
        return wrap(obj("id", r.g(1), "is_like", like), like ? "Driver favorit disimpan" : "Driver favorit dihapus", false);
    }

    // ------------------------------------------------------------------ orders

    private JsonObject find(String id) {
        if (id == null) return null;
        for (JsonObject o : list(st, "orders")) if (id.equals(str(o, "order_id")) || id.equals(str(o, "id"))) return o;
        return null;
    }

    private JsonObject mine(StandInServer.Req r) {
        JsonObject o = find(r.groups[1]);
        if (o == null || integer(o, "_user", -1) != integer(r.account, "id", -2)) throw fail(404, "Order tidak ditemukan");
        return o;
    }

    private JsonObject store(JsonObject o) {
        st.getAsJsonArray("orders").add(o);
        return o;
    }

    private static void setStatus(JsonObject o, int sid, Integer messageId) {
        o.addProperty("order_status_type_id", sid);
        o.add("order_status_type_message_id", el(messageId));
        o.addProperty("updated_at", now());
    }

    JsonObject orderOut(JsonObject o) {
        JsonObject out = pubObj(o), status = obj("id", status(o)), def = o(o(st, "order_status"), String.valueOf(status(o)));
        if (def != null) for (String k : new String[]{"name", "title", "message"}) status.add(k, def.get(k));
        out.add("status", status);
        out.add("app_service", el(s.appService(integer(o(o, "app_service"), "id", 0))));
        JsonObject acc = byId(st, "accounts", integer(o, "_user", 0));
        JsonObject customer = acc == null ? null : obj("id", acc.get("id"), "name", acc.get("name"), "phone", acc.get("phone"),
                "phone_verified_at", acc.get("phone_verified_at"), "rating", "5.0", "rating_count", 0, "fcm_token", acc.get("_fcm_token"));
        out.add("customer", el(customer));
        out.add("user", customer == null ? null : customer.deepCopy());
        JsonObject p = partner(integer(o, "_partner", -1)), from = null;
        JsonArray rts = a(o, "routes");
        if (rts.size() > 0) from = o(rts.get(0).getAsJsonObject(), "coordinate");
        out.add("driver", p != null ? driverOut(p, from, acc) : obj("asset_type", s.assetTypeOut(integer(o, "_type", 0))));
        JsonObject m = byId(st, "assets", integer(o, "_merchant", 0));
        out.add("merchant", m == null ? null : s.assetOut(m, null, null));
        return out;
    }

    private static JsonObject product(JsonObject merchant, int id) {
        for (JsonObject p : items(merchant)) if (integer(p, "id", -1) == id) return p;
        return null;
    }

    private static int unitPrice(JsonObject p) {
        return num(p, "price_discount", 0) > 0 ? integer(p, "price_discount", 0) : integer(p, "price", 0);
    }

    private JsonObject detail(int id, String name, int qty, int price, JsonElement note, int productId, int type, int voucherId) {
        return obj("id", id, "item_name", name, "quantity", qty, "price", price, "note", note, "product_item_id", productId,
                "type", obj("id", type, "name", str(o(st, "detail_types"), String.valueOf(type))), "order_detail_type_id", type, "voucher_id", voucherId);
    }

    /** The fare: the city's starting price up to its starting distance, then the price per km, times the type's rate;
     *  the distance is rounded up to the next half kilometre, as the app does when it prices locally. */
    static int fare(JsonObject setting, String svc, int metres, JsonObject type) {
        int sp = integer(o(setting, "starting_price"), svc, 0), spd = integer(o(setting, "starting_price_distance"), svc, 0);
        int ppk = integer(o(setting, "price_per_km"), svc, 0), rest = metres % 1000;
        double d = rest == 0 ? metres : metres - rest + (rest < 500 ? 500 : 1000);
        int base = d <= spd ? sp : (int) ((d - spd) / 1000 * ppk + sp);
        return base * integer(type, "price_rate", 100) / 100;
    }

    /** A new order (status 0, a price quote) from the app's Order body; clientPriced keeps the app's own price. */
    private JsonObject build(StandInServer.Req r, boolean clientPriced) {
        JsonObject b = r.body, acc = r.account;
        if (b == null) throw fail(422, "Data order wajib dikirim");
        int svc = integer(o(b, "app_service"), "id", 0);
        if (s.appService(svc) == null) throw fail(422, "Layanan tidak dikenal");
        List<JsonObject> routes = list(b, "routes");
        for (JsonObject rt : routes) if (get(o(rt, "coordinate"), "latitude") == null) throw fail(422, "Koordinat rute tidak lengkap");
        JsonObject merchant = null;
        if (svc == 5 || svc == 6 || svc == 7) {
            int mid = integer(o(b, "merchant"), "id", svc == 7 ? integer(o(o(b, "driver"), "asset"), "id", 0) : 0);
            merchant = byId(st, "assets", mid);
            if (merchant == null || integer(merchant, "_service", 0) != svc) throw fail(422, "Mitra tidak ditemukan");
        }
        if (routes.size() < (merchant != null ? 1 : 2)) throw fail(422, "Lokasi jemput dan tujuan wajib diisi");
        JsonObject first = o(routes.get(0), "coordinate");
        JsonObject city = get(b, "city_id") != null ? s.city(integer(b, "city_id", 0)) : null;
        if (city == null) city = s.cityFor(str(b, "city_name"), num(first, "latitude", 0), num(first, "longitude", 0));
        if (city == null) throw fail(422, "Layanan belum tersedia di lokasi ini");
        double metres = 0;
        JsonObject prev = routes.size() == 1 ? o(merchant, "coordinate") : null;
        for (JsonObject rt : routes) {
            if (prev != null) metres += dist(prev, o(rt, "coordinate"));
            prev = o(rt, "coordinate");
        }
        int distance = (int) Math.round(metres);
        JsonObject setting = o(city, "setting");
        String k = String.valueOf(svc);
        double max = num(o(setting, "max_distance"), k, Double.MAX_VALUE);
        if (distance > max) throw fail(422, "Jarak melebihi batas maksimal " + (int) (max / 1000) + " km");
        JsonObject type = s.assetType(integer(o(o(b, "driver"), "asset_type"), "id", 0));
        if (type == null || !contains(a(type, "_services"), svc))
            type = list(st, "asset_types").stream().filter(t -> contains(a(t, "_services"), svc) && integer(o(t, "sub_type"), "id", 0) != 2).findFirst()
                    .orElseThrow(() -> fail(422, "Tipe kendaraan tidak tersedia"));
        int fare = fare(setting, k, distance, type), fareType = svc == 3 || svc == 4 || svc == 7 ? 2 : 1, n = 0, products = 0, discount = 0;
        JsonArray details = new JsonArray();
        details.add(detail(++n, str(o(st, "detail_types"), String.valueOf(fareType)), 1, fare, null, 0, fareType, 0));
        JsonObject voucher = null;
        for (JsonObject x : list(b, "details")) {
            int vid = integer(x, "voucher_id", 0), pid = integer(x, "product_item_id", 0);
            if (vid > 0 && (voucher = byId(st, "vouchers", vid)) == null) throw fail(422, "Voucher tidak ditemukan");
            if (vid > 0 || pid <= 0 && integer(x, "order_detail_type_id", 0) != 3) continue;
            JsonObject p = merchant == null ? null : product(merchant, pid);
            if (p == null) throw fail(422, "Produk tidak ditemukan: " + str(x, "item_name"));
            int q = integer(x, "quantity", 0);
            if (q < 1) throw fail(422, "Jumlah " + str(p, "name") + " tidak valid");
            if (q > integer(p, "stocks", 0)) throw fail(422, "Stok " + str(p, "name") + " tidak cukup");
            products += unitPrice(p) * q;
            details.add(detail(++n, str(p, "name"), q, unitPrice(p), x.get("note"), pid, 3, 0));
        }
        if (voucher != null) {
            String why = voucherProblem(voucher, acc, integer(city, "id", 0), svc);
            if (why != null) throw fail(422, why);
            discount = (int) Math.min(Math.round(fare * num(voucher, "discount_percent", 0) / 100.0), num(voucher, "discount_max_pay", 0));
            details.add(detail(++n, str(voucher, "name"), 1, -discount, null, 0, 4, integer(voucher, "id", 0)));
        }
        int id = list(st, "orders").stream().mapToInt(o -> integer(o, "id", 0)).max().orElse(0) + 1, ri = 0;
        JsonArray rts = new JsonArray();
        for (JsonObject rt : routes) {
            JsonObject c = pubObj(rt);
            c.addProperty("id", ++ri);
            rts.add(c);
        }
        String title = merchant != null ? str(merchant, "name") : str(routes.get(0), "title") + " - " + str(routes.get(routes.size() - 1), "title");
        JsonObject o = obj("id", id, "order_id", "PLV" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%04d", id),
                "order_status_type_id", 0, "order_status_type_message_id", null, "distance", distance, "price", merchant != null ? products : fare,
                "total_price", fare + products - discount, "note", b.get("note"), "title", title, "app_service", obj("id", svc), "routes", rts,
                "details", details, "payment_method", null, "payment_method_id", 9, "linkaja_id", null, "linkaja_ref_id", null,
                "city_id", city.get("id"), "city_name", city.get("name"), "countdown", integer(setting, "order_countdown", 60), "rating", null,
                "created_at", now(), "updated_at", now(), "_user", acc.get("id"), "_partner", null, "_type", type.get("id"),
                "_merchant", merchant == null ? null : merchant.get("id"));
        if (clientPriced && num(b, "total_price", 0) > 0) {
            for (String f : new String[]{"distance", "price", "total_price"}) if (get(b, f) != null) o.addProperty(f, integer(b, f, 0));
            JsonArray own = new JsonArray();
            int i = 0;
            for (JsonObject x : list(b, "details")) {
                JsonObject c = pubObj(x);
                c.addProperty("id", ++i);
                int t = integer(c, "order_detail_type_id", fareType);
                if (get(c, "type") == null) c.add("type", obj("id", t, "name", str(o(st, "detail_types"), String.valueOf(t))));
                own.add(c);
            }
            if (own.size() > 0) o.add("details", own);
        }
        return o;
    }

    /** Sends an order to a driver (status 6, waiting): checks the driver and the payment first, then changes it. */
    private JsonObject request(JsonObject o, JsonObject body, JsonObject acc) {
        JsonObject b = body == null ? new JsonObject() : body, d = o(b, "driver");
        int svc = integer(o(o, "app_service"), "id", 0);
        JsonObject p = integer(o(d, "partner"), "id", 0) > 0 ? partner(integer(o(d, "partner"), "id", 0)) : null;
        if (p == null) p = partnerByAsset(integer(o(d, "asset"), "partner_asset_id", integer(o(d, "asset"), "id", -1)));
        JsonObject merchant = byId(st, "assets", integer(o, "_merchant", 0));
        if (p == null && svc == 7 && merchant != null) p = o(merchant, "partner");
        if (p == null) {
            JsonObject from = o(o.getAsJsonArray("routes").get(0).getAsJsonObject(), "coordinate"), c = s.city(integer(o, "city_id", 0));
            List<JsonObject> near = nearbyPartners(num(from, "latitude", 0), num(from, "longitude", 0), integer(o, "_type", 0),
                    num(o(o(c, "setting"), "nearby_radius"), String.valueOf(svc), 5000), null);
            if (near.isEmpty()) throw fail(422, "Driver tidak tersedia di sekitar lokasi jemput");
            p = near.get(0);
        }
        if (p.has("_type") ? !contains(a(s.assetType(integer(p, "_type", 0)), "_services"), svc) : svc != 7 || o(merchant, "partner") != p)
            throw fail(422, "Driver tidak melayani layanan ini");
        if (busy(p, o)) throw fail(422, "Driver sedang melayani pesanan lain");
        int pm = integer(b, "payment_method_id", integer(o, "payment_method_id", 9));
        if (pm == 0) pm = 9;
        JsonObject method = null;
        for (JsonObject w : list(o(st, "settings"), "wallet")) if (integer(w, "id", 0) == pm) method = w;
        if (method == null) throw fail(422, "Metode pembayaran tidak dikenal");
        JsonObject wallet = s.nucashOf(acc);
        if (pm == 1 && wallet == null) throw fail(422, "Akun Nucash belum terhubung");
        if (pm == 1 && num(wallet, "balance", 0) < integer(o, "total_price", 0)) throw fail(422, "Saldo Nucash tidak cukup");
        String ref = str(b, "linkaja_ref_id");
        JsonObject trx = trx(ref, acc);
        if (pm == 5 && (trx == null || !bool(trx, "paid"))) throw fail(422, "Pembayaran LinkAja belum diterima");
        List<JsonObject> given = list(b, "routes");
        JsonArray rts = o.getAsJsonArray("routes");
        for (int i = 0; i < Math.min(given.size(), rts.size()); i++)
            for (String k : new String[]{"note", "package_note", "contact_name", "contact_phone"})
                if (given.get(i).has(k)) rts.get(i).getAsJsonObject().add(k, given.get(i).get(k));
        if (b.has("note")) o.add("note", b.get("note"));
        o.addProperty("payment_method_id", pm);
        o.add("payment_method", method.get("name"));
        o.add("linkaja_ref_id", el(pm == 5 ? ref : null));
        o.add("_partner", p.get("id"));
        if (p.has("_type")) o.add("_type", p.get("_type"));
        setStatus(o, 6, null);
        return o;
    }

    /** POST api/v1/orders: a price quote; an unavailable price answers data null with the reason. */
    private Object quote(StandInServer.Req r) {
        JsonObject o;
        try {
            o = build(r, false);
        } catch (StandInServer.Fail f) {
            return wrap(null, f.getMessage(), false);
        }
        JsonObject old = find(str(r.body, "order_id"));
        JsonArray all = st.getAsJsonArray("orders");
        if (old != null && status(old) == 0 && integer(old, "_user", -1) == integer(r.account, "id", -2)) {
            for (String k : new String[]{"id", "order_id", "created_at"}) o.add(k, old.get(k));
            for (int i = 0; i < all.size(); i++) if (all.get(i) == old) all.set(i, o);
        } else {
            all.add(o);
        }
        return wrap(orderOut(o), "Harga dihitung", false);
    }

    private Object listOrders(StandInServer.Req r) {
        String kind = String.valueOf(r.p("status"));
        int[] set = kind.equals("ongoing") ? ONGOING : kind.equals("booking") ? BOOKING : kind.equals("completed") ? COMPLETED : null;
        if (set == null) throw fail(422, "Status daftar tidak dikenal");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : ordersOf(r.account)) if (in(status(o), set)) mine.add(o);
        mine.sort(Comparator.comparingInt((JsonObject o) -> integer(o, "id", 0)).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : page(mine, r.i("page", 1), 10)) out.add(orderOut(o));
        return wrap(out, out.isEmpty() ? "Belum ada pesanan" : "OK", false);
    }

    private static String refusal(int from) {
        if (in(from, 3, 7, 11)) return "Order sudah dibatalkan";
        if (in(from, 5, 12)) return "Order sudah selesai";
        if (from == 14) return "Order sudah kedaluwarsa";
        if (in(from, 1, 4)) return "Order sedang berjalan";
        return "Status order tidak dapat diubah";
    }

    /** PATCH api/v2/orders/{id}: the customer's status changes; a refusal answers 200 with error true and the reason. */
    private Object patch(StandInServer.Req r) {
        JsonObject o = mine(r), b = r.body == null ? new JsonObject() : r.body;
        int to = integer(b, "order_status_type_id", -1), from = status(o);
        Integer msg = get(b, "order_status_type_message_id") == null ? null : integer(b, "order_status_type_message_id", 0);
        int[] allowed = switch (to) {
            case 6 -> new int[]{0, 2, 6, 8, 9, 10, 13};
            case 3 -> new int[]{1, 6, 10, 13, 16};
            case 7 -> new int[]{0, 2, 6, 8, 9, 10, 13, 16};
            case 9 -> new int[]{6};
            case 13 -> new int[]{2, 6, 8, 9};
            default -> null;
        };
        if (allowed == null) return wrap(null, "Status order tidak dapat diubah oleh pelanggan", true);
        if (!in(from, allowed)) return wrap(null, refusal(from), true);
        if (msg != null && list(st, "status_messages").stream().noneMatch(m -> integer(m, "id", 0) == msg && integer(m, "order_status_type_id", 0) == to))
            return wrap(null, "Alasan pembatalan tidak dikenal", true);
        try {
            if (to == 6) request(o, b, r.account);
            else setStatus(o, to, msg);
        } catch (StandInServer.Fail f) {
            return wrap(null, f.getMessage(), true);
        }
        return wrap(orderOut(o), "Status order diperbarui", false);
    }

    private Object rate(StandInServer.Req r) {
        JsonObject o = mine(r);
        if (!in(status(o), 5, 12)) throw fail(422, "Order belum selesai");
        if (get(o, "rating") != null) throw fail(422, "Order sudah dinilai");
        int rate = r.i("rate", 0);
        if (rate < 1 || rate > 5) throw fail(422, "Nilai harus 1 sampai 5");
        JsonObject rating = obj("id", o.get("id"), "rate", rate, "note", r.p("note"));
        o.add("rating", rating);
        o.addProperty("updated_at", now());
        JsonObject p = partner(integer(o, "_partner", -1));
        if (p != null) {
            double c = num(p, "rating_count", 0), avg = num(p, "rating", 0);
            p.addProperty("rating", Math.round((avg * c + rate) / (c + 1) * 10) / 10.0);
            p.addProperty("rating_count", (int) c + 1);
        }
        return wrap(rating.deepCopy(), "Terima kasih atas penilaian Anda", false);
    }

    /** The driver's or operator's side (tests): any status; finishing takes stock, counts sales and charges Nucash. */
    JsonObject partnerSetsStatus(String orderId, int sid) {
        JsonObject o = find(orderId);
        if (o == null) return null;
        boolean finishing = in(sid, 5, 12) && !in(status(o), 5, 12);
        setStatus(o, sid, null);
        if (finishing) {
            JsonObject m = byId(st, "assets", integer(o, "_merchant", 0));
            for (JsonObject d : list(o, "details")) {
                JsonObject p = m == null ? null : product(m, integer(d, "product_item_id", 0));
                if (p == null) continue;
                p.addProperty("stocks", Math.max(0, integer(p, "stocks", 0) - integer(d, "quantity", 0)));
                m.addProperty("_sold", integer(m, "_sold", 0) + integer(d, "quantity", 0));
            }
            JsonObject wallet = s.nucashOf(byId(st, "accounts", integer(o, "_user", 0)));
            if (integer(o, "payment_method_id", 9) == 1 && wallet != null) {
                wallet.addProperty("balance", integer(wallet, "balance", 0) - integer(o, "total_price", 0));
                wallet.getAsJsonArray("transactions").add(obj("transactionName", "Pembayaran " + str(s.appService(integer(o(o, "app_service"), "id", 0)), "name"),
                        "description", str(o, "title"), "transactionTimestamp", now(), "clientRef", str(o, "order_id"),
                        "amount", "-" + integer(o, "total_price", 0) + ".00", "responseMessage", "SUKSES"));
            }
        }
        return orderOut(o);
    }

    // ------------------------------------------------------------------ vouchers

    private static boolean expired(JsonObject v) {
        JsonObject c = o(v, "condition");
        String end = str(c, "end_date");
        return end != null && LocalDateTime.now().isAfter(LocalDateTime.parse(end + "T" + (blank(str(c, "end_time")) ? "23:59" : str(c, "end_time"))));
    }

    /** "SUCCESS" once used on a live order, "FAILED" when only on failed ones, else "". */
    private String useState(JsonObject v, JsonObject acc) {
        boolean failed = false;
        for (JsonObject o : ordersOf(acc))
            for (JsonObject d : list(o, "details"))
                if (status(o) != 0 && integer(d, "voucher_id", 0) == integer(v, "id", -1)) {
                    if (!in(status(o), FAILED)) return "SUCCESS";
                    failed = true;
                }
        return failed ? "FAILED" : "";
    }

    private String voucherProblem(JsonObject v, JsonObject acc, int cityId, int svc) {
        if (integer(v, "_city", 0) != cityId) return "Voucher tidak berlaku di kota ini";
        if (!contains(a(v, "_services"), svc)) return "Voucher tidak berlaku untuk layanan ini";
        if (expired(v)) return "Voucher sudah berakhir";
        if (useState(v, acc).equals("SUCCESS")) return "Voucher sudah dipakai";
        return null;
    }

    private JsonObject voucherOut(JsonObject v, JsonObject acc) {
        JsonObject out = pubObj(v);
        out.addProperty("is_claimed", a(acc, "_vouchers").contains(el(integer(v, "id", 0))));
        out.addProperty("use_user", useState(v, acc));
        out.add("city_id", v.get("_city"));
        return out;
    }

    private Object claim(StandInServer.Req r) {
        JsonObject v = byId(st, "vouchers", r.i("voucher_id", -1));
        if (v == null) return obj("code", "01", "message", "Voucher tidak ditemukan");
        if (integer(v, "_city", 0) != r.i("city_id", -1)) return obj("code", "02", "message", "Voucher tidak berlaku di kota ini");
        if (expired(v)) return obj("code", "03", "message", "Voucher sudah berakhir");
        if (a(r.account, "_vouchers").contains(el(integer(v, "id", 0)))) return obj("code", "04", "message", "Voucher sudah diklaim");
        if (!r.account.has("_vouchers")) r.account.add("_vouchers", new JsonArray());
        r.account.getAsJsonArray("_vouchers").add(integer(v, "id", 0));
        return obj("code", "00", "message", "Voucher " + str(v, "name") + " berhasil diklaim");
    }

    private Object searchVoucher(StandInServer.Req r) {
        String code = r.p("code_voucher");
        if (blank(code)) return obj("errors", List.of("Kode voucher wajib diisi"), "data", null);
        for (JsonObject v : list(st, "vouchers"))
            if (code.trim().equalsIgnoreCase(str(v, "code"))) {
                String why = voucherProblem(v, r.account, r.i("city_id", -1), r.i("app_service_id", -1));
                return why != null ? obj("errors", List.of(why), "data", null) : obj("errors", new JsonArray(), "data", voucherOut(v, r.account));
            }
        return obj("errors", List.of("Voucher tidak ditemukan"), "data", null);
    }

    // ------------------------------------------------------------------ Nucash and LinkAja

    private Object nucash(StandInServer.Req r) {
        JsonObject w = s.nucashOf(r.account);
        if (w == null) return obj("link_get_cek_register_or_login", "{base}nucash/v1/cek", "message", "Akun Nucash belum terhubung");
        JsonObject profile = obj("balance", w.get("balance"), "accountName", w.get("accountName"), "accountTypeId", w.get("accountTypeId"),
                "phone", w.get("phone"), "accountTypeName", w.get("accountTypeName"), "upgradeStatus", w.get("upgradeStatus"));
        String basic = java.util.Base64.getEncoder().encodeToString((str(w, "phone") + ":" + str(r.account, "id")).getBytes());
        return obj("profil", profile, "transactions", obj("data", w.get("transactions")),
                "upgrade", obj("url", "{base}nucash/v1/upgrade", "authorization", "Basic " + basic), "message", "OK");
    }

    private JsonObject walletByPhone(String phone) {
        for (JsonObject w : list(st, "nucash")) if (phone != null && phone.equals(StandInServer.phone(str(w, "phone")))) return w;
        return null;
    }

    private Object nucashCheck(StandInServer.Req r) {
        String ph = StandInServer.phone(r.p("phone"));
        if (ph == null) throw invalid(obj("phone", List.of("Nomor HP tidak valid")));
        JsonObject w = walletByPhone(ph);
        if (w != null && get(w, "_account") != null && integer(w, "_account", 0) != integer(r.account, "id", -1))
            throw invalid(obj("phone", List.of("Nomor HP sudah terhubung ke akun lain")));
        return w != null ? obj("login_link", "{base}nucash/v1/login?phone=" + ph) : obj("link_post_register", "{base}nucash/v1/register?phone=" + ph);
    }

    private Object nucashRegister(StandInServer.Req r) {
        JsonObject errors = new JsonObject();
        String ph = StandInServer.phone(r.p("phone"));
        if (ph == null) errors.add("phone", el(List.of("Nomor HP tidak valid")));
        else if (walletByPhone(ph) != null) errors.add("phone", el(List.of("Nomor HP sudah terdaftar di Nucash")));
        if (blank(r.p("name"))) errors.add("name", el(List.of("Nama wajib diisi")));
        try {
            LocalDate.parse(String.valueOf(r.p("birthDate")));
        } catch (RuntimeException e) {
            errors.add("birthDate", el(List.of("Tanggal lahir tidak valid")));
        }
        if (blank(r.p("birthPlace"))) errors.add("birthPlace", el(List.of("Tempat lahir wajib diisi")));
        if (!StandInServer.validEmail(r.p("email"))) errors.add("email", el(List.of("Email tidak valid")));
        if (blank(r.p("gender"))) errors.add("gender", el(List.of("Jenis kelamin wajib diisi")));
        if (errors.size() > 0) throw invalid(errors);
        st.getAsJsonArray("nucash").add(obj("phone", ph, "_account", r.account.get("id"), "accountName", r.p("name").trim(), "accountTypeId", "CUSTOMER_BASIC",
                "accountTypeName", "CUSTOMER_BASIC", "balance", 0, "upgradeStatus", "", "transactions", new JsonArray()));
        return obj("link_register", "{base}nucash/v1/register?phone=" + ph, "message", "Registrasi Nucash berhasil, lanjutkan aktivasi");
    }

    private JsonObject trx(String id, JsonObject acc) {
        for (JsonObject t : list(st, "linkaja"))
            if (id != null && id.equals(str(t, "transactionId")) && (acc == null || integer(t, "_user", -1) == integer(acc, "id", -2))) return t;
        return null;
    }

    boolean markPaid(String id) {
        JsonObject t = trx(id, null);
        if (t != null) t.addProperty("paid", true);
        return t != null;
    }

    private static String trxId(JsonObject b) {
        for (String k : new String[]{"transactionId", "transaction_id", "TransactionId"}) if (!blank(str(b, k))) return str(b, k).trim();
        return null;
    }

    private static JsonObject linkAjaRes(String status, String message, JsonObject t) {
        JsonObject data = t == null ? null : obj("url", "{base}linkaja/pay/" + str(t, "transactionId"), "LinkAjaRefnum", t.get("refnum"),
                "TrxStatus", bool(t, "paid") ? "SUCCESS" : "PENDING", "TrxStatusName", bool(t, "paid") ? "Berhasil" : "Menunggu pembayaran",
                "PartnerTrxID", t.get("transactionId"));
        return obj("response", obj("status", status, "message", message, "data", data), "timestamp", now(), "encrypted", "");
    }

    private Object linkAjaCreate(StandInServer.Req r) {
        String id = trxId(r.body);
        int amount = integer(r.body, "totalAmount", 0);
        if (id == null || amount <= 0) return linkAjaRes("01", "Data transaksi tidak lengkap", null);
        if (trx(id, null) != null) return linkAjaRes("02", "Nomor transaksi sudah dipakai", null);
        JsonObject t = obj("transactionId", id, "itemableId", str(r.body, "itemableId"), "totalAmount", amount, "items", a(r.body, "items"),
                "paid", false, "refnum", "LA" + System.currentTimeMillis(), "created_at", now(), "_user", r.account.get("id"));
        st.getAsJsonArray("linkaja").add(t);
        return linkAjaRes("00", "Selesaikan pembayaran di aplikasi LinkAja", t);
    }

    private Object linkAjaStatus(StandInServer.Req r) {
        JsonObject t = trx(trxId(r.body), r.account);
        if (t == null) return linkAjaRes("04", "Transaksi tidak ditemukan", null);
        return bool(t, "paid") ? linkAjaRes("00", "Pembayaran berhasil", t) : linkAjaRes("01", "Pembayaran belum diterima", t);
    }
}
