// Part of the MobileFirst server stand-in: the legacy line info's procedures (a line's services, an offer's
// text, a line's alias, an Open Internet offer's family SIMs), answered from the backend stand-in's state.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubs.backend.Backend.arr;
import static stubs.backend.Backend.bool;
import static stubs.backend.Backend.contract;
import static stubs.backend.Backend.line;
import static stubs.backend.Backend.lines;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.str;
import static stubs.backend.MobileFirstProcedures.DISPO;
import static stubs.backend.MobileFirstProcedures.WIDE;
import static stubs.backend.MobileFirstProcedures.adapterDate;
import static stubs.backend.MobileFirstProcedures.error;
import static stubs.backend.MobileFirstProcedures.ok;
import static stubs.backend.MobileFirstProcedures.response;

final class MobileFirstLineInfo {

    private MobileFirstLineInfo() {
    }

    static void register() {
        MobileFirst.procedure(WIDE, "lineServices", c -> lineServices(own(c.p(0), c.p(2))));
        MobileFirst.procedure(WIDE, "textCatalog", c -> textCatalog(line(c.p(1)), c.p(0)));
        MobileFirst.procedure(DISPO, "manageAliasContratto", MobileFirstLineInfo::alias);
        MobileFirst.procedure(WIDE, "getFamilyStatus", c -> familyStatus(own(c.p(0), c.p(2))));
        MobileFirst.procedure(WIDE, "checkFamilyChild", c -> checkChild(own(c.p(0), c.p(2)), c.p(3)));
        MobileFirst.procedure(WIDE, "getRetrieveFamilyChild", c -> children(own(c.p(0), c.p(2))));
        MobileFirst.procedure(WIDE, "aggiungiRimuoviBeneficiariFamily", c -> familyChange(own(c.p(0), c.p(2)), c.p(8), c.p(9)));
        MobileFirst.procedure(WIDE, "inOrderFamily", MobileFirstLineInfo::inOrder);
    }

    /** The caller's line of that number and contract (null: none). */
    static JsonObject own(String number, String contractId) {
        JsonObject l = line(number);
        return l != null && str(l, "contractId").equals(contractId) ? l : null;
    }

    /** Parameters: number, customer code, contract code, payment type, market. The line's services, all of its record (CRM). */
    private static JsonObject lineServices(JsonObject l) {
        if (l == null) return error("2001", "Linea non trovata");
        JsonArray crm = new JsonArray();
        for (JsonElement e : arr(l, "services")) {
            JsonObject s = e.getAsJsonObject();
            crm.add(obj("name", str(s, "name"), "code", str(s, "code"), "status", str(s, "status"), "activation_date", adapterDate(str(s, "activationDate"))));
        }
        JsonObject services = new JsonObject();
        services.add("services_crm", crm);
        services.add("services_network", new JsonArray());
        JsonObject o = ok();
        o.add("line_services", services);
        return o;
    }

    /**
     * Parameters: {"ropzCode": [code]}, number. The text of the line's offer of that code: its plan (a landline's
     * plan also by its voice and ADSL codes joined by "-"), an option or a service. The offer of the line's family
     * (its offerCode) is a family offer (FAM) that depends on it.
     */
    private static JsonObject textCatalog(JsonObject l, String request) {
        if (l == null) return error("2001", "Linea non trovata");
        JsonArray texts = new JsonArray();
        JsonObject plan = l.getAsJsonObject("tariffPlan");
        JsonArray codes = JsonParser.parseString(request.isEmpty() ? "{}" : request).getAsJsonObject().getAsJsonArray("ropzCode");
        for (JsonElement code : codes == null ? new JsonArray() : codes) {
            String ropz = code.getAsString();
            JsonObject offer = ropz.equals(str(plan, "code")) || ropz.equals(str(plan, "code") + "-" + str(l.getAsJsonObject("adslPlan"), "code")) ? plan : null;
            for (String kind : new String[] {"options", "services"}) {
                for (JsonElement e : arr(l, kind)) if (offer == null && str(e.getAsJsonObject(), "code").equals(ropz)) offer = e.getAsJsonObject();
            }
            if (offer == null) continue;
            JsonObject family = l.getAsJsonObject("family");
            boolean fam = family != null && str(family, "offerCode").equals(str(offer, "code"));
            JsonObject text = obj("ropz_code", ropz, "ropz_name", str(offer, "name"), "short_text", str(offer, "description"),
                    "long_text", str(offer, "description"), "type", fam ? "FAM" : str(offer, "type"));
            if (fam) text.add("dipendenza", obj("code", str(family, "offerCode"), "type", "TECH"));
            texts.add(text);
        }
        if (texts.size() == 0) return error("4003", "Testo non trovato");
        JsonObject o = ok();
        o.add("texts", texts);
        return o;
    }

    /** Parameters: customer code, contract code, alias, Add or Delete. Names (or unnames) the contract's lines. */
    private static JsonObject alias(MobileFirst.Call c) {
        JsonObject k = contract(c.p(1));
        if (!c.p(0).equals(c.customerId()) || k == null) return error("2002", "Contratto non trovato");
        String alias = "Add".equals(c.p(3)) ? c.p(2).trim() : "";
        if ("Add".equals(c.p(3)) && alias.isEmpty()) return error("2003", "Nome non valido");
        for (JsonElement number : arr(k, "lines")) {
            JsonObject l = line(number.getAsString());
            if (l != null) l.addProperty("alias", alias);
        }
        return ok();
    }

    /** The line's family SIMs: the main number with its contract's state, how many SIMs it may hold (maxSim), each SIM with its state. */
    private static JsonObject familyStatus(JsonObject l) {
        JsonObject f = l == null ? null : l.getAsJsonObject("family");
        if (f == null) return error("2004", "Famiglia non trovata");
        JsonArray sims = new JsonArray();
        for (JsonElement e : arr(f, "children")) {
            JsonObject child = e.getAsJsonObject();
            JsonObject own = line(str(child, "phoneNumber"));
            sims.add(obj("numeroSimAssociata", str(child, "phoneNumber"), "stato", "ACTIVE".equals(str(child, "status")) ? "Attivo" : "Disattivo",
                    "trafficoEffettuato", String.valueOf((long) Backend.num(child, "consumedData")),
                    "codiceCliente", own == null ? "" : str(Backend.customer(), "id"), "codiceContratto", str(own, "contractId")));
        }
        JsonObject list = new JsonObject();
        list.add("simAssociata", sims);
        JsonObject o = ok();
        o.addProperty("numeroPrincipale", str(l, "id"));
        o.addProperty("statoPrincipale", "ACTIVE".equals(str(contract(str(l, "contractId")), "status")) ? "Attivo" : "Disattivo");
        o.addProperty("maxSIM", str(f, "maxSim"));
        o.addProperty("message", "Vuoi davvero lasciare il tuo numero senza SIM associate?");
        o.add("listOfSimAssociate", list);
        family(o, l, f);
        return o;
    }

    /** The family's identifiers as the legacy screens read them (idFamiglia, codFamiglia or codiceFamiglia, ruolo). */
    private static void family(JsonObject o, JsonObject l, JsonObject f) {
        o.addProperty("idFamiglia", str(f, "code") + "-" + str(l, "id"));
        o.addProperty("codFamiglia", str(f, "code"));
        o.addProperty("codiceFamiglia", str(f, "code"));
        o.addProperty("ruolo", "PARENT");
    }

    /**
     * Parameters: number, customer code, contract code, SIM, ... Whether the SIM may join the family: a mobile number
     * that is not the line's own and not in it already (status -1 with the reason); a line of the customer's own with
     * its codes.
     */
    private static JsonObject checkChild(JsonObject l, String sim) {
        JsonObject f = l == null ? null : l.getAsJsonObject("family");
        if (f == null) return error("2004", "Famiglia non trovata");
        for (JsonElement e : arr(f, "children")) {
            if (str(e.getAsJsonObject(), "phoneNumber").equals(sim)) return refused("Il numero " + sim + " è già associato");
        }
        JsonObject other = line(sim);
        if (sim.equals(str(l, "id")) || (other != null && !bool(other, "mobile")) || !sim.matches("3\\d{8,9}")) return refused("Il numero " + sim + " non può essere associato");
        JsonObject o = ok();
        o.addProperty("customerCodeChild", other == null ? "" : str(Backend.customer(), "id"));
        o.addProperty("contractCodeChild", str(other, "contractId"));
        o.addProperty("message", "Il numero " + sim + " potrà usare i Giga del tuo numero " + str(l, "id") + ".");
        family(o, l, f);
        return o;
    }

    private static JsonObject refused(String message) {
        JsonObject o = new JsonObject();
        o.add("response", response("-1", message));
        o.addProperty("message", message);
        return o;
    }

    /** The customer's other mobile lines that may join the family (not in it yet), with the family's identifiers. */
    private static JsonObject children(JsonObject l) {
        JsonObject f = l == null ? null : l.getAsJsonObject("family");
        if (f == null) return error("2004", "Famiglia non trovata");
        JsonArray details = new JsonArray();
        for (JsonElement e : lines()) {
            JsonObject other = e.getAsJsonObject();
            if (!bool(other, "mobile") || other == l || member(f, str(other, "id"))) continue;
            details.add(obj("msisdnFiglio", str(other, "id"), "codiceClienteFiglio", str(Backend.customer(), "id"), "codiceContrattoFiglio",
                    str(other, "contractId"), "integrationIDFiglio", str(other, "id"), "cdfFiglio", str(other, "billingCenterCode")));
        }
        JsonObject list = new JsonObject();
        list.add("listOfDetail", details);
        JsonObject o = ok();
        o.add("msisdnFiglioIO", list);
        family(o, l, f);
        return o;
    }

    private static boolean member(JsonObject f, String number) {
        for (JsonElement e : arr(f, "children")) if (str(e.getAsJsonObject(), "phoneNumber").equals(number)) return true;
        return false;
    }

    /**
     * Parameters: number, customer code, contract code, offer (ropz), ..., SIMs added, SIMs removed. An offer of the catalogue
     * that is not the line's family's own is ordered (the offers' confirmation), as an option change; else the family's SIMs change.
     */
    private static JsonObject inOrder(MobileFirst.Call c) {
        JsonObject l = own(c.p(0), c.p(2));
        JsonObject f = l == null ? null : l.getAsJsonObject("family");
        if (l != null && Catalog.offer(c.p(3)) != null && (f == null || !str(f, "offerCode").equals(c.p(3)))) return MobileFirstProcedures.change(l, c.p(3));
        return familyChange(l, c.p(12), c.p(13));
    }

    /**
     * The SIMs added ({"jsonListChilds": [{"sim": ...}]}) join the family, those removed ({"jsonListChildsRemove": ...})
     * leave it; more than the family holds (maxSim) is refused.
     */
    private static JsonObject familyChange(JsonObject l, String added, String removed) {
        JsonObject f = l == null ? null : l.getAsJsonObject("family");
        if (f == null) return error("2004", "Famiglia non trovata");
        JsonArray children = arr(f, "children").deepCopy();
        JsonArray out = sims(removed, "jsonListChildsRemove");
        for (int i = children.size() - 1; i >= 0; i--) {
            for (JsonElement s : out) if (str(children.get(i).getAsJsonObject(), "phoneNumber").equals(str(s.getAsJsonObject(), "sim"))) children.remove(i);
        }
        JsonArray in = sims(added, "jsonListChilds");
        if (children.size() + in.size() > Backend.num(f, "maxSim")) return error("2005", "Numero massimo di SIM associate raggiunto");
        for (JsonElement s : in) {
            children.add(obj("phoneNumber", str(s.getAsJsonObject(), "sim"), "status", "ACTIVE", "consumedData", 0));
        }
        f.add("children", children);
        return ok();
    }

    private static JsonArray sims(String json, String key) {
        JsonElement e = json.isEmpty() ? null : JsonParser.parseString(json).getAsJsonObject().get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
