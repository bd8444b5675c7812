/*
 * Ferry stand-in server (not the real server): start and home screen answers (version check,
 * passenger and vehicle types, slider, static content, announcements, campaigns), locations and
 * the timetable, and the CRM reference lists, all computed from the seed data.
 */
package net.galviza.stubs.ferry;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static net.galviza.stubs.ferry.J.m;

final class HomeApi {

    private HomeApi() {
    }

    static void routes(FerryServer s) {
        s.api("GET", "wcms/checkVersion", false, HomeApi::checkVersion);
        s.site("GET", "media/{name}", HomeApi::mediaImage);
        s.api("GET", "passengertypes", false, r -> m("results", passengerTypes(r.store())));
        s.api("GET", "vehicles", false, r -> m("results", vehicleTypes(r.store())));
        s.api("GET", "wcms/slider/idoHomepageCarouselComponent", false, HomeApi::slider);
        s.api("GET", "wcms/static/{id}", false, HomeApi::staticContent);
        s.api("GET", "wcms/{type}/{region}", false, r -> component(r.store(), r.p("type"), r.p("region")));
        s.api("GET", "users/{u}/announcement", true, HomeApi::announcements);
        s.api("GET", "campaigns", false, r -> m("campaigns", campaigns(r.store(), null, true)));
        s.api("GET", "users/{u}/campaigns", true, HomeApi::userCampaigns);
        s.api("GET", "campaigns/campaign", false, HomeApi::campaign);
        s.api("POST", "campaigns/campaign/{id}", false, HomeApi::joinCampaign);

        s.api("GET", "locations", false, r -> locations(r.store(), null, null));
        s.api("GET", "locations/{code}/routes", false, r -> locations(r.store(), r.p("code"), null));
        s.api("GET", "locations/all", false, r -> locations(r.store(), null, r.q("routeType")));
        s.api("GET", "locations/all/{code}/routes", false, r -> locations(r.store(), r.p("code"), r.q("routeType")));
        s.api("GET", "locations/all/voyagesforweb", false, HomeApi::timetable);

        s.api("GET", "crm/countries", false, r -> m("countries", r.store().seed.get("countries")));
        s.api("GET", "crm/cities/{c}", false, r -> m("cities", byKey(r.store(), "cities", r.p("c"))));
        s.api("GET", "crm/towns/{c}", false, r -> m("towns", byKey(r.store(), "towns", r.p("c"))));
        s.api("GET", "crm/educations", false, r -> m("educations", r.store().seed.get("educations")));
        s.api("GET", "crm/jobs", false, r -> m("jobs", r.store().seed.get("jobs")));
        s.api("GET", "crm/specialcases", false, r -> m("specialCases", r.store().seed.get("specialCases")));
        s.api("GET", "crm/vehiclebrands", false, r -> m("vehicleBrands", new ArrayList<>(r.store().brands.values())));
    }

    // ---- start ----------------------------------------------------------------------------------

    /** Accessible when the app's version is at least the seed's minimum version. */
    private static Object checkVersion(FerryServer.Req r) {
        String v = r.q("versionNumber");
        if (J.empty(v)) throw FerryServer.badRequest("Sürüm numarası eksik.");
        return m("accessible", compareVersions(v, J.s(r.store().seed, "minVersion")) >= 0);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    static List<Object> passengerTypes(Store st) {
        List<Object> out = new ArrayList<>();
        for (JsonObject t : st.paxTypes.values()) {
            out.add(m("code", J.s(t, "code"), "name", J.s(t, "name"), "count", 0, "vehicleRestrict", J.b(t, "vehicleRestrict")));
        }
        return out;
    }

    static Map<String, Object> vehicleType(Store st, JsonObject t) {
        List<Object> brands = new ArrayList<>();
        for (String b : J.strings(t, "brands")) if (st.brands.containsKey(b)) brands.add(st.brands.get(b));
        return m("code", J.s(t, "code"), "name", J.s(t, "name"), "vehicleType", J.s(t, "vehicleType"),
                "maxPassenger", J.i(t, "maxPassenger"), "sellingCountLimit", J.i(t, "sellingCountLimit"), "count", 0,
                "vehManufacturerDTOs", brands, "infoMessage", J.s(t, "infoMessage"));
    }

    static List<Object> vehicleTypes(Store st) {
        List<Object> out = new ArrayList<>();
        for (JsonObject t : st.vehTypes.values()) out.add(vehicleType(st, t));
        return out;
    }

    // ---- content --------------------------------------------------------------------------------

    private static Object slider(FerryServer.Req r) {
        List<JsonObject> slides = J.list(r.store().seed, "slides");
        slides.sort((a, b) -> Integer.compare(J.i(a, "order"), J.i(b, "order")));
        List<Object> out = new ArrayList<>();
        for (JsonObject sl : slides) {
            out.add(m("image", media(r.store(), J.s(sl, "image")), "thumbnail", media(r.store(), J.s(sl, "thumbnail")),
                    "href", J.s(sl, "href"), "order", J.i(sl, "order"), "mobileMedia", media(r.store(), J.s(sl, "mobileMedia")),
                    "mobileCampaignId", J.s(sl, "mobileCampaignId")));
        }
        return m("name", "idoHomepageCarouselComponent", "slides", out);
    }

    /** The picture of a media file: a plain rectangle in a colour of its own (the stand-in has no art). */
    private static byte[] mediaImage(FerryServer.Req r) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = java.awt.Color.HSBtoRGB((r.p("name").hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, colour);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String media(Store st, String path) {
        return J.empty(path) ? path : st.baseUrl + path;
    }

    /** A static page by key; wcms/static/{key} also serves the "static" components (with their name). */
    private static Object staticContent(FerryServer.Req r) {
        JsonObject pages = J.o(r.store().seed, "staticPages");
        String body = J.s(pages, r.p("id"));
        if (body != null) return m("name", r.p("id"), "body", body);
        return component(r.store(), "static", r.p("id"));
    }

    private static Object component(Store st, String type, String region) {
        JsonObject c = J.o(J.o(st.seed, "components"), type + "/" + region);
        if (c == null) throw FerryServer.notFound("İçerik bulunamadı.");
        return m("name", J.s(c, "name"), "body", J.s(c, "body"));
    }

    /** The announcements of a user group, newest first, one page of them. */
    private static Object announcements(FerryServer.Req r) {
        String group = r.q("targetUserGroup");
        int offset = parse(r.q("offset"), 0);
        int limit = parse(r.q("limit"), 20);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : J.list(r.store().seed, "announcements")) {
            if (J.empty(group) || group.equalsIgnoreCase(J.s(a, "targetUserGroup"))) all.add(a);
        }
        all.sort((a, b) -> Integer.compare(J.i(b, "dayOffset"), J.i(a, "dayOffset")));
        List<Object> out = new ArrayList<>();
        for (int i = offset; i < all.size() && out.size() < limit; i++) {
            JsonObject a = all.get(i);
            out.add(m("announcementTitle", J.s(a, "title"), "announcementContent", J.s(a, "content"),
                    "announcementDate", Store.today().plusDays(J.i(a, "dayOffset")).format(Store.ISO_DAY),
                    "creationType", J.s(a, "typeName"), "creationTypeEnum", J.s(a, "typeEnum"),
                    "targetUserGroup", J.s(a, "targetUserGroup")));
        }
        return m("results", out);
    }

    static int parse(String s, int def) {
        try {
            return J.empty(s) ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- campaigns ------------------------------------------------------------------------------

    static JsonObject campaignSeed(Store st, String uid) {
        for (JsonObject c : J.list(st.seed, "campaigns")) if (J.s(c, "uid").equalsIgnoreCase(uid)) return c;
        return null;
    }

    static boolean running(JsonObject c) {
        return J.i(c, "startOffset") <= 0 && J.i(c, "endOffset") >= 0;
    }

    static Map<String, Object> campaignJson(Store st, JsonObject c, boolean userCampaign) {
        LocalDate today = Store.today();
        return m("uid", J.s(c, "uid"), "title", J.s(c, "title"), "content", J.s(c, "content"),
                "shortContent", J.s(c, "shortContent"),
                "startDate", today.plusDays(J.i(c, "startOffset")).format(Store.ISO_DAY),
                "endDate", today.plusDays(J.i(c, "endOffset")).format(Store.ISO_DAY),
                "listViewMediaUrl", media(st, J.s(c, "listViewMediaUrl")), "mainMediaUrl", media(st, J.s(c, "mainMediaUrl")),
                "isUserCampaign", userCampaign);
    }

    /** Running campaigns; with a user, only those the user joined. */
    static List<Object> campaigns(Store st, Store.User user, boolean onlyRunning) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : J.list(st.seed, "campaigns")) {
            if (onlyRunning && !running(c)) continue;
            if (user != null && !user.campaigns.contains(J.s(c, "uid"))) continue;
            out.add(campaignJson(st, c, user != null));
        }
        return out;
    }

    private static Object userCampaigns(FerryServer.Req r) {
        Store.User u = AccountApi.user(r);
        return m("campaigns", campaigns(r.store(), u, false));
    }

    private static Object campaign(FerryServer.Req r) {
        JsonObject c = campaignSeed(r.store(), r.q("campaignId"));
        if (c == null) throw FerryServer.notFound("Kampanya bulunamadı.");
        Store.User u = r.authUser == null ? null : r.store().findUser(r.authUser);
        return campaignJson(r.store(), c, u != null && u.campaigns.contains(J.s(c, "uid")));
    }

    /** Joins a running campaign (KVKK consent needed) and answers a coupon usable as a voucher. */
    private static Object joinCampaign(FerryServer.Req r) {
        Store st = r.store();
        JsonObject c = campaignSeed(st, r.p("id"));
        if (c == null) throw FerryServer.notFound("Kampanya bulunamadı.");
        if (!running(c)) throw FerryServer.badRequest("Bu kampanyanın süresi dolmuştur.");
        JsonObject body = r.json();
        if (body.has("kvkk") && !J.b(body, "kvkk")) {
            throw FerryServer.badRequest("Kampanyaya katılmak için KVKK metnini onaylamanız gerekir.");
        }
        String who = r.authUser != null ? r.authUser : "anonymous";
        String coupon = null;
        for (Map.Entry<String, String> e : st.campaignCoupons.entrySet()) {
            if (e.getValue().equals(J.s(c, "uid") + "|" + who) && !"anonymous".equals(who)) coupon = e.getKey();
        }
        if (coupon == null) {
            coupon = J.s(c, "uid").replace("KMP-", "") + st.newRef().substring(0, 6);
            st.campaignCoupons.put(coupon, J.s(c, "uid") + "|" + who);
        }
        Store.User u = st.findUser(who);
        if (u != null) u.campaigns.add(J.s(c, "uid"));
        return m("campaignCoupon", coupon);
    }

    // ---- locations ------------------------------------------------------------------------------

    static Map<String, Object> portJson(Store st, String code) {
        JsonObject p = st.ports.get(code);
        int order = new ArrayList<>(st.ports.keySet()).indexOf(code) + 1;
        return m("code", code, "name", J.s(p, "name"), "latitude", p.get("latitude").getAsDouble(),
                "longitude", p.get("longitude").getAsDouble(), "sortOrderNo", order);
    }

    /** A port with the vehicle types its vehicle-carrying routes take (for the given route type). */
    static Map<String, Object> locationJson(Store st, String code, String routeType) {
        boolean vehicles = false;
        for (JsonObject r : st.routes) {
            boolean touches = code.equals(J.s(r, "from")) || code.equals(J.s(r, "to"));
            if (touches && (routeType == null || routeType.equalsIgnoreCase(J.s(r, "routeType")))
                    && J.b(st.vessels.get(J.s(r, "vessel")), "carriesVehicles")) {
                vehicles = true;
            }
        }
        return m("port", portJson(st, code), "vehicleTypes", vehicles ? vehicleTypes(st) : new ArrayList<>());
    }

    /** Departure ports (no from) or the ports reachable from one, optionally of one route type. */
    private static Object locations(Store st, String from, String routeType) {
        if (!J.empty(routeType) && !routeType.equals("InnerCity") && !routeType.equals("InterCity")) {
            throw FerryServer.badRequest("Geçersiz hat tipi: " + routeType);
        }
        if (from != null && !st.ports.containsKey(from)) throw FerryServer.notFound("Liman bulunamadı.");
        String type = J.empty(routeType) ? null : routeType;
        Set<String> codes = new LinkedHashSet<>();
        for (String code : st.ports.keySet()) {
            for (JsonObject r : st.routes) {
                if (type != null && !type.equals(J.s(r, "routeType"))) continue;
                if (from == null ? code.equals(J.s(r, "from")) : from.equals(J.s(r, "from")) && code.equals(J.s(r, "to"))) {
                    codes.add(code);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (String code : codes) out.add(locationJson(st, code, type));
        return m("results", out);
    }

    // ---- timetable ------------------------------------------------------------------------------

    /** The voyages of a route on a day with their vessels and classes (no passengers priced). */
    private static Object timetable(FerryServer.Req r) {
        Store st = r.store();
        String from = r.q("fromLocation");
        String to = r.q("toLocation");
        LocalDate date = Store.parseDay(r.q("date"));
        if (date == null) throw FerryServer.badRequest("Geçersiz tarih.");
        JsonObject route = st.route(from, to);
        if (route == null || (!J.empty(r.q("routeType")) && !r.q("routeType").equals(J.s(route, "routeType")))) {
            return m("error", "Seçilen limanlar arasında sefer bulunmamaktadır.",
                    "departureVoyage", m("date", date.format(Store.ISO_DAY), "voyages", new ArrayList<>()));
        }
        JsonObject adult = new JsonObject();
        List<Object> voyages = new ArrayList<>();
        for (Store.Voy v : st.voyages(from, to, date)) voyages.add(BookingApi.voyageJson(st, v, adult, null));
        return m("departureVoyage", m("date", date.format(Store.ISO_DAY), "voyages", voyages));
    }

    private static Object byKey(Store st, String list, String key) {
        JsonObject m = J.o(st.seed, list);
        return m.has(key) ? m.get(key) : new ArrayList<>();
    }
}
