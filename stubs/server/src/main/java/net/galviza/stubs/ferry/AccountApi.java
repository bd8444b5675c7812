/*
 * Ferry stand-in server (not the real server): accounts. OAuth password-grant tokens, sign-up with
 * an SMS code, forgotten and changed password, the member's user record, points, CRM customer and address,
 * profile updates with e-mail and SMS codes. Codes go to the Store's SMS and e-mail stand-ins.
 */
package net.galviza.stubs.ferry;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static net.galviza.stubs.ferry.J.m;

final class AccountApi {

    private AccountApi() {
    }

    static void routes(FerryServer s) {
        s.site("POST", "authorizationserver/oauth/token", AccountApi::token);
        s.api("GET", "customers/{username}", false, AccountApi::checkUsername);
        s.api("POST", "smsOtp/sendotpsms", false, AccountApi::sendSignUpCode);
        s.api("POST", "smsOtp/checksmsotp", false, AccountApi::checkSignUpCode);
        s.api("POST", "users", false, AccountApi::register);
        s.api("POST", "forgottenpassword", false, AccountApi::forgottenPassword);
        s.api("GET", "users/{u}", true, r -> userJson(user(r)));
        s.api("GET", "users/{u}/myaccount", true, AccountApi::myAccount);
        s.api("POST", "users/{u}/update-profile", true, AccountApi::updateProfile);
        s.api("POST", "users/{u}/change-password", true, AccountApi::changePassword);
        s.api("POST", "users/{u}/send-otp-mail", true, r -> sendCode(r, "E-posta", J.s(r.json(), "email")));
        s.api("POST", "users/{u}/send-otp-sms", true, r -> sendCode(r, "SMS", J.s(r.json(), "mobileNumber")));
        s.api("POST", "users/{u}/check-mail-otp", true, r -> checkCode(r, J.s(r.json(), "email")));
        s.api("POST", "users/{u}/check-sms-otp", true, r -> checkCode(r, J.s(r.json(), "mobileNumber")));
        s.api("GET", "crm/customer/{u}", true, r -> customerJson(user(r)));
        s.api("POST", "crm/customer/{u}", true, AccountApi::updateCustomer);
        s.api("GET", "crm/{u}/getAddress", true, r -> addressJson(user(r)));
        s.api("POST", "crm/{u}/updateAddress", true, AccountApi::updateAddress);
        s.api("GET", "passengers/{phone}", false, AccountApi::passenger);
    }

    /** The user of the {u} path segment (the token was checked by the router). */
    static Store.User user(FerryServer.Req r) {
        Store.User u = r.store().findUser(r.p("u"));
        if (u == null) throw FerryServer.notFound("Üye bulunamadı.");
        return u;
    }

    // ---- token ----------------------------------------------------------------------------------

    private static Object token(FerryServer.Req r) {
        Map<String, String> f = r.form();
        if (!"password".equals(f.get("grant_type"))) {
            throw new FerryServer.ApiError(400, "unsupported_grant_type", "UnsupportedGrantTypeError", null,
                    "Desteklenmeyen yetkilendirme tipi.");
        }
        if (J.empty(f.get("client_id"))) {
            throw new FerryServer.ApiError(401, "invalid_client", "InvalidClientError", null, "İstemci tanınmadı.");
        }
        Store.User u = r.store().findUser(f.get("username"));
        if (u == null || !u.password.equals(f.get("password"))) {
            throw new FerryServer.ApiError(400, "invalid_grant", "InvalidGrantError", null,
                    "Telefon numarası veya şifre hatalı.");
        }
        return m("access_token", r.store().issueToken(u), "token_type", "bearer", "scope", "basic openid",
                "expires_in", 43199);
    }

    private static Object checkUsername(FerryServer.Req r) {
        if (r.store().findUser(r.p("username")) == null) {
            throw new FerryServer.ApiError(404, "not_found", "UnknownIdentifierError", "username",
                    "Bu telefon numarasıyla kayıtlı üyelik bulunamadı.");
        }
        return null;
    }

    // ---- sign-up --------------------------------------------------------------------------------

    /** Checks a sign-up form; answers the mobile number's key. */
    private static String validateSignUp(Store st, JsonObject req) {
        String mobile = Store.key(J.s(req, "mobile"));
        if (!mobile.matches("5\\d{9}")) throw field("mobile", "Geçerli bir cep telefonu numarası giriniz.");
        if (J.s(req, "password", "").length() < 6) throw field("password", "Şifreniz en az 6 karakter olmalıdır.");
        if (J.empty(J.s(req, "firstName")) || J.empty(J.s(req, "lastName"))) throw field("firstName", "Ad ve soyad zorunludur.");
        String email = J.s(req, "email");
        if (!J.empty(email) && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw field("email", "Geçerli bir e-posta adresi giriniz.");
        String tckn = J.s(req, "tckn");
        if (!J.empty(tckn) && !validTckn(tckn)) throw field("tckn", "T.C. kimlik numarası geçersiz.");
        if (!J.empty(J.s(req, "birthDate")) && Store.parseDay(J.s(req, "birthDate")) == null) {
            throw new FerryServer.ApiError(400, "validation_error", "ValidationError", "birthDate", "Doğum tarihi geçersiz.");
        }
        if (st.findUser(mobile) != null) {
            throw new FerryServer.ApiError(400, "duplicate_uid", "DuplicateUidError", "mobile",
                    "Bu telefon numarası ile daha önce üye olunmuş: " + mobile);
        }
        return mobile;
    }

    static FerryServer.ApiError field(String subject, String message) {
        return new FerryServer.ApiError(400, "validation_error", "ValidationError", subject, message);
    }

    static boolean validTckn(String t) {
        if (!t.matches("[1-9]\\d{10}")) return false;
        int[] d = new int[11];
        for (int i = 0; i < 11; i++) d[i] = t.charAt(i) - '0';
        int odd = d[0] + d[2] + d[4] + d[6] + d[8];
        int even = d[1] + d[3] + d[5] + d[7];
        if (((odd * 7 - even) % 10 + 10) % 10 != d[9]) return false;
        int sum = 0;
        for (int i = 0; i < 10; i++) sum += d[i];
        return sum % 10 == d[10];
    }

    private static Object sendSignUpCode(FerryServer.Req r) {
        Store st = r.store();
        JsonObject req = r.json();
        String mobile = validateSignUp(st, req);
        st.pendingRegistrations.put(mobile, req);
        st.sendCode("SMS", mobile);
        return m("success", true, "message", "Doğrulama kodu 0" + mobile + " numarasına gönderildi.");
    }

    /** Creates the member when the code sent to the mobile number matches. */
    private static Object checkSignUpCode(FerryServer.Req r) {
        Store st = r.store();
        JsonObject req = r.json();
        String mobile = Store.key(J.s(req, "mobile"));
        if (!st.checkCode(mobile, J.s(req, "verificationCode"))) {
            return m("success", false, "message", "Doğrulama kodu hatalı, lütfen tekrar deneyiniz.");
        }
        JsonObject pending = st.pendingRegistrations.remove(mobile);
        validateSignUp(st, req);
        createUser(st, pending != null ? pending : req, mobile);
        st.codes.remove(mobile);
        return m("success", true, "message", "Üyeliğiniz başarıyla oluşturuldu.");
    }

    private static Object register(FerryServer.Req r) {
        Store st = r.store();
        JsonObject req = r.json();
        String mobile = validateSignUp(st, req);
        if (!J.empty(J.s(req, "verificationCode")) && !st.checkCode(mobile, J.s(req, "verificationCode"))) {
            throw field("verificationCode", "Doğrulama kodu hatalı.");
        }
        createUser(st, req, mobile);
        return new FerryServer.Raw(201, "application/json", "");
    }

    private static void createUser(Store st, JsonObject req, String mobile) {
        st.users.put(mobile, Store.User.from(req, mobile));
    }

    /** Sends a new password by SMS, or by e-mail when one is given, when the phone (and e-mail) belong to a member. */
    private static Object forgottenPassword(FerryServer.Req r) {
        Store st = r.store();
        JsonObject req = r.json();
        String phone = J.s(req, "phoneNumber");
        String email = J.s(req, "email");
        Store.User u = J.empty(phone) ? (J.empty(email) ? null : st.findUserByEmail(email)) : st.findUser(phone);
        if (u == null || (!J.empty(email) && !email.equalsIgnoreCase(u.email))) {
            throw new FerryServer.ApiError(404, "not_found", "UnknownIdentifierError", "phoneNumber",
                    "Bu bilgilerle kayıtlı üyelik bulunamadı.");
        }
        u.password = J.empty(email) ? st.sendCode("SMS", u.phone) : st.sendCode("E-posta", u.email);
        return null;
    }

    /** Stores the member's new password when the form's two values agree. */
    private static Object changePassword(FerryServer.Req r) {
        Store.User u = user(r);
        JsonObject req = r.json();
        String password = J.s(req, "password", "");
        if (!password.equals(J.s(req, "passwordAgain"))) throw field("passwordAgain", "Şifreler eşleşmiyor.");
        u.password = password;
        return null;
    }

    // ---- member ---------------------------------------------------------------------------------

    static Map<String, Object> userJson(Store.User u) {
        return m("guid", u.guid, "firstName", u.firstName, "lastName", u.lastName, "email", u.email, "tckn", u.tckn,
                "birthDate", day(u.birthDate), "gender", u.genderCode, "hesCode", u.hesCode,
                "otp", u.email != null && verified(u, u.email), "smsAuth", u.smsNewsletter, "emailAuth", u.emailNewsletter);
    }

    /** A birth date as the app reads it (yyyy-MM-dd), whichever way it was given. */
    static String day(String s) {
        java.time.LocalDate d = Store.parseDay(s);
        return d == null ? s : d.toString();
    }

    static String amount(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static Object myAccount(FerryServer.Req r) {
        Store.User u = user(r);
        return m("crmpointbalance", m("pk", u.guid, "totalamount", amount(u.points), "userid", u.phone,
                "totalblocked", amount(0)));
    }

    /** Updates the member; a new phone or e-mail must have been verified by a code first. */
    private static Object updateProfile(FerryServer.Req r) {
        Store st = r.store();
        Store.User u = user(r);
        JsonObject req = r.json();
        String mobile = Store.key(J.s(req, "mobileNumber", u.phone));
        if (!mobile.matches("5\\d{9}")) throw field("mobileNumber", "Geçerli bir cep telefonu numarası giriniz.");
        String email = J.s(req, "email", u.email);
        if (!mobile.equals(u.phone)) {
            if (st.findUser(mobile) != null) {
                throw new FerryServer.ApiError(400, "duplicate_uid", "DuplicateUidError", "mobileNumber",
                        "Bu telefon numarası başka bir üyeliğe kayıtlı: " + mobile);
            }
            if (!verified(u, mobile)) throw field("mobileNumber", "Yeni telefon numaranızı doğrulamanız gerekir.");
        }
        if (email != null && !email.equalsIgnoreCase(u.email == null ? "" : u.email) && !verified(u, email)) {
            throw field("email", "Yeni e-posta adresinizi doğrulamanız gerekir.");
        }
        String tckn = J.s(req, "tckn");
        if (!J.empty(tckn) && !validTckn(tckn)) throw field("tckn", "T.C. kimlik numarası geçersiz.");
        u.firstName = J.s(req, "firstName", u.firstName);
        u.lastName = J.s(req, "surName", u.lastName);
        u.tckn = J.empty(tckn) ? u.tckn : tckn;
        u.birthDate = J.s(req, "birthDate", u.birthDate);
        u.genderCode = J.s(req, "genderCode", u.genderCode);
        u.smsNewsletter = J.b(req, "smsOptIn");
        u.emailNewsletter = J.b(req, "emailOptIn");
        u.email = email;
        if (!mobile.equals(u.phone)) {
            st.users.remove(u.phone);
            for (Map.Entry<String, String> e : st.tokens.entrySet()) if (e.getValue().equals(u.phone)) e.setValue(mobile);
            for (Store.Cart c : st.carts) if (u.phone.equals(c.user)) c.user = mobile;
            for (Store.Order o : st.orders.values()) if (u.phone.equals(o.user)) o.user = mobile;
            u.phone = mobile;
            st.users.put(mobile, u);
        }
        return m("success", true, "message", "Profil bilgileriniz güncellendi.");
    }

    private static boolean verified(Store.User u, String to) {
        return u.verified.contains(Store.key(to));
    }

    private static Object sendCode(FerryServer.Req r, String channel, String to) {
        user(r);
        if (J.empty(to)) throw field(channel.equals("SMS") ? "mobileNumber" : "email", "Gönderilecek adres eksik.");
        if (channel.equals("SMS") && !Store.key(to).matches("5\\d{9}")) {
            throw field("mobileNumber", "Geçerli bir cep telefonu numarası giriniz.");
        }
        if (!channel.equals("SMS") && !to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw field("email", "Geçerli bir e-posta adresi giriniz.");
        }
        r.store().sendCode(channel, to);
        return m("success", true, "message", "Doğrulama kodu gönderildi: " + to);
    }

    private static Object checkCode(FerryServer.Req r, String to) {
        Store.User u = user(r);
        if (!r.store().checkCode(to, J.s(r.json(), "otp"))) {
            return m("success", false, "message", "Doğrulama kodu hatalı, lütfen tekrar deneyiniz.");
        }
        u.verified.add(Store.key(to));
        r.store().codes.remove(Store.key(to));
        return m("success", true, "message", "Doğrulama başarılı.");
    }

    // ---- CRM ------------------------------------------------------------------------------------

    private static final String[] CUSTOMER_FIELDS = {"passeportNo", "plateNo", "vehcileBrand", "vehicleModel",
            "maritalStatus", "nbInfants", "education", "job", "specialCase", "socialFace", "socialFoursq", "socialInst",
            "socialSnap", "socialTwit"};

    static Map<String, Object> customerJson(Store.User u) {
        Map<String, Object> c = m("firstName", u.firstName, "lastName", u.lastName, "gsm", u.phone, "pk", u.guid,
                "email", u.email, "tckn", u.tckn, "birthDate", day(u.birthDate),
                "gender", "FEMALE".equalsIgnoreCase(u.genderCode) ? 2 : 1);
        for (String f : CUSTOMER_FIELDS) c.put(f, J.s(u.customer, f));
        c.values().removeIf(v -> v == null);
        return c;
    }

    private static Object updateCustomer(FerryServer.Req r) {
        Store st = r.store();
        Store.User u = user(r);
        JsonObject req = r.json();
        checkCode(st, "educations", J.s(req, "education"), "education", "Eğitim durumu geçersiz.");
        checkCode(st, "jobs", J.s(req, "job"), "job", "Meslek geçersiz.");
        checkCode(st, "specialCases", J.s(req, "specialCase"), "specialCase", "Özel durum geçersiz.");
        String brand = J.s(req, "vehcileBrand");
        if (!J.empty(brand) && !st.brands.containsKey(brand) && !containsCode(new ArrayList<>(st.brands.values()), brand, "abbr")) {
            throw field("vehcileBrand", "Araç markası geçersiz.");
        }
        String tckn = J.s(req, "tckn");
        if (!J.empty(tckn) && !validTckn(tckn)) throw field("tckn", "T.C. kimlik numarası geçersiz.");
        u.firstName = J.s(req, "firstName", u.firstName);
        u.lastName = J.s(req, "lastName", u.lastName);
        u.tckn = J.empty(tckn) ? u.tckn : tckn;
        u.birthDate = J.s(req, "birthDate", u.birthDate);
        if (req.has("gender") && J.i(req, "gender") > 0) u.genderCode = J.i(req, "gender") == 2 ? "FEMALE" : "MALE";
        for (String f : CUSTOMER_FIELDS) if (req.has(f)) u.customer.add(f, req.get(f));
        return customerJson(u);
    }

    private static void checkCode(Store st, String list, String code, String subject, String message) {
        if (J.empty(code)) return;
        for (JsonObject o : J.list(st.seed, list)) if (code.equals(J.s(o, "code"))) return;
        throw field(subject, message);
    }

    static Map<String, Object> addressJson(Store.User u) {
        JsonObject a = u.address;
        return m("line1", J.s(a, "line1", ""), "postalCode", J.s(a, "postalCode", ""), "phone", J.s(a, "phone", ""),
                "cellPhone", J.s(a, "cellPhone", u.phone), "email", J.s(a, "email", u.email),
                "countryIsoCode", J.s(a, "countryIsoCode", "TR"), "cityCode", J.s(a, "cityCode"), "townCode", J.s(a, "townCode"));
    }

    /** Stores the address after checking the city belongs to the country and the town to the city. */
    private static Object updateAddress(FerryServer.Req r) {
        Store st = r.store();
        Store.User u = user(r);
        JsonObject req = r.json();
        String country = J.s(req, "countryIsoCode", "TR");
        String city = J.s(req, "cityCode");
        String town = J.s(req, "townCode");
        if (!containsCode(J.list(st.seed, "countries"), country)) throw field("countryIsoCode", "Ülke geçersiz.");
        if (!J.empty(city) && !containsCode(J.list(J.o(st.seed, "cities"), country), city)) {
            throw field("cityCode", "Seçilen şehir bu ülkeye ait değil.");
        }
        if (!J.empty(town) && (J.empty(city) || !containsCode(J.list(J.o(st.seed, "towns"), city), town))) {
            throw field("townCode", "Seçilen ilçe bu şehre ait değil.");
        }
        String postal = J.s(req, "postalCode");
        if (!J.empty(postal) && !postal.matches("\\d{5}")) throw field("postalCode", "Posta kodu 5 haneli olmalıdır.");
        for (String f : new String[]{"line1", "postalCode", "phone", "cellPhone", "email", "countryIsoCode", "cityCode", "townCode"}) {
            if (req.has(f)) u.address.add(f, req.get(f));
        }
        return addressJson(u);
    }

    private static boolean containsCode(List<JsonObject> list, String code) {
        return containsCode(list, code, "code");
    }

    private static boolean containsCode(List<JsonObject> list, String code, String field) {
        for (JsonObject o : list) if (code != null && code.equals(J.s(o, field))) return true;
        return false;
    }

    /** A member as a passenger (for prefilling passenger forms), looked up by phone number. */
    private static Object passenger(FerryServer.Req r) {
        Store.User u = r.store().findUser(r.p("phone"));
        if (u == null) throw FerryServer.notFound("Yolcu bulunamadı.");
        return m("name", u.firstName, "surname", u.lastName, "nationalId", u.tckn, "phone", u.phone, "email", u.email,
                "birthdate", u.birthDate, "gender", u.genderCode, "passengerType", "DISC08");
    }
}
