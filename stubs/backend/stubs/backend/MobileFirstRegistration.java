// Part of the MobileFirst server stand-in: the legacy sign-up and credential recovery, a saved card's deletion and an open internet offer's check.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.backend.Backend.arr;
import static stubs.backend.Backend.bool;
import static stubs.backend.Backend.customer;
import static stubs.backend.Backend.line;
import static stubs.backend.Backend.lines;
import static stubs.backend.Backend.num;
import static stubs.backend.Backend.state;
import static stubs.backend.Backend.str;
import static stubs.backend.MobileFirstProcedures.DISPO;
import static stubs.backend.MobileFirstProcedures.WIDE;
import static stubs.backend.MobileFirstProcedures.error;
import static stubs.backend.MobileFirstProcedures.ok;

/**
 * The legacy sign-up (fragment/notlogged/WideRegistrazione*, RegistrazioneNoSms) and credential recovery
 * (WideRecuperoCredenziali*, RecuperaCredenzialiNoSms) of the data file's customers: the signed-in customer and
 * those of otherCustomers, one whose username is empty having no account yet. A number (or a customer code with
 * its fiscal code) gets the data file's code (otp) by SMS to the line (or by e-mail); the code checked, a sign-up
 * gives the account its username (the number, or the one asked for) and the code as its password, a recovery sends
 * the account's credentials. One sign-up or recovery is pending at a time (legacySignUp), as one code is sent.
 */
final class MobileFirstRegistration {

    private MobileFirstRegistration() {
    }

    static void register() {
        MobileFirst.openProcedure(DISPO, "startRegistrationNew", MobileFirstRegistration::startByNumber);
        MobileFirst.openProcedure(DISPO, "checkRegistrationCodeNew", MobileFirstRegistration::checkByNumber);
        MobileFirst.openProcedure(DISPO, "startRegistrationCF", MobileFirstRegistration::startByFiscalCode);
        MobileFirst.openProcedure(DISPO, "checkRegistrationCF", MobileFirstRegistration::checkByFiscalCode);
        MobileFirst.openProcedure(DISPO, "endRegistrationNew", MobileFirstRegistration::end);
        MobileFirst.procedure(DISPO, "delCreditCard", MobileFirstRegistration::deleteCard);
        MobileFirst.procedure(WIDE, "checkInOrder", MobileFirstRegistration::checkInOrder);
    }

    // ---------------------------------------------------------------- accounts

    /** The data file's customers, each {customer, lines}: the signed-in one, then otherCustomers. */
    private static JsonArray accounts() {
        JsonArray all = new JsonArray();
        all.add(Backend.obj("customer", customer(), "lines", lines()));
        for (JsonElement e : state.has("otherCustomers") ? state.getAsJsonArray("otherCustomers") : new JsonArray()) {
            if (!str(e.getAsJsonObject().getAsJsonObject("customer"), "id").equals(str(customer(), "id"))) all.add(e);
        }
        return all;
    }

    /** The customer whose line has that number, or null. */
    private static JsonObject ownerOf(String number) {
        for (JsonElement a : accounts()) {
            for (JsonElement l : arr(a.getAsJsonObject(), "lines")) {
                if (str(l.getAsJsonObject(), "id").equals(number)) return a.getAsJsonObject().getAsJsonObject("customer");
            }
        }
        return null;
    }

    /** The customer of that code and fiscal code, or null. */
    private static JsonObject customerOf(String code, String fiscalCode) {
        for (JsonElement a : accounts()) {
            JsonObject c = a.getAsJsonObject().getAsJsonObject("customer");
            if (str(c, "id").equalsIgnoreCase(code) && str(c, "fiscalCode").equalsIgnoreCase(fiscalCode)) return c;
        }
        return null;
    }

    private static JsonObject customerById(String code) {
        for (JsonElement a : accounts()) {
            JsonObject c = a.getAsJsonObject().getAsJsonObject("customer");
            if (str(c, "id").equalsIgnoreCase(code)) return c;
        }
        return null;
    }

    private static boolean registered(JsonObject c) {
        return !str(c, "username").isEmpty();
    }

    private static boolean usernameTaken(String username) {
        for (JsonElement a : accounts()) {
            if (str(a.getAsJsonObject().getAsJsonObject("customer"), "username").equalsIgnoreCase(username)) return true;
        }
        return false;
    }

    /** Sends the data file's code to the line or e-mail and keeps what is pending. */
    private static void sendCode(JsonObject c, String to, String operation, String username) {
        state.getAsJsonObject("otp").addProperty("sentTo", to);
        state.add("legacySignUp", Backend.obj("customerId", str(c, "id"), "sentTo", to, "operation", operation,
                "username", username, "proved", false));
    }

    /** The pending sign-up or recovery of that customer, its code sent to that line or e-mail, if the code is the one sent. */
    private static JsonObject proved(String customerId, String to, String code) {
        JsonObject pending = state.getAsJsonObject("legacySignUp");
        JsonObject otp = state.getAsJsonObject("otp");
        if (pending == null || !str(pending, "customerId").equalsIgnoreCase(customerId) || !str(pending, "sentTo").equalsIgnoreCase(to)
                || !str(otp, "sentTo").equalsIgnoreCase(to) || !str(otp, "code").equals(code)) return null;
        pending.addProperty("proved", true);
        return pending;
    }

    /** WideRegistrationResponse: whether the customer has an account, its customer code and site (the line's contract). */
    private static JsonObject started(JsonObject c, String email, String site) {
        JsonObject o = ok();
        o.addProperty("flagRegistrazione", registered(c) ? "Y" : "N");
        o.addProperty("customerCode", str(c, "id"));
        o.addProperty("siteCode", site);
        o.addProperty("email", email);
        o.addProperty("errorCode", "");
        return o;
    }

    /** The account's credentials sent where the code went (the recovery's answer). */
    private static JsonObject credentialsSent(JsonObject c, String to) {
        state.add("credentialsSent", Backend.obj("to", to, "username", str(c, "username"), "password", str(c, "password")));
        state.remove("legacySignUp");
        return ok();
    }

    // ---------------------------------------------------------------- by the line's number

    /** Parameters: number, social id, REGISTER or RETRIEVE_CREDENTIAL, channel. The code goes to the line by SMS. */
    private static JsonObject startByNumber(MobileFirst.Call c) {
        JsonObject owner = ownerOf(c.p(0));
        if (owner == null) return error("2001", "Numero non trovato");
        String contract = "";
        for (JsonElement a : accounts()) {
            for (JsonElement l : arr(a.getAsJsonObject(), "lines")) if (str(l.getAsJsonObject(), "id").equals(c.p(0))) contract = str(l.getAsJsonObject(), "contractId");
        }
        sendCode(owner, c.p(0), c.p(2), c.p(0));
        return started(owner, "", contract);
    }

    /**
     * Parameters: code, number, customer code, e-mail, site code, REGISTER or RETRIEVE_CREDENTIAL, channel. The code sent
     * to the line: a sign-up answers the new account's username (the number), a recovery sends the credentials.
     */
    private static JsonObject checkByNumber(MobileFirst.Call c) {
        JsonObject owner = ownerOf(c.p(1));
        JsonObject pending = owner == null ? null : proved(str(owner, "id"), c.p(1), c.p(0));
        if (pending == null) return error("1", "Codice non valido");
        if (c.p(5).startsWith("RETRIEVE")) return registered(owner) ? credentialsSent(owner, c.p(1)) : error("1", "Cliente non registrato");
        if (registered(owner)) return error("1", "Cliente già registrato");
        JsonObject o = ok();
        o.addProperty("username", str(pending, "username"));
        return o;
    }

    // ---------------------------------------------------------------- by customer code and fiscal code

    /**
     * Parameters: customer code, fiscal code, e-mail, social id, username, REGISTER_NOCLI or RETRIEVE_CREDENTIAL_NOCLI,
     * channel. The code goes by e-mail: to the one given for a sign-up, to the account's for a recovery.
     */
    private static JsonObject startByFiscalCode(MobileFirst.Call c) {
        JsonObject owner = customerOf(c.p(0), c.p(1));
        if (owner == null) return error("2002", "Codice cliente o codice fiscale errati");
        boolean recovery = c.p(5).startsWith("RETRIEVE");
        if (!recovery && !registered(owner) && usernameTaken(c.p(4))) return error("2003", "Username già in uso");
        if (recovery && !registered(owner)) {
            JsonObject o = started(owner, "", "");
            o.getAsJsonObject("response").addProperty("reason", "Cliente non registrato");
            return o;
        }
        String to = recovery || registered(owner) ? str(owner, "email") : c.p(2);
        sendCode(owner, to, c.p(5), c.p(4));
        return started(owner, to, "");
    }

    /** Parameters: customer code, code, fiscal code, e-mail, operation, channel. As checkByNumber, the code sent by e-mail. */
    private static JsonObject checkByFiscalCode(MobileFirst.Call c) {
        JsonObject owner = customerOf(c.p(0), c.p(2));
        JsonObject pending = owner == null ? null : proved(str(owner, "id"), c.p(4).startsWith("RETRIEVE") ? str(owner, "email") : c.p(3), c.p(1));
        if (pending == null) return error("1", "Codice non valido");
        if (c.p(4).startsWith("RETRIEVE")) return credentialsSent(owner, str(owner, "email"));
        if (registered(owner)) return error("1", "Cliente già registrato");
        JsonObject o = ok();
        o.addProperty("username", str(pending, "username"));
        return o;
    }

    /**
     * Parameters: number (empty without SMS), customer code, e-mail, newsletter flag, username, password (the code),
     * operation, channel. The proved sign-up's account gets its username, password and e-mail: it signs in from now on.
     */
    private static JsonObject end(MobileFirst.Call c) {
        JsonObject owner = c.p(0).isEmpty() ? customerById(c.p(1)) : ownerOf(c.p(0));
        JsonObject pending = state.getAsJsonObject("legacySignUp");
        if (owner == null || pending == null || !bool(pending, "proved") || !str(pending, "customerId").equals(str(owner, "id"))
                || !str(pending, "username").equals(c.p(4)) || !str(state.getAsJsonObject("otp"), "code").equals(c.p(5))) {
            return error("1", "Registrazione non valida");
        }
        if (registered(owner)) return error("1", "Cliente già registrato");
        if (!c.p(2).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("1", "E-mail non valida");
        owner.addProperty("username", c.p(4));
        owner.addProperty("password", c.p(5));
        owner.addProperty("email", c.p(2));
        owner.addProperty("newsletter", "Y".equals(c.p(3)));
        state.remove("legacySignUp");
        return ok();
    }

    // ---------------------------------------------------------------- cards, offers

    /** Parameters: number, customer code, contract, the card's alias, channel, whether it is the last card. The saved card is removed. */
    private static JsonObject deleteCard(MobileFirst.Call c) {
        JsonArray cards = arr(state.getAsJsonObject("paymentMethods"), "creditCards");
        for (int i = 0; i < cards.size(); i++) {
            if (str(cards.get(i).getAsJsonObject(), "alias").equals(c.p(3))) {
                cards.remove(i);
                return ok();
            }
        }
        return error("1", "Carta non trovata");
    }

    /**
     * Parameters: number, customer code, contract, the offer's code (ropz), "", its parameters. An open internet (FAM)
     * offer the line may buy: what it will pay (windRicorda); refused while a prepaid credit is short of its cost.
     */
    private static JsonObject checkInOrder(MobileFirst.Call c) {
        JsonObject l = line(c.p(0));
        JsonObject offer = Catalog.offer(c.p(3));
        if (l == null || offer == null || !"FAM".equals(str(offer, "type")) || !Catalog.offeredTo(offer, l)) return error("1", "Offerta non compatibile con la linea");
        double cost = num(offer, "price") + num(offer, "activationCost");
        if ("PRE".equals(str(l, "paymentType")) && num(l, "credit") < cost) return error("1", "Credito insufficiente");
        JsonObject o = ok();
        o.addProperty("windRicorda", "<b>" + str(offer, "name") + "</b> costa " + MobileFirstProcedures.cost(offer) + " € " + MobileFirstProcedures.recurrence(offer)
                + ". " + str(offer, "longText"));
        return o;
    }
}
