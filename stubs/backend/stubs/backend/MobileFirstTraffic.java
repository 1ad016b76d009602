// Part of the MobileFirst server stand-in: the legacy traffic and costs procedures (consumption, its detail, debits and
// credits, a bill's traffic detail, a bill's proof of payment), computed from the lines' traffic, top-ups, options and bills.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.Backend.arr;
import static stubs.backend.Backend.bool;
import static stubs.backend.Backend.line;
import static stubs.backend.Backend.num;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.state;
import static stubs.backend.Backend.str;
import static stubs.backend.MobileFirstProcedures.MASP;
import static stubs.backend.MobileFirstProcedures.WIDE;
import static stubs.backend.MobileFirstProcedures.error;
import static stubs.backend.MobileFirstProcedures.ok;

final class MobileFirstTraffic {

    /** The legacy screens' label of each kind of traffic (the prepaid and postpaid summaries look up "Chiamata Voce" and "SMS"). */
    private static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        LABELS.put("VOICE", "Chiamata Voce");
        LABELS.put("SMS", "SMS");
        LABELS.put("DATA", "Internet");
        LABELS.put("OTHER", "Altro");
    }

    private MobileFirstTraffic() {
    }

    static void register() {
        MobileFirst.procedure(WIDE, "trafficSummary", MobileFirstTraffic::summary);
        MobileFirst.procedure(WIDE, "trafficSummaryInfostrada", MobileFirstTraffic::summary);
        MobileFirst.procedure(WIDE, "trafficDetails", MobileFirstTraffic::details);
        MobileFirst.procedure(WIDE, "trafficDetailsInfostrada", MobileFirstTraffic::details);
        MobileFirst.procedure(WIDE, "debitsCredits", c -> debitsCredits(line(c.p(0))));
        MobileFirst.procedure(WIDE, "billingDetails", MobileFirstTraffic::billDetails);
        MobileFirst.procedure(MASP, "billingPaymentProof", MobileFirstTraffic::paymentProof);
        Backend.open("GET", MobileFirst.CONTEXT + "/bills/{token}", MobileFirstTraffic::pdf);
    }

    /** A bill's download address, as the bills list gives it: a link of its own (the app's download sends no session). */
    static String pdfLink(String billNumber) {
        String token = Backend.newId("PDF-");
        state.getAsJsonObject("transactions").add(token, obj("channel", "BILL_PDF", "bill", billNumber));
        return MobileFirst.serverUrl() + "/bills/" + token;
    }

    /** The PDF of the bill a download link names. */
    private static Backend.Reply pdf(Backend.Req r) {
        JsonElement t = state.getAsJsonObject("transactions").get(r.vars.get("token"));
        if (t == null || !"BILL_PDF".equals(str(t.getAsJsonObject(), "channel"))) return new Backend.Reply().status(404);
        Backend.Req bill = new Backend.Req();
        bill.query.put("billNumber", str(t.getAsJsonObject(), "bill"));
        return Billing.pdf(bill);
    }

    /** The line's traffic events of the data file's period (its days from..to). */
    private static List<JsonObject> periodTraffic(JsonObject l) {
        JsonObject period = state.getAsJsonObject("period");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(l, "traffic")) {
            String day = str(e.getAsJsonObject(), "date").substring(0, 10);
            if (day.compareTo(str(period, "from")) >= 0 && day.compareTo(str(period, "to")) <= 0) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Seconds of a call's length (h:mm:ss). */
    private static long seconds(String volume) {
        return volume.matches("\\d+:\\d+:\\d+") ? LocalTime.parse(volume.length() == 7 ? "0" + volume : volume).toSecondOfDay() : 0;
    }

    /** A length as the postpaid and landline lists read it: "1 ore 2 min 5", "4 min 12", "45 sec". */
    private static String length(long s) {
        return s >= 3600 ? (s / 3600) + " ore " + (s % 3600 / 60) + " min " + (s % 60) : s >= 60 ? (s / 60) + " min " + (s % 60) : s + " sec";
    }

    private static String euro(double v) {
        return String.format(Locale.ITALY, "%.2f", v);
    }

    /**
     * Parameters: number, customer, contract. The line's traffic of the period by kind (label, kind's code, how many
     * events, their length: calls in minutes and seconds, data in MB), the kinds the line used.
     */
    private static JsonObject summary(MobileFirst.Call c) {
        JsonObject l = MobileFirstLineInfo.own(c.p(0), c.p(2));
        if (l == null) return error("2001", "Linea non trovata");
        JsonArray traffic = new JsonArray();
        for (String kind : LABELS.keySet()) {
            int count = 0;
            double amount = 0;
            long secs = 0;
            for (JsonObject t : periodTraffic(l)) {
                if (!kind.equals(str(t, "type"))) continue;
                count++;
                amount += num(t, "amount");
                secs += seconds(str(t, "volume"));
            }
            if (count == 0) continue;
            String duration = "VOICE".equals(kind) ? length(secs).replaceAll(" (\\d+)$", " $1 sec") : "DATA".equals(kind) ? (long) amount + " MB" : String.valueOf(count);
            traffic.add(obj("label", LABELS.get(kind), "type", kind, "count", String.valueOf(count), "duration", duration,
                    "average_duration", "VOICE".equals(kind) ? length(secs / count) : ""));
        }
        JsonObject o = ok();
        o.addProperty("version", "1");
        JsonObject summary = new JsonObject();
        summary.add("traffic", traffic);
        o.add("traffic_summary", summary);
        return o;
    }

    /**
     * Parameters: number, customer, contract, kinds' codes (SMS|MMS), page (from 1), rows a page. The events of those
     * kinds in the period, oldest first: day yyyyMMdd, time HHmmss, number called, length (a prepaid line's calls in
     * seconds, "252 sec"; other lines' as "4 min 12"; messages "1 Mes"; data "1536 MB"), cost.
     */
    private static JsonObject details(MobileFirst.Call c) {
        JsonObject l = MobileFirstLineInfo.own(c.p(0), c.p(2));
        if (l == null) return error("2001", "Linea non trovata");
        int page, rows;
        try {
            page = Integer.parseInt(c.p(4));
            rows = Integer.parseInt(c.p(5));
        } catch (NumberFormatException e) {
            return error("2003", "Parametri non validi");
        }
        List<String> kinds = Arrays.asList(c.p(3).split("\\|"));
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject t : periodTraffic(l)) if (kinds.contains(str(t, "type"))) events.add(t);
        JsonArray calls = new JsonArray();
        double total = 0;
        for (int i = (page - 1) * rows; i >= 0 && i < events.size() && calls.size() < rows; i++) {
            JsonObject t = events.get(i);
            String kind = str(t, "type"), date = str(t, "date");
            long secs = seconds(str(t, "volume"));
            String volume = "VOICE".equals(kind) ? ("PRE".equals(str(l, "paymentType")) ? secs + " sec" : length(secs))
                    : "DATA".equals(kind) ? (long) num(t, "amount") + " MB" : (long) num(t, "amount") + " Mes";
            total += num(t, "cost");
            calls.add(obj("date", date.substring(0, 10).replace("-", ""), "time", date.substring(11).replace(":", ""),
                    "msisdn", str(t, "number"), "destination", str(t, "operator"), "label", LABELS.get(kind), "type", kind,
                    "volume", volume, "cost", euro(num(t, "cost"))));
        }
        JsonObject period = state.getAsJsonObject("period");
        JsonObject d = obj("from_date", str(period, "from").replace("-", ""), "to_date", str(period, "to").replace("-", ""),
                "page", String.valueOf(page), "rows_per_page", String.valueOf(rows), "total_rows", String.valueOf(events.size()),
                "total_amount", euro(total));
        d.add("calls", calls);
        JsonObject o = ok();
        o.addProperty("version", "1");
        o.add("traffic_details", d);
        return o;
    }

    /**
     * Parameter: number. The line's debits and credits: its top-ups (credits), its options' activations and its traffic
     * with a cost (debits), each with its description, signed amount in euro and day (yyyyMMddHHmmss).
     */
    private static JsonObject debitsCredits(JsonObject l) {
        if (l == null) return error("2001", "Linea non trovata");
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(l, "topups")) {
            JsonObject t = e.getAsJsonObject();
            list.add(debitCredit("Ricarica " + str(t, "channel"), num(t, "amount"), str(t, "date")));
        }
        for (JsonElement e : arr(l, "options")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "activationDate").isEmpty()) list.add(debitCredit(str(o, "name"), -num(o, "price"), str(o, "activationDate")));
        }
        for (JsonElement e : arr(l, "traffic")) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, "cost") > 0) list.add(debitCredit(LABELS.get(str(t, "type")) + " " + str(t, "number"), -num(t, "cost"), str(t, "date")));
        }
        JsonObject o = ok();
        o.addProperty("version", "1");
        o.add("debits_credits", list);
        return o;
    }

    private static JsonObject debitCredit(String description, double amount, String date) {
        String when = (date.length() == 10 ? date + "T00:00:00" : date).replaceAll("\\D", "");
        String signed = (amount >= 0 ? "+" : "-") + euro(Math.abs(amount)) + " €";
        return obj("operation", description, "operation_amount", signed, "effective_amount", signed, "date_request", when,
                "date_effective", when, "credit_residual", "", "debitt_residual", "");
    }

    /** The contract's bill with that number, or null. */
    private static JsonObject bill(String contract, String number) {
        for (JsonElement e : state.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "contractId").equals(contract) && str(b, "billNumber").equals(number)) return b;
        }
        return null;
    }

    /**
     * Parameters: number, customer, contract, the bill's issue date, its number, page (from 1), rows a page. The bill's
     * traffic: day yyyyMMdd, hour HHmmss, number called, destination, length in seconds, cost.
     */
    private static JsonObject billDetails(MobileFirst.Call c) {
        JsonObject b = MobileFirstLineInfo.own(c.p(0), c.p(2)) == null ? null : bill(c.p(2), c.p(4));
        if (b == null) return error("2004", "Fattura non trovata");
        int page, rows;
        try {
            page = Integer.parseInt(c.p(5));
            rows = Integer.parseInt(c.p(6));
        } catch (NumberFormatException e) {
            return error("2003", "Parametri non validi");
        }
        JsonArray all = arr(b, "traffic"), details = new JsonArray();
        for (int i = (page - 1) * rows; i >= 0 && i < all.size() && details.size() < rows; i++) {
            JsonObject t = all.get(i).getAsJsonObject();
            String date = str(t, "date");
            long secs = seconds(str(t, "volume"));
            details.add(obj("date", date.substring(0, 10).replace("-", ""), "hour", date.substring(11).replace(":", ""),
                    "called_number", str(t, "number"), "target", str(t, "description"), "type", str(t, "type"),
                    "unit", String.valueOf(secs), "volume", str(t, "volume"), "amount", euro(num(t, "cost"))));
        }
        JsonObject o = ok();
        o.addProperty("version", "1");
        o.addProperty("page", String.valueOf(page));
        o.addProperty("rows_per_page", String.valueOf(rows));
        o.addProperty("total_rows", String.valueOf(all.size()));
        o.add("details", details);
        return o;
    }

    /**
     * Parameters: number, customer, contract, the bill's issue date, its number, the day paid (year, month, day: 2025067
     * or 20250607). An unpaid bill of the contract with no proof yet, paid on a real day not after today, takes the proof
     * (it is then being verified); else status 1 with the reason.
     */
    private static JsonObject paymentProof(MobileFirst.Call c) {
        JsonObject b = MobileFirstLineInfo.own(c.p(0), c.p(2)) == null ? null : bill(c.p(2), c.p(4));
        LocalDate day;
        try {
            day = LocalDate.of(Integer.parseInt(c.p(5).substring(0, 4)), Integer.parseInt(c.p(5).substring(4, 6)), Integer.parseInt(c.p(5).substring(6)));
        } catch (RuntimeException e) {  // not a day: the picker's words, or no such day (31 June)
            day = null;
        }
        String reason = b == null ? "Fattura non trovata" : bool(b, "paid") ? "Fattura già pagata" : b.has("proof") ? "Prova di pagamento già inviata"
                : day == null || day.isAfter(LocalDate.now()) ? "Data di pagamento non valida" : null;
        if (reason != null) return error("1", reason);
        b.add("proof", obj("date", day.toString(), "method", "APP"));
        return ok();
    }
}
