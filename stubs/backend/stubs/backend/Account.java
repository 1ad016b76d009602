// Stand-in for the operator's backend: versioning, configuration, sign-in, customer, lines and profile changes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static stubs.backend.Backend.*;

/** Routes of the sign-in side: AuthenticationAPI (G2 v1/authentication, G3 v4/login), profile, lines. */
final class Account {

    private Account() {
    }

    static void register() {
        // versioning and configuration
        open("GET", "v1/versioning/verify", Account::versioningG2);
        open("GET", "v2/versioning/verify", Account::versioningG3);
        open("GET", "v1/app/config", r -> json(state.get("appConfig"))
                .header("Set-Cookie", "PUBSUB_SESSION=" + newId("ps-") + "; path=/; HttpOnly; Secure"));
        open("GET", "selfcare/{brand}/{env}/config/appconfig_v23.json", r -> json(state.get("appConfig")));
        open("GET", "selfcare/ob/{env}/config/login/config.json", r -> json(state.get("loginConfig")));
        open("GET", "selfcare/{brand}/{env}/config/app_service_v1.json", r -> json(state.get("appService")));
        // the spam-call detector database's metadata and archive, when the data file holds them
        open("GET", "selfcare/ob/{env}/config/detector/metadata.json", r -> state.has("detectorMetaData")
                ? base(state.get("detectorMetaData")) : json(obj("error", "no detector database")).status(404));
        open("GET", "selfcare/ob/{env}/config/detector/data.zip", Account::detectorArchive);
        open("GET", "selfcare/{brand}/{env}/config/appgeoconfig.json", r -> json(state.get("geoConfig")));
        open("GET", "selfcare/{brand}/{env}/Tutorial/tutorial.json", r -> json(obj("data", state.get("tutorial"))));
        open("GET", "selfcare/ob/{env}/config/psd2.json", r -> json(state.get("psd2Config")));
        open("GET", "v0/configuration/internationalization", r -> base(state.get("errorMessages")));
        open("GET", "v0/configuration/business-message", r -> {
            // the messages in the app's language (X-Language), Italian when the data has none in it
            JsonObject byLanguage = state.getAsJsonObject("businessMessages");
            String language = r.header("X-Language");
            return base(byLanguage.get(language != null && byLanguage.has(language) ? language : "it"));
        });
        open("GET", "v1/app/splashpage", r -> json(state.get("splashPage")));
        open("GET", "v1/app/analytics/token", r -> json(obj("tokenValue", newId("pubsub-"), "expirationTime", "3600"))
                .header("Set-Cookie", "PUBSUB_SESSION=" + newId("ps-") + "; path=/; HttpOnly; Secure"));

        // sign-in
        open("POST", "v1/authentication/authenticate-app", Account::loginG2);
        open("POST", "v1/authentication/authenticate-enriched", Account::loginEnriched);
        open("POST", "v1/authentication/authenticate-facebook",
                r -> refuse(r, 400, "ERR-AUTH-01", 1, "Account Facebook non collegato"));
        open("GET", "v1/authentication/getMsisdnEnriched", Account::loginEnriched);
        open("GET", "whub_w/accept_request", Account::enrichedToken);
        open("POST", "v4/login/credentials", Account::loginG3);
        open("POST", "v4/login/enrichment", Account::loginEnriched);
        open("POST", "v3/auth-ob/info/enrichment", r -> enriched(r) == null
                ? ko(400, "ERR-AUTH-01", "Linea non riconosciuta") : base(enriched(r).get("id")));
        open("POST", "v4/login/otp", Account::loginOtp);
        open("POST", "v4/login/puk", Account::loginPuk);
        open("GET", "v5/login/contract", Account::loginHome);
        open("POST", "v1/auth-ob/line/otp/send", Account::sendOtp);
        open("POST", "v1/auth-ob/register/mobile/otp/send", Account::sendOtp);
        open("POST", "v1/auth-ob/recover/username/mobile/otp/send", Account::sendOtp);
        open("POST", "v4/auth-ob/register/mobile/otp/verify", Account::verifyOtp);
        open("POST", "v4/auth-ob/recover/username/mobile/otp/verify", Account::verifyOtp);
        open("POST", "v4/auth-ob/register/mobile/puk/verify", Account::verifyPuk);
        open("POST", "v4/auth-ob/recover/username/mobile/puk/verify", Account::verifyPuk);
        open("POST", "v1/auth-ob/recover/password/send", Account::passwordReset);
        open("POST", "v1/authentication/recover-credentials/mobile/check", Account::recoverG2);
        open("POST", "v1/authentication/recover-credentials/mobile", Account::recoverG2);
        open("POST", "v1/authentication/recover-credentials/customer-id/check", Account::recoverG2);
        open("POST", "v1/authentication/recover-credentials/customer-id", Account::recoverG2);
        on("GET", "v4/info/update", r -> signedIn(r.customerId, authOf(r)));
        on("POST", "v0/logout", r -> {
            sessions.remove(r.token);
            return base(JsonNull.INSTANCE);
        });
        on("GET", "v0/customer/check/frodi", r -> base(bool(customer(), "fraud")));

        // customer, lines
        on("GET", "v1/customer/me", r -> json(customerJson()));
        on("GET", "v1/app/profile", r -> json(profileG2()));
        on("GET", "v1/website/profile/app", r -> json(profileG2()));
        on("GET", "ob/v2/app/profile", r -> base(profileG3(authOf(r))));
        on("GET", "v1/contract/lineunfolded", r -> json(unfolded(r)));
        on("GET", "ob/v2/contract/lineunfolded", r -> base(unfolded(r)));
        // a line that no contract of the customer holds (any more) has no data for its widget
        on("GET", "ob/v1/contract/lineunfolded/widget", r -> unfolded(r).size() == 0 ? ko(404, "ERR-LINE-01", "Linea non trovata") : base(unfolded(r)));
        on("GET", "v1/customerprefs/favorite-line", r -> json(obj("id", state.get("favoriteLine"))));
        on("GET", "v0/line/favorite-line", r -> json(obj("id", state.get("favoriteLine"))));
        on("POST", "v1/customerprefs/favorite-line", Account::setFavorite);
        on("POST", "v0/line/favorite-line", Account::setFavorite);
        on("GET", "v1/app/line-alias/all", r -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : lines()) all.add(alias(e.getAsJsonObject()));
            return json(all);
        });
        on("GET", "v1/app/line-alias", r -> json(alias(lineOf(r))));
        on("POST", "v1/app/line-alias", r -> {
            lineOf(r).addProperty("alias", r.field("alias"));
            return empty();
        });

        // profile changes
        on("POST", "v4/account/change-password", Account::changePassword);
        on("POST", "v1/authentication/edit-user-credentials", Account::editCredentials);
        on("POST", "v4/account/unregister", r -> {
            customer().addProperty("unregistered", true);
            sessions.clear();
            // UnregisterAccountResponse: the accounts unregistered (those asked, else the customer's own)
            JsonElement asked = r.json() != null ? r.json().get("usernames") : null;
            JsonArray ids = asked != null && asked.isJsonArray() && asked.getAsJsonArray().size() > 0 ? asked.getAsJsonArray() : new JsonArray();
            if (ids.size() == 0) ids.add(str(customer(), "id"));
            return base(obj("dbIds", ids));
        });
        on("POST", "v1/customer/billing/update-address", r -> {
            Billing.billing(lineOf(r)).add("address", r.json());
            return isG3(r) ? json(obj("error", obj("errorCode", 0, "message", ""))) : empty();
        });
        on("GET", "v1/contract/agreements", r -> json(agreementOf(contractOf(r))));
        on("GET", "ob/v1/contract/agreements", r -> base(agreementsOrdered(contractOf(r))));
        // a change of the consents is processed within the hour: until then the contract has a pending request
        on("GET", "v1/contract/agreements/pending", r -> json(obj("error", System.currentTimeMillis() - num(contractOf(r), "agreementsChangedAt") < 3600_000L
                ? obj("errorCode", 9, "message", "Modifica dei consensi in lavorazione") : null)));
        on("POST", "v1/contract/agreements", r -> {
            JsonObject a = contractOf(r).getAsJsonObject("agreements");
            for (String k : r.json().keySet()) {
                if (k.startsWith("agreement")) a.add(k, r.json().get(k));
            }
            contractOf(r).addProperty("agreementsChangedAt", System.currentTimeMillis());
            return isG3(r) ? base("OK") : empty();
        });
    }

    // ---------------------------------------------------------------- versioning

    /** Compares dotted versions, "6.0.5" &lt; "6.1". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The app version from X-Wind-Version ("ANDROID_V6.0.5"); the generation's own table in the data file. */
    private static JsonObject versionRule(Req r, String generation) {
        return state.getAsJsonObject("versioning").getAsJsonObject(generation);
    }

    private static String clientVersion(Req r) {
        String v = r.header("X-Wind-Version");
        return v == null ? "0" : v.replace("ANDROID_V", "");
    }

    private static Reply versioningG2(Req r) {
        JsonObject rule = versionRule(r, "g2");
        JsonObject all = state.getAsJsonObject("versioning");
        if (bool(all, "maintenance")) return g2Error(r, 503, 0, "Service Unavailable", str(all, "maintenanceMessage"));
        String v = clientVersion(r);
        if (compare(v, str(rule, "minVersion")) < 0)
            return g2Error(r, 505, 0, "Version Not Supported", str(rule, "forceMessage"));
        boolean update = compare(v, str(rule, "latestVersion")) < 0;
        return json(obj("show", update, "message", update ? str(rule, "updateMessage") : ""));
    }

    private static Reply versioningG3(Req r) {
        JsonObject rule = versionRule(r, "g3");
        JsonObject all = state.getAsJsonObject("versioning");
        if (bool(all, "maintenance")) {
            return json(obj("data", obj("type", "popup_1", "title", "Manutenzione", "message", str(all, "maintenanceMessage"), "url", ""),
                    "errorCodes", new String[]{"ERR-VERSIONING-503"}, "status", "KO", "httpStatus", "503", "messages", new String[0],
                    "errorCode", "ERR-VERSIONING-503", "message", str(all, "maintenanceMessage"))).status(503);
        }
        String v = clientVersion(r);
        if (compare(v, str(rule, "minVersion")) < 0) {
            return json(obj("data", obj("type", "popup_4", "title", "Aggiornamento", "message", str(rule, "forceMessage"), "url", str(rule, "storeUrl")),
                    "errorCodes", new String[]{"ERR-VERSIONING-505"}, "status", "KO", "httpStatus", "505",
                    "messages", new JsonObject[]{obj("message", str(rule, "forceMessage"))})).status(505);
        }
        boolean update = compare(v, str(rule, "latestVersion")) < 0;
        return base(obj("type", update ? "popup_5" : "none", "title", update ? "Aggiornamento" : "",
                "message", update ? str(rule, "updateMessage") : null, "url", update ? str(rule, "storeUrl") : ""));
    }

    // ---------------------------------------------------------------- sign-in

    private static boolean credentialsMatch(String username, String password) {
        JsonObject c = customer();
        return username != null && password != null && !bool(c, "unregistered")
                && username.trim().equalsIgnoreCase(str(c, "username")) && password.equals(str(c, "password"));
    }

    private static Reply loginG2(Req r) {
        String user = r.field("username") != null ? r.field("username") : r.field("customerId");
        if (!credentialsMatch(user, r.field("password")))
            return g2Error(r, 400, 1, "ERR-AUTH-01", "Username o password errati");
        if (bool(customer(), "fraud"))
            return g2Error(r, 403, 2, "ERR-STATUS-01", "Utenza bloccata");
        return withSession(json(sessionG2()), str(customer(), "id"));
    }

    /** G2 JsonSession: the session's customer, read back by AuthenticationServiceImpl.getCustomerId(). */
    private static JsonObject sessionG2() {
        JsonObject c = customer();
        return obj("customerId", str(c, "id"), "username", str(c, "username"), "favoriteLine", state.get("favoriteLine"));
    }

    static Reply loginG3(Req r) {
        if (!credentialsMatch(r.field("username"), r.field("password")))
            return ko(400, "ERR-AUTH-01", "Username o password errati");
        if (bool(customer(), "fraud")) return ko(403, "ERR-STATUS-01", "Utenza bloccata");
        return signedIn(str(customer(), "id"), "CREDENTIALS");
    }

    /** The line that header enrichment recognises: the data file's enrichment msisdn, on the operator's mobile data. */
    private static JsonObject enriched(Req r) {
        JsonObject e = state.getAsJsonObject("enrichment");
        // the G2 msisdn call sends the answer's token as lineIdToken (its tsToken is the answer's time)
        String token = r.q("lineIdToken") != null ? r.q("lineIdToken") : r.field("token");
        if (token == null) token = r.field("enrichedTsToken");
        // the token the enrichment answered, as the logins send it: G2 phoneNumberToken, G3 tk
        if (token == null) token = r.field("phoneNumberToken");
        if (token == null) token = r.field("tk");
        if (!bool(e, "onOperatorNetwork") || token == null || !token.equals(str(e, "token"))) return null;
        return line(str(e, "msisdn"));
    }

    /** app.model2.EnrichedResponse: tk, ts, linetype, lineinfo. */
    private static Reply enrichedToken(Req r) {
        JsonObject e = state.getAsJsonObject("enrichment");
        if (!bool(e, "onOperatorNetwork")) return json(obj("tk", "", "ts", now(), "linetype", "", "lineinfo", "")).status(404);
        return json(obj("tk", str(e, "token"), "ts", now(), "linetype", "MOBILE", "lineinfo", str(e, "lineToken")));
    }

    private static Reply loginEnriched(Req r) {
        JsonObject l = enriched(r);
        if (l == null) return refuse(r, 400, "ERR-AUTH-01", 1, "Linea non riconosciuta");
        JsonObject session = sessionG2();
        // the SIM's line: the G2 enriched session keeps it as its enriched number
        session.addProperty("lineId", str(l, "id"));
        return isG3(r) ? signedIn(str(customer(), "id"), "ENRICHMENT") : kept(withSession(json(session), str(customer(), "id")), "ENRICHMENT");
    }

    private static Reply sendOtp(Req r) {
        JsonObject l = lineOf(r);
        if (l == null || !bool(l, "mobile")) return ko(400, "ERR-OTP-01", "Numero non valido");
        state.getAsJsonObject("otp").addProperty("sentTo", str(l, "id"));
        return base(obj("result", "OK"));
    }

    private static Reply verifyOtp(Req r) {
        JsonObject otp = state.getAsJsonObject("otp");
        if (!str(otp, "code").equals(r.field("otp"))) return ko(400, "ERR-OTP-01", "Codice OTP errato");
        return base(registration(line(str(otp, "sentTo"))));
    }

    private static Reply verifyPuk(Req r) {
        JsonObject l = lineOf(r);
        if (l == null || !str(l.getAsJsonObject("simCard"), "puk").equals(r.field("puk")))
            return ko(400, "ERR-AUTH-01", "PUK errato");
        return base(registration(l));
    }

    /** api.request.RegistrationResponse for a line of the customer. */
    private static JsonObject registration(JsonObject l) {
        JsonObject c = customer();
        return obj("contractId", str(l, "contractId"), "customerId", str(c, "id"), "email", str(c, "email"),
                "emails", new String[]{str(c, "email")}, "usernames", new String[]{str(c, "username")},
                "emailVerified", true, "lineId", str(l, "id"), "lineType", bool(l, "mobile") ? "MOBILE" : "LANDLINE",
                "sid", newId("sid-"));
    }

    private static Reply loginOtp(Req r) {
        JsonObject otp = state.getAsJsonObject("otp");
        if (!str(otp, "code").equals(r.field("otp")) || str(otp, "sentTo").isEmpty())
            return ko(400, "ERR_LOGIN_OTPERROR", "Codice OTP errato");
        return signedIn(str(customer(), "id"), "LINE");
    }

    private static Reply loginPuk(Req r) {
        JsonObject l = lineOf(r);
        if (l == null || !str(l.getAsJsonObject("simCard"), "puk").equals(r.field("puk")))
            return ko(400, "ERR-AUTH-01", "PUK errato");
        return signedIn(str(customer(), "id"), "LINE");
    }

    /** Landline sign-in: the landline number and the customer code of its contract. */
    private static Reply loginHome(Req r) {
        JsonObject l = line(r.q("lineId"));
        if (l == null || bool(l, "mobile") || !str(customer(), "id").equals(r.q("customerId")))
            return ko(400, "ERR-AUTH-01", "Dati contratto errati");
        return signedIn(str(customer(), "id"), "LINE");
    }

    private static Reply passwordReset(Req r) {
        String email = r.field("email") != null ? r.field("email") : r.field("username");
        if (email == null || !email.equalsIgnoreCase(str(customer(), "email")) && !email.equalsIgnoreCase(str(customer(), "username")))
            return ko(400, "ERR-RECOVER-01", "Utente non trovato");
        customer().addProperty("passwordResetSent", now());
        return base(obj("result", "OK"));
    }

    private static Reply recoverG2(Req r) {
        String msisdn = r.field("msisdn") != null ? r.field("msisdn") : r.field("phoneNumber");
        String id = r.field("customerId");
        boolean known = msisdn != null && line(msisdn) != null || str(customer(), "id").equals(id);
        if (!known) return g2Error(r, 400, 3, "ERR-RECOVER-01", "Utente non trovato");
        return json(r.json());
    }

    // ---------------------------------------------------------------- customer and lines

    /** app.model5.Customer. */
    static JsonObject customerJson() {
        JsonObject c = customer();
        JsonObject address = c.getAsJsonObject("address");
        JsonObject personal = obj("title", "", "surname", str(c, "surname"), "name", str(c, "name"),
                "ssnCode", str(c, "fiscalCode"), "vatCode", "", "gender", str(c, "gender"), "birthAddress", null,
                "birthDate", str(c, "birthDate"), "address", address, "phone", str(c, "phone"), "fax", "",
                "email", str(c, "email"), "profile", "CONSUMER");
        return obj("id", str(c, "id"), "dbId", str(c, "id"), "personalData", personal,
                "credentials", obj("username", str(c, "username")), "integrationStack", "DIGITAL",
                "user", str(c, "username"), "line", state.get("favoriteLine"), "auth", "CREDENTIALS",
                "fraud", bool(c, "fraud"), "multiSim", lines().size() > 1,
                "paymentInfo", obj("creditCard", arr(state.getAsJsonObject("paymentMethods"), "creditCards").size() > 0,  // the methods it keeps
                        "payPal", arr(state.getAsJsonObject("paymentMethods"), "payPalAgreements").size() > 0));
    }

    /** app.model2.Line: one line with its plan, options, services, credit and counters. */
    static JsonObject lineJson(JsonObject l) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "contractId", "alias", "simType", "activationDate", "billingCenterCode", "paymentType", "integrationStack", "lineStatusInfo"})
            o.addProperty(k, str(l, k));
        o.addProperty("customerId", str(customer(), "id"));
        o.addProperty("mobile", bool(l, "mobile"));
        o.addProperty("sme", false);
        o.add("features", arr(l, "features"));
        o.addProperty("featuresDescription", "");
        o.add("tariffPlan", option(l.getAsJsonObject("tariffPlan")));
        JsonArray options = new JsonArray();
        for (JsonElement e : arr(l, "options")) options.add(option(e.getAsJsonObject()));
        // the option of the line's spending threshold carries the threshold and its lock as its parameters
        JsonObject t = l.getAsJsonObject("threshold");
        for (JsonElement e : options) {
            if (t != null && str(e.getAsJsonObject(), "code").equals(str(t, "offerCode"))) {
                e.getAsJsonObject().add("productParameters", GSON.toJsonTree(java.util.List.of(
                        obj("category", "ROAMING_TAIL", "code", "Parametro Soglia Roaming", "value", str(t, "currentThresholdName")),
                        obj("category", "ROAMING_SUSPENDED", "code", "ROAMING_SUSPENDED", "value", bool(t, "locked") ? "Y" : "N"))));
            }
        }
        o.add("options", options);
        // the family's product (plan or option) names the line as the parent of its shared data
        JsonObject f = l.getAsJsonObject("family");
        for (JsonElement e : options) {
            if (f != null && str(e.getAsJsonObject(), "code").equals(str(f, "offerCode"))) e.getAsJsonObject().add("family", Catalog.familyInfo(l, f));
        }
        if (f != null && str(l.getAsJsonObject("tariffPlan"), "code").equals(str(f, "offerCode"))) o.getAsJsonObject("tariffPlan").add("family", Catalog.familyInfo(l, f));
        JsonArray services = new JsonArray();
        for (JsonElement e : arr(l, "services")) {
            JsonObject s = e.getAsJsonObject();
            services.add(obj("code", str(s, "code"), "name", str(s, "name"), "status", str(s, "status"),
                    "activationDate", str(s, "activationDate"), "deactivationDate", "", "absoluteUrl", "",
                    "parameters", new String[0], "channels", new String[0], "actionLinks", new String[0]));
        }
        o.add("services", services);
        o.add("promos", new JsonArray());
        if (l.has("simCard")) o.add("simCard", l.get("simCard"));
        if (bool(l, "mobile")) {
            o.addProperty("credit", round2(num(l, "credit")));
            o.addProperty("creditBonus", round2(num(l, "creditBonus")));
            o.addProperty("creditPrepaid", round2(num(l, "credit") - num(l, "creditBonus")));
            // the sub-accounts (bonus credit with its expiry) beside the standard credit, which is the rest
            double sub = 0;
            for (JsonElement e : arr(l, "subAccounts")) sub += num(e.getAsJsonObject(), "subAccountCredit");
            if (l.has("subAccounts")) o.add("lineSubAccount", obj("totalAmount", round2(num(l, "credit")),
                    "standardCredit", round2(num(l, "credit") - sub), "subAccountItems", arr(l, "subAccounts")));
        }
        JsonObject summary = insightsSummary(l);
        if (summary != null) o.add("insightsSummary", summary);
        if (l.has("renewalDate")) o.add("nextEventDate", obj("date", str(l, "renewalDate"), "dataEventType", "RENEWAL", "ropzCode", null));
        o.addProperty("flagFarc", str(contract(str(l, "contractId")), "flagFarc").isEmpty() ? "N" : str(contract(str(l, "contractId")), "flagFarc"));
        o.addProperty("idBillingAccount", str(l, "billingCenterCode"));
        o.addProperty("wasTied", "N");
        // the line pays phones in instalments (the menu's instalments item reads it)
        o.addProperty("flagInstallment", l.has("tied") && arr(l.getAsJsonObject("tied"), "phones").size() > 0);
        return o;
    }

    /** Zone of a bundle: "zone" of the data file, national when it names none. */
    static String zone(JsonObject bundle) {
        return bundle.has("zone") ? str(bundle, "zone") : "NATIONAL";
    }

    /** Unit name of a bundle as the app's MeasureUnit spells it. */
    static String unit(JsonObject bundle) {
        switch (str(bundle, "unit")) {
            case "MIN": return "MINUTES";
            case "SMS": return "NUMBER";
            default: return str(bundle, "unit");
        }
    }

    /**
     * The line's allowances as the dashboard counts them, summed over the bundles of its plan and
     * options by zone and traffic kind: data in bytes, voice in seconds, SMS by number. Null for a
     * line without bundles.
     */
    static JsonObject insightsSummary(JsonObject l) {
        java.util.Map<String, JsonObject> zones = new java.util.LinkedHashMap<>();
        java.util.List<JsonObject> products = new java.util.ArrayList<>();
        if (l.has("tariffPlan") && l.get("tariffPlan").isJsonObject()) products.add(l.getAsJsonObject("tariffPlan"));
        for (JsonElement e : arr(l, "options")) if (!Catalog.expired(e.getAsJsonObject())) products.add(e.getAsJsonObject());
        for (JsonObject p : products) {
            for (JsonElement e : arr(p, "bundles")) {
                JsonObject b = e.getAsJsonObject();
                String kind = str(b, "type").toLowerCase(java.util.Locale.ROOT);
                double factor = kind.equals("data") ? 1073741824d : kind.equals("voice") ? 60d : 1d;
                JsonObject zone = zones.computeIfAbsent(zone(b).toLowerCase(java.util.Locale.ROOT), z -> new JsonObject());
                JsonObject sum = zone.has(kind) ? zone.getAsJsonObject(kind) : obj("total", 0, "available", 0, "unlimited", false);
                sum.addProperty("total", sum.get("total").getAsLong() + Math.round(num(b, "total") * factor));
                sum.addProperty("available", sum.get("available").getAsLong() + Math.round(num(b, "available") * factor));
                sum.addProperty("unlimited", bool(sum, "unlimited") || bool(b, "unlimited"));
                zone.add(kind, sum);
            }
        }
        if (zones.isEmpty()) return null;
        JsonObject out = new JsonObject();
        zones.forEach(out::add);
        out.addProperty("allOfferSuspended", false);
        return out;
    }

    /** Actions the app offers on a product: an active option can be removed, an expired one restarted. */
    static JsonArray actionLinks(JsonObject p) {
        JsonArray out = new JsonArray();
        if ("OPTION".equals(str(p, "type"))) {
            boolean expired = Catalog.expired(p);
            out.add(obj("action", expired ? "RENEW" : "DEACTIVATE", "label", expired ? "Riattiva" : "Disattiva", "absoluteUrl", ""));
        }
        return out;
    }

    /** app.model7.Option from a plan or option of the data file. */
    static JsonObject option(JsonObject p) {
        if (p == null) return null;
        JsonObject o = obj("code", str(p, "code"), "name", str(p, "name"), "type", str(p, "type"),
                "status", p.has("status") ? str(p, "status") : "ACTIVE", "activationDate", str(p, "activationDate"),
                "renewalDate", str(p, "renewalDate"), "deactivationDate", str(p, "deactivationDate"), "costo", str(p, "price"),
                "absoluteUrl", "", "itemUUID", str(p, "code"), "pinfCode", "", "popzCode", "",
                "channels", p.has("channels") ? p.get("channels") : new String[]{"MOBILE"}, "parameters", new String[0], "actionLinks", actionLinks(p),
                "productParameters", new String[0], "tokenValue", p.has("tokenValue") ? p.get("tokenValue") : new JsonArray(), "categoryIds", new String[0],
                "insightDescription", str(p, "description"), "classification", null, "zeroCredit", false,
                "insightsExpiryDate", str(p, "renewalDate"));
        JsonArray insights = new JsonArray();
        for (JsonElement e : arr(p, "bundles")) {
            JsonObject b = e.getAsJsonObject();
            insights.add(obj("type", str(b, "type"), "name", str(p, "name"), "message", "",
                    "unitOfMeasure", unit(b), "available", num(b, "available"), "total", num(b, "total"),
                    "nominal", num(b, "total"), "unlimited", bool(b, "unlimited"), "subType", "", "subTypeOfferName", "",
                    "group", zone(b), "active", true));
        }
        o.add("insights", insights);
        return o;
    }

    /** Contracts of the customer (app.model2.Contract / G2 Contract), each with its lines. */
    static JsonArray contracts(String onlyLine) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("contracts")) {
            JsonObject k = e.getAsJsonObject();
            JsonArray ls = new JsonArray();
            for (JsonElement id : arr(k, "lines")) {
                if (onlyLine == null || onlyLine.equals(id.getAsString())) ls.add(lineJson(line(id.getAsString())));
            }
            if (ls.size() == 0) continue;
            JsonObject c = obj("id", str(k, "id"), "customerId", str(customer(), "id"), "displayNumber", str(k, "id"),
                    "paymentType", str(k, "paymentType"), "status", str(k, "status"), "sme", false,
                    "attributes", new String[0], "hideNominalRDA", true, "adslContract", bool(k, "adsl"),
                    "scontoFee", false, "inProgressChange", false);
            c.add("lines", ls);
            JsonArray ag = new JsonArray();
            ag.add(agreementOf(k));
            c.add("agreements", ag);
            out.add(c);
        }
        return out;
    }

    private static JsonObject unfolded(Req r) {
        JsonObject l = lineOf(r);
        // without a line id (the app sends none outside the WIND stacks) the contract asked for names the line
        for (JsonElement e : lines()) {
            if ((r.q("lineId") == null || r.q("lineId").isEmpty()) && str(e.getAsJsonObject(), "contractId").equals(r.q("contractId"))) l = e.getAsJsonObject();
        }
        JsonArray cs = contracts(str(l, "id"));
        return cs.size() == 0 ? new JsonObject() : cs.get(0).getAsJsonObject();
    }

    /** G2 ProfileApp. */
    static JsonObject profileG2() {
        return obj("customer", customerJson(), "contracts", contracts(null), "favoriteLine", obj("id", state.get("favoriteLine")),
                "enableOnboardingPermission", true, "enablePITA", false);
    }

    /**
     * A session opened (or renewed) with its G3 profile, which tells how it was opened (auth: CREDENTIALS,
     * ENRICHMENT, or LINE for the SMS code, PUK and landline-contract sign-ins); the kind is kept for its renewals.
     */
    private static Reply signedIn(String customerId, String auth) {
        return kept(withSession(base(profileG3(auth)), customerId), auth);
    }

    private static Reply kept(Reply session, String auth) {
        arr(state, "sessionKinds").add(obj("token", session.headers.get("X-W3-Token").get(0), "auth", auth));
        return session;
    }

    /** How the session of the request was opened (a session the stand-in did not open: with credentials). */
    private static String authOf(Req r) {
        for (JsonElement e : arr(state, "sessionKinds")) {
            if (str(e.getAsJsonObject(), "token").equals(r.token)) return str(e.getAsJsonObject(), "auth");
        }
        return "CREDENTIALS";
    }

    static JsonObject profileG3() {
        return profileG3("CREDENTIALS");
    }

    /** G3 UserProfile2. */
    static JsonObject profileG3(String auth) {
        JsonObject c = customer();
        JsonArray customers = new JsonArray();
        customers.add(customerJson());
        JsonArray creds = new JsonArray();
        creds.add(obj("username", str(c, "username")));
        return obj("user", str(c, "username"), "availableStacks", "ALL", "enablePITA", false, "cfPiva", str(c, "fiscalCode"),
                "line", state.get("favoriteLine"), "auth", auth, "contracts", contracts(null), "customers", customers,
                "credentials", creds, "version", 1, "multiSim", lines().size() > 1, "fraud", bool(c, "fraud"),
                "favoriteLine", obj("id", state.get("favoriteLine")), "dbId", str(c, "id"),
                "enableOnboardingPermission", true, "information", "");
    }

    private static Reply setFavorite(Req r) {
        String id = r.field("id") != null ? r.field("id") : r.field("line");
        if (id == null || line(id) == null) return refuse(r, 400, "ERR-LINE-01", 4, "Linea non trovata");
        state.addProperty("favoriteLine", id);
        return empty();
    }

    private static JsonObject alias(JsonObject l) {
        return obj("id", str(l, "id"), "contractId", str(l, "contractId"), "alias", str(l, "alias"));
    }

    // ---------------------------------------------------------------- credentials and consents

    private static Reply changePassword(Req r) {
        String pw = r.field("newPassword");
        if (pw == null || pw.length() < 8) return ko(400, "ERR-CHANGE-PSW-01", "La password non rispetta i requisiti");
        customer().addProperty("password", pw);
        return base(obj("result", "OK"));
    }

    private static Reply editCredentials(Req r) {
        JsonObject c = customer();
        String old = r.field("oldPassword");
        if (old != null && !old.equals(str(c, "password")))
            return g2Error(r, 400, 1, "ERR-AUTH-01", "Password attuale errata");
        String pw = r.field("password");
        String confirm = r.field("confirmPassword");
        if (pw != null && confirm != null && !pw.equals(confirm))
            return g2Error(r, 400, 5, "ERR-CHANGE-PSW-01", "Le password non coincidono");
        if (pw != null && !pw.isEmpty()) c.addProperty("password", pw);
        if (r.field("username") != null && !r.field("username").isEmpty()) c.addProperty("username", r.field("username"));
        return json(obj("error", obj("errorCode", 0, "message", "")));
    }

    private static JsonObject agreementOf(JsonObject contract) {
        JsonObject a = contract.getAsJsonObject("agreements");
        if (a == null) {
            a = new JsonObject();
            contract.add("agreements", a);
        }
        JsonObject out = a.deepCopy();
        out.addProperty("contractId", str(contract, "id"));
        out.addProperty("integrationId", str(contract, "id"));
        out.addProperty("editable", true);
        return out;
    }

    private static JsonObject contractOf(Req r) {
        JsonObject k = contract(r.q("contractId") == null ? "" : r.q("contractId"));
        return k != null ? k : contract(str(lineOf(r), "contractId"));
    }

    /** The keys of the ordered consents (as ContractAgreement(ContractAgreementsOrdered) reads them) of each contract flag. */
    private static final java.util.Map<String, String> ORDERED_KEYS = java.util.Map.of(
            "agreementProfilazione", "analisiProfilazione", "agreementArricchimento", "arricchimentoDati",
            "agreementComunicazioniCommercialiWind", "consensoPropriServizi", "agreementComunicazioniCommercialiTerzeParti", "consensoServiziTerzi",
            "agreementGeolocalizzazione", "geolocalizzazione", "agreementTrasferimento", "trasferimentoTerzi");

    /** app.model2.ContractAgreementsOrdered: the contract's consents as one group of keyed switches (the data file's descriptions by language code). */
    private static JsonObject agreementsOrdered(JsonObject contract) {
        JsonObject flags = agreementOf(contract);
        JsonArray items = new JsonArray();
        for (String k : flags.keySet()) {
            if (!ORDERED_KEYS.containsKey(k)) continue;
            items.add(obj("key", ORDERED_KEYS.get(k), "editable", true, "value", flags.get(k).getAsBoolean(),
                    "description", state.getAsJsonObject("agreementDescriptions").get(k)));
        }
        JsonObject group = obj("title", obj("it", "Consensi", "en", "Consents"), "onboarding", null);
        group.add("agreements", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject out = obj("date", System.currentTimeMillis(), "contractId", str(contract, "id"), "integrationId", str(contract, "id"));
        out.add("agreementGroups", groups);
        return out;
    }

    /**
     * The detector database archive: the data file's detectorEntries as JSON in one AES-encrypted entry, under a
     * password this stand-in draws anew and tells no one (the app's own password is not in the tree); 404 without entries.
     */
    private static Reply detectorArchive(Req r) {
        if (!state.has("detectorEntries")) return empty().status(404);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        net.lingala.zip4j.model.ZipParameters entry = new net.lingala.zip4j.model.ZipParameters();
        entry.setFileNameInZip("detector.json");
        entry.setEncryptFiles(true);
        entry.setEncryptionMethod(net.lingala.zip4j.model.enums.EncryptionMethod.AES);
        try (net.lingala.zip4j.io.outputstream.ZipOutputStream zip = new net.lingala.zip4j.io.outputstream.ZipOutputStream(
                bytes, java.util.UUID.randomUUID().toString().toCharArray())) {
            zip.putNextEntry(entry);
            zip.write(GSON.toJson(state.get("detectorEntries")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        Reply reply = new Reply();
        reply.raw = bytes.toByteArray();
        reply.contentType = "application/zip";
        return reply;
    }
}
