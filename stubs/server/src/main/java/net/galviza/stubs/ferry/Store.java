/*
 * In-memory data of the ferry stand-in server (not the real server's data): the seed read from
 * ferry/seed.json (ports, routes, vessels, ticket classes with quotas and fares, passenger and
 * vehicle types, content, CRM lists) plus what requests create (users, tokens, one-time codes,
 * carts, orders, pending 3-D Secure payments). Voyages are not stored: they follow from the
 * routes for today and the next days, and their free places from the carts and orders holding them.
 */
package net.galviza.stubs.ferry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter ISO_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    final JsonObject seed;
    final String currency;
    final double serviceFee;
    final double insurancePrice;
    final double petFare;
    final int holdMinutes;
    final int salesCloseMinutes;
    final int voyageDays;
    final Map<String, JsonObject> ports = new LinkedHashMap<>();
    final Map<String, JsonObject> vessels = new LinkedHashMap<>();
    final Map<String, JsonObject> classes = new LinkedHashMap<>();
    final List<JsonObject> routes;
    final Map<String, JsonObject> paxTypes = new LinkedHashMap<>();
    final Map<String, JsonObject> vehTypes = new LinkedHashMap<>();
    final Map<String, JsonObject> brands = new LinkedHashMap<>();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, String> codes = new LinkedHashMap<>();
    final Map<String, JsonObject> pendingRegistrations = new LinkedHashMap<>();
    final List<Cart> carts = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Pending> payments = new LinkedHashMap<>();
    final Map<String, String> campaignCoupons = new LinkedHashMap<>();

    String baseUrl;
    boolean printCodes;
    private final SecureRandom random = new SecureRandom();
    private int cartSeq = 10000;

    static final class User {
        String phone, password, email, firstName, lastName, tckn, genderCode, birthDate, hesCode;
        String guid = UUID.randomUUID().toString();
        boolean smsNewsletter, emailNewsletter;
        double points;
        JsonObject customer = new JsonObject();
        JsonObject address = new JsonObject();
        final List<JsonObject> cards = new ArrayList<>();
        final Set<String> campaigns = new HashSet<>();
        final Set<String> verified = new HashSet<>();

        /** A member from the JSON of a registration or of the seed (same field names). */
        static User from(JsonObject o, String phone) {
            User u = new User();
            u.phone = phone;
            u.password = J.s(o, "password");
            u.email = J.s(o, "email");
            u.firstName = J.s(o, "firstName");
            u.lastName = J.s(o, "lastName");
            u.tckn = J.s(o, "tckn");
            u.genderCode = J.s(o, "genderCode");
            u.birthDate = J.s(o, "birthDate");
            u.smsNewsletter = J.b(o, "smsNewsletter");
            u.emailNewsletter = J.b(o, "emailNewsletter");
            return u;
        }
    }

    /** A cart: the searches it was priced with, the reservation it holds and its vouchers. */
    static final class Cart {
        String code, guid, user, appId, email;
        JsonObject depReq, retReq;
        String depQuota, retQuota;
        long reservedAt;
        int itemSeq;
        final List<JsonObject> passengers = new ArrayList<>();
        final List<JsonObject> infants = new ArrayList<>();
        final List<JsonObject> pets = new ArrayList<>();
        final List<JsonObject> vehicles = new ArrayList<>();
        JsonObject contactPerson = new JsonObject();
        JsonObject billingInfo = new JsonObject();
        final List<String> vouchers = new ArrayList<>();
        String orderCode;

        boolean reserved() {
            return depQuota != null && reservedAt > 0;
        }
    }

    /** A paid booking: its legs with their entries (tickets), contact and payment. */
    static final class Order {
        String pnr, user, appId, paymentMethod, status = "TK";
        LocalDateTime created;
        JsonObject contact, billing;
        final List<Leg> legs = new ArrayList<>();
        final List<String> vouchers = new ArrayList<>();
        double paid, discount, insurance;
    }

    static final class Leg {
        String quotaId, voyageType;
        double serviceFee;
        final List<JsonObject> entries = new ArrayList<>();
    }

    /** A card payment waiting for the bank's 3-D Secure page. */
    static final class Pending {
        String ref, kind, cartCode, pnr, exQuota, newQuota, user, cardNumber, holder;
        boolean approved, done;
        String message, orderCode;
        double amount;
        JsonObject change;
    }

    // ---------------------------------------------------------------------------------------------

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/ferry/seed.json")) {
            if (in == null) throw new IllegalStateException("ferry/seed.json missing");
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Store(JsonObject seed) {
        this.seed = seed;
        currency = J.s(seed, "currency");
        serviceFee = seed.get("serviceFee").getAsDouble();
        insurancePrice = seed.get("insurancePrice").getAsDouble();
        petFare = seed.get("petFare").getAsDouble();
        holdMinutes = J.i(seed, "holdMinutes");
        salesCloseMinutes = J.i(seed, "salesCloseMinutes");
        voyageDays = J.i(seed, "voyageDays");
        for (JsonObject o : J.list(seed, "ports")) ports.put(J.s(o, "code"), o);
        for (JsonObject o : J.list(seed, "vessels")) vessels.put(J.s(o, "code"), o);
        for (JsonObject o : J.list(seed, "ticketClasses")) classes.put(J.s(o, "code"), o);
        routes = J.list(seed, "routes");
        for (JsonObject o : J.list(seed, "passengerTypes")) paxTypes.put(J.s(o, "code"), o);
        for (JsonObject o : J.list(seed, "vehicleTypes")) vehTypes.put(J.s(o, "code"), o);
        for (JsonObject o : J.list(seed, "vehicleBrands")) brands.put(J.s(o, "code"), o);
        for (JsonObject o : J.list(seed, "users")) {
            User u = User.from(o, J.s(o, "phone"));
            u.points = o.get("points").getAsDouble();
            u.cards.addAll(J.list(o, "cards"));
            users.put(u.phone, u);
        }
    }

    // ---- time -----------------------------------------------------------------------------------

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static LocalDate today() {
        return LocalDate.now(zone());
    }

    static LocalDateTime now() {
        return LocalDateTime.now(zone());
    }

    static String stamp(LocalDateTime t) {
        return t.atZone(zone()).format(STAMP);
    }

    /** Reads yyyy-MM-dd, dd.MM.yyyy or a yyyy-MM-dd'T'... date. */
    static LocalDate parseDay(String s) {
        if (J.empty(s)) return null;
        s = s.trim();
        try {
            if (s.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(s.substring(0, 10));
            if (s.matches("\\d{2}\\.\\d{2}\\.\\d{4}")) return LocalDate.parse(s, DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        } catch (RuntimeException ignored) {
            // falls through
        }
        return null;
    }

    // ---- users, tokens, codes -------------------------------------------------------------------

    /** Phone numbers are kept as their last ten digits (5XXXXXXXXX); e-mail addresses in lower case. */
    static String key(String phoneOrEmail) {
        if (phoneOrEmail == null) return "";
        String s = phoneOrEmail.trim();
        if (s.contains("@")) return s.toLowerCase();
        String d = s.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    /** The {u} path segment as users are kept: "anonymous" or the phone's key. */
    static String userKey(String u) {
        return u == null || "anonymous".equals(u) ? "anonymous" : key(u);
    }

    User findUser(String phone) {
        if (phone == null) return null;
        User u = users.get(phone);
        return u != null ? u : users.get(key(phone));
    }

    User findUserByEmail(String email) {
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    String issueToken(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.phone);
        return token;
    }

    String userOfToken(String token) {
        synchronized (this) {
            return tokens.get(token);
        }
    }

    String sendCode(String channel, String to) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key(to), code);
        if (printCodes) System.out.println(channel + " -> " + to + ": doğrulama kodunuz " + code);
        return code;
    }

    boolean checkCode(String to, String code) {
        String expected = codes.get(key(to));
        return expected != null && code != null && expected.equals(code.trim());
    }

    String lastCode(String phoneOrEmail) {
        synchronized (this) {
            return codes.get(key(phoneOrEmail));
        }
    }

    List<String> orderCodes() {
        synchronized (this) {
            return new ArrayList<>(orders.keySet());
        }
    }

    // ---- voyages --------------------------------------------------------------------------------

    /** A voyage of a route on a day at one of its departure times; id FROM-TO-yyyyMMdd-HHmm. */
    final class Voy {
        final JsonObject route;
        final LocalDate date;
        final String time;
        final String id;

        Voy(JsonObject route, LocalDate date, String time) {
            this.route = route;
            this.date = date;
            this.time = time;
            this.id = J.s(route, "from") + "-" + J.s(route, "to") + "-" + date.format(DAY) + "-" + time.replace(":", "");
        }

        LocalDateTime departure() {
            return date.atTime(LocalTime.parse(time, HHMM));
        }

        LocalDateTime arrival() {
            return departure().plusMinutes(J.i(route, "minutes"));
        }

        JsonObject vessel() {
            return vessels.get(J.s(route, "vessel"));
        }

        String from() {
            return J.s(route, "from");
        }

        String to() {
            return J.s(route, "to");
        }

        String name() {
            return J.s(ports.get(from()), "name") + " - " + J.s(ports.get(to()), "name");
        }

        List<String> classCodes() {
            List<String> out = new ArrayList<>();
            JsonObject fares = J.o(route, "fares");
            for (String c : classes.keySet()) if (fares.has(c)) out.add(c);
            return out;
        }

        double fare(String cls) {
            JsonObject fares = J.o(route, "fares");
            return fares.has(cls) ? fares.get(cls).getAsDouble() : 0;
        }

        /** Sales close some minutes before departure. */
        boolean open() {
            return now().isBefore(departure().minusMinutes(salesCloseMinutes));
        }
    }

    JsonObject route(String from, String to) {
        for (JsonObject r : routes) if (J.s(r, "from").equals(from) && J.s(r, "to").equals(to)) return r;
        return null;
    }

    List<Voy> voyages(String from, String to, LocalDate date) {
        List<Voy> out = new ArrayList<>();
        JsonObject r = route(from, to);
        // sold from today for the seed's voyageDays days
        if (r == null || date == null || !date.isBefore(today().plusDays(voyageDays))) return out;
        for (String t : J.strings(r, "departures")) out.add(new Voy(r, date, t));
        return out;
    }

    /** The voyage of a voyage id or of a quota id (voyage id + "-" + class). */
    Voy voyage(String id) {
        if (id == null) return null;
        String[] p = id.split("-");
        if (p.length < 4) return null;
        JsonObject r = route(p[0], p[1]);
        if (r == null) return null;
        try {
            LocalDate d = LocalDate.parse(p[2], DAY);
            String t = p[3].substring(0, 2) + ":" + p[3].substring(2);
            return J.strings(r, "departures").contains(t) ? new Voy(r, d, t) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String classOf(String quotaId) {
        String[] p = quotaId == null ? new String[0] : quotaId.split("-");
        return p.length >= 5 ? p[4] : null;
    }

    /** Whether a quota id names a class that its voyage's route sells. */
    boolean validQuota(String quotaId) {
        Voy v = voyage(quotaId);
        return v != null && v.classCodes().contains(classOf(quotaId));
    }

    // ---- places ---------------------------------------------------------------------------------

    boolean holds(Cart c) {
        return c.reserved() && c.orderCode == null
                && System.currentTimeMillis() < c.reservedAt + holdMinutes * 60_000L;
    }

    /** Seat-taking entries (passengers and non-free infants) of a cart on a quota. */
    static List<JsonObject> seated(Cart c, String voyageType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.passengers) if (voyageType.equals(J.s(p, "voyage"))) out.add(p);
        for (JsonObject p : c.infants) if (voyageType.equals(J.s(p, "voyage")) && !J.b(p, "isFree")) out.add(p);
        return out;
    }

    /** Places of a class taken by holding carts (other than the given one) and by live tickets. */
    int taken(String quotaId, Cart except) {
        int n = 0;
        for (Cart c : carts) {
            if (c == except || !holds(c)) continue;
            if (quotaId.equals(c.depQuota)) n += seated(c, "departure").size();
            if (quotaId.equals(c.retQuota)) n += seated(c, "return").size();
        }
        for (Order o : orders.values()) {
            for (Leg l : o.legs) {
                if (!quotaId.equals(l.quotaId)) continue;
                for (JsonObject e : l.entries) if (isSeatEntry(e) && !J.b(e, "refunded")) n++;
            }
        }
        return n;
    }

    static boolean isSeatEntry(JsonObject e) {
        String kind = J.s(e, "kind");
        return "passenger".equals(kind) || ("infant".equals(kind) && !J.b(e, "isFree"));
    }

    int vehiclesTaken(Voy v, Cart except) {
        int n = 0;
        for (Cart c : carts) {
            if (c == except || !holds(c)) continue;
            for (JsonObject x : c.vehicles) {
                String q = "departure".equals(J.s(x, "voyage")) ? c.depQuota : c.retQuota;
                if (q != null && q.startsWith(v.id)) n++;
            }
        }
        for (Order o : orders.values()) {
            for (Leg l : o.legs) {
                if (!l.quotaId.startsWith(v.id)) continue;
                for (JsonObject e : l.entries) if ("vehicle".equals(J.s(e, "kind")) && !J.b(e, "refunded")) n++;
            }
        }
        return n;
    }

    int classQuota(String cls) {
        return J.i(classes.get(cls), "quota");
    }

    /** Seat numbers taken on a voyage by anyone but the given cart. */
    Set<String> takenSeats(Voy v, Cart except) {
        Set<String> out = new HashSet<>();
        for (Cart c : carts) {
            if (c == except || !holds(c)) continue;
            collectSeats(c.passengers, c, v, out);
            collectSeats(c.infants, c, v, out);
        }
        for (Order o : orders.values()) {
            for (Leg l : o.legs) {
                if (!l.quotaId.startsWith(v.id)) continue;
                for (JsonObject e : l.entries) {
                    if (!J.b(e, "refunded") && !J.empty(J.s(e, "seatNo"))) out.add(J.s(e, "seatNo"));
                }
            }
        }
        return out;
    }

    private static void collectSeats(List<JsonObject> entries, Cart c, Voy v, Set<String> out) {
        for (JsonObject p : entries) {
            String q = "departure".equals(J.s(p, "voyage")) ? c.depQuota : c.retQuota;
            if (q != null && q.startsWith(v.id) && !J.empty(J.s(p, "seatNo"))) out.add(J.s(p, "seatNo"));
        }
    }

    /** All seats of a class on a voyage, e.g. E1..E40. */
    List<String> seats(String cls) {
        List<String> out = new ArrayList<>();
        JsonObject c = classes.get(cls);
        for (int i = 1; i <= classQuota(cls); i++) out.add(J.s(c, "seatPrefix") + i);
        return out;
    }

    // ---- prices ---------------------------------------------------------------------------------

    /** The fare of one passenger of a type (or a pet) in a class of a voyage. */
    double paxFare(Voy v, String cls, String paxCode) {
        if ("PET".equals(paxCode)) return petFare;
        JsonObject t = paxTypes.get(paxCode);
        if (t == null) throw FerryServer.badRequest("Geçersiz yolcu tipi: " + paxCode);
        return J.round(v.fare(cls) * t.get("factor").getAsDouble());
    }

    double vehicleFare(String code) {
        JsonObject t = vehTypes.get(code);
        if (t == null) throw FerryServer.badRequest("Geçersiz araç tipi: " + code);
        return t.get("fare").getAsDouble();
    }

    /** Passenger counts of an availability request: code -> count (pets under PET). */
    static Map<String, Integer> paxCounts(JsonObject req) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (JsonObject p : J.list(req, "passengers")) {
            String code = J.s(p, "code");
            int n = J.i(p, "count");
            if (code != null && n > 0) m.merge(code, n, Integer::sum);
        }
        return m;
    }

    static Map<String, Integer> vehicleCounts(JsonObject req) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (JsonObject p : J.list(req, "vehicles")) {
            String code = J.s(p, "vehicleType");
            int n = J.i(p, "count");
            if (code != null && n > 0) m.merge(code, n, Integer::sum);
        }
        return m;
    }

    int seatCount(Map<String, Integer> pax) {
        int n = 0;
        for (Map.Entry<String, Integer> e : pax.entrySet()) if (!"PET".equals(e.getKey())) n += e.getValue();
        return n;
    }

    /** Price of a whole leg for a request: fares times passengers plus vehicle fares. */
    double legPrice(Voy v, String cls, JsonObject req) {
        double total = 0;
        for (Map.Entry<String, Integer> e : paxCounts(req).entrySet()) total += paxFare(v, cls, e.getKey()) * e.getValue();
        for (Map.Entry<String, Integer> e : vehicleCounts(req).entrySet()) total += vehicleFare(e.getKey()) * e.getValue();
        return J.round(total);
    }

    /** Free places of a class for a request: 0 when the passengers or vehicles do not fit. */
    int limit(Voy v, String cls, JsonObject req, Cart except) {
        if (!v.open()) return 0;
        int free = classQuota(cls) - taken(v.id + "-" + cls, except);
        Map<String, Integer> veh = vehicleCounts(req);
        int vehicles = 0;
        for (int n : veh.values()) vehicles += n;
        if (vehicles > 0) {
            JsonObject vessel = v.vessel();
            int room = J.i(vessel, "vehicleCapacity") - vehiclesTaken(v, except);
            if (!J.b(vessel, "carriesVehicles") || room < vehicles) return 0;
        }
        return free >= Math.max(1, seatCount(paxCounts(req))) ? free : 0;
    }

    // ---- carts ----------------------------------------------------------------------------------

    Cart newCart(String user) {
        Cart c = new Cart();
        c.code = String.format("%08d", ++cartSeq);
        c.guid = UUID.randomUUID().toString();
        c.user = userKey(user);
        carts.add(c);
        return c;
    }

    Cart cart(String id) {
        for (Cart c : carts) if (c.code.equals(id) || c.guid.equals(id)) return c;
        throw FerryServer.notFound("Sepet bulunamadı.");
    }

    Cart cartOf(String user, String id) {
        Cart c = cart(id);
        user = userKey(user);
        if ("anonymous".equals(user) ? !"anonymous".equals(c.user) : !"anonymous".equals(c.user) && !c.user.equals(user)) {
            throw FerryServer.notFound("Sepet bulunamadı.");
        }
        return c;
    }

    String newRef() {
        return Long.toString(Math.abs(random.nextLong()) % 1_000_000_000_000L + 1_000_000_000_000L).substring(1);
    }

    Order order(String pnr) {
        Order o = pnr == null ? null : orders.get(pnr.trim().toUpperCase());
        if (o == null) throw FerryServer.notFound("Bilet bulunamadı.");
        return o;
    }
}
