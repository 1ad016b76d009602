// Stand-in for the operator's backend: billing-account services (proof of payment, e-bill and PEC/SDI, device instalments, identity documents).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.backend.Backend.*;

/**
 * Routes of the billing account screens that Billing does not answer. A proof of payment marks the
 * bill as being verified (it stays unpaid); e-bill, traffic detail, PEC and SDI code change the
 * contract's billing data that the billing summary then reports.
 */
final class BillingAccount {

    private BillingAccount() {
    }

    static void register() {
        // proof of payment
        // a call that names no line (the G2 one) asks for every bill of the customer
        on("GET", "v1/payment-proof/retrieve", r -> json(billsToProof(r.q("lineId") == null ? null : lineOf(r))));
        on("POST", "v1/payment-proof/give", r -> {
            JsonArray numbers = r.json().getAsJsonArray("billsNumber");
            int marked = 0;
            if (numbers != null) {
                for (JsonElement n : numbers) marked += prove(n.getAsString(), r.field("data_evidenza"), "G2") ? 1 : 0;
            }
            return marked > 0 ? json(obj("data", null, "errorMessage", null, "resultCode", 0))
                    : refuse(r, 404, "ERR-BILL-NOT-FOUND", 5, "Fattura non trovata");
        });
        on("POST", "v2/ch-payment-gw/payment/proof", r -> prove(r.field("billNumber"), r.field("issueDate"), r.field("mdpType"))
                ? base("OK") : refuse(r, 404, "ERR-BILL-NOT-FOUND", 5, "Fattura non trovata"));

        // e-bill (Quanedex), detailed traffic on the bill, PEC / SDI recipient code
        on("POST", "v1/customer/billing/quanedex", BillingAccount::quanedex);
        on("POST", "v0/ch-payment/quanedex", BillingAccount::quanedex);
        on("POST", "v1/customer/billing/quanedex/traffic-detail", r -> {
            Billing.billing(lineOf(r)).addProperty("trafficDetail", "true".equals(r.field("active")));
            return json(obj("error", null));
        });
        on("GET", "v1/customer/billing/change-cid-pec", r -> {
            JsonObject b = Billing.billing(lineOf(r));
            String pec = r.q("pec"), cid = r.q("cid");
            if (pec != null && !pec.isEmpty()) {
                if (!pec.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return refuse(r, 400, "ERR-INVALID-PEC", 6, "PEC non valida");
                b.addProperty("pec", pec);
            }
            if (cid != null && !cid.isEmpty()) {
                if (!cid.matches("[A-Za-z0-9]{7}")) return refuse(r, 400, "ERR-INVALID-CID", 6, "Codice destinatario non valido");
                b.addProperty("sdiCode", cid.toUpperCase());
            }
            return json(obj("error", null));
        });

        // device instalments (phones bought with the line)
        on("GET", "v1/payment/tied/info", r -> {
            JsonArray out = new JsonArray();
            JsonArray ls = r.q("lineId") != null ? single(lineOf(r)) : lines();
            for (JsonElement e : ls) {
                JsonObject l = e.getAsJsonObject();
                if (l.has("tied")) out.add(tiedInfo(l));
            }
            return json(out);
        });
        on("POST", "v0/ch/cpe/phone", r -> base(tiedInfo(lineOf(r))));
        on("GET", "v1/payment/tied/contract/payments", r -> json(tiedPayments(lineOf(r))));
        // the method that pays the line's phones already on instalments, proposed for a new one
        on("GET", "v1/activation/tied/check-payment-method", r -> base(!lineOf(r).has("tied") ? (JsonElement) null : obj("tiedPaymentMethodType",
                str(tied(lineOf(r)), "paymentMethod"), "codiceCdf", str(lineOf(r), "billingCenterCode"), "tiedCreditCard", null, "tiedBankAccount", null)));
        on("POST", "v0/debits/credit/tied/contract/payments", r -> base(obj("payments", tiedPayments(lineOf(r)))));
        on("GET", "v1/payment/tied/contract/payment-method", r -> {
            JsonObject t = tied(lineOf(r));
            return json(obj("tiedPaymentMethodType", str(t, "paymentMethod"), "codiceCdf", str(lineOf(r), "billingCenterCode"),
                    "tiedCreditCard", null, "tiedBankAccount", null));
        });
        on("GET", "v0/ch/payment/tied/installment", r -> {
            JsonArray out = new JsonArray();
            JsonObject l = lineOf(r);
            for (JsonElement e : arr(tied(l), "phones")) {
                JsonObject p = e.getAsJsonObject();
                // the instalments still to pay: those of the plan less those already charged
                int paid = 0;
                for (JsonElement x : arr(tied(l), "payments")) if (str(x.getAsJsonObject(), "imei").equals(str(p, "imei"))) paid++;
                out.add(obj("lineId", str(l, "id"), "offerName", str(p, "offerName"), "easyPayActivation", str(p, "activationDate"),
                        "simDeactivation", "", "tiedEndDate", str(p, "endDate"), "totalAmount", num(p, "totalValue"),
                        "monthlyAmount", num(p, "monthlyAmount"), "paymentRoyalties", (int) num(p, "installments") - paid));
            }
            return base(obj("installments", out));
        });
        on("GET", "v0/ch/payment/tied", r -> base(competence(lineOf(r), r.q("billNumber"))));

        // identity document upload
        on("POST", "v0/document/upload", r -> {
            JsonObject c = customer();
            JsonArray docs = c.getAsJsonArray("documents");
            if (docs == null) {
                docs = new JsonArray();
                c.add("documents", docs);
            }
            docs.add(obj("id", newId("DOC"), "uploaded", now(), "status", "VERIFYING"));
            return base("OK");  // the answer the upload screen takes for a success
        });
    }

    private static JsonArray single(JsonObject o) {
        JsonArray a = new JsonArray();
        if (o != null) a.add(o);
        return a;
    }

    /** Marks an unpaid bill as being verified after a proof of payment; a paid or unknown bill, or a proof without its day, is refused. */
    private static boolean prove(String billNumber, String date, String method) {
        JsonObject b = Billing.bill(billNumber == null ? "" : billNumber);
        if (b == null || bool(b, "paid") || date == null || date.isEmpty()) return false;
        b.add("proof", obj("date", date, "method", method));
        return true;
    }

    /** billing.BillToProof list: the unpaid bills of the line's contract, with whether a proof was already sent. */
    private static JsonArray billsToProof(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (bool(b, "paid") || (l != null && !str(b, "contractId").equals(str(l, "contractId")))) continue;
            boolean proved = b.has("proof");
            out.add(obj("billNumber", str(b, "billNumber"), "amount", num(b, "amount"), "amountDue", num(b, "amount"),
                    "issueDate", str(b, "issueDate"), "dataScadenza", str(b, "dueDate"), "status", Billing.UNPAID,
                    "payable", !proved, "paymentProof", proved, "showPaymentProof", !proved));
        }
        return out;
    }

    private static Reply quanedex(Req r) {
        JsonObject b = Billing.billing(lineOf(r));
        String subscribe = r.field("subscribe");
        if (subscribe == null) return refuse(r, 400, "ERR-INVALID-QUANEDEX", 6, "Richiesta non valida");
        boolean on = "true".equals(subscribe);
        String email = r.field("email");
        if (on && (email == null || !email.contains("@"))) return refuse(r, 400, "ERR-INVALID-EMAIL", 6, "Email non valida");
        b.addProperty("eBill", on);
        b.addProperty("billingType", on ? "EMAIL" : "PAPER");
        if (on) b.addProperty("eBillEmail", email);
        return isG3(r) ? base((JsonElement) null) : json(obj("error", null));
    }

    private static JsonObject tied(JsonObject l) {
        JsonObject t = l == null ? null : l.getAsJsonObject("tied");
        return t == null ? new JsonObject() : t;
    }

    /** app.payment.TiedInfo: the phones on instalments of the line. */
    private static JsonObject tiedInfo(JsonObject l) {
        JsonArray phones = new JsonArray();
        for (JsonElement e : arr(tied(l), "phones")) {
            JsonObject p = e.getAsJsonObject();
            int paid = 0;
            for (JsonElement x : arr(tied(l), "payments")) if (str(x.getAsJsonObject(), "imei").equals(str(p, "imei"))) paid++;
            double monthly = num(p, "monthlyAmount");
            phones.add(obj("totalValue", num(p, "totalValue"), "boltech", false, "newFree", false, "phoneModel", str(p, "model"),
                    "phoneImei", str(p, "imei"), "installments", (int) num(p, "installments"), "initialAmount", num(p, "initialAmount"),
                    "finalAmount", round2(num(p, "totalValue") - num(p, "initialAmount") - monthly * paid),
                    "activationDate", str(p, "activationDate"), "monthlyAmount", monthly, "finalDiscount", 0.0, "initialDiscount", 0.0,
                    "rates", true, "financing", false, "offerMasterName", str(p, "offerName")));
        }
        return obj("phoneBundles", phones, "trePaymentMethod", null, "contractId", str(l, "contractId"), "lineId", str(l, "id"));
    }

    /** billing.TiedPayment list: the instalments already charged. */
    private static JsonArray tiedPayments(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(tied(l), "payments")) {
            JsonObject p = e.getAsJsonObject();
            out.add(obj("amount", num(p, "amount"), "billNumber", str(p, "billNumber"), "description", str(p, "description"),
                    "periodStart", str(p, "periodStart"), "periodEnd", str(p, "periodEnd")));
        }
        return out;
    }

    /** billing2.AccountPayment list: the costs a bill of the line's contract is made of. */
    private static JsonArray competence(JsonObject l, String billNumber) {
        JsonArray out = new JsonArray();
        JsonObject b = Billing.bill(billNumber == null ? "" : billNumber);
        if (b == null) return out;
        out.add(obj("contractId", str(b, "contractId"), "customerId", str(customer(), "id"), "billNumber", str(b, "billNumber"),
                "lineId", str(b, "lineId"), "costDescription", "Canone " + str(b, "periodStart").substring(0, 7),
                "amount", num(b, "amount"), "startCompetence", str(b, "periodStart"), "endCompetence", str(b, "periodEnd"),
                "startCompetenceCost", str(b, "periodStart"), "endCompetenceCost", str(b, "periodEnd")));
        return out;
    }
}
