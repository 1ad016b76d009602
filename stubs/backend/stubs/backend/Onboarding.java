// Stand-in for the operator's backend: account registration, username recovery and two-factor sign-in (auth-ob, strong-auth).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stubs.backend.Backend.*;

/**
 * Routes of the onboarding side of the G3 AuthenticationAPI (v1|v4/auth-ob/register/*, recover/username/*) and of
 * TwoFactorAuthApi (v1/strong-auth/*). A registration is kept in the state under its sid until reset: the line it
 * started from, whether the line was proved (OTP, PUK or contract data), the e-mail and the password. Lines of the
 * data file's customer already have an account (ERR-REG-05 with its usernames); the data file's "newLines" have none.
 * A device that passed the two-factor check is kept (its information) for the lite sign-in.
 * Registered before Account, so its registration routes answer first.
 */
final class Onboarding {

    private Onboarding() {
    }

    static void register() {
        open("POST", "v1/auth-ob/register", Onboarding::registerLine);
        open("POST", "v1/auth-ob/register/mobile/otp/send", Onboarding::resendOtp);
        open("POST", "v4/auth-ob/register/mobile/otp/verify", r -> prove(r, otpMatches(r)));
        open("POST", "v4/auth-ob/register/mobile/puk/verify", r -> prove(r, pukMatches(r)));
        open("POST", "v4/auth-ob/register/home/start", Onboarding::homeStart);
        open("POST", "v4/auth-ob/register/home/verify", r -> prove(r, contractMatches(r)));
        open("POST", "v1/auth-ob/register/email", Onboarding::registerEmail);
        open("POST", "v1/auth-ob/register/email/send", Onboarding::sendEmail);
        open("POST", "v1/auth-ob/register/password", Onboarding::registerPassword);
        open("POST", "v1/auth-ob/register/mobile/email/verify", Onboarding::confirmEmail);
        on("POST", "v4/auth-ob/register/logged/start", Onboarding::registerLogged);

        open("POST", "v1/auth-ob/recover/username/start", Onboarding::recoverStart);
        open("POST", "v4/auth-ob/recover/username/home/verify", Onboarding::recoverHome);
        open("POST", "v1/auth-ob/recover/password/verify", r -> base(obj("result", "OK")));

        open("POST", "v1/strong-auth/credentials", Onboarding::strongCredentials);
        open("POST", "v1/strong-auth/otp/generate", Onboarding::strongOtpSend);
        open("POST", "v1/strong-auth/otp/verify", Onboarding::strongOtpVerify);
        open("POST", "v1/strong-auth/lite/credentials", Onboarding::strongLite);
    }

    // ---------------------------------------------------------------- lines

    /** A line of the customer (registered) or one of the data file's lines without an account. */
    private static JsonObject anyLine(String id) {
        if (id == null) return null;
        JsonObject l = line(id);
        if (l != null) return l;
        JsonArray fresh = state.getAsJsonArray("newLines");
        if (fresh == null) return null;
        for (JsonElement e : fresh) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean registered(JsonObject l) {
        return line(str(l, "id")) != null;
    }

    private static String puk(JsonObject l) {
        return l.has("simCard") ? str(l.getAsJsonObject("simCard"), "puk") : str(l, "puk");
    }

    /** The customer code and fiscal code that a landline's contract is known by. */
    private static String customerIdOf(JsonObject l) {
        return registered(l) ? str(customer(), "id") : str(l, "customerId");
    }

    private static String fiscalCodeOf(JsonObject l) {
        return registered(l) ? str(customer(), "fiscalCode") : str(l, "fiscalCode");
    }

    // ---------------------------------------------------------------- registrations

    private static JsonObject registrations() {
        JsonObject all = state.getAsJsonObject("registrations");
        if (all == null) {
            all = new JsonObject();
            state.add("registrations", all);
        }
        return all;
    }

    private static JsonObject registrationOf(Req r) {
        String sid = r.field("sid");
        return sid == null ? null : registrations().getAsJsonObject(sid);
    }

    private static JsonObject start(JsonObject l, String kind) {
        String sid = newId("sid-");
        JsonObject reg = obj("sid", sid, "lineId", str(l, "id"), "kind", kind, "proved", false);
        registrations().add(sid, reg);
        if (bool(l, "mobile")) state.getAsJsonObject("otp").addProperty("sentTo", str(l, "id"));
        return reg;
    }

    /** api.request.RegistrationResponse of a registration. */
    private static JsonObject answer(JsonObject reg) {
        JsonObject l = anyLine(str(reg, "lineId"));
        boolean known = l != null && registered(l);
        JsonArray emails = new JsonArray();
        JsonArray usernames = new JsonArray();
        if (known) {
            emails.add(str(customer(), "email"));
            usernames.add(str(customer(), "username"));
        }
        return obj("contractId", str(l, "contractId"), "customerId", l == null ? "" : customerIdOf(l),
                "email", str(reg, "email"), "emails", emails, "usernames", usernames,
                "emailVerified", bool(reg, "emailVerified"), "lineId", str(reg, "lineId"),
                "lineType", bool(l, "mobile") ? "MOBILE" : "LANDLINE", "sid", str(reg, "sid"));
    }

    /** The G3 error envelope with the data the app keeps reading (the usernames of ERR-REG-05). */
    private static Reply koWith(int http, String code, String message, JsonObject data) {
        Reply reply = ko(http, code, message);
        reply.json.getAsJsonObject().add("data", data);
        return reply;
    }

    private static Reply registerLine(Req r) {
        JsonObject l = anyLine(r.field("lineId"));
        if (l == null) return ko(400, "ERR-LINE-01", "Linea non trovata");
        return base(answer(start(l, "register")));
    }

    private static Reply resendOtp(Req r) {
        JsonObject reg = registrationOf(r);
        if (reg == null) return ko(400, "ERR-SMS-01", "Invio non riuscito");
        state.getAsJsonObject("otp").addProperty("sentTo", str(reg, "lineId"));
        return base(obj("result", "OK"));
    }

    private static boolean otpMatches(Req r) {
        JsonObject reg = registrationOf(r);
        JsonObject otp = state.getAsJsonObject("otp");
        return reg != null && str(otp, "code").equals(r.field("otp")) && str(otp, "sentTo").equals(str(reg, "lineId"));
    }

    private static boolean pukMatches(Req r) {
        JsonObject reg = registrationOf(r);
        JsonObject l = reg == null ? null : anyLine(str(reg, "lineId"));
        return l != null && !puk(l).isEmpty() && puk(l).equals(r.field("puk"));
    }

    private static boolean contractMatches(Req r) {
        JsonObject reg = registrationOf(r);
        JsonObject l = reg == null ? null : anyLine(str(reg, "lineId"));
        return l != null && customerIdOf(l).equals(r.field("customerId"))
                && fiscalCodeOf(l).equalsIgnoreCase(String.valueOf(r.field("customerSsnCode")));
    }

    /** The line is proved: a line that already has an account answers ERR-REG-05 with that account's usernames. */
    private static Reply prove(Req r, boolean ok) {
        JsonObject reg = registrationOf(r);
        if (reg == null) return ko(400, "ERR-OTP-02", "Sessione di registrazione scaduta");
        if (!ok) return ko(400, r.path.contains("otp") ? "ERR-OTP-01" : "ERR-AUTH-01", "Codice errato");
        reg.addProperty("proved", true);
        JsonObject l = anyLine(str(reg, "lineId"));
        if ("register".equals(str(reg, "kind")) && registered(l)) {
            return koWith(400, "ERR-REG-05", "Linea già associata a un account", answer(reg));
        }
        return base(answer(reg));
    }

    private static Reply homeStart(Req r) {
        JsonObject l = anyLine(r.field("lineId"));
        if (l == null || bool(l, "mobile")) return ko(400, "ERR-LINE-01", "Linea non trovata");
        return base(answer(start(l, "register")));
    }

    private static Reply registerEmail(Req r) {
        JsonObject reg = registrationOf(r);
        String email = r.field("email");
        if (reg == null || !bool(reg, "proved")) return ko(400, "ERR-REG-01", "Registrazione non valida");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return ko(400, "ERR-REG-02", "E-mail non valida");
        if (email.equalsIgnoreCase(str(customer(), "email")) || email.equalsIgnoreCase(str(customer(), "username"))) {
            return ko(400, "ERR-REG-04", "E-mail già utilizzata");
        }
        reg.addProperty("email", email);
        return base(answer(reg));
    }

    private static Reply sendEmail(Req r) {
        JsonObject reg = registrationOf(r);
        if (reg == null) return ko(400, "ERR-REG-01", "Registrazione non valida");
        reg.addProperty("emailSent", now());
        return base(answer(reg));
    }

    /** 8 to 21 characters with an upper-case letter, a lower-case letter and a digit, as the app checks them. */
    private static Reply registerPassword(Req r) {
        JsonObject reg = registrationOf(r);
        String password = r.field("password");
        if (reg == null || str(reg, "email").isEmpty()) return ko(400, "ERR-REG-01", "Registrazione non valida");
        if (password == null || password.length() < 8 || password.length() > 21 || !password.matches(".*[A-Z].*")
                || !password.matches(".*[a-z].*") || !password.matches(".*[0-9].*")) {
            return ko(400, "ERR-REG-03", "Password non valida");
        }
        reg.addProperty("password", password);
        reg.addProperty("emailSent", now());
        // the account of a customer who signed in with its line: the e-mail and password sign in from now on
        if (registered(anyLine(str(reg, "lineId"))) && str(customer(), "username").isEmpty()) {
            customer().addProperty("username", str(reg, "email"));
            customer().addProperty("password", password);
        }
        return base(answer(reg));
    }

    private static Reply confirmEmail(Req r) {
        JsonObject reg = registrationOf(r);
        if (reg == null) return ko(400, "ERR-REG-01", "Registrazione non valida");
        reg.addProperty("emailVerified", true);
        return base(obj("result", "OK"));
    }

    /** Credentials for a customer signed in with a line: the data file's customer already has them. */
    private static Reply registerLogged(Req r) {
        JsonObject reg = start(line(state.get("favoriteLine").getAsString()), "register");
        reg.addProperty("proved", true);
        if (!str(customer(), "username").isEmpty()) {
            return koWith(400, "ERR-REG-05", "Account già presente", answer(reg));
        }
        return base(answer(reg));
    }

    // ---------------------------------------------------------------- username recovery

    private static Reply recoverStart(Req r) {
        JsonObject l = anyLine(r.field("lineId"));
        if (l == null || !registered(l)) return ko(400, "ERR-LINE-01", "Linea non trovata");
        return base(answer(start(l, "recover")));
    }

    private static Reply recoverHome(Req r) {
        JsonObject reg = registrationOf(r);
        if (reg == null) {
            // The landline screen may verify without a start: the contract data name the line.
            if (!str(customer(), "id").equals(r.field("customerId"))) return ko(400, "ERR-AUTH-01", "Dati contratto errati");
            for (JsonElement e : lines()) {
                if (!bool(e.getAsJsonObject(), "mobile")) {
                    reg = start(e.getAsJsonObject(), "recover");
                    break;
                }
            }
        }
        return prove(withSid(r, reg), contractMatches(withSid(r, reg)));
    }

    private static Req withSid(Req r, JsonObject reg) {
        if (reg != null && r.field("sid") == null) r.json().addProperty("sid", str(reg, "sid"));
        return r;
    }

    // ---------------------------------------------------------------- two-factor sign-in

    private static JsonObject strong() {
        JsonObject s = state.getAsJsonObject("strongAuth");
        if (s == null) {
            s = new JsonObject();
            state.add("strongAuth", s);
        }
        return s;
    }

    private static String liteToken(Req r) {
        String auth = r.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
    }

    /** Step 1: the credentials; the answer lists the lines a code can be sent to and brings the two-factor token. */
    private static Reply strongCredentials(Req r) {
        JsonObject c = customer();
        String username = r.field("username");
        if (username == null || !username.trim().equalsIgnoreCase(str(c, "username")) || !str(c, "password").equals(r.field("password"))) {
            return ko(400, "ERR-AUTH-01", "Username o password errati");
        }
        if (bool(c, "fraud")) return ko(403, "ERR-STATUS-01", "Utenza bloccata");
        String token = newId("lite-");
        strong().add(token, obj("username", str(c, "username"), "sentTo", ""));
        JsonArray mobiles = new JsonArray();
        for (JsonElement e : lines()) {
            if (bool(e.getAsJsonObject(), "mobile")) mobiles.add(str(e.getAsJsonObject(), "id"));
        }
        return base(obj("customerLines", mobiles)).header("X-W3-Token", token);
    }

    /** Step 2: the code goes to the chosen line (or to the e-mail when no line is chosen). */
    private static Reply strongOtpSend(Req r) {
        JsonObject s = strong().getAsJsonObject(String.valueOf(liteToken(r)));
        if (s == null) return ko(401, "ERR-AUTH-03", "Sessione scaduta");
        String target = r.field("customerLine");
        if (target != null && (line(target) == null || !bool(line(target), "mobile"))) return ko(400, "ERR-LINE-01", "Linea non trovata");
        s.addProperty("sentTo", target != null ? target : str(customer(), "email"));
        state.getAsJsonObject("otp").addProperty("sentTo", target != null ? target : str(customer(), "email"));
        return base(new JsonObject());
    }

    /** Step 3: the code; the answer is the signed-in profile with the session token. */
    private static Reply strongOtpVerify(Req r) {
        JsonObject s = strong().getAsJsonObject(String.valueOf(liteToken(r)));
        if (s == null) return ko(401, "ERR-AUTH-03", "Sessione scaduta");
        if (str(s, "sentTo").isEmpty() || !str(state.getAsJsonObject("otp"), "code").equals(r.field("otp"))) {
            return ko(400, "ERR-OTP-01", "Codice OTP errato");
        }
        strong().remove(liteToken(r));
        // the device just proved: its information lets these credentials sign in again without a code (lite)
        JsonObject profile = Account.profileG3();
        profile.addProperty("information", newId("device-"));
        devices().add(str(profile, "information"));
        return withSession(base(profile), str(customer(), "id"));
    }

    /** Lite sign-in: the credentials from a device that passed the two-factor check (its information). */
    private static Reply strongLite(Req r) {
        if (!devices().contains(new JsonPrimitive(String.valueOf(r.field("information"))))) {
            return ko(400, "ERR-AUTH-01", "Dispositivo non riconosciuto");
        }
        return Account.loginG3(r);
    }

    private static JsonArray devices() {
        if (!state.has("devices")) state.add("devices", new JsonArray());
        return state.getAsJsonArray("devices");
    }
}
