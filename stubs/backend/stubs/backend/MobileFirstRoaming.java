// Part of the MobileFirst server stand-in: the TYPOAdapter roaming procedures of the legacy Estero screens, computed from the data file's roaming (the G2 rates' continents, countries, zones).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.backend.Backend.arr;
import static stubs.backend.Backend.bool;
import static stubs.backend.Backend.num;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.state;
import static stubs.backend.Backend.str;
import static stubs.backend.MobileFirstProcedures.TYPO;
import static stubs.backend.MobileFirstProcedures.ok;

final class MobileFirstRoaming {

    private MobileFirstRoaming() {
    }

    static void register() {
        MobileFirst.procedure(TYPO, "roamingContinents", c -> list("continents", continents()));
        MobileFirst.procedure(TYPO, "fixedRoamingContinents", c -> list("continents", continents()));
        MobileFirst.procedure(TYPO, "roamingCountries", c -> list("countries", countries()));
        MobileFirst.procedure(TYPO, "fixedRoamingCountries", c -> list("countries", countries()));
        MobileFirst.procedure(TYPO, "roamingGeoZones", c -> list("geozones", zones()));
        MobileFirst.procedure(TYPO, "roamingGeoZoneRates", c -> list("geo_zone_rates", zoneRates()));
        MobileFirst.procedure(TYPO, "roamingOptions", c -> list("options", options()));
        MobileFirst.procedure(TYPO, "roamingRopzs", c -> list("ropzs", ropzs()));
        MobileFirst.procedure(TYPO, "roamingTelecomOperators", c -> list("telecom_operators", operators()));
        MobileFirst.procedure(TYPO, "roamingAvailableOptions", c -> list("available_options", availableOptions()));
        MobileFirst.procedure(TYPO, "fixedRoamingArea", c -> obj("output", areas()));
    }

    private static JsonObject list(String name, JsonArray items) {
        JsonObject o = ok();
        o.add(name, items);
        return o;
    }

    private static JsonObject roaming() {
        return state.getAsJsonObject("roaming");
    }

    private static JsonObject zones(String id) {
        return roaming().getAsJsonObject("zones").getAsJsonObject(id);
    }

    /** bean.Continents: each continent's id and name. */
    private static JsonArray continents() {
        JsonArray out = new JsonArray();
        for (JsonElement e : roaming().getAsJsonArray("continents")) out.add(obj("id", str(e.getAsJsonObject(), "id"), "name", str(e.getAsJsonObject(), "name")));
        return out;
    }

    /** bean.Country of every country: its continent, zone and the landline's rate area (the zone). */
    private static JsonArray countries() {
        JsonArray out = new JsonArray();
        for (JsonElement k : roaming().getAsJsonArray("continents")) {
            for (JsonElement e : k.getAsJsonObject().getAsJsonArray("countries")) {
                JsonObject c = e.getAsJsonObject();
                String data = String.valueOf(bool(zones(str(c, "geoZoneId")), "data"));
                out.add(obj("id", str(c, "id"), "name", str(c, "name"), "prefix", str(c, "prefix"), "prefix_italy", "+39",
                        "is_sms_available", "true", "is_mms_available", data, "is_data_available", data,
                        "continent_id", str(k.getAsJsonObject(), "id"), "geo_zone_id", str(c, "geoZoneId"), "area", str(c, "geoZoneId")));
            }
        }
        return out;
    }

    /** bean.GeoZone: the zone's legacy name (its code), what a call received, an SMS, an MMS (as an SMS) and data (cents a KB) cost there. */
    private static JsonArray zones() {
        JsonArray out = new JsonArray();
        for (String id : roaming().getAsJsonObject("zones").keySet()) {
            JsonObject z = zones(id);
            out.add(obj("id", id, "name", str(z, "code"), "receiverate", Billing.fmt(num(z, "callReceived")), "smsrate", Billing.fmt(num(z, "sms")),
                    "mmsrate", Billing.fmt(num(z, "sms")), "datarate", Billing.fmt(num(z, "dataPerMb") * 100 / 1024)));
        }
        return out;
    }

    /** bean.GeoZoneRate of each pair of zones: a call from a zone costs its local call within it, its call to Italy elsewhere. */
    private static JsonArray zoneRates() {
        JsonArray out = new JsonArray();
        for (String from : roaming().getAsJsonObject("zones").keySet()) {
            for (String to : roaming().getAsJsonObject("zones").keySet()) {
                double rate = num(zones(from), from.equals(to) ? "callLocal" : "callToItaly");
                out.add(obj("fromgeozoneid", from, "togeozoneid", to, "rate", Billing.fmt(rate)));
            }
        }
        return out;
    }

    /** bean.OptionEstero: calls from Italy, in cents a minute; a base option at the zone's rate, an upgrade at its option rate or NA where it has none. */
    private static JsonArray options() {
        JsonArray out = new JsonArray();
        for (JsonElement e : roaming().getAsJsonArray("fromItalyOptions")) {
            JsonObject option = e.getAsJsonObject();
            JsonArray rates = new JsonArray();
            for (JsonElement c : countries()) {
                JsonObject z = zones(str(c.getAsJsonObject(), "geo_zone_id"));
                String key = bool(option, "upgrade") ? "fromItalyOption" : "fromItaly";
                String price = z.has(key) ? MobileFirstProcedures.cents(num(z, key)) : "NA";
                rates.add(obj("price_to_fixed", price, "price_to_mobile", price, "initial_click", "0", "click_duration", "60",
                        "id", str(option, "id") + "-" + str(c.getAsJsonObject(), "id"), "country_id", str(c.getAsJsonObject(), "id")));
            }
            JsonObject o = obj("id", str(option, "id"), "name", str(option, "name"));
            o.add("country_rates", rates);
            out.add(o);
        }
        return out;
    }

    /** bean.Ropz: the plans whose lines are all inclusive abroad. */
    private static JsonArray ropzs() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(roaming(), "allInclusivePlans")) out.add(obj("ropz", e.getAsString()));
        return out;
    }

    /** bean.TelecomOperator of each country's operators (the operator's name is its id; its frequency, services and roaming its own). */
    private static JsonArray operators() {
        JsonArray out = new JsonArray();
        for (JsonElement k : roaming().getAsJsonArray("continents")) {
            for (JsonElement e : k.getAsJsonObject().getAsJsonArray("countries")) {
                JsonObject c = e.getAsJsonObject();
                for (JsonElement o : arr(c, "operators")) {
                    JsonObject op = o.getAsJsonObject();
                    out.add(obj("id", str(op, "name"), "name", str(op, "name"), "tap_code", str(op, "name").toUpperCase(), "display", str(op, "name"),
                            "frequency", str(op, "frequency"), "sms_available", bool(op, "smsAvailable"), "mms_available", bool(op, "mmsAvailable"),
                            "gprs_available", bool(op, "gprsAvailable"), "umts_available", bool(op, "umtsAvailable"),
                            "video_chat", bool(op, "videoChat"), "roaming_subscription", bool(op, "roamingSubscription"),
                            "roaming_direct", bool(op, "roamingDirect"), "roaming_124", bool(op, "roaming124"), "country_id", str(c, "id")));
                }
            }
        }
        return out;
    }

    /** bean.AvailableOption: the zone's roaming option on each operator of its countries, for every line (availability 3). */
    private static JsonArray availableOptions() {
        JsonArray out = new JsonArray();
        for (JsonElement k : roaming().getAsJsonArray("continents")) {
            for (JsonElement e : k.getAsJsonObject().getAsJsonArray("countries")) {
                JsonObject c = e.getAsJsonObject();
                for (JsonElement op : arr(c, "operators")) {
                    out.add(obj("name", str(zones(str(c, "geoZoneId")), "option"), "telecom_operator_id", str(op.getAsJsonObject(), "name"), "availability", "3"));
                }
            }
        }
        return out;
    }

    /** bean.OptionEsteroArea of each zone: a landline's calls to it, in cents a minute. */
    private static JsonArray areas() {
        JsonArray out = new JsonArray();
        for (String id : roaming().getAsJsonObject("zones").keySet()) {
            JsonObject z = zones(id);
            out.add(obj("id", id, "fixed_rate", MobileFirstProcedures.cents(num(z, "landlineToFixed")), "mobile_rate", MobileFirstProcedures.cents(num(z, "landlineToMobile")),
                    "connection_charge", MobileFirstProcedures.cents(num(z, "landlineConnection"))));
        }
        return out;
    }
}
