/*
 * Ferry stand-in server (not the real server): booking. Carts, day prices, voyage availability
 * with class quotas, leg totals, reservations held for some minutes, passenger details, seat maps
 * and seat choice, vouchers. Prices are fares times passengers and vehicles plus a service fee.
 */
package net.galviza.stubs.ferry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static net.galviza.stubs.ferry.J.m;

final class BookingApi {

    private BookingApi() {
    }

    static void routes(FerryServer s) {
        s.api("POST", "users/{u}/carts", true, r -> cartJson(r.store(), r.store().newCart(r.p("u"))));
        s.api("POST", "users/{u}/carts/{c}/ticketPrice", true, BookingApi::dayPrices);
        s.api("POST", "users/{u}/carts/{c}/voyages", true, BookingApi::availability);
        s.api("POST", "users/{u}/carts/{c}/totalprice", true, BookingApi::totalPrice);
        s.api("POST", "users/{u}/carts/{c}/reservations", true, BookingApi::reserve);
        s.api("PUT", "users/{u}/carts/{c}/reservations", true, BookingApi::updateReservation);
        s.api("POST", "users/{u}/carts/{c}/check-reservation-time", true, BookingApi::checkTime);
        s.api("POST", "users/{u}/carts/{c}/seatselection", true, BookingApi::selectSeats);
        s.api("POST", "voyage-seats/select/cart", false, BookingApi::autoSeats);
        s.api("POST", "users/{u}/carts/{c}/vouchers", true, BookingApi::addVoucher);
        s.api("DELETE", "users/{u}/carts/{c}/vouchers/{v}", true, BookingApi::deleteVoucher);
        s.site("GET", "service/v2/seatselection", BookingApi::seatMap);
        s.site("POST", "service/v2/seatselection", BookingApi::seatForm);
    }

    static Store.Cart cart(FerryServer.Req r) {
        return r.store().cartOf(r.p("u"), r.p("c"));
    }

    // ---- JSON -----------------------------------------------------------------------------------

    static Map<String, Object> cartJson(Store st, Store.Cart c) {
        double total = c.reserved() ? totals(st, c).get("total") : 0;
        return m("code", c.code, "guid", c.guid, "totalPrice", J.price(total, st.currency),
                "totalPriceWithTax", J.price(total, st.currency));
    }

    static Map<String, Object> vesselJson(JsonObject v) {
        return m("vesselTypeCode", J.s(v, "code"), "vesselTypeName", J.s(v, "name"),
                "carriesVehicles", J.b(v, "carriesVehicles"), "isLPGAllowed", J.b(v, "isLPGAllowed"),
                "isDisabled", J.b(v, "isDisabled"));
    }

    /** A voyage with one quota per class, priced and limited for the request's passengers and vehicles. */
    static Map<String, Object> voyageJson(Store st, Store.Voy v, JsonObject req, Store.Cart except) {
        JsonObject priced = req;
        if (Store.paxCounts(req).isEmpty()) {
            priced = req.deepCopy();
            JsonObject adult = new JsonObject();
            adult.addProperty("code", "DISC08");
            adult.addProperty("count", 1);
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            a.add(adult);
            priced.add("passengers", a);
        }
        List<Object> quotas = new ArrayList<>();
        for (String cls : v.classCodes()) {
            quotas.add(m("id", v.id + "-" + cls, "name", cls, "price", st.legPrice(v, cls, priced),
                    "priceCurrency", st.currency, "limit", st.limit(v, cls, priced, except)));
        }
        return m("voyageId", v.id, "code", v.from() + v.to() + v.time.replace(":", ""), "time", v.time,
                "endTime", v.arrival().format(Store.HHMM), "name", v.name(), "vessel", vesselJson(v.vessel()),
                "departurePort", HomeApi.portJson(st, v.from()), "arrivalPort", HomeApi.portJson(st, v.to()),
                "quotas", quotas);
    }

    // ---- search ---------------------------------------------------------------------------------

    /** Checks an availability request: ports with a route, a date, at least one passenger. */
    static LocalDate checkRequest(Store st, JsonObject req) {
        String from = J.s(req, "from");
        String to = J.s(req, "to");
        if (J.empty(from) || J.empty(to)) throw AccountApi.field("from", "Kalkış ve varış limanı seçiniz.");
        if (st.route(from, to) == null) throw FerryServer.badRequest("Seçilen limanlar arasında sefer bulunmamaktadır.");
        LocalDate d = Store.parseDay(J.s(req, "date"));
        if (d == null) throw AccountApi.field("date", "Geçersiz sefer tarihi.");
        Map<String, Integer> pax = Store.paxCounts(req);
        for (String code : pax.keySet()) {
            if (!"PET".equals(code) && !st.paxTypes.containsKey(code)) throw FerryServer.badRequest("Geçersiz yolcu tipi: " + code);
        }
        if (st.seatCount(pax) == 0) throw AccountApi.field("passengers", "En az bir yolcu seçmelisiniz.");
        for (Map.Entry<String, Integer> e : Store.vehicleCounts(req).entrySet()) {
            JsonObject t = st.vehTypes.get(e.getKey());
            if (t == null) throw FerryServer.badRequest("Geçersiz araç tipi: " + e.getKey());
            if (e.getValue() > J.i(t, "sellingCountLimit")) {
                throw FerryServer.badRequest(J.s(t, "name") + " için en fazla " + J.i(t, "sellingCountLimit") + " araç seçebilirsiniz.");
            }
            for (String code : pax.keySet()) {
                if (J.b(st.paxTypes.get(code), "vehicleRestrict")) {
                    throw FerryServer.badRequest(J.s(st.paxTypes.get(code), "name") + " yolcu tipi araçlı seyahatte seçilemez.");
                }
            }
        }
        return d;
    }

    /** For each asked day, the cheapest open quota of the day for the request. */
    private static Object dayPrices(FerryServer.Req r) {
        Store st = r.store();
        Store.Cart c = cart(r);
        JsonObject body = r.json();
        Map<String, Object> out = new LinkedHashMap<>();
        for (String leg : new String[]{"departureVoyage", "returnVoyage"}) {
            JsonObject req = J.o(body, leg);
            if (req == null) continue;
            checkRequest(st, req);
            if (leg.equals("departureVoyage")) c.depReq = req; else c.retReq = req;
            List<Object> prices = new ArrayList<>();
            List<String> days = J.strings(req, "datesList");
            if (days.isEmpty()) days.add(J.s(req, "date"));
            for (String day : days) {
                LocalDate d = Store.parseDay(day);
                Double best = null;
                String time = null;
                for (Store.Voy v : st.voyages(J.s(req, "from"), J.s(req, "to"), d)) {
                    for (String cls : v.classCodes()) {
                        if (st.limit(v, cls, req, c) == 0) continue;
                        double p = st.legPrice(v, cls, req);
                        if (best == null || p < best) {
                            best = p;
                            time = v.time;
                        }
                    }
                }
                prices.add(m("amount", best == null ? 0.0 : best, "time", time, "date", d == null ? day : d.format(Store.ISO_DAY)));
            }
            out.put(leg, prices);
        }
        return out;
    }

    /** The voyages of the asked days that have not left yet, with their quotas. */
    private static Object availability(FerryServer.Req r) {
        Store st = r.store();
        Store.Cart c = cart(r);
        JsonObject body = r.json();
        JsonObject dep = J.o(body, "departureVoyage");
        JsonObject ret = J.o(body, "returnVoyage");
        if (dep == null) throw AccountApi.field("departureVoyage", "Gidiş seferi bilgisi eksik.");
        LocalDate depDay = checkRequest(st, dep);
        if (depDay.isBefore(Store.today())) throw AccountApi.field("date", "Geçmiş bir tarih için sefer aranamaz.");
        c.depReq = dep;
        c.retReq = null;
        Map<String, Object> out = m("departureVoyage", timeTable(st, dep, depDay, c));
        if (ret != null) {
            LocalDate retDay = checkRequest(st, ret);
            if (retDay.isBefore(depDay)) throw AccountApi.field("date", "Dönüş tarihi gidiş tarihinden önce olamaz.");
            c.retReq = ret;
            out.put("returnVoyage", timeTable(st, ret, retDay, c));
        }
        return out;
    }

    private static Map<String, Object> timeTable(Store st, JsonObject req, LocalDate day, Store.Cart c) {
        List<Object> voyages = new ArrayList<>();
        LocalDateTime now = Store.now();
        for (Store.Voy v : st.voyages(J.s(req, "from"), J.s(req, "to"), day)) {
            if (v.departure().isAfter(now)) voyages.add(voyageJson(st, v, req, c));
        }
        return m("date", day.format(Store.ISO_DAY), "voyages", voyages);
    }

    // ---- prices ---------------------------------------------------------------------------------

    /** The search request a leg of the cart was priced with. */
    static JsonObject legRequest(Store.Cart c, boolean departure) {
        JsonObject req = departure ? c.depReq : c.retReq;
        if (req == null) throw FerryServer.badRequest("Önce sefer araması yapınız.");
        return req;
    }

    static Store.Voy quotaVoyage(Store st, String quotaId, JsonObject req) {
        if (!st.validQuota(quotaId)) throw FerryServer.notFound("Seçilen sefer bulunamadı.");
        Store.Voy v = st.voyage(quotaId);
        if (req != null && (!v.from().equals(J.s(req, "from")) || !v.to().equals(J.s(req, "to")))) {
            throw FerryServer.badRequest("Seçilen sefer arama bilgilerinizle uyuşmuyor.");
        }
        return v;
    }

    /** Passenger and vehicle counts of a leg: from the reservation entries, else from the search. */
    static Map<String, Integer>[] legCounts(Store.Cart c, String voyageType, JsonObject req) {
        @SuppressWarnings("unchecked")
        Map<String, Integer>[] out = new Map[]{new LinkedHashMap<String, Integer>(), new LinkedHashMap<String, Integer>()};
        if (c.reserved()) {
            for (List<JsonObject> list : List.of(c.passengers, c.infants, c.pets)) {
                for (JsonObject p : list) if (voyageType.equals(J.s(p, "voyage"))) out[0].merge(J.s(p, "passengerType"), 1, Integer::sum);
            }
            for (JsonObject v : c.vehicles) if (voyageType.equals(J.s(v, "voyage"))) out[1].merge(J.s(v, "vehicleType"), 1, Integer::sum);
        } else {
            out[0] = Store.paxCounts(req);
            out[1] = Store.vehicleCounts(req);
        }
        return out;
    }

    /** CalculateTotalPriceResponse of a leg. */
    static Map<String, Object> legTotal(Store st, Store.Cart c, String quotaId, boolean departure) {
        JsonObject req = c.reserved() ? null : legRequest(c, departure);
        Store.Voy v = quotaVoyage(st, quotaId, req);
        String cls = Store.classOf(quotaId);
        Map<String, Integer>[] counts = legCounts(c, departure ? "departure" : "return", req);
        double pax = 0;
        double veh = 0;
        List<Object> paxPrices = new ArrayList<>();
        List<Object> vehPrices = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts[0].entrySet()) {
            double p = st.paxFare(v, cls, e.getKey()) * e.getValue();
            pax += p;
            paxPrices.add(m("code", e.getKey(), "count", e.getValue(), "price", J.round(p)));
        }
        for (Map.Entry<String, Integer> e : counts[1].entrySet()) {
            double p = st.vehicleFare(e.getKey()) * e.getValue();
            veh += p;
            vehPrices.add(m("code", e.getKey(), "count", e.getValue(), "price", J.round(p)));
        }
        return m("isDeparture", departure, "totalPrice", J.round(pax + veh + st.serviceFee), "passenger", J.round(pax),
                "vehicle", J.round(veh), "servicefee", st.serviceFee, "vehiclePrices", vehPrices, "passengerPrices", paxPrices);
    }

    private static Object totalPrice(FerryServer.Req r) {
        Store.Cart c = cart(r);
        JsonObject body = r.json();
        String quota = J.s(body, "voyageResClassQuota");
        boolean departure = J.b(body, "isDeparture");
        if (c.reserved() && !quota.equals(departure ? c.depQuota : c.retQuota)) {
            throw FerryServer.badRequest("Seçilen sefer sepetinizdeki rezervasyonla uyuşmuyor.");
        }
        return legTotal(r.store(), c, quota, departure);
    }

    /** Sums of the cart: tickets with service fees, insurance, voucher discount and the total. */
    static Map<String, Double> totals(Store st, Store.Cart c) {
        double sub = (double) legTotal(st, c, c.depQuota, true).get("totalPrice");
        int legs = 1;
        if (c.retQuota != null) {
            sub += (double) legTotal(st, c, c.retQuota, false).get("totalPrice");
            legs++;
        }
        int insured = 0;
        for (List<JsonObject> list : List.of(c.passengers, c.infants)) for (JsonObject p : list) if (J.b(p, "insurance")) insured++;
        double percent = 0;
        for (String code : c.vouchers) percent += voucherPercent(st, code);
        double discount = J.round((sub - legs * st.serviceFee) * percent / 100.0);
        double insurance = insured * st.insurancePrice;
        Map<String, Double> t = new LinkedHashMap<>();
        t.put("subTotal", J.round(sub));
        t.put("discount", discount);
        t.put("insurance", J.round(insurance));
        t.put("total", J.round(sub - discount + insurance));
        t.put("fees", legs * st.serviceFee);
        return t;
    }

    // ---- reservation ----------------------------------------------------------------------------

    private static Object reserve(FerryServer.Req r) {
        Store st = r.store();
        Store.Cart c = cart(r);
        if (c.orderCode != null) throw FerryServer.badRequest("Bu sepetin ödemesi tamamlanmış.");
        JsonObject body = r.json();
        String dep = J.s(body, "departVoyageQuotaId");
        String ret = J.s(body, "returnVoyageQuotaId");
        if (J.empty(dep)) throw AccountApi.field("departVoyageQuotaId", "Gidiş seferi seçiniz.");
        if (!J.empty(ret) && c.retReq == null) throw FerryServer.badRequest("Dönüş seferi için arama yapılmamış.");
        Store.Voy dv = quotaVoyage(st, dep, legRequest(c, true));
        Store.Voy rv = J.empty(ret) ? null : quotaVoyage(st, ret, c.retReq);
        if (st.limit(dv, Store.classOf(dep), c.depReq, c) == 0 || (rv != null && st.limit(rv, Store.classOf(ret), c.retReq, c) == 0)) {
            throw FerryServer.badRequest("Seçtiğiniz seferde yeterli yer kalmamıştır, lütfen başka bir sefer seçiniz.");
        }
        if (rv != null && !rv.departure().isAfter(dv.arrival())) {
            throw FerryServer.badRequest("Dönüş seferi gidiş seferinin varışından sonra olmalıdır.");
        }
        c.passengers.clear();
        c.infants.clear();
        c.pets.clear();
        c.vehicles.clear();
        c.itemSeq = 0;
        c.depQuota = dep;
        c.retQuota = J.empty(ret) ? null : ret;
        c.appId = J.s(body, "applicationId", c.appId);
        addEntries(st, c, c.depReq, "departure", rv != null);
        if (rv != null) addEntries(st, c, c.retReq, "return", false);
        c.reservedAt = System.currentTimeMillis();
        if (!"anonymous".equals(c.user)) {
            Store.User u = st.findUser(c.user);
            if (u != null) {
                c.contactPerson = new JsonObject();
                c.contactPerson.addProperty("name", u.firstName + " " + u.lastName);
                c.contactPerson.addProperty("firstName", u.firstName);
                c.contactPerson.addProperty("lastName", u.lastName);
                c.contactPerson.addProperty("email", u.email);
                c.contactPerson.addProperty("phone", u.phone);
            }
        }
        LocalDateTime now = Store.now();
        return m("expireDate", Store.stamp(now.plusMinutes(st.holdMinutes)), "currentDate", Store.stamp(now),
                "reservation", reservationJson(st, c));
    }

    private static void addEntries(Store st, Store.Cart c, JsonObject req, String voyage, boolean returning) {
        for (Map.Entry<String, Integer> e : Store.paxCounts(req).entrySet()) {
            for (int i = 0; i < e.getValue(); i++) {
                JsonObject p = new JsonObject();
                p.addProperty("cartItemId", String.valueOf(++c.itemSeq));
                p.addProperty("passengerType", e.getKey());
                p.addProperty("voyage", voyage);
                if ("PET".equals(e.getKey())) {
                    p.addProperty("typeName", "Evcil Hayvan");
                    p.addProperty("dependentPassenger", "");
                    p.addProperty("isReturningPet", returning);
                    c.pets.add(p);
                    continue;
                }
                JsonObject t = st.paxTypes.get(e.getKey());
                // unset details go out as "" (the app compares them without null checks)
                for (String f : new String[]{"name", "surname", "nationalId", "phone", "email", "birthdate", "gender",
                        "seatNo", "hesCode", "dependentVehicle"}) p.addProperty(f, "");
                p.addProperty("departurePassengerIndex", -1);
                p.addProperty("typeName", J.s(t, "name"));
                p.addProperty("insurance", false);
                p.addProperty("isReturningPassenger", returning);
                if (J.b(t, "infant")) {
                    p.addProperty("isFree", false);
                    c.infants.add(p);
                } else {
                    p.addProperty("makeMember", false);
                    p.addProperty("isDriver", false);
                    c.passengers.add(p);
                }
            }
        }
        for (Map.Entry<String, Integer> e : Store.vehicleCounts(req).entrySet()) {
            for (int i = 0; i < e.getValue(); i++) {
                JsonObject v = new JsonObject();
                v.addProperty("cartItemId", String.valueOf(++c.itemSeq));
                v.addProperty("vehicleType", e.getKey());
                v.addProperty("typeName", J.s(st.vehTypes.get(e.getKey()), "name"));
                for (String f : new String[]{"plate", "brand", "dependentPassenger"}) v.addProperty(f, "");
                v.addProperty("departureVehicleIndex", -1);
                v.addProperty("voyage", voyage);
                v.addProperty("rented", false);
                v.addProperty("lpg", false);
                v.addProperty("isReturningVehicle", returning);
                c.vehicles.add(v);
            }
        }
    }

    static Map<String, Object> reservationJson(Store st, Store.Cart c) {
        Map<String, Double> t = totals(st, c);
        List<Object> names = new ArrayList<>();
        for (String v : c.vouchers) names.add(voucherName(st, v));
        return m("insurancePrice", J.price(st.insurancePrice, st.currency), "totalPrice", J.price(t.get("total"), st.currency),
                "totalDiscounts", J.price(t.get("discount"), st.currency),
                "passengers", c.passengers, "infants", c.infants, "pets", c.pets, "vehicles", c.vehicles,
                "contactPerson", c.contactPerson, "billingInfo", c.billingInfo, "cart", cartJson(st, c),
                "appliedPromotionNames", names,
                "departureSeats", Store.seated(c, "departure").size(), "returnSeats", Store.seated(c, "return").size());
    }

    /** A reservation that is still held, else an error telling the hold has run out. */
    static void requireHold(Store st, Store.Cart c) {
        if (!c.reserved()) throw FerryServer.badRequest("Sepetinizde rezervasyon bulunmamaktadır.");
        if (c.orderCode != null) throw FerryServer.badRequest("Bu sepetin ödemesi tamamlanmış.");
        if (!st.holds(c)) {
            throw new FerryServer.ApiError(400, "reservation_expired", "ReservationExpiredError", null,
                    "Rezervasyon süreniz doldu, lütfen yeniden sefer seçiniz.");
        }
    }

    private static final String[] PASSENGER_FIELDS = {"name", "surname", "nationalId", "phone", "email", "birthdate",
            "gender", "insurance", "makeMember", "hesCode", "nationality", "dependentVehicle", "isDriver", "dependentPassenger",
            "departurePassengerIndex"};
    private static final String[] VEHICLE_FIELDS = {"plate", "brand", "rented", "lpg", "dependentPassenger", "departureVehicleIndex"};
    private static final String[] PET_FIELDS = {"dependentPassenger"};

    /** Takes the passengers', vehicles' and contact details of the held reservation. */
    private static Object updateReservation(FerryServer.Req r) {
        Store st = r.store();
        Store.Cart c = cart(r);
        requireHold(st, c);
        JsonObject body = r.json();
        merge(c.passengers, J.list(body, "passengers"), PASSENGER_FIELDS);
        merge(c.infants, J.list(body, "infants"), PASSENGER_FIELDS);
        merge(c.vehicles, J.list(body, "vehicles"), VEHICLE_FIELDS);
        merge(c.pets, J.list(body, "pets"), PET_FIELDS);
        for (List<JsonObject> list : List.of(c.passengers, c.infants)) {
            for (JsonObject p : list) {
                if (J.empty(J.s(p, "name")) || J.empty(J.s(p, "surname"))) {
                    throw AccountApi.field("name", "Tüm yolcuların ad ve soyadını giriniz.");
                }
                String id = J.s(p, "nationalId");
                if (!J.empty(id) && id.matches("\\d{11}") && !AccountApi.validTckn(id)) {
                    throw AccountApi.field("nationalId", J.s(p, "name") + " " + J.s(p, "surname") + " için T.C. kimlik numarası geçersiz.");
                }
            }
        }
        for (JsonObject v : c.vehicles) {
            if (J.empty(J.s(v, "plate"))) throw AccountApi.field("plate", "Araç plakasını giriniz.");
            Store.Voy voy = st.voyage("departure".equals(J.s(v, "voyage")) ? c.depQuota : c.retQuota);
            if (J.b(v, "lpg") && !J.b(voy.vessel(), "isLPGAllowed")) {
                throw AccountApi.field("lpg", "Seçilen sefer LPG'li araç taşımamaktadır.");
            }
        }
        JsonObject contact = J.o(body, "contactPerson");
        if (contact != null) {
            String email = J.s(contact, "email");
            if (J.empty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw AccountApi.field("email", "İletişim için geçerli bir e-posta adresi giriniz.");
            }
            if (J.empty(J.s(contact, "phone"))) throw AccountApi.field("phone", "İletişim için telefon numarası giriniz.");
            for (Map.Entry<String, JsonElement> e : contact.entrySet()) c.contactPerson.add(e.getKey(), e.getValue());
        }
        JsonObject billing = J.o(body, "billingInfo");
        if (billing != null) c.billingInfo = billing.deepCopy();
        return reservationJson(st, c);
    }

    private static void merge(List<JsonObject> entries, List<JsonObject> incoming, String[] fields) {
        for (JsonObject in : incoming) {
            for (JsonObject e : entries) {
                if (!J.s(e, "cartItemId", "").equals(J.s(in, "cartItemId"))) continue;
                for (String f : fields) if (in.has(f) && !in.get(f).isJsonNull()) e.add(f, in.get(f));
            }
        }
    }

    /** Whether the hold has run out or the departure (time, epoch millis) is too close. */
    private static Object checkTime(FerryServer.Req r) {
        Store st = r.store();
        Store.Cart c = cart(r);
        long departure = r.json().has("time") ? r.json().get("time").getAsLong() : 0;
        long now = System.currentTimeMillis();
        long expires = c.reservedAt + st.holdMinutes * 60_000L;
        boolean passed = !c.reserved() || now > expires || c.orderCode != null
                || (departure > 0 && now > departure - st.salesCloseMinutes * 60_000L);
        long left = Math.max(0, expires - now) / 1000;
        return m("time", String.format("%02d:%02d", left / 60, left % 60), "timeHasPassed", passed);
    }

    // ---- seats ----------------------------------------------------------------------------------

    static String seatId(Store.Voy v, String seatNo) {
        return v.id + ":" + seatNo;
    }

    /** Assigns the chosen seats (idVoyageSeating) to the cart's entries (entryNumber = cartItemId). */
    private static Object selectSeats(FerryServer.Req r) {
        Store st = r.store();
        Store.Cart c = cart(r);
        requireHold(st, c);
        List<Object> out = new ArrayList<>();
        for (JsonObject sel : J.list(r.json(), "seats")) {
            String entry = J.s(sel, "entryNumber");
            String seat = J.s(sel, "idVoyageSeating", "");
            JsonObject p = seatEntry(c, entry);
            if (p == null) throw FerryServer.badRequest("Yolcu bulunamadı: " + entry);
            String quota = "departure".equals(J.s(p, "voyage")) ? c.depQuota : c.retQuota;
            Store.Voy v = st.voyage(quota);
            int colon = seat.indexOf(':');
            String seatNo = colon < 0 ? seat : seat.substring(colon + 1);
            if (colon >= 0 && !seat.substring(0, colon).equals(v.id) || !st.seats(Store.classOf(quota)).contains(seatNo)) {
                throw FerryServer.badRequest("Seçilen koltuk bu sefer sınıfına ait değil: " + seatNo);
            }
            if (st.takenSeats(v, c).contains(seatNo) || takenInCart(c, p, v, seatNo)) {
                throw FerryServer.badRequest(seatNo + " numaralı koltuk dolu, lütfen başka bir koltuk seçiniz.");
            }
            p.addProperty("seatNo", seatNo);
            p.addProperty("idVoyageSeating", seatId(v, seatNo));
            out.add(orderEntry(st, c, p, v));
        }
        return m("orderEntries", out);
    }

    static JsonObject seatEntry(Store.Cart c, String cartItemId) {
        for (List<JsonObject> list : List.of(c.passengers, c.infants)) {
            for (JsonObject p : list) if (J.s(p, "cartItemId").equals(cartItemId) && !J.b(p, "isFree")) return p;
        }
        return null;
    }

    private static boolean takenInCart(Store.Cart c, JsonObject self, Store.Voy v, String seatNo) {
        for (JsonObject p : Store.seated(c, J.s(self, "voyage"))) {
            if (p != self && seatNo.equals(J.s(p, "seatNo"))) return true;
        }
        return false;
    }

    private static Map<String, Object> orderEntry(Store st, Store.Cart c, JsonObject p, Store.Voy v) {
        String quota = "departure".equals(J.s(p, "voyage")) ? c.depQuota : c.retQuota;
        double fare = st.paxFare(v, Store.classOf(quota), J.s(p, "passengerType"));
        return m("entryNumber", Integer.parseInt(J.s(p, "cartItemId")), "lineType", J.s(p, "voyage"), "quantity", 1,
                "totalPrice", J.price(fare, st.currency),
                "voyageSeating", m("levelLayout", J.s(st.classes.get(Store.classOf(quota)), "saloon"),
                        "seatNo", J.s(p, "seatNo"), "seatStatus", "RESERVED", "segment", "departure".equals(J.s(p, "voyage")) ? "0" : "1"));
    }

    /** Gives every seatless passenger of the cart's leg on the voyage the first free seats. */
    private static Object autoSeats(FerryServer.Req r) {
        Store st = r.store();
        JsonObject body = r.json();
        Store.Cart c = st.cart(J.s(body, "pnr"));
        requireHold(st, c);
        String voyageId = J.s(body, "voyageId");
        String leg = c.depQuota.startsWith(voyageId + "-") ? "departure"
                : c.retQuota != null && c.retQuota.startsWith(voyageId + "-") ? "return" : null;
        if (leg == null) throw FerryServer.badRequest("Sefer sepetinizde bulunmamaktadır.");
        String quota = leg.equals("departure") ? c.depQuota : c.retQuota;
        Store.Voy v = st.voyage(quota);
        Set<String> taken = st.takenSeats(v, c);
        List<JsonObject> seated = Store.seated(c, leg);
        for (JsonObject p : seated) if (!J.empty(J.s(p, "seatNo"))) taken.add(J.s(p, "seatNo"));
        List<Object> out = new ArrayList<>();
        List<String> free = new ArrayList<>(st.seats(Store.classOf(quota)));
        free.removeAll(taken);
        for (JsonObject p : seated) {
            if (J.empty(J.s(p, "seatNo"))) {
                if (free.isEmpty()) throw FerryServer.badRequest("Seferde boş koltuk kalmamıştır.");
                String seatNo = free.remove(0);
                p.addProperty("seatNo", seatNo);
                p.addProperty("idVoyageSeating", seatId(v, seatNo));
            }
            out.add(m("idVoyageSeating", J.s(p, "idVoyageSeating"), "seatNo", J.s(p, "seatNo"), "cartItemId", J.s(p, "cartItemId")));
        }
        return m("seats", out);
    }

    /** Seat map of a quota's class for the seat selection page: every seat with its state. */
    private static Object seatMap(FerryServer.Req r) {
        Store st = r.store();
        String quota = r.q("quotaId");
        if (!st.validQuota(quota)) throw FerryServer.notFound("Seçilen sefer bulunamadı.");
        Store.Voy v = st.voyage(quota);
        String cls = Store.classOf(quota);
        Set<String> taken = st.takenSeats(v, null);
        List<Object> seats = new ArrayList<>();
        for (String s : st.seats(cls)) {
            seats.add(m("seatId", seatId(v, s), "seatNo", s, "status", taken.contains(s) ? "FULL" : "EMPTY"));
        }
        return m("quotaId", quota, "saloon", J.s(st.classes.get(cls), "saloon"), "seats", seats);
    }

    /**
     * The seat page's form post (?posted=true): data (or the body) is the page's JSON, {quotaId,
     * passengers:[{firstname, lastname, seatNo, cartItemId, seatId}]}. Answers the same JSON as the
     * page body once every chosen seat is found free, for the app to read through its JS bridge.
     */
    private static Object seatForm(FerryServer.Req r) {
        Store st = r.store();
        String data = r.form().get("data");
        JsonObject page = com.google.gson.JsonParser.parseString(data != null ? data : r.body).getAsJsonObject();
        String quota = J.s(page, "quotaId");
        if (!st.validQuota(quota)) throw FerryServer.notFound("Seçilen sefer bulunamadı.");
        Store.Voy v = st.voyage(quota);
        Set<String> taken = st.takenSeats(v, null);
        List<String> seats = st.seats(Store.classOf(quota));
        for (JsonObject p : J.list(page, "passengers")) {
            String no = J.s(p, "seatNo");
            if (J.empty(no)) continue;
            if (!seats.contains(no) || taken.contains(no)) throw FerryServer.badRequest(no + " numaralı koltuk seçilemez.");
            p.addProperty("seatId", seatId(v, no));
        }
        return FerryServer.Raw.html(FerryServer.GSON.toJson(page));
    }

    // ---- vouchers -------------------------------------------------------------------------------

    static JsonObject voucher(Store st, String code) {
        for (JsonObject v : J.list(st.seed, "vouchers")) if (J.s(v, "code").equalsIgnoreCase(code)) return v;
        return null;
    }

    static double voucherPercent(Store st, String code) {
        JsonObject v = voucher(st, code);
        if (v != null) return v.get("percent").getAsDouble();
        String owner = st.campaignCoupons.get(code);
        JsonObject c = owner == null ? null : HomeApi.campaignSeed(st, owner.split("\\|")[0]);
        return c == null ? 0 : c.get("percent").getAsDouble();
    }

    static String voucherName(Store st, String code) {
        JsonObject v = voucher(st, code);
        if (v != null) return J.s(v, "name");
        JsonObject c = HomeApi.campaignSeed(st, st.campaignCoupons.get(code).split("\\|")[0]);
        return J.s(c, "title");
    }

    static Map<String, Object> voucherJson(Store st, Store.Cart c) {
        Map<String, Double> t = totals(st, c);
        List<Object> promos = new ArrayList<>();
        List<Object> applied = new ArrayList<>();
        for (String code : c.vouchers) {
            promos.add(m("promotion", m("description", voucherName(st, code) + " (%" + (int) voucherPercent(st, code) + ")")));
            applied.add(m("code", code, "freeShipping", "false"));
        }
        return m("totalDiscounts", J.price(t.get("discount"), st.currency),
                "totalPrice", J.price(t.get("subTotal") - t.get("discount"), st.currency),
                "subTotal", J.price(t.get("subTotal"), st.currency), "appliedProductPromotions", promos,
                "appliedVouchers", applied);
    }

    private static Object addVoucher(FerryServer.Req r) {
        Store st = r.store();
        Store.Cart c = cart(r);
        requireHold(st, c);
        String code = r.form().get("voucherId");
        if (J.empty(code)) throw AccountApi.field("voucherId", "İndirim kodunu giriniz.");
        code = code.trim().toUpperCase();
        if (voucher(st, code) == null) {
            String owner = st.campaignCoupons.get(code);
            JsonObject camp = owner == null ? null : HomeApi.campaignSeed(st, owner.split("\\|")[0]);
            if (camp == null) throw FerryServer.badRequest("Geçersiz indirim kodu.");
            if (!HomeApi.running(camp)) throw FerryServer.badRequest("İndirim kodunun süresi dolmuştur.");
            String who = owner.split("\\|")[1];
            if (!"anonymous".equals(who) && !who.equals(c.user)) throw FerryServer.badRequest("Bu indirim kodu size ait değildir.");
            for (Store.Order o : st.orders.values()) {
                if (o.vouchers.contains(code)) throw FerryServer.badRequest("Bu indirim kodu daha önce kullanılmış.");
            }
        }
        if (c.vouchers.contains(code)) throw FerryServer.badRequest("Bu indirim kodu sepetinize zaten uygulanmış.");
        if (!c.vouchers.isEmpty()) throw FerryServer.badRequest("Sepetinize yalnızca bir indirim kodu uygulanabilir.");
        c.vouchers.add(code);
        return voucherJson(st, c);
    }

    private static Object deleteVoucher(FerryServer.Req r) {
        Store st = r.store();
        Store.Cart c = cart(r);
        if (!c.reserved()) throw FerryServer.badRequest("Sepetinizde rezervasyon bulunmamaktadır.");
        if (!c.vouchers.remove(r.p("v").trim().toUpperCase())) throw FerryServer.notFound("İndirim kodu sepetinizde bulunamadı.");
        return voucherJson(st, c);
    }
}
