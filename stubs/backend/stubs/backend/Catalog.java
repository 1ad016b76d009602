// Stand-in for the operator's backend: offers and options, line services, roaming, home modem, protection, eSIM.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import static stubs.backend.Backend.*;

/** Routes of the catalogue and line-services side, plus CyviVoApi, LutechApi, ESimApi, ISolveApi, ObreNexApi, CmaApi. */
final class Catalog {

    private Catalog() {
    }

    static void register() {
        // offers
        on("GET", "v2/order/change-order/categories", r -> json(categories(lineOf(r))));
        on("GET", "ob/v1/order/offers/catalog", r -> base(categories(lineOf(r))));
        on("GET", "v2/order/change-order/subcategories", r -> json(subcategories(lineOf(r), r.q("categoryId"))));
        on("GET", "v0/ch/order/change-order/subcategories", r -> base(subcategories(lineOf(r), r.q("categoryId"))));
        on("GET", "v1/order/offers", r -> offerReply(r, false));
        on("GET", "ob/v1/order/offers", r -> offerReply(r, true));
        on("POST", "v0/catalog/offer/detail", r -> {
            JsonObject o = offerOf(lineOf(r), r.field("offerCode") != null ? r.field("offerCode") : r.field("code"));
            return o == null ? ko(404, "ERR-CHECK-02", "Offerta non trovata") : base(offerJson(o));
        });
        on("POST", "v2/order/change-order/check", r -> check(r, false));
        on("POST", "v3/order/change-order/check", r -> check(r, true));
        on("POST", "v0/ch/order/change-order/check", r -> check(r, true));
        on("GET", "v2/order/change-order/check-numero-master", r -> line(r.q("msisdnMaster")) == null
                ? g2Error(r, 400, 7, "ERR-CHECK-03", "Numero non valido") : json(obj("error", null)));
        on("POST", "v2/order/change-order/create", r -> activate(r, false));
        on("POST", "v2/order/change-order/edit", Catalog::edit);
        // the values a catalogue offer's technical parameters (identifiers) may take
        on("POST", "v0/catalog/technical/data/lov", r -> {
            JsonArray out = new JsonArray();
            JsonObject o = offer(r.field("ropzCode"));
            for (JsonElement e : o != null && o.has("parameters") ? o.getAsJsonArray("parameters") : new JsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (r.json().getAsJsonArray("identifiers").contains(p.get("id"))) out.add(obj("id", str(p, "id"), "values", p.get("lov")));
            }
            return base(obj("lovParams", out));
        });
        on("POST", "v0/ch/order/change-order/create", r -> activate(r, true));
        on("POST", "v2/order/change-order/remove/check", r -> findOption(lineOf(r), r.field("offerCode")) == null
                ? g2Error(r, 400, 8, "ERR-CHECK-07", "Opzione non attiva") : json(obj("error", obj("errorCode", 0, "message", ""))));
        // the option to remove (optionInfo.optionCode) must be active on the line; the message tells until when it stays active
        on("POST", "v0/ch/order/change-order/remove/check", r -> {
            JsonObject o = findOption(lineOf(r), r.field("optionCode") != null ? r.field("optionCode") : r.field("offerCode"));
            return o == null ? ko(400, "ERR-CHECK-07", "Opzione non attiva")
                    : base(obj("removable", true, "businessCodeMessage", str(o, "name") + " resta attiva fino al " + str(o, "renewalDate")));
        });
        on("POST", "v2/order/change-order/remove", Catalog::removeOption);
        on("POST", "v1/order/offers/verify-campaign", r -> json(obj("active", true, "error", null)));
        on("GET", "v0/line/offers-to-restart", r -> base(restartable(lineOf(r))));
        on("POST", "v0/basket/restart", Catalog::restart);
        on("POST", "v0/basket/selfcare/create-customer-item", Catalog::createBasket);
        // how the phone is paid: a saved method of the customer (its id) or a card verified by 3DS (its transaction)
        on("POST", "v2/basket/payment-methods", r -> {
            JsonObject b = basket(r);
            if (b == null) return ko(404, "ERR-BASKET-01", "Carrello scaduto");
            if (r.field("paymentMethodType") == null || (r.field("targetPaymentMethodId") == null && r.field("tid") == null))
                return ko(400, "ERR-INVALID-PAYMENT-01", "Metodo di pagamento non valido");
            b.addProperty("paymentMethod", r.field("paymentMethodType"));
            return base(obj("lifecycleStatus", "ACTIVE", "basketPaymentsId", newId("PAY")));
        });
        // the activation cost paid in instalments (ratio) or at once
        on("POST", "v0/basket/selfcare/add-item", r -> {
            JsonObject b = basket(r);
            if (b == null) return ko(404, "ERR-BASKET-01", "Carrello scaduto");
            b.addProperty("ratio", r.field("ratio"));
            return base(str(b, "id"));
        });
        on("GET", "v0/document/app-tied", r -> {
            JsonObject b = basket(r);
            JsonObject o = b == null ? null : offer(str(b, "offerCode"));
            return o == null ? ko(404, "ERR-BASKET-01", "Carrello scaduto") : base("<html><body><h1>" + str(o, "name") + "</h1><p>"
                    + str(o.getAsJsonObject("phone"), "model") + ": " + (int) num(o.getAsJsonObject("phone"), "installments") + " rate da "
                    + num(o.getAsJsonObject("phone"), "monthlyAmount") + " euro</p><p>" + str(o, "longText") + "</p></body></html>");
        });
        on("POST", "v2/basket/submit", Catalog::submitBasket);
        on("POST", "v0/basket/selfcare/pci/submit", Catalog::submitBasket);
        on("POST", "v2/basket/delete", r -> {
            arr(state, "baskets").remove(basket(r));
            return base(obj("status", "DELETED"));
        });
        on("GET", "v1/order/shared-data", r -> json(sharedData(lineOf(r))));
        on("GET", "v2/order/shared-data", r -> json(sharedData(lineOf(r))));
        on("POST", "v1/order/shared-data/add-children", r -> addChildren(r, false));
        on("POST", "v2/order/shared-data/add-children", r -> addChildren(r, true));
        on("POST", "v1/order/shared-data/remove-child", r -> removeChild(r, false));
        on("POST", "v2/order/shared-data/remove-child", r -> removeChild(r, true));
        // member-get-member: the friends the line invited (kept on the line), at most MAX_INVITES
        on("GET", "v1/membership/friends", r -> json(membership(lineOf(r))));
        on("POST", "v1/membership/friends", Catalog::invite);
        on("GET", "v1/campaign/mgm/status", r -> base(obj("active", false, "sharing", false, "token", "", "bonusAmount", 0.0,
                "invitedCount", 0, "activatedCount", 0, "maxActivatedCount", 5, "welcomeBonusAmount", 0.0)));
        // the in-app review campaign runs while the app config enables the rating prompt
        on("GET", "v0/campaign/check/rating/status", r -> base(obj("active", bool(state.getAsJsonObject("appConfig").getAsJsonObject("rating"), "enablePrompt"))));
        on("GET", "v1/app/line-token/encode", r -> json(obj("data", obj("token", token(lineOf(r))))));
        on("POST", "ob/v1/app/line-token/encode", r -> json(obj("data", obj("token", token(lineOf(r))))));
        on("POST", "ob/v2/app/line-token/encode", r -> json(obj("data", obj("token", token(lineOf(r))))));
        // call-back requests (auto top-up) are kept on the line; the partner web pages' tokens carry the request's own fields
        on("POST", "v0/campaign/save", r -> {
            JsonObject l = lineOf(r);
            if (l == null || r.field("campaign") == null) return ko(400, "ERR-CAMPAIGN-01", "Richiesta non valida");
            arr(l, "callbackRequests").add(obj("campaign", r.field("campaign"), "type", r.field("type"), "date", now()));
            return base(true);
        });
        on("POST", "v0/encoding/fisso", r -> line(r.field("linedId")) == null ? ko(400, "ERR-ENC-01", "Linea non valida")
                : base(encode(r.field("linedId"), r.field("segment"), r.field("leadCode"), r.field("campaignCode"), r.field("collateralCode"))));
        on("POST", "v0/encoding/second-sim", r -> line(r.field("msisdn")) == null ? ko(400, "ERR-ENC-01", "Linea non valida")
                : base(encode(r.field("contractCode"), r.field("msisdn"), r.field("campaignCode"), r.field("leadCode"), r.field("collateralCode"))));
        on("POST", "v0/ch/cma/banner", r -> base(arr(lineOf(r), "banners")));
        on("POST", "v0/ch/cma/landing", r -> base(lineOf(r).get("landing")));
        // Landing V2: the landing page the data file gives the line (named by its billing account, else the contract's
        // first line); without one the app goes on to the dashboard. The counters sent come back.
        on("POST", "ob/v2/contract/smart/dashboard", r -> {
            JsonObject out = obj("counters", r.json().has("counters") ? r.json().get("counters") : new JsonArray());
            JsonObject l = landingLine(r);
            if (l != null && l.has("landingPage")) out.add("page", l.get("landingPage"));
            return base(out);
        });
        on("POST", "v1/log/message", r -> base(null));

        // line info and services
        on("GET", "v0/line/options", r -> base(lineOptions(lineOf(r))));
        on("POST", "v0/line/services", r -> base(lineServices(lineOf(r))));
        on("POST", "v0/line/threshold", r -> {
            JsonObject l = lineOf(r);
            if (!l.has("threshold")) return ko(404, "ERR-LINE-02", "Soglia di spesa non prevista per la linea");
            JsonObject t = l.getAsJsonObject("threshold").deepCopy();
            double spent = 0;
            for (JsonElement e : arr(l, "traffic")) spent += num(e.getAsJsonObject(), "cost");
            for (JsonElement e : arr(t, "thresholds")) e.getAsJsonObject().addProperty("spending", Math.round(spent));
            return base(t);
        });
        on("GET", "v0/line/services-status", r -> {
            JsonObject s = service(lineOf(r), r.q("servicesCode"));
            return base(obj("active", s != null && "ACTIVE".equals(str(s, "status"))));
        });
        on("GET", "v2/vasservice/list", r -> json(obj("data", arr(lineOf(r), "vas"))));
        on("GET", "v3/vasservice/list", r -> json(obj("data", arr(lineOf(r), "vas"))));
        on("DELETE", "v3/vasservice/deactivate", r -> {
            JsonArray vas = arr(lineOf(r), "vas");
            for (int i = 0; i < vas.size(); i++) {
                if (str(vas.get(i).getAsJsonObject(), "serviceId").equals(r.q("serviceId"))) {
                    vas.remove(i);
                    return json(obj("error", null));
                }
            }
            return ko(404, "ERR-VAS-01", "Servizio non attivo sulla linea");
        });
        on("GET", "v3/vasservice/netflix", r -> base(false));

        // mobile ticketing: the cities, their tickets, a ticket's detail (bought by SMS to its request number)
        on("GET", "v1/app/mobile-ticketing/list", r -> {
            JsonArray out = new JsonArray();
            JsonArray level = r.q("serviceId") == null ? state.getAsJsonArray("tickets") : arr(ticket(r.q("serviceId")), "entries");
            for (JsonElement e : level) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.remove("entries");
                t.remove("detail");
                out.add(t);
            }
            return json(out);
        });
        on("GET", "v1/app/mobile-ticketing/detail", r -> {
            JsonObject t = ticket(r.q("serviceId"));
            return t == null || !t.has("detail") ? g2Error(r, 404, 30, "ERR-TICKET-01", "Biglietto non trovato") : json(t.get("detail"));
        });

        // roaming
        open("GET", "v1/app/abroad/continents", r -> json(continents()));
        on("GET", "ob/v1/app/abroad/continents", r -> base(continents()));
        on("GET", "v1/app/abroad/rates-from-abroad", r -> json(fromAbroad(r.q("countryId"))));
        on("GET", "ob/v1/app/abroad/rates-from-abroad", r -> base(fromAbroad(r.q("countryId"))));
        on("GET", "v1/app/abroad/rates-from-abroad/detail", r -> json(abroadDetail(r.q("countryId"))));
        on("GET", "ob/v1/app/abroad/rates-from-abroad/detail", r -> base(abroadDetail(r.q("countryId"))));
        on("GET", "v1/app/abroad/rates-from-italy", r -> json(fromItaly(r.q("countryId"))));
        on("GET", "ob/v1/app/abroad/rates-from-italy", r -> base(fromItaly(r.q("countryId"))));

        // home modem (CyviVoApi)
        on("GET", "v0/ch/cpe/modem/discover", r -> modem() == null ? ko(404, "ERR-CPE-01", "Modem non trovato") : base(cpe()));
        on("GET", "v0/ch/cpe/modem/{event}", Catalog::modemEvent);
        on("PUT", "v0/ch/cpe/modem/cpe/{cpeId}/band/{bandMode}/wifi/{onoff}", r -> {
            wifi().addProperty("24".equals(r.vars.get("bandMode")) || r.vars.get("bandMode").contains("24") ? "radio24G" : "radio5G", r.vars.get("onoff"));
            return base(event("TOGGLE_WIFI_RADIO", "NEW"));
        });
        on("PUT", "v0/ch/cpe/modem/toggle/wifi/{cpeId}/interface/{interfaceIndex}/{onoff}", r -> {
            JsonObject i = wifiInterface(r.vars.get("interfaceIndex"));
            if (i == null) return ko(404, "ERR-CPE-01", "Interfaccia non trovata");
            i.addProperty("status", r.vars.get("onoff"));
            return base(event("TOGGLE_WIFI", "NEW"));
        });
        on("PUT", "v0/ch/cpe/modem/wifi/{cpeId}/split/{split}", r -> {
            wifi().addProperty("wifiMode", Boolean.parseBoolean(r.vars.get("split")) || "split".equals(r.vars.get("split")) ? "split" : "mesh");
            return base(event("WIFI_SPLIT_BANDS", "NEW"));
        });
        on("POST", "v0/ch/cpe/modem/change/mesh/wifi/{cpeId}/domain/{domain}/mesh/{meshIdx}", r -> {
            for (JsonElement e : arr(wifi(), "interfaces")) {
                JsonObject i = e.getAsJsonObject();
                if (str(i, "domain").equals(r.vars.get("domain"))) changeAccess(i, r.json());
            }
            return base(event("CHANGE_MESH_WIFI", "NEW"));
        });
        on("POST", "v0/ch/cpe/modem/change/access/wifi/{cpeId}/interface/{interfaceIndex}", r -> {
            JsonObject i = wifiInterface(r.vars.get("interfaceIndex"));
            if (i == null) return ko(404, "ERR-CPE-01", "Interfaccia non trovata");
            changeAccess(i, r.json());
            return base(event("CHANGE_WIFI_ACCESS", "NEW"));
        });
        on("POST", "v0/ch/cpe/modem/wifi/{cpeId}/optimization", r -> {
            if (r.field("optimizationWifi24") != null) modem().addProperty("optimizationWifi24", r.field("optimizationWifi24"));
            if (r.field("optimizationWifi5") != null) modem().addProperty("optimizationWifi5", r.field("optimizationWifi5"));
            return base(event("OPTIMIZE_WIFI", "NEW"));
        });

        // protection (LutechApi)
        on("GET", "v0/catalog/security/enforcement", r -> base(protection().get("cards")));
        on("GET", "v0/analytics/threat/cluster", r -> base(threats(r.q("interval"))));
        on("GET", "v0/configuration/protection/base", r -> base(str(protection(), "baseProtection")));
        on("GET", "v0/configuration/protection/profiles", r -> base(obj("profiles", protection().get("profiles"),
                "parentalControl", bool(protection(), "parentalControl"))));
        on("POST", "v0/configuration/protection/profiles", Catalog::setProtection);

        // eSIM, incidents, other services
        on("GET", "v0/sim/virtual/qr-code", Catalog::esim);
        on("POST", "v0/support/line/incident", r -> base(obj("incidents", arr(lineOf(r), "incidents"))));
        on("POST", "v0/support/line/incident/alert", r -> base(obj("alerts", arr(lineOf(r), "incidentAlerts"))));
        // ObreNex: the energy and insurance contracts of the customer named by fiscal code
        on("POST", "v0/customer/asset/info", r -> {
            JsonObject c = customer();
            if (r.field("codiceFiscale") == null || !r.field("codiceFiscale").equalsIgnoreCase(str(c, "fiscalCode")))
                return ko(404, "ERR-ASSET-01", "Nessun contratto per il codice fiscale");
            JsonObject assets = c.has("assets") ? c.getAsJsonObject("assets") : new JsonObject();
            return base(obj("energy", arr(assets, "energy"), "insurance", arr(assets, "insurance")));
        });
    }

    // ---------------------------------------------------------------- offers

    private static JsonArray offers() {
        return state.getAsJsonObject("offers").getAsJsonArray("catalog");
    }

    static JsonObject offer(String code) {
        for (JsonElement e : offers()) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The catalogue's offer, else the line's own option or service of that code (one the catalogue does not sell) as an offer. */
    private static JsonObject offerOf(JsonObject l, String code) {
        if (offer(code) != null) return offer(code);
        for (String kind : new String[] {"options", "services"}) {
            for (JsonElement e : arr(l, kind)) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "code").equals(code)) return obj("code", code, "name", str(o, "name"), "type", o.has("type") ? str(o, "type") : "SERVICE",
                        "price", num(o, "price"), "shortText", str(o, "description"), "longText", str(o, "description"), "bundles", o.has("bundles") ? o.get("bundles") : new JsonArray());
            }
        }
        return null;
    }

    /** The offers a line may buy: those of its kind (mobile / landline) that it does not hold already. */
    static boolean offeredTo(JsonObject o, JsonObject l) {
        boolean forMobile = !"LANDLINE".equals(str(o, "lineType"));
        return forMobile == bool(l, "mobile") && findOption(l, str(o, "code")) == null;
    }

    /** One offer as the app reads it: OfferDetail and ChangeOrderOffer fields together. */
    static JsonObject offerJson(JsonObject o) {
        JsonArray insights = new JsonArray();
        for (JsonElement e : arr(o, "bundles")) {
            JsonObject b = e.getAsJsonObject();
            insights.add(obj("type", str(b, "type"), "unitOfMeasure", str(b, "unit"), "nominal", num(b, "total"),
                    "unlimited", bool(b, "unlimited"), "group", str(b, "type")));
        }
        JsonObject j = obj("code", str(o, "code"), "name", str(o, "name"), "type", str(o, "type"), "shortText", str(o, "shortText"),
                "longText", str(o, "longText"), "campaignShortText", "", "campaignLongText", "", "sellingShortText", str(o, "shortText"),
                "sellingLongText", str(o, "longText"), "price", num(o, "price"), "amount", num(o, "price"),
                "activationCost", num(o, "activationCost"), "frequency", str(o, "frequency"), "recurrence", str(o, "frequency"),
                "viewOrder", (int) num(o, "order"), "order", (int) num(o, "order"), "absoluteUrl", "", "w155ActivationLink", "",
                "tokenValue", new String[0], "parameters", o.has("parameters") ? o.get("parameters") : new JsonArray(), "campaign", false, "colorCode", "#0055A5",
                "subTitle", str(o, "shortText"), "imageURL", "", "flagCampaign", "N", "ItemUUID", str(o, "code"),
                "appLongDescription", str(o, "longText"));
        j.add("insights", insights);
        if (o.has("parametricTied")) j.add("parametric_Tied", o.get("parametricTied"));
        return j;
    }

    /** app.model3.PortfolioCategories: the categories with the offers this line can buy. */
    private static JsonObject categories(JsonObject l) {
        JsonArray cats = new JsonArray();
        for (JsonElement e : state.getAsJsonObject("offers").getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray sub = subcategories(l, str(c, "id")).getAsJsonArray("subcategories");
            int count = sub.get(0).getAsJsonObject().getAsJsonArray("offers").size();
            JsonObject cat = obj("id", str(c, "id"), "title", str(c, "title"), "subTitle", str(c, "subTitle"), "group", str(c, "group"),
                    "imageURL", "", "hasOffer", count > 0, "hasOfferToRead", false, "isEmpty", count == 0, "flagCampaign", "N",
                    "colorCode", "#0055A5", "categoryPriority", (int) num(c, "priority"));
            cat.add("subcategories", sub);
            cats.add(cat);
        }
        JsonObject out = obj("portfoglioid", "PF-" + str(l, "id"), "error", null);
        out.add("categories", cats);
        return out;
    }

    /** app.model3.ChangeOrderSubcategoriesResponse: one subcategory holding the category's offers. */
    private static JsonObject subcategories(JsonObject l, String categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : offers()) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "category").equals(categoryId) && offeredTo(o, l)) list.add(offerJson(o));
        }
        JsonObject sub = obj("id", categoryId + "-ALL", "title", "Tutte", "type", "OFFER");
        sub.add("offers", list);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        JsonObject out = obj("error", null, "categoryId", categoryId);
        out.add("subcategories", subs);
        return out;
    }

    private static Reply offerReply(Req r, boolean g3) {
        JsonObject o = offer(r.q("offerCode"));
        if (o == null) return g3 ? ko(404, "ERR-CHECK-02", "Offerta non trovata") : g2Error(r, 404, 9, "ERR-CHECK-02", "Offerta non trovata");
        return g3 ? base(offerJson(o)) : json(offerJson(o));
    }

    /** ChangeOrderCheckResponse: can this line take the offer, and what would it replace. */
    private static Reply check(Req r, boolean g3) {
        JsonObject l = lineOf(r);
        JsonObject o = offerOf(l, r.field("offerCode"));
        if (o == null || !offeredTo(o, l)) {
            return g3 ? ko(400, "ERR-OFFER-INCOMPATIBILITY", "Offerta non compatibile con la linea")
                    : g2Error(r, 400, 10, "ERR-OFFER-INCOMPATIBILITY", "Offerta non compatibile con la linea");
        }
        if (bool(l, "mobile") && "PRE".equals(str(l, "paymentType")) && num(l, "credit") < num(o, "price") + num(o, "activationCost")) {
            return g3 ? ko(400, "ERR-CHECK-08", "Credito insufficiente")
                    : g2Error(r, 400, 11, "ERR-CHECK-08", "Credito insufficiente");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(l, "options")) {
            JsonObject held = e.getAsJsonObject();
            if (str(held, "type").equals(str(o, "type")) && "PLAN".equals(str(o, "type")))
                out.add(obj("code", str(held, "code"), "name", str(held, "name")));
        }
        JsonObject res = obj("name", str(o, "name"), "code", str(o, "code"), "error", null, "terms", str(o, "longText"),
                "termsHeader", str(o, "name"), "showElmelin", false, "offer", offerJson(o));
        res.add("outorders", out);
        res.add("required", new JsonArray());
        return g3 ? base(res) : json(res);
    }

    /** Activates the offer on the line: an option added to it, its price taken from a prepaid line's credit. */
    private static Reply activate(Req r, boolean g3) {
        JsonObject l = lineOf(r);
        String code = r.q("offerCode") != null ? r.q("offerCode") : r.field("offerCode");
        JsonObject o = offerOf(l, code);
        if (o == null || !offeredTo(o, l))
            return g3 ? ko(400, "ERR-OFFER-INCOMPATIBILITY", "Offerta non compatibile con la linea")
                    : g2Error(r, 400, 10, "ERR-OFFER-INCOMPATIBILITY", "Offerta non compatibile con la linea");
        double cost = num(o, "price") + num(o, "activationCost");
        if (bool(l, "mobile") && "PRE".equals(str(l, "paymentType"))) {
            if (num(l, "credit") < cost)
                return g3 ? ko(400, "ERR-CHECK-08", "Credito insufficiente") : g2Error(r, 400, 11, "ERR-CHECK-08", "Credito insufficiente");
            l.addProperty("credit", round2(num(l, "credit") - cost));
        }
        if (offer(code) != null) addOption(l, o);
        // an expired option of the line's that the catalogue does not sell is restarted as it was
        else for (JsonElement e : arr(l, "options")) if (str(e.getAsJsonObject(), "code").equals(code)) reactivate(e.getAsJsonObject());
        String orderId = newId("ORD");
        return g3 ? base(orderId) : json(obj("error", null, "orderId", orderId));
    }

    static void addOption(JsonObject l, JsonObject o) {
        JsonObject option = obj("code", str(o, "code"), "name", str(o, "name"), "type", str(o, "type"), "status", "ACTIVE",
                "price", num(o, "price"), "activationDate", now().substring(0, 10), "renewalDate", str(state.getAsJsonObject("period"), "to"),
                "description", str(o, "shortText"));
        JsonArray bundles = new JsonArray();
        for (JsonElement e : arr(o, "bundles")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("available", num(b, "total"));
            bundles.add(b);
        }
        option.add("bundles", bundles);
        arr(l, "options").asList().removeIf(e -> str(e.getAsJsonObject(), "code").equals(str(o, "code")) && expired(e.getAsJsonObject()));
        arr(l, "options").add(option);
    }

    /** The tied order (a smartphone on instalments with an offer of the catalogue that has a phone) of the line. */
    private static Reply createBasket(Req r) {
        JsonObject l = lineOf(r);
        JsonObject b = obj("id", newId("BSK"), "lineId", str(l, "id"));
        for (JsonElement e : r.json().getAsJsonArray("basketItemsToAdd")) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "action").equals("add")) b.addProperty("offerCode", str(item, "productId"));
            if (str(item, "action").equals("remove")) arr(b, "remove").add(str(item, "productId"));
        }
        JsonObject o = offer(str(b, "offerCode"));
        if (o == null || !o.has("phone") || !offeredTo(o, l)) return ko(400, "ERR-TIED-09", "Offerta non acquistabile a rate");
        arr(state, "baskets").add(b);
        return base(str(b, "id"));
    }

    static JsonObject basket(Req r) {
        String id = r.q("basketId") != null ? r.q("basketId") : r.field("basketId");
        for (JsonElement e : arr(state, "baskets")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /**
     * Orders the basket once it has a payment method and the activation cost's ratio: the offer goes on the line (the
     * ones it replaces off), the phone among the line's instalments; a purchase, so refused unless a test set paid.
     */
    private static Reply submitBasket(Req r) {
        JsonObject b = basket(r);
        if (b == null) return ko(404, "ERR-BASKET-01", "Carrello scaduto");
        if (!b.has("paymentMethod") || !b.has("ratio") || !paid) return ko(400, "ERR-BASKET-02", "Ordine non completato");
        JsonObject l = line(str(b, "lineId"));
        JsonObject o = offer(str(b, "offerCode"));
        arr(l, "options").asList().removeIf(e -> arr(b, "remove").contains(e.getAsJsonObject().get("code")));
        addOption(l, o);
        JsonObject phone = o.getAsJsonObject("phone").deepCopy();
        phone.addProperty("imei", newId("35693803"));
        phone.addProperty("offerName", str(o, "name"));
        phone.addProperty("activationDate", now().substring(0, 10));
        if (!l.has("tied")) l.add("tied", obj("paymentMethod", str(b, "paymentMethod")));
        arr(l.getAsJsonObject("tied"), "phones").add(phone);
        arr(state, "baskets").remove(b);
        return base(obj("status", "COMPLETED", "trackingId", newId("ORD")));
    }

    /**
     * Changes the parameters of an option the line holds; on the option of the line's spending threshold, ROAMING_TAIL
     * names the threshold (one of the line's) and ROAMING_SUSPENDED (Y/N) locks the traffic past it.
     */
    private static Reply edit(Req r) {
        JsonObject l = lineOf(r);
        JsonObject t = l.getAsJsonObject("threshold");
        if (findOption(l, r.q("offerCode")) == null) return g2Error(r, 400, 8, "ERR-CHECK-07", "Opzione non attiva");
        if (t == null || !r.q("offerCode").equals(str(t, "offerCode"))) return json(obj("error", null, "orderId", newId("ORD")));
        for (JsonElement e : r.json().getAsJsonArray("parameters")) {
            JsonObject p = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (str(p, "category").equals("ROAMING_SUSPENDED")) t.addProperty("locked", str(p, "value").equals("Y"));
            if (!str(p, "category").equals("ROAMING_TAIL")) continue;
            boolean known = false;
            for (JsonElement x : arr(t, "thresholds")) known |= str(x.getAsJsonObject(), "name").equals(str(p, "value"));
            if (!known) return g2Error(r, 400, 12, "ERR-THRESHOLD-01", "Soglia non prevista");
            t.addProperty("currentThresholdName", str(p, "value"));
        }
        return json(obj("error", null, "orderId", newId("ORD")));
    }

    /** The option of the line with that code that is still held (an expired one is not). */
    static JsonObject findOption(JsonObject l, String code) {
        for (JsonElement e : arr(l, "options")) {
            if (str(e.getAsJsonObject(), "code").equals(code) && !expired(e.getAsJsonObject())) return e.getAsJsonObject();
        }
        return null;
    }

    /** An option of the line that has run out ("INACTIVE"): it may be restarted or bought again. */
    static boolean expired(JsonObject option) {
        return "INACTIVE".equals(str(option, "status"));
    }

    private static Reply removeOption(Req r) {
        JsonObject l = lineOf(r);
        JsonObject o = findOption(l, r.q("offerCode") != null ? r.q("offerCode") : r.field("offerCode"));
        if (o == null) return g2Error(r, 400, 8, "ERR-CHECK-07", "Opzione non attiva");
        arr(l, "options").remove(o);
        return json(obj("error", null));
    }

    // ---------------------------------------------------------------- expired options

    /** app.model7.RestartableProduct for each expired option of the line. */
    private static JsonArray restartable(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(l, "options")) {
            JsonObject o = e.getAsJsonObject();
            if (!expired(o)) continue;
            out.add(obj("id", str(o, "code"), "code", str(o, "code"), "name", str(o, "name"), "price", num(o, "price"),
                    "restartable", true, "priceRecurring", num(o, "price"), "priceOneShot", 0.0, "discountOneShot", 0.0,
                    "discountRecurring", 0.0, "tokenFee", "", "tokenDurationDescription", "",
                    "appLongDescription", str(o, "description"), "shortDescription", str(o, "description"),
                    "longDescription", str(o, "description")));
        }
        return out;
    }

    /** Restarts the expired option named by productId: active again, its price taken from a prepaid line's credit. */
    private static Reply restart(Req r) {
        JsonObject l = lineOf(r);
        for (JsonElement e : arr(l, "options")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "code").equals(r.field("productId")) || !expired(o)) continue;
            if (bool(l, "mobile") && "PRE".equals(str(l, "paymentType"))) {
                if (num(l, "credit") < num(o, "price")) return ko(400, "ERR-CHECK-08", "Credito insufficiente");
                l.addProperty("credit", round2(num(l, "credit") - num(o, "price")));
            }
            reactivate(o);
            return base(obj("result", "OK"));
        }
        return ko(404, "ERR-RESTART-01", "Opzione non riattivabile");
    }

    /** An expired option of the line active again until the period's end, its bundles full. */
    private static void reactivate(JsonObject o) {
        o.addProperty("status", "ACTIVE");
        o.addProperty("activationDate", now().substring(0, 10));
        o.addProperty("renewalDate", str(state.getAsJsonObject("period"), "to"));
        for (JsonElement b : arr(o, "bundles")) b.getAsJsonObject().addProperty("available", num(b.getAsJsonObject(), "total"));
    }

    // ---------------------------------------------------------------- shared data

    /** The family of a line ("family" in the state), made on first use with no children. */
    private static JsonObject family(JsonObject l) {
        if (!l.has("family")) {
            l.add("family", obj("code", "FAM0006", "type", str(l, "paymentType"), "children", new JsonArray()));
        }
        return l.getAsJsonObject("family");
    }

    /** shareddata.SharedDataInfo: the line as parent, its children and the other lines that can join. */
    private static JsonObject sharedData(JsonObject l) {
        JsonObject f = family(l);
        JsonObject familyInfo = familyInfo(l, f);
        JsonArray children = new JsonArray();
        java.util.Set<String> members = new java.util.HashSet<>();
        for (JsonElement e : arr(f, "children")) {
            JsonObject c = e.getAsJsonObject();
            members.add(str(c, "phoneNumber"));
            children.add(child(l, c.get("phoneNumber").getAsString(), str(c, "status"), (long) num(c, "consumedData"), "CHILD"));
        }
        JsonArray available = new JsonArray();
        for (JsonElement e : lines()) {
            JsonObject other = e.getAsJsonObject();
            if (bool(other, "mobile") && !str(other, "id").equals(str(l, "id")) && !members.contains(str(other, "id"))) {
                available.add(child(other, str(other, "id"), "INACTIVE", 0, "UNKNOWN"));
            }
        }
        JsonObject parent = obj("role", "PARENT", "phoneNumber", str(l, "id"), "unitOfMeasure", "BYTE",
                "consumedData", 0, "contractId", str(l, "contractId"), "customerId", str(customer(), "id"), "active", true);
        JsonArray infos = new JsonArray();
        infos.add(familyInfo);
        parent.add("familyInfos", infos);
        parent.add("children", children);
        JsonObject out = obj("familyType", str(f, "type"), "bsnMessageCode", "");
        out.add("parent", parent);
        out.add("availableChildren", available);
        return out;
    }

    /** shareddata.SharedDataFamilyInfo of the line as the family's parent (the family's product is its offer). */
    static JsonObject familyInfo(JsonObject l, JsonObject f) {
        return obj("familyId", str(f, "code") + "-" + str(l, "id"), "rootIntegrationId", str(l, "id"),
                "tariffPlanCode", l.has("tariffPlan") ? str(l.getAsJsonObject("tariffPlan"), "code") : "", "role", "PARENT",
                "familyCode", str(f, "code"), "offerCode", f.has("offerCode") ? str(f, "offerCode") : str(f, "code"),
                "billingCenterCode", str(l, "billingCenterCode"));
    }

    /** The line a landing request is for: the one of its billing account (lineId), else the first of its contract. */
    private static JsonObject landingLine(Req r) {
        for (JsonElement e : lines()) {
            if (!str(e.getAsJsonObject(), "billingCenterCode").isEmpty() && str(e.getAsJsonObject(), "billingCenterCode").equals(r.field("lineId")))
                return e.getAsJsonObject();
        }
        JsonObject k = contract(r.field("contractId"));
        return k == null || arr(k, "lines").size() == 0 ? null : line(arr(k, "lines").get(0).getAsString());
    }

    private static JsonObject child(JsonObject l, String number, String status, long consumed, String role) {
        return obj("role", role, "phoneNumber", number, "unitOfMeasure", "BYTE", "consumedData", consumed,
                "customerId", str(customer(), "id"), "contractId", str(l, "contractId"), "status", status);
    }

    /** Adds the numbers of the body to the family of the line; a number already in it is refused. */
    private static Reply addChildren(Req r, boolean g3) {
        JsonObject f = family(lineOf(r));
        JsonArray children = f.getAsJsonArray("children");
        JsonArray numbers = r.json().has("childrenPhoneNumbers")
                ? r.json().getAsJsonArray("childrenPhoneNumbers") : new JsonArray();
        for (JsonElement n : numbers) {
            for (JsonElement e : children) {
                if (str(e.getAsJsonObject(), "phoneNumber").equals(n.getAsString()))
                    return g3 ? ko(400, "ERR-SHARE-01", "Numero già nella famiglia") : g2Error(r, 400, 9, "ERR-SHARE-01", "Numero già nella famiglia");
            }
        }
        for (JsonElement n : numbers) children.add(obj("phoneNumber", n.getAsString(), "status", "ACTIVE", "consumedData", 0));
        return g3 ? json(obj("error", null)) : empty();
    }

    /** Takes the number out of the family of the line. */
    private static Reply removeChild(Req r, boolean g3) {
        JsonArray children = family(lineOf(r)).getAsJsonArray("children");
        String number = r.q("childPhoneNumber");
        for (int i = 0; i < children.size(); i++) {
            if (str(children.get(i).getAsJsonObject(), "phoneNumber").equals(number)) {
                children.remove(i);
                return g3 ? json(obj("error", null)) : empty();
            }
        }
        return g3 ? ko(404, "ERR-SHARE-02", "Numero non nella famiglia") : g2Error(r, 404, 10, "ERR-SHARE-02", "Numero non nella famiglia");
    }

    /** A city or ticket of the mobile-ticketing tree by id (null: none). */
    static JsonObject ticket(String id) {
        for (JsonElement city : state.getAsJsonArray("tickets")) {
            if (str(city.getAsJsonObject(), "id").equals(id)) return city.getAsJsonObject();
            for (JsonElement t : arr(city.getAsJsonObject(), "entries")) {
                if (str(t.getAsJsonObject(), "id").equals(id)) return t.getAsJsonObject();
            }
        }
        return null;
    }

    static final int MAX_INVITES = 5;

    /** invite.Membership: the line's invited friends and the invitations left. */
    private static JsonObject membership(JsonObject l) {
        JsonArray members = arr(l, "invitedFriends");
        JsonObject out = obj("error", null, "residualInvitations", MAX_INVITES - members.size());
        out.add("members", members.deepCopy());
        out.add("campaignMembers", new JsonArray());
        return out;
    }

    /** An invitation (invite.Invite): needs the privacy consent, a number not yet invited and an invitation left. */
    private static Reply invite(Req r) {
        JsonObject l = lineOf(r);
        String number = r.field("friendPhoneNumber");
        if (!"true".equals(r.field("privacyAccepted"))) return g2Error(r, 400, 20, "ERR-MGM-01", "Consenso privacy mancante");
        if (number == null || !number.matches("3\\d{8,9}")) return g2Error(r, 400, 21, "ERR-MGM-02", "Numero non valido");
        JsonArray members = arr(l, "invitedFriends");
        for (JsonElement e : members) {
            if (str(e.getAsJsonObject(), "phoneNumber").equals(number)) return g2Error(r, 400, 22, "ERR-MGM-03", "Numero già invitato");
        }
        if (members.size() >= MAX_INVITES) return g2Error(r, 400, 23, "ERR-MGM-04", "Inviti esauriti");
        members.add(obj("phoneNumber", number, "status", "INVITED", "dataBonus", "", "voiceBonus", "", "offer", "",
                "inviteDate", now().substring(0, 10), "old", false));
        return json(membership(l));
    }

    private static String encode(String... fields) {
        return Base64.getEncoder().encodeToString(String.join("|", fields).getBytes());
    }

    private static String token(JsonObject l) {
        return Base64.getEncoder().encodeToString((str(customer(), "id") + "|" + str(l, "contractId") + "|" + str(l, "id")).getBytes());
    }

    // ---------------------------------------------------------------- line info

    /** app.line.LineOptionResponse: the options active on the line. */
    private static JsonArray lineOptions(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(l, "options")) {
            JsonObject o = e.getAsJsonObject();
            out.add(obj("status", str(o, "status").isEmpty() ? "ACTIVE" : str(o, "status"), "code", str(o, "code"), "popzCode", "",
                    "activationDate", gsonDate(str(o, "activationDate")), "decativationDate", null, "optionType", str(o, "type")));
        }
        return out;
    }

    /** The app's Gson date format, yyyy-MM-dd'T'HH:mm:ss'ZZZ' (ZZZ literal). */
    private static String gsonDate(String date) {
        if (date.isEmpty()) return null;
        return (date.length() == 10 ? date + "T00:00:00" : date.substring(0, 19)) + "ZZZ";
    }

    private static JsonObject service(JsonObject l, String code) {
        for (JsonElement e : arr(l, "services")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray lineServices(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(l, "services")) {
            JsonObject s = e.getAsJsonObject();
            out.add(obj("code", str(s, "code"), "name", str(s, "name"), "status", str(s, "status"),
                    "activationDate", str(s, "activationDate"), "actionLinks", new String[0], "productParameters", new String[0]));
        }
        return out;
    }

    // ---------------------------------------------------------------- roaming

    private static JsonObject roaming() {
        return state.getAsJsonObject("roaming");
    }

    private static JsonObject country(String id) {
        for (JsonElement e : roaming().getAsJsonArray("continents")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("countries")) {
                if (str(c.getAsJsonObject(), "id").equals(id)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject zone(JsonObject country) {
        return roaming().getAsJsonObject("zones").getAsJsonObject(str(country, "geoZoneId"));
    }

    /** app.roaming.Continent list, each with its app.roaming.Country list. */
    private static JsonArray continents() {
        JsonArray out = new JsonArray();
        for (JsonElement e : roaming().getAsJsonArray("continents")) {
            JsonObject k = e.getAsJsonObject();
            JsonArray cs = new JsonArray();
            for (JsonElement c : k.getAsJsonArray("countries")) cs.add(countryJson(c.getAsJsonObject(), str(k, "id")));
            JsonObject j = obj("id", str(k, "id"), "name", str(k, "name"), "image", "", "imageHash", "");
            j.add("countries", cs);
            out.add(j);
        }
        return out;
    }

    private static JsonObject countryJson(JsonObject c, String continentId) {
        JsonObject z = zone(c);
        String yes = bool(z, "data") ? "Y" : "N";
        return obj("id", str(c, "id"), "name", str(c, "name"), "prefix", str(c, "prefix"), "prefixItaly", "+39",
                "smsAvailable", "Y", "mmsAvailable", yes, "dataAvailable", yes, "continentId", continentId, "geoZoneId", str(c, "geoZoneId"));
    }

    private static String continentOf(JsonObject country) {
        for (JsonElement e : roaming().getAsJsonArray("continents")) {
            if (e.getAsJsonObject().getAsJsonArray("countries").contains(country)) return str(e.getAsJsonObject(), "id");
        }
        return "";
    }

    /** app.roaming.FromAbroadData: what calls, SMS and data cost in the country's zone. */
    private static JsonObject fromAbroad(String countryId) {
        JsonObject c = country(countryId);
        if (c == null) return new JsonObject();
        JsonObject z = zone(c);
        JsonArray calls = new JsonArray();
        calls.add(obj("value", num(z, "callToItaly"), "fromZoneName", str(z, "name"), "zoneName", "Italia", "url", ""));
        calls.add(obj("value", num(z, "callLocal"), "fromZoneName", str(z, "name"), "zoneName", str(z, "name"), "url", ""));
        JsonObject out = obj("country", countryJson(c, continentOf(c)),
                // plain amounts: the app's formatters add the unit (euro a minute, euro, cents a KB)
                "incomingCallReceived", obj("value", Billing.fmt(num(z, "callReceived")), "url", ""),
                "incomingCallSms", obj("value", Billing.fmt(num(z, "sms")), "url", ""),
                "incomingCallMms", obj("value", Billing.fmt(num(z, "sms")), "url", ""),
                "incomingCallData", obj("value", bool(z, "data") ? Billing.fmt(num(z, "dataPerMb") * 100 / 1024) : "-", "url", ""),
                "callZoneMatrix", obj("roamingCallZones", zoneNames()), "upgradeOptionName", z.has("option") ? new String[]{str(z, "option")} : new String[0]);
        out.add("outgoingCalls", calls);
        return out;
    }

    /** app.roaming.CallCounterContainer of each zone of the data file: its id and name. */
    private static JsonArray zoneNames() {
        JsonArray zones = new JsonArray();
        for (String id : roaming().getAsJsonObject("zones").keySet()) {
            zones.add(obj("geoZoneId", id, "geoZoneName", str(roaming().getAsJsonObject("zones").getAsJsonObject(id), "name")));
        }
        return zones;
    }

    private static JsonObject abroadDetail(String countryId) {
        JsonObject c = country(countryId);
        if (c == null) return new JsonObject();
        JsonArray ops = new JsonArray();
        for (JsonElement e : arr(c, "operators")) {
            JsonObject op = e.getAsJsonObject();
            ops.add(obj("id", str(op, "name"), "name", str(op, "name"), "tapCode", str(op, "name").toUpperCase(), "display", str(op, "name"),
                    "frequency", str(op, "frequency"), "smsAvailable", bool(op, "smsAvailable"), "mmsAvailable", bool(op, "mmsAvailable"),
                    "gprsAvailable", bool(op, "gprsAvailable"), "umtsAvailable", bool(op, "umtsAvailable"),
                    "videoChat", bool(op, "videoChat"), "roamingSubscription", bool(op, "roamingSubscription"),
                    "roamingDirect", bool(op, "roamingDirect"), "roaming124", bool(op, "roaming124"), "countryId", countryId));
        }
        JsonObject out = obj("country", countryJson(c, continentOf(c)));
        out.add("telecomOperators", ops);
        return out;
    }

    /** app.roaming.FromItalyData: calls from Italy to the country, in euro cents (the screen shows them as cents a minute). */
    private static JsonObject fromItaly(String countryId) {
        JsonObject c = country(countryId);
        if (c == null) return new JsonObject();
        JsonObject z = zone(c);
        String cents = String.valueOf(Math.round(num(z, "fromItaly") * 100));
        JsonObject rate = obj("id", str(c, "geoZoneId"), "priceToLandline", cents, "priceToMobile", cents,
                "initialClickPrice", "0", "clickDuration", "60", "countryId", countryId, "name", str(z, "name"));
        return obj("country", countryJson(c, continentOf(c)), "currentCallRate", rate, "upgradeCallRate", null);
    }

    // ---------------------------------------------------------------- home modem

    private static JsonObject modem() {
        return state.getAsJsonObject("modem");
    }

    private static JsonObject wifi() {
        return modem().getAsJsonObject("wifi");
    }

    private static JsonObject wifiInterface(String idx) {
        for (JsonElement e : arr(wifi(), "interfaces")) {
            if (str(e.getAsJsonObject(), "interfaceIdx").equals(idx)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void changeAccess(JsonObject i, JsonObject body) {
        if (body.has("ssid") && !body.get("ssid").isJsonNull()) i.addProperty("ssid", body.get("ssid").getAsString());
        if (body.has("password") && !body.get("password").isJsonNull()) i.addProperty("password", body.get("password").getAsString());
        if (body.has("encryptionType") && !body.get("encryptionType").isJsonNull())
            i.addProperty("encryption", body.get("encryptionType").getAsString());
    }

    /** app.cpe.event.Event, done at once. */
    private static JsonObject event(String type) {
        return event(type, "OK");
    }

    /** A command's event: NEW, done by the modem when its tid is asked for (GET v0/ch/cpe/modem/{event}). */
    private static JsonObject event(String type, String status) {
        return obj("id", newId("EV"), "tid", newId("T"), "type", type, "status", status, "ttl", 60);
    }

    /** app.cpe.event.Cpe. */
    private static JsonObject cpe() {
        JsonObject m = modem();
        JsonObject out = new JsonObject();
        for (String k : new String[]{"cpeId", "modemName", "manufacturer", "modelName", "firmwareVersion", "serialNumber",
                "productClass", "hwVersion", "ipAddress", "optimizationWifi24", "optimizationWifi5", "encryptionType"})
            out.addProperty(k, str(m, k));
        out.addProperty("cpeModelIdentificationKey", str(m, "modelName"));
        out.addProperty("lastcontact", now());
        out.add("capabilities", arr(m, "capabilities"));
        out.add("event", event("CPE_INFO"));
        return out;
    }

    private static JsonArray interfaces(String domain) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(wifi(), "interfaces")) {
            JsonObject i = e.getAsJsonObject();
            if (!str(i, "domain").equals(domain)) continue;
            out.add(obj("interfaceIdx", str(i, "interfaceIdx"), "meshIdx", str(i, "meshIdx"), "ssid", str(i, "ssid"),
                    "cleartextPassword", str(i, "password"), "domain", domain, "band", str(i, "band"), "channel", str(i, "channel"),
                    "status", str(i, "status"), "encryption", obj("type", str(i, "encryption"), "beaconType", "", "authenticationMode", "PSK",
                            "encryptionMode", "AES")));
        }
        return out;
    }

    /** CyviVoApi.event: CPE_INFO and CPE_DEVICE read the modem; REBOOT_CPE and FACTORY_RESET act on it. */
    private static Reply modemEvent(Req r) {
        String type = r.vars.get("event");
        if (modem() == null || !str(modem(), "cpeId").equals(r.q("cpeId"))) return ko(404, "ERR-CPE-01", "Modem non trovato");
        JsonObject out = obj("event", event(type));
        JsonObject done = obj("asyncContext", obj("transactionID", r.q("tid"), "accepted", now(), "eventType", type),
                "processed", now(), "completed", now(), "success", true, "message", "");
        if ("CPE_INFO".equals(type)) {
            JsonObject w = wifi();
            JsonObject status = obj("principalInterfacesCount", interfaces("principal").size(), "guestInterfacesCount", interfaces("guest").size(),
                    "wifiMode", str(w, "wifiMode"), "radio24G", str(w, "radio24G"), "radio5G", str(w, "radio5G"),
                    "principalInterfaces", interfaces("principal"), "guestInterfaces", interfaces("guest"),
                    "availableEncryptionTypes", new String[]{"WPA2", "WPA2_WPA3", "WPA3"});
            out.add("cpeInfo", obj("wanLink", "UP", "uplink", str(modem(), "uplink"), "downlink", str(modem(), "downlink"),
                    "wifiStatus", status, "lanInterfaces", new String[0], "transaction", done));
        } else if ("CPE_DEVICE".equals(type)) {
            out.add("cpeDevice", obj("devices", modem().get("devices"), "transaction", done));
        } else if ("REBOOT_CPE".equals(type)) {
            modem().addProperty("lastReboot", now());
        } else if ("FACTORY_RESET".equals(type)) {
            JsonObject seed = loadSeed().getAsJsonObject("modem");
            state.add("modem", seed);
        }
        return base(out);
    }

    // ---------------------------------------------------------------- protection, eSIM

    private static JsonObject protection() {
        return state.getAsJsonObject("protection");
    }

    /**
     * app.analytics.AnalyticsCluster: the threats blocked, by kind, of the asked interval (app.analytics.Period: today,
     * yesterday, the last 7 or 30 days), each dated yyyy-MM-dd'T'HH:mm:ss as the reports screen parses it.
     */
    private static JsonObject threats(String interval) {
        int from = "YESTERDAY".equals(interval) ? 1 : 0;
        int to = "DAY".equals(interval) ? 0 : "YESTERDAY".equals(interval) ? 1 : "WEEK".equals(interval) ? 6 : 29;
        JsonObject events = new JsonObject();
        JsonObject stats = new JsonObject();
        for (String k : new String[]{"privacy", "webContent", "secureBrowsing"}) {
            JsonArray days = new JsonArray();
            long total = 0;
            for (JsonElement e : arr(protection().getAsJsonObject("threats"), k)) {
                int ago = (int) num(e.getAsJsonObject(), "daysAgo");
                if (ago < from || ago > to) continue;
                total += (long) num(e.getAsJsonObject(), "count");
                days.add(obj("date", java.time.LocalDate.now().minusDays(ago) + "T" + str(e.getAsJsonObject(), "time"),
                        "count", (long) num(e.getAsJsonObject(), "count")));
            }
            stats.addProperty(k, total);
            events.add(k, days);
        }
        return obj("overallStats", stats, "events", events);
    }

    private static Reply setProtection(Req r) {
        JsonElement blocked = r.json().get("categoriesBlocked");
        if (blocked == null || !blocked.isJsonArray()) return ko(400, "ERR-CHECK-03", "Categorie mancanti");
        JsonArray profiles = protection().getAsJsonArray("profiles");
        profiles.get(0).getAsJsonObject().add("categoriesBlocked", blocked);
        return base(obj("result", "OK"));
    }

    /** A plain placeholder picture (PNG) where the QR of the code goes. */
    private static byte[] picture() {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** app.esim.CodeImage: the activation code of an eSIM line and its QR picture. */
    private static Reply esim(Req r) {
        JsonObject l = lineOf(r);
        JsonObject sim = l == null ? null : l.getAsJsonObject("simCard");
        if (sim == null || !"ESIM".equals(str(sim, "simFormat"))) return ko(400, "ERR-LINE-01", "La linea non ha una eSIM");
        String code = "LPA:1$smdp.example$" + str(sim, "id");
        return base(obj("code", code, "image", Base64.getEncoder().encodeToString(picture())));
    }
}
