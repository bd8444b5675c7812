/*
 * Ferry stand-in server (not the real server): payment. Card payments go through a stand-in of the
 * bank's 3-D Secure page (approves or refuses from the card data: Luhn check, expiry, security
 * code) whose result the app reads as paymentData on the merchant_callback page; MIL pays with the
 * member's points; GARANTI_PAY answers the entries the GarantiPay app is opened with and completes
 * when its approval page is visited. Paying turns the cart into an order kept under the cart's code
 * (its PNR), the code the app shows for every payment type. Saved cards.
 */
package net.galviza.stubs.ferry;

import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static net.galviza.stubs.ferry.J.m;

final class PaymentApi {

    static final String MERCHANT_CALLBACK = "checkout/multi/summary/3dsconfirm/merchant_callback";
    static final String CHANGE_CALLBACK = "checkout/multi/summary/3dsconfirm/ticketactions_callback";

    private PaymentApi() {
    }

    static void routes(FerryServer s) {
        s.api("POST", "users/{u}/carts/{c}/payment", true, PaymentApi::pay);
        s.api("PUT", "users/{u}/carts/{c}/email", true, PaymentApi::registerEmail);
        s.api("GET", "users/{u}/is-order-completed/{c}", true, PaymentApi::isOrderCompleted);
        s.api("GET", "users/{u}/payment/iyzico/tokens", true, r -> m("cards", cards(AccountApi.user(r))));
        s.api("POST", "users/{u}/payment/iyzico/tokens", true, PaymentApi::saveCard);
        s.api("DELETE", "users/{u}/payment/iyzico/tokens", true, PaymentApi::deleteCard);
        s.api("POST", "users/{u}/payment/sendotp/{gsm}", true, PaymentApi::sendCardCode);
        s.site("GET", "bank/3dsecure", PaymentApi::bankPage);
        s.site("GET", MERCHANT_CALLBACK, PaymentApi::callbackPage);
        s.site("POST", MERCHANT_CALLBACK, PaymentApi::callbackPage);
        s.site("GET", CHANGE_CALLBACK, PaymentApi::callbackPage);
        s.site("POST", CHANGE_CALLBACK, PaymentApi::callbackPage);
        s.site("GET", "garantipay/approve", PaymentApi::garantiApprove);
    }

    // ---- paying a cart --------------------------------------------------------------------------

    private static Object pay(FerryServer.Req r) {
        Store st = r.store();
        Store.Cart c = BookingApi.cart(r);
        BookingApi.requireHold(st, c);
        checkDetails(c);
        JsonObject body = r.json();
        String method = J.s(body, "paymentMethod", "");
        double total = BookingApi.totals(st, c).get("total");
        switch (method) {
            case "VIRTUAL_POS": {
                Store.Pending p = cardPayment(st, r.p("u"), J.o(body, "paymentDetails"), total);
                p.kind = "cart";
                p.cartCode = c.code;
                return m("redirectUrl", st.baseUrl + "bank/3dsecure?ref=" + p.ref);
            }
            case "MIL": {
                Store.User u = "anonymous".equals(r.p("u")) ? null : st.findUser(r.p("u"));
                if (u == null) throw FerryServer.badRequest("Puan ile ödeme için giriş yapmalısınız.");
                if (BookingApi.totals(st, c).get("insurance") > 0) {
                    throw FerryServer.badRequest("Seyahat sigortası içeren biletler puan ile ödenemez.");
                }
                if (u.points < total) {
                    throw FerryServer.badRequest("Puanınız yetersiz. Kullanılabilir puan: " + AccountApi.amount(u.points)
                            + ", ödenecek tutar: " + AccountApi.amount(total));
                }
                u.points = J.round(u.points - total);
                Store.Order o = complete(st, c, "MIL", total);
                return m("redirectUrl", null, "error", null, "orderCode", o.pnr);
            }
            case "GARANTI_PAY": {
                Store.Pending p = new Store.Pending();
                p.ref = st.newRef();
                p.kind = "garanti";
                p.cartCode = c.code;
                p.user = r.p("u");
                p.amount = total;
                p.approved = true;
                st.payments.put(p.ref, p);
                List<Object> entries = new ArrayList<>();
                entries.add(m("key", "gpid", "value", p.ref));
                entries.add(m("key", "orderId", "value", c.code));
                entries.add(m("key", "amount", "value", AccountApi.amount(total)));
                entries.add(m("key", "currency", "value", st.currency));
                entries.add(m("key", "returnUrl", "value", st.baseUrl + "garantipay/approve?ref=" + p.ref));
                return m("type", "GARANTI_PAY", "extras", m("entry", entries),
                        "redirectUrl", st.baseUrl + "garantipay/approve?ref=" + p.ref, "threeDSecure", false);
            }
            default:
                throw AccountApi.field("paymentMethod", "Geçersiz ödeme yöntemi.");
        }
    }

    /** Passenger names and a contact e-mail are needed before paying. */
    private static void checkDetails(Store.Cart c) {
        for (List<JsonObject> list : List.of(c.passengers, c.infants)) {
            for (JsonObject p : list) {
                if (J.empty(J.s(p, "name")) || J.empty(J.s(p, "surname"))) {
                    throw FerryServer.badRequest("Ödemeden önce yolcu bilgilerini tamamlayınız.");
                }
            }
        }
        if (J.empty(J.s(c.contactPerson, "email")) && J.empty(c.email)) {
            throw FerryServer.badRequest("Ödemeden önce iletişim e-posta adresini giriniz.");
        }
    }

    /** Records a card payment for the bank page and decides it from the card data. */
    static Store.Pending cardPayment(Store st, String user, JsonObject details, double amount) {
        if (details == null) throw AccountApi.field("paymentDetails", "Kart bilgileri eksik.");
        Store.Pending p = new Store.Pending();
        p.ref = st.newRef();
        p.user = user;
        p.amount = amount;
        String token = J.s(details, "token");
        if (!J.empty(token)) {
            Store.User u = st.findUser(user);
            JsonObject card = u == null ? null : findCard(u, token);
            p.approved = card != null;
            p.message = card != null ? null : "Kayıtlı kart bulunamadı.";
            p.cardNumber = card == null ? null : J.s(card, "_number");
            p.holder = card == null ? null : J.s(card, "_holder");
        } else {
            p.cardNumber = J.s(details, "cardNumber", "").replaceAll("\\s", "");
            p.holder = J.s(details, "accountHolderName");
            p.message = bankDecision(p.holder, p.cardNumber, J.s(details, "expiryMonth"), J.s(details, "expiryYear"),
                    J.s(details, "issueNumber"));
            p.approved = p.message == null;
        }
        st.payments.put(p.ref, p);
        return p;
    }

    /** The bank's answer: null when approved, else the reason in Turkish. */
    static String bankDecision(String holder, String number, String month, String year, String cvv) {
        if (J.empty(holder)) return "Kart sahibinin adı eksik.";
        if (number == null || !number.matches("\\d{13,19}") || !luhn(number)) return "Kart numarası geçersiz.";
        try {
            int y = Integer.parseInt(year.trim());
            if (y < 100) y += 2000;
            if (YearMonth.of(y, Integer.parseInt(month.trim())).isBefore(YearMonth.now(Store.zone()))) {
                return "Kartınızın son kullanma tarihi geçmiş.";
            }
        } catch (RuntimeException e) {
            return "Son kullanma tarihi geçersiz.";
        }
        if (cvv == null || !cvv.matches("\\d{3,4}")) return "Güvenlik kodu (CVV) hatalı.";
        return null;
    }

    static boolean luhn(String number) {
        int sum = 0;
        boolean dbl = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    /** Turns a held cart into an order: seats for everyone, tickets, vouchers used, points earned. */
    static Store.Order complete(Store st, Store.Cart c, String method, double paid) {
        for (String leg : new String[]{"departure", "return"}) {
            String quota = leg.equals("departure") ? c.depQuota : c.retQuota;
            if (quota == null) continue;
            Store.Voy v = st.voyage(quota);
            List<String> free = new ArrayList<>(st.seats(Store.classOf(quota)));
            free.removeAll(st.takenSeats(v, c));
            for (JsonObject p : Store.seated(c, leg)) if (!J.empty(J.s(p, "seatNo"))) free.remove(J.s(p, "seatNo"));
            for (JsonObject p : Store.seated(c, leg)) {
                if (J.empty(J.s(p, "seatNo")) && !free.isEmpty()) {
                    String no = free.remove(0);
                    p.addProperty("seatNo", no);
                    p.addProperty("idVoyageSeating", BookingApi.seatId(v, no));
                }
            }
        }
        Map<String, Double> t = BookingApi.totals(st, c);
        Store.Order o = new Store.Order();
        o.pnr = c.code;
        o.user = "anonymous".equals(c.user) ? null : c.user;
        o.appId = c.appId;
        o.paymentMethod = method;
        o.created = Store.now();
        o.contact = c.contactPerson.deepCopy();
        if (J.empty(J.s(o.contact, "email")) && c.email != null) o.contact.addProperty("email", c.email);
        o.billing = c.billingInfo.deepCopy();
        o.paid = J.round(paid);
        o.discount = t.get("discount");
        o.insurance = t.get("insurance");
        o.vouchers.addAll(c.vouchers);
        double rate = t.get("subTotal") - t.get("fees") <= 0 ? 1 : (t.get("subTotal") - t.get("fees") - t.get("discount")) / (t.get("subTotal") - t.get("fees"));
        for (String leg : new String[]{"departure", "return"}) {
            String quota = leg.equals("departure") ? c.depQuota : c.retQuota;
            if (quota == null) continue;
            Store.Voy v = st.voyage(quota);
            Store.Leg l = new Store.Leg();
            l.quotaId = quota;
            l.voyageType = leg;
            l.serviceFee = st.serviceFee;
            addTickets(st, o, l, v, c.passengers, "passenger", rate);
            addTickets(st, o, l, v, c.infants, "infant", rate);
            addTickets(st, o, l, v, c.pets, "pet", rate);
            addTickets(st, o, l, v, c.vehicles, "vehicle", rate);
            o.legs.add(l);
        }
        st.orders.put(o.pnr, o);
        c.orderCode = o.pnr;
        Store.User u = o.user == null ? null : st.findUser(o.user);
        if (u != null && !"MIL".equals(method)) u.points = J.round(u.points + paid * 0.05);
        return o;
    }

    private static void addTickets(Store st, Store.Order o, Store.Leg l, Store.Voy v, List<JsonObject> entries, String kind, double rate) {
        String cls = Store.classOf(l.quotaId);
        for (JsonObject e : entries) {
            if (!l.voyageType.equals(J.s(e, "voyage"))) continue;
            JsonObject t = e.deepCopy();
            t.addProperty("kind", kind);
            double fare = "vehicle".equals(kind) ? st.vehicleFare(J.s(e, "vehicleType")) : st.paxFare(v, cls, J.s(e, "passengerType"));
            t.addProperty("price", J.round(fare * rate));
            t.addProperty("eticketNo", o.pnr + J.s(e, "cartItemId"));
            t.addProperty("refunded", false);
            l.entries.add(t);
        }
    }

    private static Object registerEmail(FerryServer.Req r) {
        Store.Cart c = BookingApi.cart(r);
        String email = r.q("email");
        if (J.empty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw AccountApi.field("email", "Geçerli bir e-posta adresi giriniz.");
        }
        c.email = email;
        if (J.empty(J.s(c.contactPerson, "email"))) c.contactPerson.addProperty("email", email);
        return null;
    }

    private static Object isOrderCompleted(FerryServer.Req r) {
        Store.Cart c = BookingApi.cart(r);
        return m("success", c.orderCode != null);
    }

    // ---- bank pages -----------------------------------------------------------------------------

    /** Completes a pending payment once: an approved one becomes an order (or a ticket change). */
    static void settle(Store st, Store.Pending p) {
        if (p.done) return;
        p.done = true;
        if (!p.approved) return;
        try {
            if ("change".equals(p.kind)) {
                TicketApi.applyChange(st, st.order(p.pnr), p.exQuota, p.newQuota, p.amount);
                p.orderCode = p.pnr;
            } else {
                Store.Cart c = st.cart(p.cartCode);
                BookingApi.requireHold(st, c);
                p.orderCode = complete(st, c, "garanti".equals(p.kind) ? "GARANTI_PAY" : "VIRTUAL_POS", p.amount).pnr;
            }
        } catch (FerryServer.ApiError e) {
            p.approved = false;
            p.message = e.getMessage();
        }
    }

    static Map<String, Object> paymentData(Store.Pending p) {
        return m("successful", p.approved, "errorMessage", p.approved ? null : p.message, "orderCode", p.orderCode,
                "refNo", p.ref);
    }

    static Store.Pending pending(FerryServer.Req r) {
        String ref = r.q("ref");
        if (ref == null) ref = r.form().get("ref");
        Store.Pending p = ref == null ? null : r.store().payments.get(ref);
        if (p == null) throw FerryServer.notFound("Ödeme işlemi bulunamadı.");
        return p;
    }

    /** The bank's 3-D Secure page: settles the payment and posts on to the merchant's callback. */
    private static Object bankPage(FerryServer.Req r) {
        Store st = r.store();
        Store.Pending p = pending(r);
        settle(st, p);
        String callback = st.baseUrl + ("change".equals(p.kind) ? CHANGE_CALLBACK : MERCHANT_CALLBACK);
        String card = p.cardNumber == null || p.cardNumber.length() < 4 ? "" : "**** " + p.cardNumber.substring(p.cardNumber.length() - 4);
        return FerryServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>3D Secure</title>"
                + "<script>var paymentData = " + FerryServer.GSON.toJson(paymentData(p)) + ";</script></head>"
                + "<body onload=\"document.forms[0].submit()\"><h3>3D Secure Doğrulama</h3>"
                + "<p>Kart: " + card + " Tutar: " + AccountApi.amount(p.amount) + " " + st.currency + "</p>"
                + "<p>" + (p.approved ? "İşlem onaylandı." : "İşlem reddedildi: " + p.message) + "</p>"
                + "<form method=\"post\" action=\"" + callback + "\"><input type=\"hidden\" name=\"ref\" value=\"" + p.ref + "\">"
                + "<input type=\"submit\" value=\"Devam\"></form></body></html>");
    }

    /** The merchant's return page; the app reads the paymentData variable through its JS bridge. */
    private static Object callbackPage(FerryServer.Req r) {
        Store st = r.store();
        Store.Pending p = pending(r);
        settle(st, p);
        return FerryServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Ödeme</title>"
                + "<script>var paymentData = " + FerryServer.GSON.toJson(paymentData(p)) + ";</script></head><body><p>"
                + (p.approved ? "Ödemeniz alındı. PNR: " + p.orderCode : "Ödeme başarısız: " + p.message)
                + "</p></body></html>");
    }

    /** The GarantiPay app's approval: completes the cart's order. */
    private static Object garantiApprove(FerryServer.Req r) {
        Store st = r.store();
        Store.Pending p = pending(r);
        settle(st, p);
        return FerryServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><script>var paymentData = "
                + FerryServer.GSON.toJson(paymentData(p)) + ";</script></head><body><p>"
                + (p.approved ? "GarantiPay ödemesi onaylandı." : "GarantiPay ödemesi başarısız: " + p.message) + "</p></body></html>");
    }

    // ---- saved cards ----------------------------------------------------------------------------

    /** A saved card by the payment's token "cardUserKey:cardToken" (as the app's PaymentDetail writes it). */
    static JsonObject findCard(Store.User u, String token) {
        for (JsonObject c : u.cards) {
            if (token.equals(J.s(c, "cardUserKey") + ":" + J.s(c, "token"))) return c;
        }
        return null;
    }

    static List<Object> cards(Store.User u) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : u.cards) {
            out.add(m("cardName", J.s(c, "cardName"), "token", J.s(c, "token"), "maskedCardNo", J.s(c, "maskedCardNo"),
                    "id", J.s(c, "id"), "cardUserKey", J.s(c, "cardUserKey")));
        }
        return out;
    }

    private static Object sendCardCode(FerryServer.Req r) {
        AccountApi.user(r);
        String gsm = r.p("gsm");
        if (!Store.key(gsm).matches("5\\d{9}")) throw AccountApi.field("gsmNo", "Geçerli bir cep telefonu numarası giriniz.");
        r.store().sendCode("SMS", gsm);
        return null;
    }

    /** Saves the card of a completed payment (refNo, pnr) after the SMS code check. */
    private static Object saveCard(FerryServer.Req r) {
        Store st = r.store();
        Store.User u = AccountApi.user(r);
        JsonObject req = r.json();
        if (!st.checkCode(J.s(req, "gsmNo"), J.s(req, "smsOtp"))) throw AccountApi.field("smsOtp", "SMS doğrulama kodu hatalı.");
        Store.Pending p = st.payments.get(J.s(req, "refNo", ""));
        if (p == null || !p.done || !p.approved || p.cardNumber == null) throw FerryServer.badRequest("Ödeme işlemi bulunamadı.");
        if (!J.empty(J.s(req, "pnr")) && !J.s(req, "pnr").equalsIgnoreCase(p.orderCode)) {
            throw FerryServer.badRequest("Ödeme işlemi bu siparişe ait değil.");
        }
        String number = J.s(req, "cardNumber", p.cardNumber).replaceAll("\\s", "");
        if (!number.equals(p.cardNumber)) throw FerryServer.badRequest("Kart numarası ödemede kullanılan kartla uyuşmuyor.");
        for (JsonObject c : u.cards) {
            if (number.equals(J.s(c, "_number"))) throw FerryServer.badRequest("Bu kart zaten kayıtlı.");
        }
        JsonObject card = new JsonObject();
        card.addProperty("cardName", J.s(req, "cardName", "Kartım"));
        card.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        card.addProperty("maskedCardNo", number.substring(0, 6) + "******" + number.substring(number.length() - 4));
        card.addProperty("id", String.valueOf(u.cards.size() + 1) + st.newRef().substring(0, 4));
        card.addProperty("cardUserKey", "CUK" + u.guid.substring(0, 8));
        card.addProperty("_number", number);
        card.addProperty("_holder", J.s(req, "cardHoldername", p.holder));
        u.cards.add(card);
        st.codes.remove(Store.key(J.s(req, "gsmNo")));
        return m("isSaved", true);
    }

    private static Object deleteCard(FerryServer.Req r) {
        Store.User u = AccountApi.user(r);
        JsonObject req = r.json();
        JsonObject hit = null;
        for (JsonObject c : u.cards) {
            if (J.s(c, "id").equals(J.s(req, "id")) || J.s(c, "token").equals(J.s(req, "cardToken"))) hit = c;
        }
        if (hit == null) throw FerryServer.notFound("Kayıtlı kart bulunamadı.");
        u.cards.remove(hit);
        return m("isDeleted", true);
    }
}
