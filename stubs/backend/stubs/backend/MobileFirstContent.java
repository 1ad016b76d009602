// Part of the MobileFirst server stand-in: the legacy content procedures (MyTicket's cities and tickets, Novità's Twitter feed).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.backend.Backend.arr;
import static stubs.backend.Backend.state;
import static stubs.backend.Backend.str;
import static stubs.backend.MobileFirstProcedures.error;
import static stubs.backend.MobileFirstProcedures.ok;

final class MobileFirstContent {

    private MobileFirstContent() {
    }

    static void register() {
        MobileFirst.procedure(MobileFirstProcedures.TYPO, "mobileTicketing", c -> tickets(c.params.size() > 1 ? c.p(0) : ""));
        MobileFirst.procedure(MobileFirstProcedures.TYPO, "vasMobileTicketingDetails", c -> ticket(c.p(0)));
        MobileFirst.procedure(MobileFirstProcedures.AUTHSRV, "socialTwitter", c -> tweets());
    }

    /** The data file's ticketing cities (tickets), or the tickets of the city with that id; a city with none is refused. */
    private static JsonObject tickets(String city) {
        JsonArray level = state.getAsJsonArray("tickets");
        if (!city.isEmpty()) {
            JsonObject c = Catalog.ticket(city);
            if (c == null || arr(c, "entries").size() == 0) return error("5001", c == null ? "Città non trovata" : "Nessun biglietto disponibile a " + str(c, "name"));
            level = arr(c, "entries");
        }
        JsonArray servizi = new JsonArray();
        for (JsonElement e : level) {
            JsonObject t = e.getAsJsonObject();
            JsonObject s = new JsonObject();
            for (String key : new String[] {"id", "priority", "name", "imgUrl", "isLeaf"}) s.add(key, t.get(key));
            servizi.add(s);
        }
        JsonObject o = ok();
        o.add("servizi", servizi);
        return o;
    }

    /** A ticket: its name, the number and text of the SMS that buys it, its cost and validity. */
    private static JsonObject ticket(String id) {
        JsonObject t = Catalog.ticket(id);
        if (t == null || !t.has("detail")) return error("5002", "Biglietto non trovato");
        JsonObject d = t.getAsJsonObject("detail");
        JsonObject servizio = new JsonObject();
        servizio.addProperty("name", str(d, "name"));
        servizio.addProperty("description", str(d, "name"));
        servizio.addProperty("requestNumber", str(d, "requestNumber"));
        servizio.addProperty("smsText", str(d, "smsText"));
        servizio.add("info", arr(d, "info").deepCopy());
        JsonObject o = ok();
        o.add("servizio", servizio);
        return o;
    }

    /** The operator's tweets of the data file (socialTwitter), newest first. */
    private static JsonObject tweets() {
        List<JsonObject> feed = new ArrayList<>();
        for (JsonElement e : arr(state, "socialTwitter")) feed.add(e.getAsJsonObject());
        feed.sort((a, b) -> str(b, "created_at").compareTo(str(a, "created_at")));
        JsonArray results = new JsonArray();
        feed.forEach(results::add);
        JsonObject o = ok();
        o.add("results", results);
        return o;
    }
}
