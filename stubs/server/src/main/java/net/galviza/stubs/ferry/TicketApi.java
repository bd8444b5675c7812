/*
 * Ferry stand-in server (not the real server): tickets. Members' orders and anonymous purchase
 * history, ticket look-up by PNR with surname or phone, the actions a ticket allows, refunds with
 * a penalty by time left to departure, and voyage / class changes priced by the fare difference.
 */
package net.galviza.stubs.ferry;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static net.galviza.stubs.ferry.J.m;

final class TicketApi {

    private static final Locale TR = new Locale("tr", "TR");

    private TicketApi() {
    }

    static void routes(FerryServer s) {
        s.api("GET", "users/{u}/orders", true, TicketApi::orders);
        s.api("GET", "users/anonymous/{app}/history", false, TicketApi::history);
        s.api("POST", "ticketoperation", false, TicketApi::ticketDetail);
        s.api("GET", "users/{u}/ticketactions/rights", true, TicketApi::rights);
        s.api("POST", "users/{u}/ticket/returnticket", true, TicketApi::refundQuote);
        s.api("POST", "users/{u}/ticket/returnticket/complete", true, TicketApi::refund);
        s.api("GET", "changevoyage/calculate/pricedifference", false, TicketApi::priceDifference);
        s.api("POST", "orders/changevoyage/{pnr}", false, TicketApi::changeVoyage);
    }

    // ---- lists ----------------------------------------------------------------------------------

    static Map<String, Object> orderJson(Store st, Store.Order o) {
        Store.Leg dep = o.legs.get(0);
        Store.Leg ret = o.legs.size() > 1 ? o.legs.get(1) : null;
        Store.Voy dv = st.voyage(dep.quotaId);
        Store.Voy rv = ret == null ? null : st.voyage(ret.quotaId);
        return m("orderstatus", o.status, "contactperson", J.s(o.contact, "name"), "surname", J.s(o.contact, "lastName"),
                "departurdate", Store.stamp(dv.departure()), "code", o.pnr,
                "returndate", rv == null ? null : Store.stamp(rv.departure()),
                "voyagename", portName(st, dv.from()) + "-" + portName(st, dv.to()),
                "arrivalvoyagename", portName(st, dv.to()),
                "departureStartTime", dv.time, "departureEndTime", dv.arrival().format(Store.HHMM),
                "returnStartTime", rv == null ? null : rv.time, "returnEndTime", rv == null ? null : rv.arrival().format(Store.HHMM),
                "returnvoyagename", rv == null ? null : portName(st, rv.from()) + "-" + portName(st, rv.to()),
                "phone", J.s(o.contact, "phone"));
    }

    static String portName(Store st, String code) {
        return J.s(st.ports.get(code), "name");
    }

    private static Object page(Store st, List<Store.Order> list, FerryServer.Req r) {
        list.sort((a, b) -> b.created.compareTo(a.created));
        int page = HomeApi.parse(r.q("currentPage"), 0);
        int size = Math.max(1, HomeApi.parse(r.q("pageSize"), 20));
        List<Object> out = new ArrayList<>();
        for (int i = page * size; i < list.size() && i < (page + 1) * size; i++) out.add(orderJson(st, list.get(i)));
        return m("orders", out);
    }

    private static Object orders(FerryServer.Req r) {
        Store st = r.store();
        AccountApi.user(r);
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : st.orders.values()) if (Store.userKey(r.p("u")).equals(o.user)) list.add(o);
        return page(st, list, r);
    }

    private static Object history(FerryServer.Req r) {
        Store st = r.store();
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : st.orders.values()) if (o.user == null && r.p("app").equals(o.appId)) list.add(o);
        return page(st, list, r);
    }

    // ---- ticket detail --------------------------------------------------------------------------

    /** The order of a PNR when the surname (of the contact or a passenger) or the contact phone matches. */
    static Store.Order lookup(Store st, String pnr, String surname, String phone) {
        Store.Order o = st.order(pnr);
        boolean ok = !J.empty(phone) && Store.key(phone).equals(Store.key(J.s(o.contact, "phone")));
        if (!ok && !J.empty(surname)) {
            String s = plain(surname);
            ok = s.equals(plain(J.s(o.contact, "lastName", "")));
            for (Store.Leg l : o.legs) {
                for (JsonObject e : l.entries) if (s.equals(plain(J.s(e, "surname", "")))) ok = true;
            }
        }
        if (!ok) throw FerryServer.notFound("Girdiğiniz bilgilerle eşleşen bilet bulunamadı.");
        return o;
    }

    /** A name compared without case and Turkish letters (YILMAZ, Yılmaz and yilmaz match). */
    static String plain(String name) {
        String s = name.trim().toUpperCase(TR);
        String from = "İIŞĞÜÖÇ";
        String to = "IISGUOC";
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            int i = from.indexOf(ch);
            b.append(i < 0 ? ch : to.charAt(i));
        }
        return b.toString();
    }

    private static Object ticketDetail(FerryServer.Req r) {
        Store st = r.store();
        JsonObject req = r.json();
        Store.Order o;
        try {
            o = lookup(st, J.s(req, "pnr"), J.s(req, "surName"), J.s(req, "telNumber"));
        } catch (FerryServer.ApiError e) {
            return m("pnr", J.s(req, "pnr")); // not found: a ticket without voyages, as the app's look-ups expect
        }
        Map<String, Object> out = m("pnr", o.pnr, "departureVoyage", legJson(st, o.legs.get(0)),
                "returnVoyage", o.legs.size() > 1 ? legJson(st, o.legs.get(1)) : null,
                "contactPerson", m("email", J.s(o.contact, "email", ""), "lastname", J.s(o.contact, "lastName", ""),
                        "name", J.s(o.contact, "firstName", J.s(o.contact, "name", "")), "phone", J.s(o.contact, "phone", "")));
        return out;
    }

    static Map<String, Object> legJson(Store st, Store.Leg l) {
        Store.Voy v = st.voyage(l.quotaId);
        String cls = Store.classOf(l.quotaId);
        JsonObject klass = st.classes.get(cls);
        List<Object> passengers = new ArrayList<>();
        List<Object> infants = new ArrayList<>();
        List<Object> pets = new ArrayList<>();
        List<Object> vehicles = new ArrayList<>();
        Map<String, Integer> paxInfo = new LinkedHashMap<>();
        Map<String, Integer> vehInfo = new LinkedHashMap<>();
        double amount = 0;
        for (JsonObject e : l.entries) {
            if (J.b(e, "refunded")) continue;
            amount += e.get("price").getAsDouble();
            String kind = J.s(e, "kind");
            if ("vehicle".equals(kind)) {
                vehInfo.merge(J.s(e, "vehicleType"), 1, Integer::sum);
                vehicles.add(m("cartItemId", J.s(e, "cartItemId"), "category", J.s(e, "typeName"), "firstName", J.s(e, "plate"),
                        "surName", "", "qrText", J.s(e, "eticketNo")));
                continue;
            }
            paxInfo.merge(J.s(e, "passengerType"), 1, Integer::sum);
            Map<String, Object> p = m("cartItemId", J.s(e, "cartItemId"), "category", J.s(e, "typeName"),
                    "firstName", J.s(e, "name", ""), "surName", J.s(e, "surname", ""),
                    "saloonName", "pet".equals(kind) ? null : J.s(klass, "saloon"), "seatNo", J.s(e, "seatNo"),
                    "qrText", J.s(e, "eticketNo"));
            ("pet".equals(kind) ? pets : "infant".equals(kind) ? infants : passengers).add(p);
        }
        List<Object> paxTypes = new ArrayList<>();
        for (Map.Entry<String, Integer> e : paxInfo.entrySet()) paxTypes.add(m("count", e.getValue(), "passengerType", e.getKey()));
        List<Object> vehTypes = new ArrayList<>();
        for (Map.Entry<String, Integer> e : vehInfo.entrySet()) vehTypes.add(m("vehicleType", e.getKey(), "count", e.getValue()));
        return m("amount", AccountApi.amount(amount), "arrivalPort", portName(st, v.from()), "endPort", portName(st, v.to()),
                "code", v.from() + v.to() + v.time.replace(":", ""), "endTime", v.arrival().format(Store.HHMM),
                "isLpgAllowed", J.b(v.vessel(), "isLPGAllowed"), "quotaCode", l.quotaId,
                "startDate", v.date.format(Store.ISO_DAY), "ticketclass", J.s(klass, "name"), "time", v.time,
                "vesselType", J.s(v.vessel(), "name"), "passengers", passengers, "infants", infants, "pets", pets,
                "vehicles", vehicles, "passengersInfo", paxTypes, "vehiclesInfo", vehTypes, "voyageType", l.voyageType);
    }

    // ---- rights ---------------------------------------------------------------------------------

    static boolean live(Store.Leg l) {
        for (JsonObject e : l.entries) if (!J.b(e, "refunded")) return true;
        return false;
    }

    private static Object rights(FerryServer.Req r) {
        Store st = r.store();
        Store.Order o = st.order(r.q("pnr"));
        if (o.user != null && !o.user.equals(Store.userKey(r.p("u"))) && !"anonymous".equals(r.p("u"))) {
            throw FerryServer.notFound("Bilet bulunamadı.");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        String[] names = {"Departure", "Return"};
        for (int i = 0; i < 2; i++) {
            Store.Leg l = i < o.legs.size() ? o.legs.get(i) : null;
            Store.Voy v = l == null ? null : st.voyage(l.quotaId);
            boolean before = v != null && live(l) && Store.now().isBefore(v.departure());
            boolean changeable = v != null && live(l) && v.open();
            out.put("changeTicketClass" + names[i], changeable && v.classCodes().size() > 1);
            out.put("changeVoyage" + names[i], changeable && !"MIL".equals(o.paymentMethod));
            out.put("printTicket" + names[i], before);
            out.put("returnTicket" + names[i], before);
        }
        return out;
    }

    // ---- refund ---------------------------------------------------------------------------------

    /** The order's live entries with the given entry numbers, all on one leg. */
    static Store.Leg refundLeg(Store.Order o, List<String> numbers, List<JsonObject> out) {
        Store.Leg leg = null;
        for (Store.Leg l : o.legs) {
            for (JsonObject e : l.entries) {
                if (numbers.contains(J.s(e, "cartItemId")) && !J.b(e, "refunded")) {
                    if (leg != null && leg != l) throw FerryServer.badRequest("Gidiş ve dönüş biletleri ayrı ayrı iade edilmelidir.");
                    leg = l;
                    out.add(e);
                }
            }
        }
        if (leg == null) throw FerryServer.notFound("İade edilecek bilet bulunamadı.");
        // vehicles and pets travel with their passengers: they go back with the last passenger
        boolean allPassengers = true;
        for (JsonObject e : leg.entries) {
            if (!J.b(e, "refunded") && !out.contains(e) && ("passenger".equals(J.s(e, "kind")) || "infant".equals(J.s(e, "kind")))) {
                allPassengers = false;
            }
        }
        if (allPassengers) {
            for (JsonObject e : leg.entries) if (!J.b(e, "refunded") && !out.contains(e)) out.add(e);
        }
        return leg;
    }

    /** Penalty by time left: the seed's rate more than a day ahead, the late rate after that. */
    static Map<String, Object> quote(Store st, Store.Order o, List<String> numbers) {
        List<JsonObject> entries = new ArrayList<>();
        Store.Leg leg = refundLeg(o, numbers, entries);
        Store.Voy v = st.voyage(leg.quotaId);
        List<String> ids = new ArrayList<>();
        for (JsonObject e : entries) ids.add(J.s(e, "cartItemId"));
        if (!Store.now().isBefore(v.departure())) {
            return m("error", "Kalkış saati geçmiş biletler iade edilemez.", "entryNumbers", ids, "type", "REFUND");
        }
        double price = 0;
        for (JsonObject e : entries) price += e.get("price").getAsDouble();
        double rate = Store.now().plusHours(24).isBefore(v.departure())
                ? st.seed.get("refundPenaltyRate").getAsDouble() : st.seed.get("lateRefundPenaltyRate").getAsDouble();
        double penalty = J.round(price * rate);
        return m("amount", J.round(price - penalty), "entryNumbers", ids, "type", "REFUND",
                "notRefundedServiceFee", leg.serviceFee, "penaltyFee", penalty);
    }

    private static Object refundQuote(FerryServer.Req r) {
        Store st = r.store();
        JsonObject req = r.json();
        Store.Order o = st.order(J.s(req, "pnr"));
        return quote(st, o, J.strings(req, "entryNumbers"));
    }

    /** Refunds the entries for the quoted amount: to points for MIL payments, else to the card. */
    private static Object refund(FerryServer.Req r) {
        Store st = r.store();
        JsonObject req = r.json();
        Store.Order o = st.order(J.s(req, "pnr"));
        Map<String, Object> q = quote(st, o, J.strings(req, "entryNumbers"));
        if (q.containsKey("error")) throw FerryServer.badRequest((String) q.get("error"));
        double amount = (double) q.get("amount");
        double asked;
        try {
            asked = Double.parseDouble(J.s(req, "amount", "0"));
        } catch (NumberFormatException e) {
            asked = -1;
        }
        if (Math.abs(asked - amount) > 0.01) {
            throw FerryServer.badRequest("İade tutarı değişti, lütfen iade tutarını yeniden hesaplatınız.");
        }
        List<JsonObject> entries = new ArrayList<>();
        refundLeg(o, J.strings(req, "entryNumbers"), entries);
        for (JsonObject e : entries) e.addProperty("refunded", true);
        boolean all = true;
        for (Store.Leg l : o.legs) if (live(l)) all = false;
        o.status = all ? "RF" : "PRF";
        o.paid = J.round(o.paid - amount);
        Store.User u = o.user == null ? null : st.findUser(o.user);
        if (u != null && "MIL".equals(o.paymentMethod)) u.points = J.round(u.points + amount);
        return m("type", "REFUND", "isRefunded", true, "refundAmount", amount);
    }

    // ---- change ---------------------------------------------------------------------------------

    /** ResponseTicketChangePriceDifferent of moving a leg (its live entries) to another quota. */
    static Map<String, Object> difference(Store st, Store.Order o, String exQuota, String newQuota, String from, String to) {
        Store.Leg leg = null;
        for (Store.Leg l : o.legs) if (l.quotaId.equals(exQuota) && live(l)) leg = l;
        if (leg == null) throw FerryServer.notFound("Değiştirilecek bilet bulunamadı.");
        Store.Voy old = st.voyage(exQuota);
        if (!old.open()) throw FerryServer.badRequest("Kalkışa az kalan veya kalkmış seferlerde değişiklik yapılamaz.");
        if (!st.validQuota(newQuota)) throw FerryServer.notFound("Yeni sefer bulunamadı.");
        if (newQuota.equals(exQuota)) throw FerryServer.badRequest("Yeni sefer mevcut seferinizle aynı.");
        Store.Voy nv = st.voyage(newQuota);
        if ((!J.empty(from) && !from.equals(nv.from())) || (!J.empty(to) && !to.equals(nv.to()))) {
            throw FerryServer.badRequest("Yeni sefer seçilen limanlarla uyuşmuyor.");
        }
        String cls = Store.classOf(newQuota);
        int seats = 0;
        int vehicles = 0;
        for (JsonObject e : leg.entries) {
            if (J.b(e, "refunded")) continue;
            if (Store.isSeatEntry(e)) seats++;
            if ("vehicle".equals(J.s(e, "kind"))) vehicles++;
        }
        int free = st.classQuota(cls) - st.taken(newQuota, null);
        if (!nv.open() || free < seats) throw FerryServer.badRequest("Seçilen seferde yeterli yer kalmamıştır.");
        if (vehicles > 0 && (!J.b(nv.vessel(), "carriesVehicles")
                || J.i(nv.vessel(), "vehicleCapacity") - st.vehiclesTaken(nv, null) < vehicles)) {
            throw FerryServer.badRequest("Seçilen sefer araç taşımamaktadır veya araç yeri kalmamıştır.");
        }
        boolean late = !Store.now().plusHours(24).isBefore(old.departure());
        double fee = late ? st.seed.get("changePenaltyFee").getAsDouble() : 0;
        List<Object> items = new ArrayList<>();
        double diff = 0;
        double penalty = 0;
        for (JsonObject e : leg.entries) {
            if (J.b(e, "refunded")) continue;
            double fare = "vehicle".equals(J.s(e, "kind")) ? st.vehicleFare(J.s(e, "vehicleType"))
                    : st.paxFare(nv, cls, J.s(e, "passengerType"));
            double d = J.round(fare - e.get("price").getAsDouble());
            double p = "vehicle".equals(J.s(e, "kind")) ? 0 : fee;
            diff += d;
            penalty += p;
            items.add(m("difference", d, "penaltyFee", p, "entryNumber", J.s(e, "cartItemId")));
        }
        double total = J.round(diff + penalty);
        return m("type", "CHANGE", "ticketList", items, "totalDifference", total,
                "totalDifferenceWithServiceFeeForApiTest", total > 0 ? J.round(total + st.serviceFee) : total,
                "totalPenaltyFee", J.round(penalty), "exQuota", exQuota, "newQuota", newQuota, "pnr", o.pnr);
    }

    private static Object priceDifference(FerryServer.Req r) {
        Store st = r.store();
        Store.Order o = st.order(r.q("pnr"));
        return difference(st, o, r.q("exquotacode"), r.q("newquotacode"), r.q("fromLocationCode"), r.q("toLocationCode"));
    }

    /** Free changes happen at once; ones that cost more go through the bank's 3-D Secure page. */
    private static Object changeVoyage(FerryServer.Req r) {
        Store st = r.store();
        Store.Order o = st.order(r.p("pnr"));
        JsonObject body = r.json();
        String ex = r.q("exquotacode");
        String nq = r.q("newquotacode");
        Map<String, Object> d;
        try {
            d = difference(st, o, ex, nq, J.s(body, "fromLocation"), J.s(body, "toLocation"));
        } catch (FerryServer.ApiError e) {
            return m("error", e.getMessage()); // a change refused: the answer's error, read by both answer models
        }
        double total = (double) d.get("totalDifference");
        if (total > 0) {
            JsonObject payment = J.o(body, "paymentDetails");
            JsonObject details = J.o(payment, "paymentDetails");
            if (details == null) throw FerryServer.badRequest("Fiyat farkı için kart bilgisi gereklidir.");
            Store.Pending p = PaymentApi.cardPayment(st, o.user, details, (double) d.get("totalDifferenceWithServiceFeeForApiTest"));
            p.kind = "change";
            p.pnr = o.pnr;
            p.exQuota = ex;
            p.newQuota = nq;
            return m("redirectUrl", st.baseUrl + "bank/3dsecure?ref=" + p.ref);
        }
        applyChange(st, o, ex, nq, 0);
        Store.Leg leg = null;
        for (Store.Leg l : o.legs) if (l.quotaId.equals(nq)) leg = l;
        return freeChangeJson(st, o, leg);
    }

    /** Moves the leg to the new quota: new seats, new prices, the difference added to the paid sum. */
    static void applyChange(Store st, Store.Order o, String exQuota, String newQuota, double paid) {
        difference(st, o, exQuota, newQuota, null, null);
        Store.Leg leg = null;
        for (Store.Leg l : o.legs) if (l.quotaId.equals(exQuota) && live(l)) leg = l;
        Store.Voy nv = st.voyage(newQuota);
        String cls = Store.classOf(newQuota);
        leg.quotaId = newQuota;
        List<String> free = new ArrayList<>(st.seats(cls));
        for (JsonObject e : leg.entries) {
            e.remove("seatNo");
            e.remove("idVoyageSeating");
        }
        free.removeAll(st.takenSeats(nv, null));
        for (JsonObject e : leg.entries) {
            if (J.b(e, "refunded")) continue;
            boolean vehicle = "vehicle".equals(J.s(e, "kind"));
            e.addProperty("price", vehicle ? st.vehicleFare(J.s(e, "vehicleType")) : st.paxFare(nv, cls, J.s(e, "passengerType")));
            if (Store.isSeatEntry(e) && !free.isEmpty()) {
                String no = free.remove(0);
                e.addProperty("seatNo", no);
                e.addProperty("idVoyageSeating", BookingApi.seatId(nv, no));
            }
        }
        o.paid = J.round(o.paid + paid);
    }

    static Map<String, Object> freeChangeJson(Store st, Store.Order o, Store.Leg leg) {
        Store.Voy v = st.voyage(leg.quotaId);
        double total = 0;
        List<Object> passengers = new ArrayList<>();
        for (JsonObject e : leg.entries) {
            if (J.b(e, "refunded")) continue;
            total += e.get("price").getAsDouble();
            if ("vehicle".equals(J.s(e, "kind"))) continue;
            passengers.add(m("eticketNo", J.s(e, "eticketNo"), "firstName", J.s(e, "name"), "surName", J.s(e, "surname"),
                    "lineType", leg.voyageType, "paxDiscountGroup", J.s(e, "passengerType"),
                    "totalPrice", m("currencyIso", st.currency, "value", e.get("price").getAsDouble()),
                    "updateable", true, "uuid", J.s(e, "eticketNo"),
                    "voyageSeating", m("seatNo", J.s(e, "seatNo"), "segment", leg.voyageType.equals("departure") ? "0" : "1")));
        }
        Map<String, Object> price = m("currencyIso", st.currency, "formattedValue", AccountApi.amount(total) + " TL",
                "priceType", "BUY", "value", J.round(total));
        LocalDateTime dep = v.departure();
        return m("type", "CHANGE", "calculated", true, "channel", "MOBILE", "code", o.pnr, "net", false,
                "departureTotalPrice", price, "totalPrice", price,
                "paymentDetail", m("paymentType", o.paymentMethod), "guestCustomer", o.user == null,
                "departureVoyage", m("startDate", dep.toLocalDate().format(Store.ISO_DAY), "time", v.time,
                        "endTime", v.arrival().format(Store.HHMM), "passengers", passengers, "vehicles", new ArrayList<>(),
                        "vessel", BookingApi.vesselJson(v.vessel())));
    }
}
