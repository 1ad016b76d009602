// Part of the MobileFirst (Worklight) server stand-in: the procedures of the legacy settings (Impostazioni) and
// customer data (I tuoi dati) screens, each answer computed from the backend stand-in's state in the adapters' JSON.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

import static stubs.backend.Backend.arr;
import static stubs.backend.Backend.bool;
import static stubs.backend.Backend.customer;
import static stubs.backend.Backend.line;
import static stubs.backend.Backend.state;
import static stubs.backend.Backend.str;
import static stubs.backend.MobileFirstProcedures.error;
import static stubs.backend.MobileFirstProcedures.ok;

final class MobileFirstSettings {

    private MobileFirstSettings() {
    }

    static void register() {
        MobileFirst.procedure(MobileFirstProcedures.WIDE, "customerSettingsRead", MobileFirstSettings::settingsRead);
        MobileFirst.procedure(MobileFirstProcedures.WIDE, "customerSettingsWrite", MobileFirstSettings::settingsWrite);
        MobileFirst.procedure(MobileFirstProcedures.MASP, "changeInvoiceAddress", MobileFirstSettings::changeInvoiceAddress);
        MobileFirst.procedure(MobileFirstProcedures.MASP, "quaneDexActivate", c -> eBill(c, true));
        MobileFirst.procedure(MobileFirstProcedures.MASP, "quaneDexDeactivation", c -> eBill(c, false));
        MobileFirst.procedure(MobileFirstProcedures.WIDE, "changeTrafficFlagType", MobileFirstSettings::trafficDetail);
        MobileFirst.procedure(MobileFirstProcedures.DISPO, "retrieveUsernameSocial", MobileFirstSettings::usernameSocial);
        MobileFirst.procedure(MobileFirstProcedures.DISPO, "updateUsernamePassword", MobileFirstSettings::updateUsernamePassword);
        // Facebook is a sign-in service: its stand-in never links an account
        MobileFirst.procedure(MobileFirstProcedures.DISPO, "addSocialId", c -> error("1", "Account Facebook non collegato"));
        MobileFirst.procedure(MobileFirstProcedures.DISPO, "removeSocialId", MobileFirstSettings::removeSocialId);
        MobileFirst.procedure(MobileFirstProcedures.AUTH, "saveQrCode", MobileFirstSettings::saveQrCode);
    }

    /**
     * Parameters: number, customer code, contract code. A prepaid line of the caller's (billingInfoInfostrada, which the
     * personal data ask for every line that is not postpaid): the customer's e-mail and address, no bill by e-mail.
     */
    static JsonObject prepaidBillingInfo(MobileFirst.Call c) {
        JsonObject k = Backend.contract(c.p(2));
        if (k == null || !"PRE".equals(str(k, "paymentType")) || !arr(k, "lines").contains(new JsonPrimitive(c.p(0)))) {
            return error("2001", "Contratto non trovato");
        }
        JsonObject a = customer().getAsJsonObject("address");
        JsonObject info = new JsonObject();
        info.addProperty("e_mail", str(customer(), "email"));
        info.addProperty("flag_conto_by_mail", "N");
        info.addProperty("dettaglioTraffico", "N");
        info.addProperty("address_street", str(a, "address"));
        info.addProperty("address_number", str(a, "streetNumber"));
        info.addProperty("address_town", str(a, "location"));
        info.addProperty("address_city", str(a, "city"));
        info.addProperty("address_province", str(a, "province"));
        info.addProperty("address_cap", str(a, "zipCode"));
        info.addProperty("address_country", str(a, "country"));
        info.addProperty("status", str(k, "status"));
        JsonObject o = ok();
        o.add("billing_info", info);
        return o;
    }

    /** Whether the first parameter is the caller's own customer code. */
    private static boolean own(MobileFirst.Call c) {
        return c.p(0).equals(c.customerId());
    }

    private static JsonArray cards() {
        return arr(state.getAsJsonObject("paymentMethods"), "creditCards");
    }

    private static boolean payPalRemembered() {
        for (JsonElement e : arr(state.getAsJsonObject("paymentMethods"), "payPalAgreements")) if (bool(e.getAsJsonObject(), "active")) return true;
        return false;
    }

    /** Parameter: customer code. Whether the customer's cards (some saved) and PayPal account (an active agreement) are remembered. */
    private static JsonObject settingsRead(MobileFirst.Call c) {
        if (!own(c)) return error("2002", "Cliente non trovato");
        JsonObject o = ok();
        o.addProperty("FlagRicordamiCC", cards().size() > 0 ? "Y" : "N");
        o.addProperty("FlagRicordamiPP", payPalRemembered() ? "Y" : "N");
        return o;
    }

    /** Parameters: customer code, PayPal flag, card flag. "N" forgets the saved cards, or ends the PayPal agreements. */
    private static JsonObject settingsWrite(MobileFirst.Call c) {
        if (!own(c)) return error("2002", "Cliente non trovato");
        if ("N".equals(c.p(1))) {
            for (JsonElement e : arr(state.getAsJsonObject("paymentMethods"), "payPalAgreements")) e.getAsJsonObject().addProperty("active", false);
        }
        if ("N".equals(c.p(2))) {
            while (cards().size() > 0) cards().remove(0);
        }
        return ok();
    }

    /** The billing of the postpaid contract that holds the caller's line with that number, else null. */
    private static JsonObject billing(String number) {
        JsonObject l = line(number);
        JsonObject k = l == null ? null : Backend.contract(str(l, "contractId"));
        return k != null && "POST".equals(str(k, "paymentType")) ? k.getAsJsonObject("billing") : null;
    }

    /**
     * Parameters: number, town, city, province, country, street, street number, CAP, care of. The line's contract's billing
     * address is changed (a street and number, a city, a two-letter province and a five-digit CAP, else refused).
     */
    private static JsonObject changeInvoiceAddress(MobileFirst.Call c) {
        JsonObject b = billing(c.p(0));
        if (b == null) return error("2001", "Contratto non trovato");
        if (c.p(5).trim().isEmpty() || c.p(6).trim().isEmpty() || c.p(2).trim().isEmpty()) return error("1", "Indirizzo incompleto");
        if (!c.p(3).trim().matches("[A-Za-z]{2}")) return error("1", "Provincia non valida");
        if (!c.p(7).trim().matches("\\d{5}")) return error("1", "CAP non valido");
        JsonObject a = new JsonObject();
        a.addProperty("address", c.p(5).trim());
        a.addProperty("streetNumber", c.p(6).trim());
        a.addProperty("city", c.p(2).trim());
        a.addProperty("province", c.p(3).trim().toUpperCase(Locale.ROOT));
        a.addProperty("zipCode", c.p(7).trim());
        a.addProperty("country", c.p(4).isEmpty() ? str(b.getAsJsonObject("address"), "country") : c.p(4));
        a.addProperty("location", c.p(1).trim().isEmpty() ? c.p(2).trim() : c.p(1).trim());
        a.addProperty("presso", c.p(8).trim());
        b.add("address", a);
        return ok();
    }

    /** Parameters: number, e-mail (then flags). The bill by e-mail of the line's contract turned on at that address, or off. */
    private static JsonObject eBill(MobileFirst.Call c, boolean on) {
        JsonObject b = billing(c.p(0));
        if (b == null) return error("2001", "Contratto non trovato");
        if (on && !c.p(1).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("1", "Email non valida");
        if (!on && !bool(b, "eBill")) return error("1", "Conto via e-mail non attivo");
        b.addProperty("eBill", on);
        b.addProperty("billingType", on ? "EMAIL" : "PAPER");
        if (on) b.addProperty("eBillEmail", c.p(1));
        return ok();
    }

    /** Parameters: number, customer, contract, line kind, channel, flag (Y/N). The traffic detail on the contract's bills. */
    private static JsonObject trafficDetail(MobileFirst.Call c) {
        JsonObject b = billing(c.p(0));
        if (b == null || !str(line(c.p(0)), "contractId").equals(c.p(2))) return error("2001", "Contratto non trovato");
        if (!"Y".equals(c.p(5)) && !"N".equals(c.p(5))) return error("1", "Richiesta non valida");
        b.addProperty("trafficDetail", "Y".equals(c.p(5)));
        return ok();
    }

    /** The customer's linked sign-in accounts (socialLogins: canale, socialId, photoUrl). */
    private static JsonArray socialLogins() {
        return arr(customer(), "socialLogins");
    }

    /** Parameter: customer code. The account's username and its linked sign-in accounts. */
    private static JsonObject usernameSocial(MobileFirst.Call c) {
        if (!own(c)) return error("2002", "Cliente non trovato");
        JsonObject o = ok();
        o.addProperty("username", str(customer(), "username"));
        o.add("listSocialLogin", socialLogins());
        return o;
    }

    /**
     * Parameters: customer code, new password (empty: kept), current password, username. With the current password, the
     * username (one no other customer has) and the password are changed.
     */
    private static JsonObject updateUsernamePassword(MobileFirst.Call c) {
        JsonObject customer = customer();
        if (!own(c)) return error("2002", "Cliente non trovato");
        if (!str(customer, "password").equals(c.p(2))) return error("1", "La password attuale non è corretta");
        String username = c.p(3).trim();
        if (!username.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("1", "Lo username deve essere un indirizzo e-mail");
        for (JsonElement e : state.has("otherCustomers") ? state.getAsJsonArray("otherCustomers") : new JsonArray()) {
            JsonObject other = e.getAsJsonObject().getAsJsonObject("customer");
            if (!str(other, "id").equals(str(customer, "id")) && str(other, "username").equalsIgnoreCase(username)) return error("1", "Username già in uso");
        }
        if (!username.equalsIgnoreCase(str(customer, "username"))) customer.addProperty("username", username.toLowerCase(Locale.ROOT));
        if (!c.p(1).isEmpty()) customer.addProperty("password", c.p(1));
        return ok();
    }

    /** Parameters: customer code, the account's id. Unlinks it, if linked. */
    private static JsonObject removeSocialId(MobileFirst.Call c) {
        if (!own(c)) return error("2002", "Cliente non trovato");
        for (int i = 0; i < socialLogins().size(); i++) {
            if (str(socialLogins().get(i).getAsJsonObject(), "socialId").equals(c.p(1))) {
                socialLogins().remove(i);
                return ok();
            }
        }
        return error("1", "Account non collegato");
    }

    /**
     * Parameters: customer code, the scanned text, channel. A web sign-in's QR code of the data file's qrSessions, not yet
     * used, is signed in as the customer; an unknown or used one is refused.
     */
    private static JsonObject saveQrCode(MobileFirst.Call c) {
        if (!own(c)) return error("2002", "Cliente non trovato");
        for (JsonElement e : arr(state, "qrSessions")) {
            JsonObject session = e.getAsJsonObject();
            if (str(session, "code").equals(c.p(1)) && str(session, "customerId").isEmpty()) {
                session.addProperty("customerId", c.p(0));
                return ok();
            }
        }
        return error("1", "Codice QR non valido o scaduto");
    }
}
