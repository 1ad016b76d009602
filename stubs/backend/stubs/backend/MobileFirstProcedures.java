// Stand-in for the MobileFirst (Worklight) server: the adapter procedures the legacy screens call, each
// answer computed from the backend stand-in's state (customer, lines, offers) in the adapters' JSON.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import static stubs.backend.Backend.arr;
import static stubs.backend.Backend.bool;
import static stubs.backend.Backend.customer;
import static stubs.backend.Backend.line;
import static stubs.backend.Backend.lines;
import static stubs.backend.Backend.num;
import static stubs.backend.Backend.state;
import static stubs.backend.Backend.str;

final class MobileFirstProcedures {

    static final String AUTH = "AuthAdapter";
    static final String WIDE = "WIDEAdapterExtended";
    static final String TYPO = "TYPOAdapter";
    static final String DISPO = "WIDEAdapterDispo";
    static final String AUTHSRV = "AUTHSRVAdapter";
    static final String MASP = "MASPAdapter";

    private MobileFirstProcedures() {
    }

    static void register() {
        MobileFirst.openProcedure(AUTH, "submitAuthUidPwd", MobileFirstProcedures::submitAuthUidPwd);
        MobileFirst.openProcedure(AUTH, "submitLogout", MobileFirstProcedures::submitLogout);
        MobileFirst.procedure(AUTH, "setLanguage", c -> ok());
        MobileFirst.procedure(WIDE, "getCustomerInfo", c -> login(c.customerId()));
        MobileFirst.openProcedure(WIDE, "getListTexts", MobileFirstProcedures::texts);
        MobileFirst.procedure(WIDE, "lineSummary", MobileFirstProcedures::lineSummary);
        MobileFirst.procedure(WIDE, "rechargeHistory", MobileFirstProcedures::rechargeHistory);
        MobileFirst.procedure(DISPO, "checkPagamentoBollettinoCC", MobileFirstProcedures::checkPostalBill);
        MobileFirst.procedure(DISPO, "doPagamentoBollettinoCC", MobileFirstProcedures::payPostalBill);
        MobileFirst.procedure(WIDE, "customerDetails", MobileFirstProcedures::customerDetails);
        MobileFirst.procedure(WIDE, "paymentMethodNew", MobileFirstProcedures::paymentMethods);
        MobileFirst.procedure(DISPO, "addCreditCard", MobileFirstProcedures::addCard);
        MobileFirst.procedure(WIDE, "getSemaphoreChannel", c -> semaphore());
        MobileFirst.procedure(WIDE, "rechargeConfigGA", c -> rechargeConfig());
        MobileFirst.procedure(WIDE, "checkPayer", c -> checkPayer(line(c.p(0))));
        MobileFirst.procedure(DISPO, "rechargeSubmitCCNew", MobileFirstProcedures::rechargeByCard);
        MobileFirst.procedure(WIDE, "rechargeScratchSubmit", MobileFirstProcedures::rechargeByScratchCard);
        MobileFirst.procedure(WIDE, "rechargeCTLSubmit", MobileFirstProcedures::rechargeOnTheBill);
        MobileFirst.procedure(DISPO, "startPaypalRechargeNew", MobileFirstProcedures::startPayPalTopUp);
        Backend.open("GET", MobileFirst.CONTEXT + "/paypal/{token}", MobileFirstProcedures::payPalPage);
        MobileFirst.procedure(DISPO, "endPaypalRechargeNew", MobileFirstProcedures::endPayPalTopUp);
        MobileFirst.procedure(DISPO, "paypalRechargeAgreementNew", MobileFirstProcedures::payPalAgreementTopUp);
        MobileFirst.procedure(WIDE, "checkOrderPending", c -> ok());
        MobileFirst.procedure(WIDE, "autorecharge", c -> autoTopUp(line(c.p(0))));
        MobileFirst.procedure(WIDE, "autorechargeSubmitCTL", c -> autoTopUpSet(c, "CTL"));
        MobileFirst.procedure(WIDE, "autorechargeSubmitCC", c -> autoTopUpSet(c, "CREDIT_CARD"));
        MobileFirst.procedure(WIDE, "autorechargeSubmitPPStart", c -> autoTopUpSet(c, "PAYPAL"));
        MobileFirst.procedure(WIDE, "autorechargeSubmitPPEndNew", MobileFirstProcedures::autoTopUpByPayPal);
        MobileFirst.procedure(WIDE, "autorechargeRemove", MobileFirstProcedures::autoTopUpOff);
        MobileFirst.procedure(WIDE, "catalogCategoryList", c -> catalogCategories(line(c.p(0))));
        MobileFirst.procedure(WIDE, "optionConfig", c -> offerConfig(line(c.p(0)), c.p(4), "options"));
        MobileFirst.procedure(WIDE, "tariffplanConfig", c -> offerConfig(line(c.p(0)), c.p(4), "tariff_plans"));
        MobileFirst.procedure(MASP, "optionChangeRequest", c -> changeRequest(line(c.p(0)), c.p(1)));
        MobileFirst.procedure(MASP, "tariffPlanChangeRequest", c -> changeRequest(line(c.p(0)), c.p(1)));
        MobileFirst.procedure(MASP, "optionChange", c -> change(line(c.p(0)), c.p(1)));
        MobileFirst.procedure(MASP, "tariffplanChange", c -> change(line(c.p(0)), c.p(1)));
        MobileFirst.procedure(WIDE, "getStatusMGM", c -> invitations(line(c.p(0))));
        MobileFirst.procedure(WIDE, "setStatusMGM", MobileFirstProcedures::invite);
        MobileFirst.procedure(WIDE, "leggiArchivioMFS", MobileFirstProcedures::postalPayments);
        MobileFirst.procedure(TYPO, "vasNewsFun", c -> vasStore(c.params.size() > 1 ? c.p(0) : ""));
        MobileFirst.procedure(TYPO, "vasNewsFunDetails", c -> vasService(c.p(0)));
        MobileFirst.procedure(AUTHSRV, "vasNewsFunSubmit", MobileFirstProcedures::vasSubmit);
        MobileFirst.openProcedure(TYPO, "cmsHelp", c -> help("mobile", c.params.size() > 1 ? c.p(0) : ""));
        MobileFirst.openProcedure(TYPO, "fixedCmsHelp", c -> help("fixed", c.params.size() > 1 ? c.p(0) : ""));
        MobileFirst.openProcedure(TYPO, "cmsHelpWithId", c -> help("mobile", c.p(0)));
        MobileFirst.openProcedure(TYPO, "fixedCmsHelpWithId", c -> help("fixed", c.p(0)));
        MobileFirst.openProcedure(AUTH, "submitAuthWidget", MobileFirstProcedures::submitAuthWidget);
        MobileFirst.openProcedure(AUTH, "submitAuthWidgetFacebook", c -> error("1000", "Account Facebook non collegato"));
        MobileFirst.openProcedure(WIDE, "widgetConfigNew", MobileFirstProcedures::widgetConfig);
        MobileFirst.openProcedure(WIDE, "widgetBundles", MobileFirstProcedures::widgetBundles);
        MobileFirst.procedure(WIDE, "getWidgetBundlesLine", c -> lineSummary(c.p(0), c.p(2), ""));
        MobileFirst.procedure(WIDE, "lineSummaryInfostrada", MobileFirstProcedures::lineSummary);
        MobileFirst.procedure(WIDE, "billingInfoInfostrada", c -> postpaid(c) != null ? billingInfo(postpaid(c)) : MobileFirstSettings.prepaidBillingInfo(c));
        MobileFirst.procedure(WIDE, "billingInfo", c -> billingInfo(postpaid(c)));
        MobileFirst.procedure(WIDE, "billings", c -> bills(postpaid(c)));
        MobileFirst.procedure(DISPO, "invoiceSubmitCCNew", MobileFirstProcedures::payBillByCard);
        MobileFirst.procedure(WIDE, "paypalInvoiceAgreement", MobileFirstProcedures::payBillByPayPalAgreement);
        MobileFirst.procedure(WIDE, "startPaypalInvoice", MobileFirstProcedures::startPayPalBill);
        MobileFirst.procedure(WIDE, "endPaypalInvoiceNew", MobileFirstProcedures::payBillByPayPal);
        MobileFirstRoaming.register();
        MobileFirstSettings.register();
        MobileFirstRegistration.register();
        MobileFirstLineInfo.register();
        MobileFirstTraffic.register();
        MobileFirstContent.register();
    }

    // ---------------------------------------------------------------- answers

    /** The adapters' outcome block: status "0" is success; the datetime is yyyyMMddHHmmss, as the widgets and the thank-you page read it. */
    static JsonObject response(String status, String reason) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("reason", reason);
        r.addProperty("datetime", Backend.now().replaceAll("\\D", ""));
        return r;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.add("response", response("0", "OK"));
        return o;
    }

    static JsonObject error(String errorCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", errorCode);
        o.addProperty("errorMessage", message);
        o.add("response", response("1", message));
        return o;
    }

    // ---------------------------------------------------------------- AuthAdapter

    /** Parameters: username, password, push id, channel, device description, language. */
    private static JsonObject submitAuthUidPwd(MobileFirst.Call c) {
        // another customer of the data file (otherCustomers) signs in: the stand-in serves its part of the state from then on
        for (JsonElement e : state.has("otherCustomers") ? state.getAsJsonArray("otherCustomers") : new JsonArray()) {
            JsonObject other = e.getAsJsonObject();
            if (str(other.getAsJsonObject("customer"), "username").equalsIgnoreCase(c.p(0).trim())) other.entrySet().forEach(part -> state.add(part.getKey(), part.getValue()));
        }
        JsonObject customer = customer();
        if (!str(customer, "username").equalsIgnoreCase(c.p(0).trim()) || !str(customer, "password").equals(c.p(1))) {
            return error("1000", "Username o password errati");
        }
        if (bool(customer, "fraud")) {
            return error("1003", "Utenza bloccata");
        }
        MobileFirst.devices.put(c.device, str(customer, "id"));
        return login(str(customer, "id"));
    }

    private static JsonObject submitLogout(MobileFirst.Call c) {
        MobileFirst.devices.remove(c.device);
        return ok();
    }

    /**
     * Parameters: username, password, push id. The widget configuration's login: the realm's answer
     * (authRequired false with the customer and lines, or true with the reason).
     */
    private static JsonObject submitAuthWidget(MobileFirst.Call c) {
        JsonObject o = submitAuthUidPwd(c);
        o.addProperty("authRequired", o.has("errorCode"));
        return o;
    }

    /** The widgets' procedures carry the credentials as their first two parameters. */
    private static boolean widgetCredentials(MobileFirst.Call c) {
        JsonObject customer = customer();
        return str(customer, "username").equalsIgnoreCase(c.p(0).trim()) && str(customer, "password").equals(c.p(1)) && !bool(customer, "fraud");
    }

    /** The logged-in customer (the adapters' LoginUidPwd): codes, session and lines, favourite first in prefLine. */
    static JsonObject login(String customerId) {
        JsonObject customer = customer();
        JsonObject o = ok();
        o.addProperty("customer_code", customerId);
        o.addProperty("wide_dispo_fatture", "Y");
        o.addProperty("wide_dispo_ricarica", "Y");
        o.addProperty("version", "1");
        JsonObject session = new JsonObject();
        session.addProperty("id", Backend.newId("wl-"));
        session.addProperty("expires", "");
        JsonArray lines = new JsonArray();
        int pref = 0;
        String favourite = state.get("favoriteLine").getAsString();
        for (JsonElement e : lines()) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "id").equals(favourite)) pref = lines.size();
            lines.add(loginLine(l));
        }
        JsonObject login = new JsonObject();
        login.add("session", session);
        login.add("lines", lines);
        o.add("login", login);
        o.addProperty("prefLine", pref);
        o.addProperty("hashedMasterMsisdn", sha256(favourite));
        o.addProperty("clusterID", "1");
        o.addProperty("flagPita", bool(customer, "memberGetMember") ? "Y" : "N");
        o.addProperty("name", str(customer, "name"));
        return o;
    }

    /** A line as the login lists it: mobile lines are "WIND", fixed ones "INFOSTRADA". */
    private static JsonObject loginLine(JsonObject l) {
        JsonObject tariff = l.getAsJsonObject("tariffPlan");
        JsonObject o = new JsonObject();
        o.addProperty("contract_code", str(l, "contractId"));
        o.addProperty("msisdn", str(l, "id"));
        o.addProperty("payment_type", str(l, "paymentType"));
        o.addProperty("line_type", bool(l, "mobile") ? "WIND" : "INFOSTRADA");
        o.addProperty("status", "ACTIVE");
        o.addProperty("preferred", str(l, "id").equals(state.get("favoriteLine").getAsString()));
        o.addProperty("activation_date", str(l, "activationDate"));
        o.addProperty("tariffplan_code", str(tariff, "code"));
        o.addProperty("tariffplan_name", str(tariff, "name"));
        o.addProperty("alias", str(l, "alias"));
        return o;
    }

    // ---------------------------------------------------------------- content (VAS) store

    /** The entries of the data file's store (vasStore) under the category with that id (the top level for none). */
    private static JsonObject vasStore(String id) {
        JsonArray entries = state.getAsJsonArray("vasStore");
        if (!id.isEmpty()) {
            JsonObject category = vasEntry(entries, id);
            if (category == null || !category.has("children")) return error("4001", "Categoria non trovata");
            entries = category.getAsJsonArray("children");
        }
        JsonArray servizi = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("id", str(entry, "id"));
            r.addProperty("name", str(entry, "name"));
            r.addProperty("priority", servizi.size() + 1);
            r.addProperty("isLeaf", !entry.has("children"));
            r.addProperty("imgUrl", "");
            servizi.add(r);
        }
        JsonObject o = ok();
        o.add("servizi", servizi);
        return o;
    }

    /** A service of the store: name, description, how to end it, its cost. */
    private static JsonObject vasService(String id) {
        JsonObject service = vasEntry(state.getAsJsonArray("vasStore"), id);
        if (service == null || service.has("children")) return error("4002", "Servizio non trovato");
        JsonObject servizio = new JsonObject();
        servizio.addProperty("id", id);
        servizio.addProperty("name", str(service, "name"));
        servizio.addProperty("description", str(service, "description"));
        servizio.addProperty("deactivation_mode", str(service, "deactivation"));
        JsonArray info = new JsonArray();
        JsonObject cost = new JsonObject();
        cost.addProperty("name", "Costo del servizio");
        cost.addProperty("value", String.format(Locale.ITALY, "%.2f euro ogni %d giorni", num(service, "cost"), (int) num(service, "rate")));
        info.add(cost);
        servizio.add("info", info);
        JsonObject o = ok();
        o.add("servizio", servizio);
        return o;
    }

    /**
     * Parameters: number, service id. Subscribes the caller's line to the service (it then shows among the
     * line's VAS); a service the line already has answers status 165.
     */
    private static JsonObject vasSubmit(MobileFirst.Call c) {
        JsonObject l = line(c.p(0));
        JsonObject service = vasEntry(state.getAsJsonArray("vasStore"), c.p(1));
        if (l == null) return error("2001", "Linea non trovata");
        if (service == null || service.has("children")) return error("4002", "Servizio non trovato");
        JsonArray vas = arr(l, "vas");
        for (JsonElement e : vas) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "serviceId").equals(str(service, "serviceId")) && bool(v, "status")) {
                JsonObject o = new JsonObject();
                o.add("response", response("165", "Servizio già attivo"));
                return o;
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("msisdn", str(l, "id"));
        v.addProperty("serviceDescription", str(service, "name"));
        v.addProperty("merchantName", str(service, "merchant"));
        v.addProperty("startDate", Backend.now().substring(0, 10));
        v.addProperty("endDate", "");
        v.addProperty("status", true);
        v.addProperty("costo", num(service, "cost"));
        v.addProperty("rate", num(service, "rate"));
        v.addProperty("serviceId", str(service, "serviceId"));
        v.addProperty("subscriptionId", Backend.newId("SUB-"));
        vas.add(v);
        return ok();
    }

    private static JsonObject vasEntry(JsonArray entries, String id) {
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            if (str(entry, "id").equals(id)) return entry;
            if (entry.has("children")) {
                JsonObject found = vasEntry(entry.getAsJsonArray("children"), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- WIDEAdapterExtended

    /**
     * Parameter 0: {"jsonListKeys": [...]}. The texts asked for that the data file has (its error
     * messages), by key.
     */
    private static JsonObject texts(MobileFirst.Call c) {
        JsonObject o = ok();
        JsonObject texts = new JsonObject();
        JsonElement messages = state.get("errorMessages");
        JsonObject request = com.google.gson.JsonParser.parseString(c.p(0).isEmpty() ? "{}" : c.p(0)).getAsJsonObject();
        if (messages != null && messages.isJsonObject() && request.has("jsonListKeys")) {
            for (JsonElement key : request.getAsJsonArray("jsonListKeys")) {
                JsonElement text = messages.getAsJsonObject().get(key.getAsString());
                if (text != null && text.isJsonPrimitive()) texts.addProperty(key.getAsString(), text.getAsString());
            }
        }
        o.add("texts", texts);
        return o;
    }

    /**
     * Parameters: number, customer code, contract code. The line's credit (euro, two decimals), its
     * plan and its options, each with its description, its channels (the data file's; else MOBILE and WIDGET) and its
     * bundles' counters with their expiry, of the caller's own lines only (a landline's too: lineSummaryInfostrada).
     */
    private static JsonObject lineSummary(MobileFirst.Call c) {
        return lineSummary(c.p(0), c.p(2), null);
    }

    /** The summary of that line of that contract; with an option code (ropz), only that option among the options. */
    private static JsonObject lineSummary(String number, String contract, String ropz) {
        JsonObject l = line(number);
        if (l == null || !str(l, "contractId").equals(contract)) {
            return error("2001", "Linea non trovata");
        }
        JsonObject o = ok();
        o.addProperty("credit_balance_value", String.format(Locale.ROOT, "%.2f", num(l, "credit")));
        o.addProperty("last_recharge_date", str(l.getAsJsonObject("simCard"), "lastRechargeDate"));
        o.addProperty("sim_type", str(l, "simType"));
        o.addProperty("stato_linea", "ACTIVE");
        o.addProperty("codiceCDF", str(l, "billingCenterCode"));
        o.addProperty("is_voip", "N");
        JsonObject tariff = l.getAsJsonObject("tariffPlan");
        JsonObject plan = new JsonObject();
        plan.addProperty("tariffplan_code", str(tariff, "code"));
        plan.addProperty("tariffplan_name", str(tariff, "name"));
        plan.addProperty("activation_date", adapterDate(str(l, "activationDate")));
        plan.addProperty("activation_date_plan", adapterDate(str(tariff, "activationDate")));
        plan.addProperty("status", "ACTIVE");
        plan.addProperty("type", str(tariff, "type"));
        plan.addProperty("classificazione", "MASTER");
        plan.addProperty("priority", "0");
        plan.addProperty("payment_type", str(l, "paymentType"));
        plan.addProperty("line_type", bool(l, "mobile") ? "WIND" : "INFOSTRADA");  // the postpaid line info reads it first
        plan.addProperty("contract_code", str(l, "contractId"));
        plan.addProperty("textCatalog", str(tariff, "description"));
        plan.addProperty("canale", channels(tariff));  // the channels that show it: the app (homes), the multi widget, the watch
        plan.add("CheckIncludedTrafficInfoDetails", counters(tariff));
        o.add("line_tariffplan", plan);
        JsonObject adsl = l.getAsJsonObject("adslPlan");  // a landline's internet plan (its code joins the plan's in line info)
        if (adsl != null) o.add("line_tariffplan_adsl", Backend.obj("tariffplan_code", str(adsl, "code"), "tariffplan_name", str(adsl, "name"),
                "activation_date", adapterDate(str(adsl, "activationDate")), "status", "ACTIVE", "contract_code", str(l, "contractId")));
        JsonArray options = new JsonArray();
        for (JsonElement e : arr(l, "options")) {
            JsonObject opt = e.getAsJsonObject();
            if (ropz != null && !ropz.isEmpty() && !str(opt, "code").equals(ropz)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("option_code", str(opt, "code"));
            r.addProperty("option_name", str(opt, "name"));
            r.addProperty("status", str(opt, "status"));
            r.addProperty("activation_date", adapterDate(str(opt, "activationDate")));
            r.addProperty("type", str(opt, "type"));
            r.addProperty("classificazione", "EXTRA");
            r.addProperty("priority", String.valueOf(options.size() + 1));
            r.addProperty("textCatalog", str(opt, "description"));
            r.addProperty("canale", channels(opt));
            r.add("CheckIncludedTrafficInfoDetails", counters(opt));
            JsonObject f = l.getAsJsonObject("family");  // the family's offer names its family (legacy Family)
            if (f != null && str(f, "offerCode").equals(str(opt, "code"))) r.add("family", Backend.obj("idFamiglia", str(f, "code") + "-" + str(l, "id"),
                    "codiceFamiglia", str(f, "code"), "ruolo", "PARENT", "rootIntegrationId", str(l, "id"), "codTech", str(opt, "code")));
            options.add(r);
        }
        o.add("line_options", options);
        o.add("line_promos", new JsonArray());
        return o;
    }

    /**
     * Parameters: username, password, number, customer code, contract code. The offers a widget of the
     * line can show: its plan (MASTER) and its options (EXTRA), each by its code (ropz).
     */
    private static JsonObject widgetConfig(MobileFirst.Call c) {
        JsonObject l = line(c.p(2));
        if (!widgetCredentials(c)) return error("1000", "Username o password errati");
        if (l == null || !str(l, "contractId").equals(c.p(4))) return error("2001", "Linea non trovata");
        JsonArray offers = new JsonArray();
        offers.add(widgetOffer("MASTER", l.getAsJsonObject("tariffPlan"), 0));
        for (JsonElement e : arr(l, "options")) offers.add(widgetOffer("EXTRA", e.getAsJsonObject(), offers.size()));
        JsonObject o = ok();
        o.add("lista_offerte", offers);
        return o;
    }

    private static JsonObject widgetOffer(String category, JsonObject offer, int priority) {
        JsonObject o = new JsonObject();
        o.addProperty("categoria", category);
        o.addProperty("nome_commerciale", str(offer, "name"));
        o.addProperty("priorita", String.valueOf(priority));
        o.addProperty("ropz", str(offer, "code"));
        return o;
    }

    /**
     * Parameters: username, password, number, option code (ropz), contract code, payment type, market. The
     * line's summary (credit, plan) with the widget's option and its counters.
     */
    private static JsonObject widgetBundles(MobileFirst.Call c) {
        if (!widgetCredentials(c)) return error("1000", "Username o password errati");
        JsonObject o = lineSummary(c.p(2), c.p(4), c.p(3));
        if (!o.has("line_tariffplan")) return o;
        JsonObject l = line(c.p(2));
        JsonArray options = o.getAsJsonArray("line_options");
        JsonObject offer = l.getAsJsonObject("tariffPlan");
        for (JsonElement e : arr(l, "options")) if (options.size() > 0 && str(e.getAsJsonObject(), "code").equals(c.p(3))) offer = e.getAsJsonObject();
        (options.size() > 0 ? options.get(0).getAsJsonObject() : o.getAsJsonObject("line_tariffplan")).add("CheckIncludedTrafficInfoDetails", counters(offer));
        return o;
    }

    /** The channels of a plan or option of the data file, ';'-separated; without any, the app's and the widget's. */
    private static String channels(JsonObject offer) {
        if (!offer.has("channels")) return "MOBILE;WIDGET";
        StringBuilder s = new StringBuilder();
        for (JsonElement e : arr(offer, "channels")) s.append(s.length() > 0 ? ";" : "").append(e.getAsString());
        return s.toString();
    }

    /**
     * The counters of a plan or option: remaining and used of each limited bundle (minutes, SMS, data with its unit),
     * whole amounts as whole numbers and others with their decimals after a point ("180", "63.5 GB", "36.5 GB"),
     * and the day they expire (the offer's renewal, else its end; dd/MM/yyyy).
     */
    private static JsonObject counters(JsonObject offer) {
        JsonObject o = new JsonObject();
        String[] renewal = (offer.has("renewalDate") ? str(offer, "renewalDate") : str(offer, "deactivationDate")).split("-");
        if (renewal.length == 3) o.addProperty("expiry", renewal[2] + "/" + renewal[1] + "/" + renewal[0]);
        for (JsonElement e : arr(offer, "bundles")) {
            JsonObject b = e.getAsJsonObject();
            if (bool(b, "unlimited")) continue;
            String kind = str(b, "type").equals("DATA") ? "dati" : str(b, "type").equals("SMS") ? "sms" : "min";
            String unit = kind.equals("dati") ? " " + str(b, "unit") : "";
            BigDecimal left = BigDecimal.valueOf(num(b, "available"));
            // minutes abroad in their own counters: international (Itz) and roaming, by the bundle's zone
            String zone = kind.equals("min") ? Account.zone(b).toUpperCase(Locale.ROOT) : "NATIONAL";
            String residual = zone.equals("INTERNATIONAL") ? "voiceItzResidual" : zone.equals("ROAMING") ? "voiceRoamResidual" : "residuo_" + kind;
            String used = zone.equals("INTERNATIONAL") ? "voiceItzAccumulated" : zone.equals("ROAMING") ? "voiceRoamAccumulated" : "consumo_" + kind;
            if (kind.equals("min") && !o.has("consumo_min")) o.addProperty("consumo_min", "0");  // the app reads the national minutes used of an option with any minutes (an Itz one's too): none till a national bundle's
            o.addProperty(residual, left.stripTrailingZeros().toPlainString() + unit);
            o.addProperty(used, BigDecimal.valueOf(num(b, "total")).subtract(left).stripTrailingZeros().toPlainString() + unit);
        }
        return o;
    }

    /** Parameters: number, customer code. The line's top-ups, newest first, amounts in euro with two decimals. */
    private static JsonObject rechargeHistory(MobileFirst.Call c) {
        JsonObject l = line(c.p(0));
        if (l == null) {
            return error("2001", "Linea non trovata");
        }
        JsonArray topups = new JsonArray();
        for (JsonElement e : arr(l, "topups")) topups.add(e);
        JsonArray history = new JsonArray();
        for (int i = topups.size() - 1; i >= 0; i--) {
            JsonObject t = topups.get(i).getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("recharge-date", str(t, "date").replaceAll("[-T:]", ""));
            r.addProperty("recharge-amount", String.format(Locale.ROOT, "%.2f", num(t, "amount")));
            r.addProperty("recharge-bonus", "0.00");
            r.addProperty("recharge-msisdn", str(l, "id"));
            r.addProperty("recharge-type", str(t, "channel"));
            history.add(r);
        }
        JsonObject o = ok();
        o.add("recharges_history", history);
        return o;
    }

    /** Parameter: customer code. The logged-in customer's personal data and address. */
    private static JsonObject customerDetails(MobileFirst.Call c) {
        JsonObject customer = customer();
        if (!c.p(0).equals(c.customerId())) {
            return error("2002", "Cliente non trovato");
        }
        JsonObject details = new JsonObject();
        details.addProperty("customer_code", c.customerId());
        details.addProperty("first_name", str(customer, "name"));
        details.addProperty("last_name", str(customer, "surname"));
        details.addProperty("fiscal_code", str(customer, "fiscalCode"));
        details.addProperty("email", str(customer, "email"));
        details.addProperty("phone_number", str(customer, "phone"));
        details.addProperty("gender", str(customer, "gender"));
        details.add("address", customer.get("address"));
        JsonObject o = ok();
        o.add("customer_details", details);
        return o;
    }

    /**
     * Parameters: customer code, account (idUtenza), slip type (674 blank, 896 pre-filled), slip number,
     * amount in cents, payer's name and address. The postal slip of the data file's postal service with
     * that account and number (a pre-filled one only for its own amount), not paid yet: its amount, the
     * fee and the total, under a new transaction id that the payment names.
     */
    private static JsonObject checkPostalBill(MobileFirst.Call c) {
        JsonObject slip = postalSlip(c.p(1), c.p(3));
        long sent;
        try {
            sent = Long.parseLong(c.p(4));
        } catch (NumberFormatException e) {
            return postalError("Importo non valido");
        }
        double amount = sent / 100.0;
        if (slip == null || bool(slip, "paid")) {
            return postalError("Bollettino non trovato o già pagato");
        }
        if (!str(slip, "type").equals(c.p(2)) || ("896".equals(c.p(2)) && Math.round(num(slip, "amount") * 100) != sent)) {
            return postalError("I dati non corrispondono al bollettino");
        }
        double fee = num(state.getAsJsonObject("postalService"), "fee");
        String transaction = Backend.newId("EC-");
        JsonObject check = new JsonObject();
        check.addProperty("account", c.p(1));
        check.addProperty("number", c.p(3));
        check.addProperty("amount", amount);
        check.addProperty("fee", fee);
        check.addProperty("payer", c.p(5));
        Backend.state.getAsJsonObject("transactions").add(transaction, check);
        JsonObject o = ok();
        o.addProperty("codiceCliente", c.p(0));
        o.addProperty("idUtenza", c.p(1));
        o.addProperty("intConto", str(slip, "payee"));
        o.addProperty("numBollettino", c.p(3));
        o.addProperty("importoBollettino", cents(amount));
        o.addProperty("commissioneSuOperazione", cents(fee));
        o.addProperty("commissioneAggiuntiva", cents(0));
        o.addProperty("commissioniAzienda", cents(0));
        o.addProperty("totaleAddebito", cents(amount + fee));
        o.addProperty("idTransazioneEasyChannel", transaction);
        return o;
    }

    /**
     * Parameters as the payment screen sends them (customer, msisdn, contract, card alias or card data,
     * ..., position 19 the transaction id of the check). The card host is not reached: the payment is
     * refused (status "1", the check's transaction kept for a payment again) unless the test has set the
     * paid setting, which pays the slip and keeps it in the customer's archive.
     */
    private static JsonObject payPostalBill(MobileFirst.Call c) {
        JsonElement check = Backend.state.getAsJsonObject("transactions").get(c.p(19));
        if (check == null) {
            return postalError("Transazione non trovata");
        }
        if (!Backend.paid) {
            return postalError("Pagamento non autorizzato");
        }
        Backend.state.getAsJsonObject("transactions").remove(c.p(19));
        JsonObject t = check.getAsJsonObject();
        postalSlip(str(t, "account"), str(t, "number")).addProperty("paid", true);
        JsonObject payment = new JsonObject();
        payment.addProperty("dataOperazione", Backend.now().substring(0, 19));
        payment.addProperty("numeroOperazione", Backend.newId("OP-"));
        payment.addProperty("contoCorrente", str(t, "account"));
        payment.addProperty("numBollettino", str(t, "number"));
        payment.addProperty("importo", cents(num(t, "amount")));
        payment.addProperty("commissioneSuOperazione", cents(num(t, "fee")));
        payment.addProperty("totalePagamento", cents(num(t, "amount") + num(t, "fee")));
        payment.addProperty("nomeECognomeEsecutore", str(t, "payer"));
        payment.addProperty("intestatarioBollettino", str(postalSlip(str(t, "account"), str(t, "number")), "payee"));
        payment.addProperty("esitoPagamento", "OK");
        arr(state.getAsJsonObject("postalService"), "payments").add(payment);
        JsonObject o = ok();
        JsonObject summary = new JsonObject();
        summary.addProperty("dataOperazione", str(payment, "dataOperazione").substring(0, 10).replace("-", ""));  // the thank-you page reads yyyyMMdd, the archive ISO
        summary.addProperty("numOperazione", str(payment, "numeroOperazione"));
        summary.addProperty("numBollettino", str(t, "number"));
        summary.addProperty("importoBollettino", str(payment, "importo"));
        summary.addProperty("totaleAddebito", str(payment, "totalePagamento"));
        o.add("riepilogo", summary);
        return o;
    }

    /** The catalogue's categories (the data file's offers) for the line's kind: id, title, group. */
    private static JsonObject catalogCategories(JsonObject l) {
        JsonArray categories = new JsonArray();
        for (JsonElement e : state.getAsJsonObject("offers").getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if ("LANDLINE".equals(str(c, "group")) == bool(l, "mobile")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("type", str(c, "group"));
            // the category's offers are one sub-category, a plans' folder (FOLDER_LS) when they are plans
            boolean plans = false;
            for (JsonElement x : state.getAsJsonObject("offers").getAsJsonArray("catalog")) plans |= str(x.getAsJsonObject(), "category").equals(str(c, "id")) && "PLAN".equals(str(x.getAsJsonObject(), "type"));
            JsonObject sub = new JsonObject();
            sub.addProperty("id", str(c, "id"));
            sub.addProperty("title", str(c, "subTitle"));
            sub.addProperty("type", plans ? "FOLDER_LS" : "FOLDER");
            JsonArray subs = new JsonArray();
            subs.add(sub);
            o.add("categories", subs);
            categories.add(o);
        }
        JsonObject o = ok();
        o.add("categories", categories);
        return o;
    }

    /** The category's offers the line may buy (Option / Tariff: code, name, texts, cost, recurrence, parameters), under options or tariff_plans. */
    private static JsonObject offerConfig(JsonObject l, String category, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.getAsJsonObject("offers").getAsJsonArray("catalog")) {
            JsonObject x = e.getAsJsonObject();
            if (!str(x, "category").equals(category) || !Catalog.offeredTo(x, l)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("code", str(x, "code"));
            o.addProperty("name", str(x, "name"));
            o.addProperty("type", str(x, "type"));
            o.addProperty("short_text", str(x, "shortText"));
            o.addProperty("long_text", str(x, "longText"));
            o.addProperty("costo", cost(x));
            o.addProperty("ricorrenza", recurrence(x));
            JsonArray parameters = new JsonArray();
            for (JsonElement pe : x.has("parameters") ? x.getAsJsonArray("parameters") : new JsonArray()) {
                JsonObject p = pe.getAsJsonObject(), q = new JsonObject();
                q.addProperty("name", str(p, "id"));
                q.addProperty("value", str(p, "value"));
                q.addProperty("type", p.has("lov") ? "LOV" : "STRING");
                if (p.has("lov")) q.addProperty("lov", String.join(";", p.getAsJsonArray("lov").asList().stream().map(JsonElement::getAsString).toArray(String[]::new)));
                parameters.add(q);
            }
            o.add("parameters", parameters);
            out.add(o);
        }
        JsonObject o = ok();
        o.add(key, out);
        return o;
    }

    static String cost(JsonObject offer) {
        return String.format(Locale.ITALY, "%.2f", num(offer, "price"));
    }

    static String recurrence(JsonObject offer) {
        return "MONTHLY".equals(str(offer, "frequency")) ? "al mese" : "una tantum";
    }

    /** The offer asked for (ropz): what the line will pay (wind_ricorda) and, for a plan, the plan it leaves (outorders); one the line may not buy is refused. */
    private static JsonObject changeRequest(JsonObject l, String code) {
        JsonObject offer = Catalog.offer(code);
        if (offer == null || !Catalog.offeredTo(offer, l)) return error("1", "Offerta non compatibile con la linea");
        JsonObject o = ok();
        o.addProperty("wind_ricorda", "<b>" + str(offer, "name") + "</b> costa " + cost(offer) + " € " + recurrence(offer) + ". " + str(offer, "longText"));
        if ("PLAN".equals(str(offer, "type")) && l.has("tariffPlan")) {
            JsonArray out = new JsonArray();
            JsonObject plan = new JsonObject();
            plan.addProperty("name", str(l.getAsJsonObject("tariffPlan"), "name"));
            out.add(plan);
            o.add("outorders", out);
        }
        return o;
    }

    /** The offer (ropz) activated on the line, as the app's activation (Catalog's change-order create): its cost from a prepaid line's credit. */
    static JsonObject change(JsonObject l, String code) {
        JsonObject offer = Catalog.offer(code);
        if (offer == null || !Catalog.offeredTo(offer, l)) return error("1", "Offerta non compatibile con la linea");
        double cost = num(offer, "price") + num(offer, "activationCost");
        if (bool(l, "mobile") && "PRE".equals(str(l, "paymentType"))) {
            if (num(l, "credit") < cost) return error("1", "Credito insufficiente");
            l.addProperty("credit", Backend.round2(num(l, "credit") - cost));
        }
        Catalog.addOption(l, offer);
        return ok();
    }

    /** The friends the line invited (Catalog's member-get-member, invitedFriends), the invitations left and the most. */
    private static JsonObject invitations(JsonObject l) {
        JsonArray friends = new JsonArray();
        for (JsonElement e : arr(l, "invitedFriends")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("codeB", str(f, "phoneNumber"));
            a.addProperty("dataInserimento", str(f, "inviteDate").replace("-", ""));
            a.addProperty("statoConv", str(f, "status"));
            friends.add(a);
        }
        JsonObject o = ok();
        o.getAsJsonObject("response").addProperty("remaining", String.valueOf(Catalog.MAX_INVITES - friends.size()));
        o.getAsJsonObject("response").addProperty("total", String.valueOf(Catalog.MAX_INVITES));
        o.getAsJsonObject("response").add("friends", friends);
        return o;
    }

    /**
     * Parameters: msisdn, customer, contract, the friend's number, "completa", channel. A mobile number not yet
     * invited, with an invitation left, is invited (status 0 with the thanks); else status 1 with the reason.
     */
    private static JsonObject invite(MobileFirst.Call c) {
        JsonArray friends = arr(line(c.p(0)), "invitedFriends");
        String refused = !c.p(3).matches("3\\d{8,9}") ? "Numero non valido" : friends.size() >= Catalog.MAX_INVITES ? "Inviti esauriti" : null;
        for (JsonElement e : friends) if (str(e.getAsJsonObject(), "phoneNumber").equals(c.p(3))) refused = "Numero già invitato";
        // kept as Catalog's invitations are
        if (refused == null) friends.add(Backend.obj("phoneNumber", c.p(3), "status", "INVITED", "dataBonus", "", "voiceBonus", "", "offer", "",
                "inviteDate", Backend.now().substring(0, 10), "old", false));
        JsonObject o = new JsonObject();
        o.add("response", response(refused == null ? "0" : "1", refused == null ? "Invito inviato a " + c.p(3) : refused));
        return o;
    }

    /** The customer's saved cards (the data file's paymentMethods): masked number, alias, expiry yyMM, circuit; and its billing centres. */
    private static JsonObject paymentMethods(MobileFirst.Call c) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : arr(state.getAsJsonObject("paymentMethods"), "creditCards")) {
            JsonObject card = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("PAN", str(card, "truncatedPan"));
            o.addProperty("alias", str(card, "alias"));
            o.addProperty("scadenzaCarta", str(card, "expiry").substring(2, 4) + str(card, "expiry").substring(5, 7));
            o.addProperty("dataAggiornamento", str(card, "added"));
            o.addProperty("circuito", str(card, "circuit"));
            cards.add(o);
        }
        // the billing centres (cdf) of the postpaid contracts, which a top-up may be charged to
        JsonArray centres = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("contracts")) {
            JsonObject k = e.getAsJsonObject(), b = k.getAsJsonObject("billing");
            if (b == null || !"POST".equals(str(k, "paymentType"))) continue;
            JsonObject cdf = new JsonObject();
            cdf.addProperty("codiceCdf", str(line(k.getAsJsonArray("lines").get(0).getAsString()), "billingCenterCode"));
            boolean card = "CREDIT_CARD".equals(str(b, "paymentMethodType"));
            cdf.addProperty("modalitaDiPagamento", card ? "Carta Di Credito" : "Addebito su conto corrente");
            cdf.addProperty("attributoModalitaDiPagamento", card ? str(b, "truncatedPan") : str(b, "iban"));
            centres.add(cdf);
        }
        JsonObject o = ok();
        JsonObject list = new JsonObject();
        list.add("credit_card_list", cards);
        o.add("creditCard", list);
        JsonObject billing = new JsonObject();
        billing.add("centroDiFatturazione", centres);
        billing.addProperty("messaggioOK", "La ricarica sarà addebitata sul conto telefonico scelto");
        billing.addProperty("messaggioKO", "Non hai un conto telefonico su cui addebitare la ricarica");
        o.add("billing", billing);
        // the customer's saved PayPal agreement (its first active one), which a top-up may be paid by without PayPal's page
        for (JsonElement e : arr(state.getAsJsonObject("paymentMethods"), "payPalAgreements")) {
            if (bool(e.getAsJsonObject(), "active") && !o.has("payPal")) o.add("payPal", Backend.obj("agreementId", str(e.getAsJsonObject(), "agreementId")));
        }
        return o;
    }

    /**
     * Parameters: number, customer, contract, the card's number, month (MM), year (yyyy), holder, CVV. Saves the card
     * among the customer's cards and answers it as paymentMethodNew lists it (a short number, no expiry, holder or CVV:
     * refused, status "1").
     */
    private static JsonObject addCard(MobileFirst.Call c) {
        String pan = c.p(3).replaceAll("\\D", "");
        if (pan.length() < 13 || c.p(5).length() != 4 || c.p(6).isEmpty() || c.p(7).isEmpty()) return error("1", "Carta non valida");
        JsonObject card = Backend.obj("alias", Backend.newId("ALIAS-"), "holder", c.p(6), "truncatedPan", "************" + pan.substring(pan.length() - 4),
                "expiry", c.p(5) + "-" + c.p(4), "circuit", pan.startsWith("4") ? "VISA" : pan.startsWith("5") ? "MASTERCARD" : "OTHER", "added", Backend.now());
        arr(state.getAsJsonObject("paymentMethods"), "creditCards").add(card);
        JsonObject o = ok();
        o.addProperty("PAN", str(card, "truncatedPan"));
        o.addProperty("alias", str(card, "alias"));
        o.addProperty("scadenzaCarta", c.p(5).substring(2) + c.p(4));
        o.addProperty("dataAggiornamento", str(card, "added"));
        o.addProperty("circuito", str(card, "circuit"));
        return o;
    }

    /** The top-up's payment gateways, card then PayPal, as the legacy screens read them: a Status "OK" sends them to the web page; both are open. */
    private static JsonObject semaphore() {
        JsonArray mdp = new JsonArray();
        for (String m : new String[]{"CDC", "PAYPAL"}) {
            JsonObject gtw = new JsonObject();
            gtw.addProperty("GTWCode", m);
            gtw.addProperty("Status", "KO");
            JsonArray gtws = new JsonArray();
            gtws.add(gtw);
            JsonObject gtwList = new JsonObject();
            gtwList.add("GTW", gtws);
            JsonObject o = new JsonObject();
            o.addProperty("MDP", m);
            o.add("GTWList", new JsonArray());
            o.getAsJsonArray("GTWList").add(gtwList);
            mdp.add(o);
        }
        JsonObject mdpList = new JsonObject();
        mdpList.add("MDP", mdp);
        JsonObject o = ok();
        o.add("MDPList", new JsonArray());
        o.getAsJsonArray("MDPList").add(mdpList);
        return o;
    }

    /**
     * The top-up amounts (the data file's topUpAmounts) of each prepaid line, by card (CCX), PayPal and charged to the
     * bill (CTL: the screen always offers its tab; whether there is a bill to charge is the billing centres' of
     * paymentMethodNew), for a single top-up and for the automatic one (AUTO_*); no promotion.
     */
    private static JsonObject rechargeConfig() {
        JsonArray amounts = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("topUpAmounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("value", str(a, "value"));
            o.addProperty("label", String.format(Locale.ITALY, "%.2f €", num(a, "amount")));
            // whole euros as a whole number ("15"): the automatic top-up reads it with Integer.parseInt
            o.addProperty("importo", num(a, "amount") % 1 == 0 ? String.valueOf((long) num(a, "amount")) : String.valueOf(num(a, "amount")));
            o.addProperty("importo_bonus", String.valueOf(num(a, "bonus")));
            o.addProperty("default_value", bool(a, "default") ? "Y" : "N");
            amounts.add(o);
        }
        JsonArray lines = new JsonArray();
        for (JsonElement e : lines()) {
            if (!"PRE".equals(str(e.getAsJsonObject(), "paymentType"))) continue;
            JsonObject l = new JsonObject();
            l.addProperty("msisdn", str(e.getAsJsonObject(), "id"));
            JsonObject promo = new JsonObject();
            promo.addProperty("idPromo", "");
            promo.addProperty("percentuale_ga", "");
            promo.addProperty("testo_ga", "");
            l.add("promo", promo);
            JsonArray payments = new JsonArray();
            for (String m : new String[]{"CCX", "PAYPAL", "CTL", "AUTO_CCX", "AUTO_PAYPAL", "AUTO_CTL"}) {
                JsonObject pt = new JsonObject();
                pt.addProperty("name", m);
                pt.addProperty("description", m);
                pt.add("amounts", amounts);
                payments.add(pt);
            }
            l.add("payments", payments);
            lines.add(l);
        }
        JsonObject result = new JsonObject();
        result.add("lines", lines);
        result.addProperty("promo", "");
        JsonObject o = ok();
        o.add("result", result);
        return o;
    }

    /** Parameter: the number to top up. Only a prepaid line can be topped up (checkResult "0"). */
    private static JsonObject checkPayer(JsonObject l) {
        boolean prepaid = l != null && "PRE".equals(str(l, "paymentType"));
        JsonObject o = new JsonObject();
        o.add("response", response(prepaid ? "0" : "1", prepaid ? "OK" : "Numero non ricaricabile"));
        o.addProperty("checkResult", prepaid ? "0" : "1");
        return o;
    }

    /**
     * Parameters as the top-up screen sends them (customer's number, customer, contract, the number to top up, channel,
     * ..., position 7 the saved card's alias, 14 the amount in cents, 15 the bonus in cents, 16 the amount's code). The
     * card host is not reached: refused (status "1") unless the test has set paid, which raises the line's credit.
     */
    private static JsonObject rechargeByCard(MobileFirst.Call c) {
        JsonObject l = line(c.p(3));
        if (l == null || !"PRE".equals(str(l, "paymentType"))) return error("2001", "Linea non trovata");
        double amount = Long.parseLong(c.p(14)) / 100.0;
        JsonObject o = new JsonObject();
        o.addProperty("transactionId", Backend.newId("RIC-"));
        o.addProperty("amount", String.format(Locale.ROOT, "%.2f", amount));
        if (!Backend.paid) {
            o.add("response", response("1", "Pagamento non autorizzato"));
            o.addProperty("channelMsg", "Pagamento non autorizzato");
            return o;
        }
        l.addProperty("credit", Backend.round2(num(l, "credit") + amount));
        JsonObject topUp = new JsonObject();
        topUp.addProperty("date", Backend.now());
        topUp.addProperty("amount", amount);
        topUp.addProperty("channel", "CREDIT_CARD");
        arr(l, "topups").add(topUp);
        o.add("response", response("0", "OK"));
        o.addProperty("amountpaid", String.format(Locale.ROOT, "%.2f", amount));
        return o;
    }

    /**
     * Parameters: the number to top up, customer, contract, the scratch card's code (the data file's scratchCards, as
     * the G2 scratch card top-up reads them). An unknown or used code is refused; a valid one is refused while unpaid,
     * and once the test has set paid raises the line's credit by the card's amount and is used up. A refusal is a
     * response status other than "0" (isSuccessful false would be the adapter call's failure).
     */
    private static JsonObject rechargeByScratchCard(MobileFirst.Call c) {
        JsonObject card = null, l = line(c.p(0));
        for (JsonElement e : state.getAsJsonArray("scratchCards")) {
            if (str(e.getAsJsonObject(), "code").equals(c.p(3))) card = e.getAsJsonObject();
        }
        String refusal = card == null ? "Codice non valido" : bool(card, "used") ? "Codice gia' utilizzato"
                : l == null || !"PRE".equals(str(l, "paymentType")) ? "Numero non ricaricabile"
                : !Backend.paid ? "Pagamento non autorizzato" : null;
        JsonObject o = new JsonObject();
        o.addProperty("transactionID", Backend.newId("RIC-"));
        if (card != null) o.addProperty("rechargeValue", String.format(Locale.ROOT, "%.2f", num(card, "amount")));
        o.add("response", response(refusal == null ? "0" : "1", refusal == null ? "OK" : refusal));
        if (refusal != null) return o;
        card.addProperty("used", true);
        l.addProperty("credit", Backend.round2(num(l, "credit") + num(card, "amount")));
        JsonObject topUp = new JsonObject();
        topUp.addProperty("date", Backend.now());
        topUp.addProperty("amount", num(card, "amount"));
        topUp.addProperty("channel", "SCRATCH_CARD");
        arr(l, "topups").add(topUp);
        return o;
    }

    /**
     * A top-up charged to the bill. Parameters as the top-up screen sends them (customer's number, customer, contract,
     * the number to top up, the amount, its bonus, its code, ..., position 11 the billing centre's code): the centre
     * must be one of the customer's postpaid contracts' (as paymentMethodNew lists them), the number a prepaid line and
     * the amount's code one of topUpAmounts (its amount is credited). Refused (status "1", channelMsg the reason) unless the test has set paid, which
     * raises the line's credit by the amount.
     */
    private static JsonObject rechargeOnTheBill(MobileFirst.Call c) {
        JsonObject l = line(c.p(3));
        boolean centre = false;
        JsonObject listed = null;
        for (JsonElement e : state.getAsJsonArray("contracts")) {
            JsonObject k = e.getAsJsonObject();
            centre |= k.has("billing") && "POST".equals(str(k, "paymentType"))
                    && c.p(11).equals(str(line(k.getAsJsonArray("lines").get(0).getAsString()), "billingCenterCode"));
        }
        for (JsonElement e : state.getAsJsonArray("topUpAmounts")) {
            if (str(e.getAsJsonObject(), "value").equals(c.p(6))) listed = e.getAsJsonObject();
        }
        String refusal = !centre ? "Conto telefonico non trovato" : l == null || !"PRE".equals(str(l, "paymentType"))
                ? "Numero non ricaricabile" : listed == null ? "Importo non disponibile" : !Backend.paid ? "Addebito non autorizzato" : null;
        double amount = listed == null ? 0 : num(listed, "amount");
        JsonObject o = new JsonObject();
        o.addProperty("transactionID", Backend.newId("RIC-"));
        o.addProperty("modalitaPagamento", "CTL");
        o.addProperty("dataOperazione", Backend.now().replaceAll("\\D", ""));
        o.add("response", response(refusal == null ? "0" : "1", refusal == null ? "OK" : refusal));
        if (refusal != null) {
            o.addProperty("channelMsg", refusal);
            return o;
        }
        l.addProperty("credit", Backend.round2(num(l, "credit") + amount));
        JsonObject topUp = new JsonObject();
        topUp.addProperty("date", Backend.now());
        topUp.addProperty("amount", amount);
        topUp.addProperty("channel", "CTL");
        arr(l, "topups").add(topUp);
        o.addProperty("rechargedAmount", String.format(Locale.ROOT, "%.2f", amount));
        o.addProperty("amountPaid", String.format(Locale.ROOT, "%.2f", amount));
        return o;
    }

    /**
     * A PayPal top-up's start. Parameters as the top-up screen sends them (customer's number, customer, contract, the
     * number to top up, remember, agreement, own line, amount, bonus, position 9 the amount's code, ...): a prepaid line
     * and a listed amount open a checkout, whose token and PayPal's page (this stand-in's, see payPalPage) the app opens.
     */
    private static JsonObject startPayPalTopUp(MobileFirst.Call c) {
        JsonObject l = line(c.p(3)), listed = listedAmount(c.p(9));
        String refusal = l == null || !"PRE".equals(str(l, "paymentType")) ? "Numero non ricaricabile" : listed == null ? "Importo non disponibile" : null;
        JsonObject o = new JsonObject();
        o.add("response", response(refusal == null ? "0" : "1", refusal == null ? "OK" : refusal));
        if (refusal != null) return o;
        String token = Backend.newId("EC-");
        state.getAsJsonObject("transactions").add(token, Backend.obj("channel", "PAYPAL", "lineId", str(l, "id"), "value", c.p(9),
                "payer", c.p(0), "customer", c.p(1), "contract", c.p(2)));
        o.addProperty("token", token);
        o.addProperty("baseUrl", MobileFirst.serverUrl() + "/paypal/" + token);
        return o;
    }

    /**
     * PayPal's page of a checkout (a host: it takes no money): the customer approves and it ends on the return address
     * the app's PayPal page watches (endPaypalRecharge, autorechargeSubmitPPEnd for an automatic top-up, endPaypalInvoice for
     * a bill; the checkout's numbers in brackets, the line fourth, the token).
     */
    private static Backend.Reply payPalPage(Backend.Req r) {
        JsonElement t = state.getAsJsonObject("transactions").get(r.vars.get("token"));
        if (t == null) return new Backend.Reply().status(404);
        JsonObject k = t.getAsJsonObject();
        boolean auto = "AUTO_PAYPAL".equals(str(k, "channel"));  // the automatic top-up's end (AutoricaricaFragment reads the token to the end)
        String end = auto ? "/autorechargeSubmitPPEnd" : "BILL_PAYPAL".equals(str(k, "channel")) ? "/endPaypalInvoice" : "/endPaypalRecharge";
        return new Backend.Reply().status(302).header("Location", MobileFirst.serverUrl() + end
                + "?params=[" + str(k, "payer") + "," + str(k, "customer") + "," + str(k, "contract") + "," + str(k, "lineId") + "]"
                + "&token=" + r.vars.get("token") + (auto ? "" : "&PayerID=PAYER"));
    }

    /** The approved checkout's payment. Parameters: the return address's numbers (line fourth), "", the token, "". */
    private static JsonObject endPayPalTopUp(MobileFirst.Call c) {
        JsonElement t = state.getAsJsonObject("transactions").get(c.p(5));
        if (t == null || !"PAYPAL".equals(str(t.getAsJsonObject(), "channel"))) return payPalTopUp(null, null, "Transazione non trovata");
        JsonObject o = payPalTopUp(line(str(t.getAsJsonObject(), "lineId")), listedAmount(str(t.getAsJsonObject(), "value")), null);
        if ("0".equals(str(o.getAsJsonObject("response"), "status"))) state.getAsJsonObject("transactions").remove(c.p(5));
        return o;
    }

    /**
     * A top-up paid by the customer's saved PayPal agreement (no page). Parameters: customer's number, customer,
     * contract, the number to top up, "Y", the agreement (one of the data file's active payPalAgreements), "", own
     * line, amount, bonus, position 10 the amount's code, ...
     */
    private static JsonObject payPalAgreementTopUp(MobileFirst.Call c) {
        boolean agreement = false;
        for (JsonElement e : arr(state.getAsJsonObject("paymentMethods"), "payPalAgreements")) {
            agreement |= bool(e.getAsJsonObject(), "active") && str(e.getAsJsonObject(), "agreementId").equals(c.p(5));
        }
        return payPalTopUp(line(c.p(3)), listedAmount(c.p(10)), agreement ? null : "Accordo PayPal non trovato");
    }

    /**
     * A PayPal top-up's answer (EndPaypalRecharge): refused (status "1", channelMsg the reason) unless the test has set
     * paid, which raises the prepaid line's credit by the listed amount and adds it to the line's history.
     */
    private static JsonObject payPalTopUp(JsonObject l, JsonObject listed, String refusal) {
        if (refusal == null) refusal = l == null || !"PRE".equals(str(l, "paymentType")) ? "Numero non ricaricabile"
                : listed == null ? "Importo non disponibile" : !Backend.paid ? "Pagamento non autorizzato" : null;
        JsonObject o = new JsonObject();
        o.addProperty("transactionId", Backend.newId("RIC-"));
        o.add("response", response(refusal == null ? "0" : "1", refusal == null ? "OK" : refusal));
        if (refusal != null) {
            o.addProperty("channelMsg", refusal);
            return o;
        }
        double amount = num(listed, "amount");
        l.addProperty("credit", Backend.round2(num(l, "credit") + amount));
        JsonObject topUp = new JsonObject();
        topUp.addProperty("date", Backend.now());
        topUp.addProperty("amount", amount);
        topUp.addProperty("channel", "PAYPAL");
        arr(l, "topups").add(topUp);
        o.addProperty("amountpaid", String.format(Locale.ROOT, "%.2f", amount));
        return o;
    }

    /** The data file's top-up amount (topUpAmounts) with that code; null for none. */
    private static JsonObject listedAmount(String value) {
        for (JsonElement e : state.getAsJsonArray("topUpAmounts")) {
            if (str(e.getAsJsonObject(), "value").equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The kinds of automatic top-up, as G2's renewal options: below a credit threshold (its value in cents), every so
     * many days, when the line's offers renew; the tag, the line's autoTopUp frequency, the "when" label and its values.
     */
    private static final String[][] AUTO_KINDS = {{"SOGLIA", "CREDIT_THRESHOLD", "Quando il credito scende sotto #PARAM#", "500"},
            {"TEMPO", "TIME", "Ogni #PARAM# giorni", "30"}, {"SMART", "OFFER_RENEWAL", "", ""}};
    /** The payments an automatic top-up is set up with, as the app names them, and the autoTopUp paymentMethodType of each. */
    private static final String[][] AUTO_PAYMENTS = {{"Carta di credito", "CREDIT_CARD"}, {"Pay Pal", "PAYPAL"},
            {"Addebito su conto telefonico Wind", "CTL"}};

    /**
     * Parameters: number, customer, contract, offer codes. The line's automatic top-up (its autoTopUp, as G2 reads it):
     * activate Y once on, and each kind with its parameters (when, amount in cents, payment, phone-bill account), the
     * active one's values filled; the offers renewal lists the line's options.
     */
    private static JsonObject autoTopUp(JsonObject l) {
        if (l == null || !"PRE".equals(str(l, "paymentType"))) return error("2001", "Linea non trovata");
        JsonObject a = l.has("autoTopUp") ? l.getAsJsonObject("autoTopUp") : new JsonObject();
        JsonArray kinds = new JsonArray();
        for (String[] k : AUTO_KINDS) {
            boolean on = bool(a, "active") && k[1].equals(str(a, "frequency"));
            String payment = "";
            for (String[] p : AUTO_PAYMENTS) if (on && p[1].equals(str(a, "paymentMethodType"))) payment = p[0];
            JsonArray parameters = new JsonArray();
            String when = !on ? "" : k[0].equals("SOGLIA") ? cents(num(a, "threshold")) : String.valueOf((long) num(a, "threshold"));
            if (!k[2].isEmpty()) parameters.add(Backend.obj("tag", "QUANDO", "label", k[2], "lov", k[3], "value", when));
            parameters.add(Backend.obj("tag", "IMPORTO", "label", "Importo", "lov", "", "value", on ? cents(num(a, "amount")) : ""));
            parameters.add(Backend.obj("tag", "PAGAMENTO", "label", "Pagamento", "lov", AUTO_PAYMENTS[0][0] + ";" + AUTO_PAYMENTS[1][0] + ";"
                    + AUTO_PAYMENTS[2][0], "value", payment));
            parameters.add(Backend.obj("tag", "CONTO", "label", "Conto telefonico", "lov", "", "value", on && "CTL".equals(str(a, "paymentMethodType"))
                    ? str(a, "paymentMethodInfo") : ""));
            JsonArray renewed = new JsonArray();
            for (JsonElement e : k[0].equals("SMART") ? arr(l, "options") : new JsonArray()) {
                if ("ACTIVE".equals(str(e.getAsJsonObject(), "status")) && !str(e.getAsJsonObject(), "renewalDate").isEmpty()) renewed.add(Backend.obj("name", str(e.getAsJsonObject(), "name"),
                        "renewalDate", str(e.getAsJsonObject(), "renewalDate")));
            }
            JsonObject kind = Backend.obj("code", "AUTO-" + k[0], "name", "Autoricarica " + k[0].toLowerCase(Locale.ROOT), "nameCRM", k[1],
                    "tag", k[0], "active", on ? "Y" : "N");
            kind.add("parameters", parameters);
            kind.add("paid", renewed);
            kinds.add(kind);
        }
        JsonObject o = ok();
        o.addProperty("activate", bool(a, "active") ? "Y" : "N");
        o.add("autorecharge", kinds);
        return o;
    }

    /**
     * Parameters as the automatic top-up sends them (number, customer, contract, the kind's code, name, nameCRM, its
     * parameters {"jsonListParameters": [{tag, value}...]}, then by card: the saved card's alias (or "" and a typed card's
     * number, month, year, holder, CVV), ...; to the bill: edit, ...): the automatic top-up by one of the customer's saved
     * cards or a typed card, or charged to the bill of one of the customer's
     * postpaid billing centres (CONTO), of a listed amount (IMPORTO, cents) and a listed "when" (QUANDO). Refused (status
     * "1") unless the test has set paid, which sets the line's autoTopUp on (or changes it). By PayPal: a checkout whose
     * token and PayPal's page (payPalPage) the app opens, paid by autoTopUpByPayPal.
     */
    private static JsonObject autoTopUpSet(MobileFirst.Call c, String payment) {
        JsonObject l = line(c.p(0));
        String[] kind = null;
        for (String[] k : AUTO_KINDS) if (("AUTO-" + k[0]).equals(c.p(3))) kind = k;
        java.util.Map<String, String> values = new java.util.HashMap<>();
        for (JsonElement e : com.google.gson.JsonParser.parseString(c.p(6).isEmpty() ? "{}" : c.p(6)).getAsJsonObject().getAsJsonArray("jsonListParameters")) {
            values.put(str(e.getAsJsonObject(), "tag"), str(e.getAsJsonObject(), "value"));
        }
        JsonObject listed = null;
        for (JsonElement e : state.getAsJsonArray("topUpAmounts")) {
            if (cents(num(e.getAsJsonObject(), "amount")).equals(values.get("IMPORTO"))) listed = e.getAsJsonObject();
        }
        boolean centre = "PAYPAL".equals(payment);
        if ("CREDIT_CARD".equals(payment)) values.put("CONTO", c.p(7));  // the card's alias
        for (JsonElement e : !"CREDIT_CARD".equals(payment) ? new JsonArray() : arr(state.getAsJsonObject("paymentMethods"), "creditCards")) {
            centre |= str(e.getAsJsonObject(), "alias").equals(c.p(7));
        }
        centre |= "CREDIT_CARD".equals(payment) && c.p(7).isEmpty() && !c.p(8).isEmpty() && !c.p(12).isEmpty();  // a typed card: number, CVV
        for (JsonElement e : "CTL".equals(payment) ? state.getAsJsonArray("contracts") : new JsonArray()) {
            JsonObject k = e.getAsJsonObject();
            centre |= k.has("billing") && "POST".equals(str(k, "paymentType"))
                    && str(line(k.getAsJsonArray("lines").get(0).getAsString()), "billingCenterCode").equals(values.get("CONTO"));
        }
        String refusal = l == null || !"PRE".equals(str(l, "paymentType")) ? "Numero non ricaricabile" : kind == null ? "Autoricarica non disponibile"
                : !kind[3].isEmpty() && !java.util.Arrays.asList(kind[3].split(";")).contains(values.get("QUANDO")) ? "Soglia non disponibile"
                : listed == null ? "Importo non disponibile" : !centre ? "CTL".equals(payment) ? "Conto telefonico non trovato" : "Carta non trovata"
                : !Backend.paid && !"PAYPAL".equals(payment) ? "Addebito non autorizzato" : null;
        JsonObject o = new JsonObject();
        o.add("response", response(refusal == null ? "0" : "1", refusal == null ? "OK" : refusal));
        if (refusal != null) return o;
        JsonObject a = Backend.obj("active", true, "amount", num(listed, "amount"), "frequency", kind[1], "threshold", kind[3].isEmpty() ? 0
                : kind[0].equals("SOGLIA") ? Long.parseLong(values.get("QUANDO")) / 100.0 : Long.parseLong(values.get("QUANDO")),
                "paymentMethodType", payment, "paymentMethodInfo", values.getOrDefault("CONTO", ""));
        if ("PAYPAL".equals(payment)) {  // PayPal's page first, then autoTopUpByPayPal
            String token = Backend.newId("EC-");
            state.getAsJsonObject("transactions").add(token, Backend.obj("channel", "AUTO_PAYPAL", "lineId", str(l, "id"), "payer", c.p(0),
                    "customer", c.p(1), "contract", c.p(2), "autoTopUp", a));
            o.addProperty("token", token);
            o.addProperty("baseUrl", MobileFirst.serverUrl() + "/paypal/" + token);
            return o;
        }
        l.add("autoTopUp", a);
        return o;
    }

    /**
     * The automatic top-up by PayPal, once PayPal's page approved it. Parameters: the return address's numbers, the token,
     * "". Refused (status "1") unless the test has set paid, which sets the line's autoTopUp on (or changes it).
     */
    private static JsonObject autoTopUpByPayPal(MobileFirst.Call c) {
        JsonElement t = state.getAsJsonObject("transactions").get(c.p(c.params.size() - 2));
        String refusal = t == null || !"AUTO_PAYPAL".equals(str(t.getAsJsonObject(), "channel")) ? "Transazione non trovata"
                : !Backend.paid ? "Pagamento non autorizzato" : null;
        if (refusal != null) return error("1", refusal);
        state.getAsJsonObject("transactions").remove(c.p(c.params.size() - 2));
        line(str(t.getAsJsonObject(), "lineId")).add("autoTopUp", t.getAsJsonObject().get("autoTopUp"));
        return ok();
    }

    /**
     * Parameters: number, customer, contract, the active kind's code, name, nameCRM, its parameters. Turns the line's
     * automatic top-up off (status "1" unless that kind is the one on).
     */
    private static JsonObject autoTopUpOff(MobileFirst.Call c) {
        JsonObject l = line(c.p(0));
        JsonObject a = l == null || !l.has("autoTopUp") ? new JsonObject() : l.getAsJsonObject("autoTopUp");
        boolean on = false;
        for (String[] k : AUTO_KINDS) on |= bool(a, "active") && k[1].equals(str(a, "frequency")) && ("AUTO-" + k[0]).equals(c.p(3));
        if (!on) return error("1", "Autoricarica non attiva");
        a.addProperty("active", false);
        return ok();
    }

    /** Parameters: customer code, type, page (from 1), rows per page. The customer's paid postal slips, newest first. */
    private static JsonObject postalPayments(MobileFirst.Call c) {
        JsonArray all = arr(state.getAsJsonObject("postalService"), "payments");
        int page;
        int rows;
        try {
            page = Integer.parseInt(c.p(2));
            rows = Integer.parseInt(c.p(3));
        } catch (NumberFormatException e) {
            return postalError("Parametri non validi");
        }
        JsonArray payments = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * rows; i >= 0 && payments.size() < rows; i--) {
            payments.add(all.get(i));
        }
        JsonObject o = ok();
        o.add("pagamenti", payments);
        return o;
    }

    private static JsonObject postalSlip(String account, String number) {
        for (JsonElement e : arr(state.getAsJsonObject("postalService"), "slips")) {
            JsonObject slip = e.getAsJsonObject();
            if (str(slip, "account").equals(account) && str(slip, "number").equals(number)) return slip;
        }
        return null;
    }

    private static JsonObject postalError(String reason) {
        JsonObject o = new JsonObject();
        o.add("response", response("1", reason));
        return o;
    }

    /** The adapters' amounts in whole cents (postal slips, roaming rates). */
    static String cents(double amount) {
        return String.valueOf(Math.round(amount * 100));
    }

    // ---------------------------------------------------------------- TYPOAdapter

    /**
     * A level of the help pages of the data file's tree ("mobile" or "fixed" lines): the sections under
     * the node with that id (the top level for no id); a page (a node with a text) answers its text as
     * its one leaf child.
     */
    private static JsonObject help(String tree, String id) {
        JsonArray top = state.getAsJsonObject("helpPages").getAsJsonArray(tree);
        JsonObject node = id.isEmpty() ? null : helpNode(top, id);
        if (!id.isEmpty() && node == null) {
            return error("3001", "Pagina non trovata");
        }
        JsonArray children = new JsonArray();
        if (node != null && node.has("text")) {
            children.add(helpChild(str(node, "id"), str(node, "text"), true));
        } else {
            for (JsonElement e : node == null ? top : arr(node, "children")) {
                JsonObject child = e.getAsJsonObject();
                children.add(helpChild(str(child, "id"), str(child, "title"), false));
            }
        }
        JsonObject o = ok();
        o.addProperty("parent_id", id);
        o.addProperty("title", node == null ? "" : str(node, "title"));
        o.add("children", children);
        return o;
    }

    private static JsonObject helpNode(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "id").equals(id)) return n;
            JsonObject found = helpNode(arr(n, "children"), id);
            if (found != null) return found;
        }
        return null;
    }

    private static JsonObject helpChild(String id, String title, boolean leaf) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("leaf", leaf);
        o.addProperty("locked", false);
        return o;
    }

    // ---------------------------------------------------------------- bills

    /** Parameters: number, customer, contract. That postpaid contract of the customer's, if the number is its line. */
    private static JsonObject postpaid(MobileFirst.Call c) {
        JsonObject k = Backend.contract(c.p(2));
        return k != null && "POST".equals(str(k, "paymentType")) && k.has("billing") && arr(k, "lines").contains(new com.google.gson.JsonPrimitive(c.p(0))) ? k : null;
    }

    /** The contract's billing (billing_info): the bill by e-mail (e-conto) and its address, the payment mode, the frequency. */
    private static JsonObject billingInfo(JsonObject k) {
        if (k == null) return error("2001", "Contratto non trovato");
        JsonObject b = k.getAsJsonObject("billing"), a = b.getAsJsonObject("address");
        JsonObject info = new JsonObject();
        info.addProperty("billing_type", str(b, "billingType"));
        info.addProperty("e_mail", b.has("eBillEmail") ? str(b, "eBillEmail") : str(customer(), "email"));
        info.addProperty("flag_conto_by_mail", bool(b, "eBill") ? "Y" : "N");
        info.addProperty("dettaglioTraffico", bool(b, "trafficDetail") ? "Y" : "N");
        info.addProperty("trafficDetailCost", String.format(Locale.ITALY, "%.2f", num(b, "trafficDetailCost")));
        info.addProperty("frequency", str(b, "billingFrequency"));
        info.addProperty("payment_mode", str(b, "paymentMethodType"));
        info.addProperty("address_street", str(a, "address"));
        info.addProperty("address_number", str(a, "streetNumber"));
        info.addProperty("address_town", str(a, "location"));
        info.addProperty("address_city", str(a, "city"));
        info.addProperty("address_province", str(a, "province"));
        info.addProperty("address_cap", str(a, "zipCode"));
        info.addProperty("address_country", str(a, "country"));
        info.addProperty("presso", str(a, "presso"));
        info.addProperty("status", "ACTIVE");
        JsonObject o = ok();
        o.add("billing_info", info);
        return o;
    }

    /** The contract's bills (the data file's bills, oldest first), newest first: amounts as 36,49, dates yyyyMMddHHmmss; an unpaid one payable (Y, "Da Pagare"). */
    private static JsonObject bills(JsonObject k) {
        if (k == null) return error("2001", "Contratto non trovato");
        JsonArray billings = new JsonArray();
        JsonArray all = state.getAsJsonArray("bills");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i).getAsJsonObject();
            if (!str(b, "contractId").equals(str(k, "id"))) continue;
            boolean paid = bool(b, "paid");
            JsonObject r = new JsonObject();
            r.addProperty("billing_number", str(b, "billNumber"));
            r.addProperty("amount", String.format(Locale.ITALY, "%.2f", num(b, "amount")));
            r.addProperty("amount_due", String.format(Locale.ITALY, "%.2f", paid ? 0 : num(b, "amount")));
            r.addProperty("date_emission", adapterDate(str(b, "issueDate")));
            r.addProperty("date_expired", adapterDate(str(b, "dueDate")));
            r.addProperty("date_start_period", adapterDate(str(b, "periodStart")));
            r.addProperty("date_end_period", adapterDate(str(b, "periodEnd")));
            r.addProperty("download_url", MobileFirstTraffic.pdfLink(str(b, "billNumber")));
            r.addProperty("payable", paid ? "N" : "Y");
            r.addProperty("status", paid ? "Pagata" : "Da Pagare");
            r.addProperty("paymentProof", !paid && !b.has("proof"));  // the bill can take a proof: unpaid, none sent yet
            billings.add(r);
        }
        JsonObject o = ok();
        o.add("billings", billings);
        return o;
    }

    /**
     * The contract's unpaid bill with that number whose amount due is the one sent (36,49), or the reason it cannot be
     * paid; once paid (a test's setting) it is marked paid.
     */
    private static JsonObject payBill(JsonObject k, String number, String amountDue, String refused) {
        JsonObject bill = null;
        for (JsonElement e : state.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (k != null && str(b, "contractId").equals(str(k, "id")) && str(b, "billNumber").equals(number)) bill = b;
        }
        String reason = bill == null ? "Fattura non trovata" : bool(bill, "paid") ? "Fattura già pagata"
                : !String.format(Locale.ITALY, "%.2f", num(bill, "amount")).equals(amountDue) ? "Importo non corrispondente"
                : refused != null ? refused : !Backend.paid ? "Pagamento non autorizzato" : null;
        if (reason == null) bill.addProperty("paid", true);
        JsonObject o = new JsonObject();
        o.add("response", response(reason == null ? "0" : "1", reason == null ? "OK" : reason));
        o.addProperty("channelMsg", reason == null ? "" : reason);
        return o;
    }

    /**
     * A bill paid by card. Parameters: number, customer, contract, the bill's number, amount, amount due, line type, "",
     * a saved card's alias (or none, then a typed card: its number, month, year, holder, CVV and flag Y), "APP".
     */
    private static JsonObject payBillByCard(MobileFirst.Call c) {
        boolean saved = false;
        for (JsonElement e : arr(state.getAsJsonObject("paymentMethods"), "creditCards")) saved |= str(e.getAsJsonObject(), "alias").equals(c.p(8));
        boolean typed = c.p(8).isEmpty() && "Y".equals(c.p(14)) && !c.p(9).isEmpty() && !c.p(13).isEmpty();
        return payBill(postpaid(c), c.p(3), c.p(5), saved || typed ? null : "Carta non trovata");
    }

    /** A bill paid by the saved PayPal agreement. Parameters: number, customer, contract, "Y", the agreement, "", the bill's number, amount, amount due, line type. */
    private static JsonObject payBillByPayPalAgreement(MobileFirst.Call c) {
        boolean active = false;
        for (JsonElement e : arr(state.getAsJsonObject("paymentMethods"), "payPalAgreements")) {
            active |= bool(e.getAsJsonObject(), "active") && str(e.getAsJsonObject(), "agreementId").equals(c.p(4));
        }
        return payBill(postpaid(c), c.p(6), c.p(8), active ? null : "Accordo PayPal non trovato");
    }

    /**
     * A bill's PayPal checkout (no agreement, or remember unticked). Parameters: number, customer, contract, remember, the
     * agreement, "", the bill's number, amount, amount due: for that postpaid contract, a checkout whose token and PayPal's
     * page (payPalPage) the app opens, paid by payBillByPayPal.
     */
    private static JsonObject startPayPalBill(MobileFirst.Call c) {
        if (postpaid(c) == null) return error("2001", "Contratto non trovato");
        String token = Backend.newId("EC-");
        state.getAsJsonObject("transactions").add(token, Backend.obj("channel", "BILL_PAYPAL", "lineId", c.p(0), "payer", c.p(0),
                "customer", c.p(1), "contract", c.p(2), "bill", c.p(6), "amountDue", c.p(8)));
        JsonObject o = ok();
        o.addProperty("token", token);
        o.addProperty("baseUrl", MobileFirst.serverUrl() + "/paypal/" + token);
        return o;
    }

    /** The bill of a checkout PayPal's page approved. Parameters: the return address's numbers, the token, "". */
    private static JsonObject payBillByPayPal(MobileFirst.Call c) {
        JsonElement t = state.getAsJsonObject("transactions").get(c.p(c.params.size() - 2));
        if (t == null || !"BILL_PAYPAL".equals(str(t.getAsJsonObject(), "channel"))) return error("1", "Transazione non trovata");
        JsonObject k = t.getAsJsonObject();
        JsonObject o = payBill(Backend.contract(str(k, "contract")), str(k, "bill"), str(k, "amountDue"), null);
        if ("0".equals(str(o.getAsJsonObject("response"), "status"))) state.getAsJsonObject("transactions").remove(c.p(c.params.size() - 2));
        return o;
    }

    /** The adapters' date form, yyyyMMddHHmmss, of a data-file date (yyyy-MM-dd). */
    static String adapterDate(String isoDate) {
        return isoDate.isEmpty() ? "" : isoDate.replace("-", "") + "000000";
    }

    private static String sha256(String s) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
