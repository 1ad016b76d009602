// Stand-in for the operator's backend: credit, traffic, bills, payments, top-ups and payment methods.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import static stubs.backend.Backend.*;

/**
 * Routes of the billing side. A submission opens a transaction; its result call settles it: paid
 * (credit raised, bill closed) only when a test has called {@link Backend#setPaid(boolean)}, else unpaid.
 */
final class Billing {

    static final String PAID = "Pagata";
    static final String UNPAID = "Da pagare";

    private Billing() {
    }

    static void register() {
        // credit and traffic
        on("GET", "v1/traffic/summary", r -> json(trafficSummary(lineOf(r))));
        on("GET", "v1/traffic/details", r -> json(trafficItems(lineOf(r), r.q("trafficType"))));
        on("POST", "v0/debits/credit/dashboard/cost", r -> base(dashboardCost(lineOf(r))));
        on("POST", "ob/v1/gdp/traffic/summary", r -> base(obj("trafficItems", isEmpty(r.field("insightType"))
                ? trafficByType(lineOf(r), r.field("startDate"), r.field("endDate"))  // the period's summary: one row a kind
                : lineTraffic(lineOf(r), r.field("startDate"), r.field("endDate"), r.field("insightType")))));
        on("GET", "v2/debits/credit/residual", r -> base(String.format(Locale.ROOT, "%.2f", num(lineOf(r), "credit"))));
        on("GET", "v1/debits/credit/balance", r -> {
            JsonObject l = lineOf(r);
            return base(obj("credit", fmt(num(l, "credit")), "creditPrepaid", fmt(num(l, "credit") - num(l, "creditBonus")),
                    "creditBonus", fmt(num(l, "creditBonus")), "debt", new String[0]));
        });
        on("GET", "v1/contract/credit/debits-credits", r -> json(debitsCredits(lineOf(r))));
        on("POST", "ob/v1/debits/credit/recurring/charges-credits", r -> base(obj("recurringEvents", recurring(lineOf(r)))));
        on("POST", "ob/v2/debits/credit/recurring/charges-credits", r -> base(obj("recurringEvents", recurring(lineOf(r)))));

        // bills
        on("GET", "v1/payment/bills", r -> json(billsG2(lineOf(r))));
        on("GET", "v0/ch/payment/bills/list", r -> base(billsG2(lineOf(r))));
        on("GET", "v0/ch/payment/bills", r -> base(obj("bills", billsFarc())));
        on("POST", "v1/ch/payment/bills", r -> base(obj("bills", billsFarc())));
        on("GET", "v1/payment/bills/bill-traffic", r -> json(obj("traffic", billTraffic(r.q("billNumber")))));
        on("GET", "v1/payment/bills/pdf", Billing::pdf);
        on("GET", "v0/ch/payment/bills/detail", r -> empty().status(bill(r.q("billNumber")) == null ? 404 : 200)); // 200: the bill's PDF is ready
        on("POST", "v1/ch/payment/bills/events", r -> base(obj("alerts", new String[0])));
        on("GET", "v1/customer/billing/summary", r -> json(billingSummary(lineOf(r))));
        on("POST", "v0/ch-payment/billing/summary", r -> base(billingSummaryG3(lineOf(r))));

        // bill payment
        on("POST", "v1/billing-pay/CREDIT_CARD/submit", r -> submitG2(r, "BILL"));
        on("POST", "v1/billing-pay/PAYPAL/submit", r -> submitG2(r, "BILL"));
        on("POST", "v1/billing-pay/CREDIT_CARD/result", Billing::resultG2);
        on("POST", "v1/billing-pay/PAYPAL/result", Billing::resultG2);
        on("POST", "v1/ch-payment-gw/billing-pay/{pmt}/submit", r -> {
            JsonObject t = openTransaction(r, "BILL");
            return base(obj("transactionId", str(t, "id"), "redirectUrl", payPage(t), "billNumber", str(t, "billNumber"),
                    "amount", fmt(num(t, "amount")), "siaRedirect", siaRedirect(t)));
        });
        on("POST", "v0/ch-payment-gw/billing-pay/{pmt}/result", r -> base(resultPsd2(settle(r))));
        on("POST", "v0/ch-payment-gw/billing-pay/{pmt}/cancel", r -> base(obj("idtransaction", cancel(r))));

        // top-up
        on("GET", "v1/topup/config/prices", r -> json(pricesG2("MOBILE")));
        on("GET", "v1/elmelin/prices", r -> json(pricesG2("AUTO")));
        on("GET", "v0/ch-payment-gw/topup/prices", r -> base(pricesG3(r.q("channel"))));
        open("GET", "v0/ch-payment-gw/topup/nl/prices", r -> base(pricesG3(r.q("channel"))));
        for (String pmt : new String[]{"CREDIT_CARD", "PAYPAL", "CTL", "SME", "SCRATCH_CARD"}) {
            on("POST", "v1/topup/" + pmt + "/submit", r -> pmt.equals("SCRATCH_CARD") ? scratchCard(r) : listedAmount(r) ? submitG2(r, "TOPUP") : amountRefused(r));
            on("POST", "v1/topup/" + pmt + "/result", Billing::resultG2);
        }
        on("POST", "v0/ch-payment-gw/topup/SCRATCH_CARD/submit", r -> {
            JsonObject card = scratchCardOf(r);
            Reply refused = scratchRefusal(r, card);
            if (refused != null) return refused;
            JsonObject t = scratchTopUp(r, card);
            return base(resultTopUpPsd2(t));  // app.topup4.ScratchCardSubmissionPSD2Response: OK once paid, else KO
        });
        on("POST", "v0/ch-payment-gw/topup/{pmt}/submit", r -> {
            if (!listedAmount(r)) return amountRefused(r);
            JsonObject t = openTransaction(r, "TOPUP");
            return base(obj("transactionId", str(t, "id"), "redirectUrl", payPage(t), "siaRedirect", siaRedirect(t),
                    "tokenPaypal", "PAYPAL".equals(r.vars.get("pmt")) ? newId("EC-") : null, "transactionKey", str(t, "id")));
        });
        on("POST", "v1/ch-payment-gw/topup/{pmt}/result", r -> base(resultTopUpPsd2(settle(r))));
        // a card saved with PSD2 verification: the submit opens the verification on the pay page,
        // its result saves the card only once verified (paid set by a test)
        on("POST", "v0/ch-alias/alias", r -> {
            JsonObject t = openTransaction(r, "ALIAS");
            return base(obj("transactionId", str(t, "id"), "redirectUrl", payPage(t), "siaRedirect", siaRedirect(t),
                    "tokenPaypal", null, "transactionKey", str(t, "id")));
        });
        on("GET", "v0/ch-alias/alias", r -> base(resultTopUpPsd2(verifyAlias(r))));  // app.topup4.PSD2ResultResponse: OK / KO
        // a card for the bills verified on the pay page (G3 validate/cdc): once paid it becomes the contract's payment method
        on("GET", "v0/ch-payment-gw/validate/cdc/pending", r -> base(new JsonArray()));  // no verification waiting
        on("POST", "v0/ch-payment-gw/validate/cdc/alias", r -> {
            JsonObject l = lineOf(r);  // the line of the billing account (cdf) the card is for
            for (JsonElement e : state.getAsJsonArray("lines")) {
                if (str(e.getAsJsonObject(), "billingCenterCode").equals(r.field("targetPaymentMethodId"))) l = e.getAsJsonObject();
            }
            JsonObject t = obj("id", newId("TX"), "kind", "CARD", "status", UNPAID, "date", now(), "lineId", str(l, "id"), "amount", 0.0);
            state.getAsJsonObject("transactions").add(str(t, "id"), t);
            return base(obj("transactionId", str(t, "id"), "redirectUrl", payPage(t), "transactionKey", str(t, "id")));
        });
        on("POST", "v0/ch-payment-gw/validate/cdc/result", r -> {
            JsonElement t = state.getAsJsonObject("transactions").get(firstOf(r.field("transactionId"), ""));
            if (t == null) return ko(404, "ERR-PAY-02", "Transazione sconosciuta");
            JsonObject tx = t.getAsJsonObject();
            if (UNPAID.equals(str(tx, "status")) && paid) {
                tx.addProperty("status", PAID);
                JsonObject b = billing(line(str(tx, "lineId")));
                b.addProperty("paymentMethodType", "CREDIT_CARD");
                b.addProperty("cardAlias", newId("ALIAS"));
                card(b, str(tx, "cardNumber"), str(tx, "cardExpiry"));  // the card typed on the page
            }
            boolean ok = PAID.equals(str(tx, "status"));
            return base(obj("result", ok ? "OK" : "KO", "businessCodes", ok ? new String[0] : new String[]{"PAYMENT-NOT-COMPLETED"}));
        });
        on("GET", "v0/ch-payment-gw/validate/cdc/cancel", r -> {
            JsonElement t = state.getAsJsonObject("transactions").get(firstOf(r.q("transactionId"), ""));
            if (t == null) return ko(404, "ERR-PAY-02", "Transazione sconosciuta");
            if (UNPAID.equals(str(t.getAsJsonObject(), "status"))) t.getAsJsonObject().addProperty("status", "Annullata");
            return base(r.q("transactionId"));
        });
        // app.topup4.TopUpCancelPSD2Response reads idtransaction as a number: the transaction's own ("TX1032": 1032)
        on("POST", "v1/ch-payment-gw/topup/{pmt}/cancel", r -> {
            String id = cancel(r);
            return base(obj("idtransaction", id == null ? null : Integer.valueOf("0" + id.replaceAll("\\D", "")), "transactionId", r.field("idtransaction")));
        });
        on("GET", "v1/contract/credit/recharge-history", r -> json(topUpArchive(lineOf(r))));
        on("POST", "v1/debits/credit/topup/history", r -> base(obj("items", topUpHistory(lineOf(r)))));
        // the Tre stack's top-up account of a line (P4Card, g.a.a.w0.d0.P4CardResponse) and its periodic top-ups
        on("GET", "ob/v2/stack-nova/payment/p4card", r -> {
            JsonObject l = line(firstOf(r.q("msisdn"), "").replaceFirst("^39", ""));
            if (l == null) return ko(404, "ERR-P4CARD-01", "Linea sconosciuta");
            JsonObject c = customer(), u = c.has("topUpUser") ? c.getAsJsonObject("topUpUser")  // the account's data (EditAccountInfo), else the customer's
                    : obj("email", str(c, "email"), "firstName", str(c, "name"), "lastName", str(c, "surname"));
            return json(obj("success", "00", "userInfo", obj("email", str(u, "email"), "firstName", str(u, "firstName"), "lastName", str(u, "lastName"),
                    "msisdn", str(l, "id"), "subscriber", str(c, "id"),
                    "transType", isEmpty(str(c, "topUpPin")) ? "No PIN" : "PIN",  // with a secret code: saved cards and the code; without: one-shot top-ups
                    "receiptData", c.get("receiptData"))));
        });
        on("POST", "W3_MOBILE_V2/VerifyCustomer.sr", r -> {
            JsonObject l = line(firstOf(r.field("msisdn"), "").replaceFirst("^39", ""));
            JsonArray amounts = new JsonArray();  // g.a.a.w0.d0.AmountResponse
            for (JsonElement e : state.getAsJsonArray("topUpAmounts")) {
                JsonObject a = e.getAsJsonObject();
                amounts.add(obj("id", str(a, "value"), "name", fmt(num(a, "amount")) + " €", "Amount", String.valueOf(Math.round(num(a, "amount") * 100)),
                        "AmountBonus", fmt(num(a, "bonus")), "DisplayLabel", fmt(num(a, "amount")) + " €",  // Amount in cents
                        "DisplayLabelBonus", fmt(num(a, "bonus")) + " €", "Label", fmt(num(a, "amount")).replace('.', ','), "LabelBonus", fmt(num(a, "bonus"))));
            }
            // 11: a number that is no prepaid line of the customer cannot be topped up here
            boolean prepaid = l != null && "PRE".equals(str(l, "paymentType"));
            return json(obj("success", prepaid ? "00" : "11", "count", String.valueOf(prepaid ? amounts.size() : 0), "amounts", prepaid ? amounts : new JsonArray()));
        });
        on("POST", "W3_MOBILE_V2/MyCardListPopulateTable.sr", r -> {
            JsonArray tools = new JsonArray();  // g.a.a.w0.d0.SavedCard: the saved cards, the first the default
            for (JsonElement e : arr(wallet(), "creditCards")) {
                JsonObject c = e.getAsJsonObject();
                String pan = str(c, "truncatedPan");
                String exp = str(c, "expiry");  // yyyy-MM, answered MMyy; id: the card's place among the saved ones
                tools.add(obj("id", String.valueOf(tools.size() + 1), "label", c.has("label") ? str(c, "label") : str(c, "holder"), "panTail", pan.length() >= 4 ? pan.substring(pan.length() - 4) : pan,
                        "cardExp", exp.length() == 7 ? exp.substring(5) + exp.substring(2, 4) : exp, "isDefault", String.valueOf(tools.isEmpty())));  // the first the default
            }
            return json(obj("success", "00", "count", String.valueOf(tools.size()), "paymentTools", tools));
        });
        on("POST", "W3_MOBILE_V2/BatchTopUpListPopulateTable.sr", r -> {
            JsonArray periodic = arr(treLine(), "periodicTopUps");  // g.a.a.w0.d0.PeriodicTopUp: id, Amount, status, nextTopUp, frequency, MSISDN
            return json(obj("success", "00", "count", String.valueOf(periodic.size()), "periodicTopups", periodic));
        });
        // the account's periodic top-ups (on the line the list reads), the secret code they are signed with, its address book and receipt data
        on("POST", "W3_MOBILE_V2/BatchTopUpAdd.sr", r -> {
            String refused = periodicRefusal(r);
            if (refused != null) return w3(refused);
            JsonObject t = obj("id", String.valueOf(counter.incrementAndGet()), "status", "0", "MSISDN", r.field("msisdn"));
            arr(treLine(), "periodicTopUps").add(periodic(t, r));
            return w3("00");
        });
        on("POST", "W3_MOBILE_V2/EditPeriodicTopUp.sr", r -> {
            JsonObject t = byId(arr(treLine(), "periodicTopUps"), r.field("id"));
            String refused = t == null ? "05" : periodicRefusal(r);
            if (refused != null) return w3(refused);
            periodic(t, r);
            return w3("00");
        });
        on("POST", "W3_MOBILE_V2/BatchTopUpDelete.sr", r -> w3(arr(treLine(), "periodicTopUps").remove(byId(arr(treLine(), "periodicTopUps"), r.q("id"))) ? "00" : "05"));
        on("POST", "W3_MOBILE_V2/GeneratePIN.sr", r -> {
            customer().addProperty("topUpPin", String.format(Locale.ROOT, "%04d", counter.incrementAndGet() % 10000));  // sent by SMS
            return w3("00");
        });
        on("POST", "W3_MOBILE_V2/ChangePIN.sr", r -> {
            String pin = str(customer(), "topUpPin"), newPin = firstOf(r.field("newPin"), "");
            if (isEmpty(pin)) return w3("16");
            if (!pin.equals(r.field("oldPin"))) return w3("11");
            if (!newPin.matches("\\d{4}") || !newPin.equals(r.field("confirmPin"))) return w3("12");
            customer().addProperty("topUpPin", newPin);
            return w3("00");
        });
        on("POST", "W3_MOBILE_V2/AddressBookPopulateTable.sr", r -> {
            java.util.List<JsonElement> contacts = new java.util.ArrayList<>();
            arr(customer(), "topUpContacts").forEach(contacts::add);
            contacts.sort(java.util.Comparator.comparing(c -> str(c.getAsJsonObject(), "label").toLowerCase(Locale.ROOT)));
            int size = Math.max(1, (int) num(r.json(), "itemPerPage")), from = Math.min(contacts.size(), (int) num(r.json(), "page") * size);
            return json(obj("success", "00", "count", String.valueOf(contacts.size()),
                    "contacts", contacts.subList(from, Math.min(contacts.size(), from + size))));  // g.a.a.w0.d0.TreContact
        });
        on("POST", "W3_MOBILE_V2/AddContact.sr", r -> {
            if (!firstOf(r.field("msisdn"), "").matches("3\\d{8,11}") || isEmpty(r.field("label"))) return w3("02");
            arr(customer(), "topUpContacts").add(obj("id", String.valueOf(counter.incrementAndGet()), "label", r.field("label"), "msisdn", r.field("msisdn")));
            return w3("00");
        });
        on("POST", "W3_MOBILE_V2/EditContact.sr", r -> {
            JsonObject c = byId(arr(customer(), "topUpContacts"), r.field("id"));
            if (c == null) return w3("05");
            if (!firstOf(r.field("msisdn"), "").matches("3\\d{8,11}") || isEmpty(r.field("label"))) return w3("02");
            c.addProperty("label", r.field("label"));
            c.addProperty("msisdn", r.field("msisdn"));
            return w3("00");
        });
        on("POST", "W3_MOBILE_V2/DeleteContact.sr", r -> w3(arr(customer(), "topUpContacts").remove(byId(arr(customer(), "topUpContacts"), r.q("id"))) ? "00" : "05"));
        on("POST", "W3_MOBILE_V2/EditUserReceiptData.sr", r -> {
            boolean business = "1".equals(r.field("mode"));
            boolean valid = business ? !isEmpty(r.field("businessName")) && (firstOf(r.field("vat"), "").matches("\\d{11}") || firstOf(r.field("businessCf"), "").length() == 16)
                    : !isEmpty(r.field("name")) && !isEmpty(r.field("surname")) && firstOf(r.field("cf"), "").length() == 16;
            if (!valid) return w3("02");
            boolean activated = customer().get("receiptData") == null;
            JsonObject receipt = r.json().deepCopy();  // as P4Card answers it (g.a.a.w0.d0.UserReceiptData)
            receipt.addProperty("mode", business ? "GIURYDICAL" : "PHYSICAL");
            customer().add("receiptData", receipt);
            return w3(activated ? "0001" : "00");  // 0001: the receipt service activated
        });
        on("POST", "W3_MOBILE_V2/DeactivateReceiptService.sr", r -> w3(customer().remove("receiptData") != null ? "00" : "05"));
        // the account's top-ups on the Tre POS page (this stand-in's payment page): with a saved card signed with the secret code
        // typed on the page (StartTransactionToken: the card's id as the quantity), with a new card (StartTransaction, amount in
        // cents); OneShotTopUpDone closes the page's transaction: 11 another code, 04 unpaid, 00 once paid (the credit raised)
        on("POST", "W3_MOBILE_V2/StartTransactionToken.sr", r -> {
            JsonArray cards = arr(wallet(), "creditCards");
            int card = (int) num(r.json(), "quantity");
            JsonObject amount = null;
            for (JsonElement e : state.getAsJsonArray("topUpAmounts")) if (str(e.getAsJsonObject(), "value").equals(r.field("itemId"))) amount = e.getAsJsonObject();
            String refused = isEmpty(str(customer(), "topUpPin")) ? "16" : card < 1 || card > cards.size() || amount == null ? "05" : posRefusal(r.field("description"));
            if (refused != null) return w3(refused);
            JsonObject t = posTopUp(r.field("description"), num(amount, "amount"));
            t.addProperty("withPin", true);
            t.addProperty("alias", str(cards.get(card - 1).getAsJsonObject(), "alias"));
            return json(obj("success", "00", "params", posPage(t, "https://localhost/oneshot_topup_done.do")));
        });
        on("POST", "W3_MOBILE_V2/StartTransaction.sr", r -> {
            double euros = parse(firstOf(r.field("amount"), "").split("\\+")[0]) / 100;
            boolean listed = false;
            for (JsonElement e : state.getAsJsonArray("topUpAmounts")) listed |= num(e.getAsJsonObject(), "amount") == euros;
            String refused = listed ? posRefusal(r.field("msisdn")) : "05";
            if (refused != null) return w3(refused);
            JsonObject t = posTopUp(r.field("msisdn"), euros);
            t.addProperty("saveCard", "true".equals(r.field("saveCard")));  // the card typed on the page, saved once paid
            return json(obj("success", "00", "params", posPage(t, "https://localhost/oneshot_topup_done.do")));
        });
        on("POST", "W3_MOBILE_V2/OneShotTopUpDone.sr", r -> {
            JsonElement e = state.getAsJsonObject("transactions").get(firstOf(r.q("NUMORD"), ""));
            if (e == null) return w3("05");
            JsonObject t = e.getAsJsonObject();
            if (bool(t, "withPin") && UNPAID.equals(str(t, "status")) && !str(customer(), "topUpPin").equals(str(t, "pinTyped"))) {
                t.addProperty("status", "Annullata");
                return w3("11");
            }
            settle(r, t);
            return json(obj("success", PAID.equals(str(t, "status")) ? "00" : "04", "isMopValid", "true"));
        });
        // the account's saved cards: a card added on the POS page (MyCardPrepareForATPos) is saved once that page is paid
        // (MyCardAddDone: the session's last card page), then named (MyCardSave: 0001 when periodic top-ups wait for a card);
        // deleted or made the default by its id (its place); the last one deleted suspends the periodic top-ups (status 1),
        // which BatchTopUpReactivate turns on again once there is a card
        on("POST", "W3_MOBILE_V2/MyCardPrepareForATPos.sr", r -> {
            JsonObject t = obj("id", newId("TX"), "kind", "MYCARD", "status", UNPAID, "date", now(), "amount", 0.0);
            state.getAsJsonObject("transactions").add(str(t, "id"), t);
            return json(obj("success", "00", "params", posPage(t, "https://localhost/W3_MOBILE_V2/MyCardAddDone.sr")));
        });
        on("POST", "W3_MOBILE_V2/MyCardAddDone.sr", r -> {
            JsonObject t = null;
            for (java.util.Map.Entry<String, JsonElement> e : state.getAsJsonObject("transactions").entrySet()) {
                if ("MYCARD".equals(str(e.getValue().getAsJsonObject(), "kind"))) t = e.getValue().getAsJsonObject();
            }
            if (t == null) return json(obj("esito", "05"));
            if (UNPAID.equals(str(t, "status")) && paid) {
                t.addProperty("status", PAID);
                saveCard(t);
            }
            return json(obj("esito", PAID.equals(str(t, "status")) ? "00" : "04"));
        });
        on("POST", "W3_MOBILE_V2/MyCardSave.sr", r -> {
            JsonArray cards = arr(wallet(), "creditCards");
            if (cards.isEmpty() || isEmpty(r.q("label"))) return w3("10");
            cards.get(cards.size() - 1).getAsJsonObject().addProperty("label", r.q("label"));
            boolean waiting = false;
            for (JsonElement e : arr(treLine(), "periodicTopUps")) waiting |= "1".equals(str(e.getAsJsonObject(), "status"));
            return w3(waiting ? "0001" : "00");
        });
        on("POST", "W3_MOBILE_V2/DeletePaymentTool.sr", r -> {
            JsonArray cards = arr(wallet(), "creditCards");
            int id = (int) parse(firstOf(r.q("id"), "0"));
            if (id < 1 || id > cards.size()) return w3("05");
            cards.remove(id - 1);
            for (JsonElement e : cards.isEmpty() ? arr(treLine(), "periodicTopUps") : new JsonArray()) e.getAsJsonObject().addProperty("status", "1");
            return w3("00");
        });
        on("POST", "W3_MOBILE_V2/SetDefaultPaymentTool.sr", r -> {
            JsonArray cards = arr(wallet(), "creditCards");
            int id = (int) parse(firstOf(r.q("id"), "0"));
            if (id < 1 || id > cards.size()) return w3("05");
            JsonArray reordered = new JsonArray();  // the default first, the others behind it
            reordered.add(cards.remove(id - 1));
            reordered.addAll(cards);
            wallet().add("creditCards", reordered);
            return w3("00");
        });
        on("POST", "W3_MOBILE_V2/BatchTopUpReactivate.sr", r -> {
            if (arr(wallet(), "creditCards").isEmpty()) return w3("05");
            int reactivated = 0;
            for (JsonElement e : arr(treLine(), "periodicTopUps")) {
                if ("1".equals(str(e.getAsJsonObject(), "status"))) reactivated++;
                e.getAsJsonObject().addProperty("status", "0");
            }
            return w3(reactivated > 0 ? "00" : "10");
        });
        // the account's data (the top-up account's names and e-mail, as P4Card answers them), for one of the customer's lines
        on("POST", "W3_MOBILE_V2/EditAccountInfo.sr", r -> {
            String name = firstOf(r.field("name"), ""), surname = firstOf(r.field("surname"), ""), email = firstOf(r.field("email"), "");
            if (line(firstOf(r.field("cellNumber"), "").replaceFirst("^39", "")) == null) return w3("03");
            if (name.length() < 2 || surname.length() < 2 || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) return w3("02");
            customer().add("topUpUser", obj("firstName", name, "lastName", surname, "email", email));
            return w3("00");
        });
        open("GET", "payment-page/{id}", Billing::paymentPage);
        open("POST", "payment-page/{id}", Billing::paymentPageEnd);

        // payment methods
        on("GET", "v1/topup/config/registered-payment-methods", r -> json(methods()));
        on("GET", "v1/elmelin/registered-payment-methods", r -> json(methods()));
        on("POST", "v1/ch-payment/registered-payment-methods", r -> base(methods()));
        on("POST", "v1/payment/payment-methods/credit-card", Billing::addCard);
        on("DELETE", "v1/elmelin/credit-card/remove", r -> remove("creditCards", "alias", r.q("alias")));
        on("DELETE", "v1/payment/payment-methods/paypal", r -> remove("payPalAgreements", "agreementId", r.q("alias")));
        on("GET", "v0/ch/payment/flag", r -> base(obj("creditCard", arr(wallet(), "creditCards").size() > 0,
                "payPal", arr(wallet(), "payPalAgreements").size() > 0)));
        on("GET", "v0/ch/payment/flag/update", Billing::updateFlag);
        on("GET", "v0/ch/payment/retrieve-mdp", r -> base(mdp(r.q("cdf"))));
        on("POST", "v1/ch/payment/mdp/history", r -> base(mdp(null)));
        on("POST", "v1/customer/edit-payment-method", Billing::editPaymentMethod);
        on("POST", "v0/customer/payment/update-with-communication", Billing::editPaymentMethod);

        // automatic top-up
        on("GET", "v1/elmelin/check", r -> json(autoCheck(lineOf(r))));
        on("GET", "v1/elmelin/check-order-pending", r -> json(obj("phoneNumber", str(lineOf(r), "id"), "pending", false,
                "customerId", str(customer(), "id"), "contractId", str(lineOf(r), "contractId"))));
        on("POST", "v1/elmelin/submit", Billing::autoSubmit);
        on("POST", "v2/elmelin/submit", Billing::autoSubmit);
        on("POST", "v1/elmelin/submit-within-order", Billing::autoSubmit);
        on("POST", "v2/elmelin/submit-within-order", Billing::autoSubmit);
        // automatic top-up with a card verified on the card page: set up once the page's verification is paid
        on("POST", "v2/elmelin/psd2/alias", r -> {
            JsonObject t = obj("id", newId("TX"), "kind", "AUTO", "status", UNPAID, "date", now(), "lineId", str(lineOf(r), "id"), "amount", 0.0);
            t.add("request", r.json().get("autorechargeSubmitRequest"));
            state.getAsJsonObject("transactions").add(str(t, "id"), t);
            return base(obj("transactionId", str(t, "id"), "redirectUrl", payPage(t), "siaRedirect", siaRedirect(t), "transactionKey", str(t, "id")));
        });
        on("GET", "v2/elmelin/psd2/alias/verify", r -> {
            JsonElement t = state.getAsJsonObject("transactions").get(firstOf(r.q("transactionId"), ""));
            if (t == null) return ko(404, "ERR-PAY-02", "Transazione sconosciuta");
            JsonObject tx = t.getAsJsonObject();
            if (UNPAID.equals(str(tx, "status")) && paid) {
                tx.addProperty("status", PAID);
                setAuto(line(str(tx, "lineId")), tx.getAsJsonObject("request").getAsJsonObject("activationInfo"), newId("ALIAS"));
            }
            return base(resultTopUpPsd2(tx));
        });
        on("POST", "v1/elmelin/disable", r -> {
            auto(lineOf(r)).addProperty("active", false);
            return empty();
        });
    }

    /** The answer of a Tre W3 service: its result code (app.api.model.ResultMessage); 00 done. */
    private static Reply w3(String code) {
        return json(obj("success", code, "message", "00".equals(code) || "0001".equals(code) ? "OK" : "KO"));
    }

    /** Why a POS top-up of that number is refused, else null: 03 a number that is no prepaid line of the customer. */
    private static String posRefusal(String msisdn) {
        JsonObject l = line(firstOf(msisdn, "").replaceFirst("^39", ""));
        return l != null && "PRE".equals(str(l, "paymentType")) ? null : "03";
    }

    /** A top-up of the number by the euros on the POS page; nothing is paid yet. */
    private static JsonObject posTopUp(String msisdn, double euros) {
        JsonObject t = obj("id", newId("TX"), "kind", "TOPUP", "status", UNPAID, "date", now(), "channel", "CREDIT_CARD",
                "lineId", firstOf(msisdn, "").replaceFirst("^39", ""), "amount", euros);
        state.getAsJsonObject("transactions").add(str(t, "id"), t);
        return t;
    }

    /** The POS page's parameters (g.a.a.w0.d0.PosParams) of a transaction: this stand-in's payment page, which ends on urlDone. */
    private static JsonObject posPage(JsonObject t, String urlDone) {
        t.addProperty("urlDone", urlDone);
        return obj("ATPOS_URL", payPage(t) + "?PAGE=LAND", "NUMORD", str(t, "id"), "IMPORTO", String.valueOf(Math.round(num(t, "amount") * 100)),
                "VALUTA", "978", "IDNEGOZIO", "VALVONIX", "URLDONE", urlDone, "URLBACK", "https://localhost/atpos?atpos_back=true", "OPTIONS", "MPG");
    }

    /** The line of the Tre top-up account, whose periodic top-ups its services list and change: the favourite line. */
    private static JsonObject treLine() {
        return line(state.get("favoriteLine").getAsString());
    }

    /** The record of a list (periodic top-ups, contacts) with the given id, else null. */
    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Why a periodic top-up is refused, else null: 16 the account has no secret code, 11 another code, 03 a number that
     * is no prepaid line of the customer, 05 an amount off the price list, a frequency or a first day not understood.
     */
    private static String periodicRefusal(Req r) {
        if (isEmpty(str(customer(), "topUpPin"))) return "16";
        if (!str(customer(), "topUpPin").equals(r.field("pin"))) return "11";
        JsonObject l = r.field("msisdn") == null ? null : line(r.field("msisdn"));
        if (r.field("msisdn") != null && (l == null || !"PRE".equals(str(l, "paymentType")))) return "03";
        boolean listed = false;
        for (JsonElement e : state.getAsJsonArray("topUpAmounts")) {
            listed |= String.valueOf(Math.round(num(e.getAsJsonObject(), "amount") * 100)).equals(r.field("amount"));
        }
        return listed && firstOf(r.field("frequency"), "").matches("[012]") && firstOf(r.field("startDate"), "").matches("\\d\\d-\\d\\d-\\d{4}") ? null : "05";
    }

    /** A periodic top-up set as the form sends it: the amount (cents) shown in euros, the frequency, the next day. */
    private static JsonObject periodic(JsonObject t, Req r) {
        t.addProperty("Amount", String.format(Locale.ROOT, "%d,%02d", Integer.parseInt(r.field("amount")) / 100, Integer.parseInt(r.field("amount")) % 100));
        t.addProperty("frequency", r.field("frequency"));
        t.addProperty("nextTopUp", r.field("startDate"));
        return t;
    }

    static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // ---------------------------------------------------------------- traffic and credit

    private static JsonObject category(JsonObject l, String type) {
        JsonArray items = trafficItems(l, type);
        double total = 0;
        for (JsonElement e : items) total += num(e.getAsJsonObject(), "volumeValue");
        return obj("type", type, "durationLabel", "VOICE".equals(type) ? "min" : "DATA".equals(type) ? "MB" : "",
                "duration", fmt(total), "items", items, "count", items.size());
    }

    /** billing.Traffic: the line's usage of this period by category. */
    static JsonObject trafficSummary(JsonObject l) {
        JsonObject t = obj("trafficType", null, "clearNumbers", true, "maskedNumbers", false,
                "fromDate", str(state.getAsJsonObject("period"), "from"), "toDate", str(state.getAsJsonObject("period"), "to"));
        t.add("voiceCategory", category(l, "VOICE"));
        t.add("smsCategory", category(l, "SMS"));
        t.add("internetCategory", category(l, "DATA"));
        t.add("otherCategory", category(l, "OTHER"));
        return t;
    }

    /** billing.CategoryDetail list of one traffic type (all types when null). */
    static JsonArray trafficItems(JsonObject l, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(l, "traffic")) {
            JsonObject t = e.getAsJsonObject();
            if (type != null && !type.equalsIgnoreCase(str(t, "type"))) continue;
            JsonObject d = obj("date", str(t, "date"), "time", str(t, "date").length() > 11 ? str(t, "date").substring(11) : "",
                    "volume", str(t, "volume"), "cost", num(t, "cost"), "phoneNumber", str(t, "number"),
                    "label", str(t, "type"), "operator", str(t, "operator"));
            d.addProperty("volumeValue", num(t, "amount"));
            out.add(d);
        }
        return out;
    }

    private static JsonArray lineTraffic(JsonObject l) {
        return lineTraffic(l, null, null, null);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * billing.LineTrafficItem a kind of traffic of the days from..to: how many events, their cost and their
     * length (seconds of calls, bytes of data, the count of the others).
     */
    private static JsonArray trafficByType(JsonObject l, String from, String to) {
        java.util.Map<String, JsonObject> kinds = new java.util.LinkedHashMap<>();
        for (JsonElement e : lineTraffic(l, from, to, null)) {
            JsonObject t = e.getAsJsonObject(), k = kinds.get(str(t, "type"));
            if (k == null) kinds.put(str(t, "type"), k = obj("type", str(t, "type"), "count", 0, "cost", 0.0, "length", 0.0));
            String v = str(t, "duration");
            double length = v.matches("\\d+") ? Long.parseLong(v)  // a call's seconds (lineTraffic)
                    : "DATA".equals(str(t, "type")) ? num(t, "amount") * 1048576 : 1;  // data in MB
            k.addProperty("count", num(k, "count") + 1);
            k.addProperty("cost", round2(num(k, "cost") + num(t, "cost")));
            k.addProperty("length", num(k, "length") + length);
        }
        JsonArray out = new JsonArray();
        for (JsonObject k : kinds.values()) {
            out.add(obj("type", str(k, "type"), "duration", String.valueOf((long) num(k, "length")), "cost", num(k, "cost"),
                    "totalEvent", String.valueOf((int) num(k, "count")), "totalPages", "1"));
        }
        return out;
    }

    /** The line's traffic of the days from..to (yyyy-MM-dd, both included; all of it without them), of one kind when named. */
    private static JsonArray lineTraffic(JsonObject l, String from, String to, String type) {
        JsonArray out = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonElement e : arr(l, "traffic")) {
            String day = str(e.getAsJsonObject(), "date").substring(0, 10);
            if (type != null && !type.equalsIgnoreCase(str(e.getAsJsonObject(), "type"))) continue;
            if ((from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) all.add(e);
        }
        for (JsonElement e : all) {
            JsonObject t = e.getAsJsonObject();
            String v = str(t, "volume");  // a call's length (h:mm:ss) as the app reads it: its seconds; data as its bytes (amount in MB)
            out.add(obj("type", str(t, "type"), "duration", v.matches("\\d+:\\d+:\\d+") ? String.valueOf(java.time.LocalTime.parse(v.length() == 7 ? "0" + v : v).toSecondOfDay())
                    : "DATA".equals(str(t, "type")) ? String.valueOf((long) (num(t, "amount") * 1048576)) : v, "eventDate", str(t, "date"),
                    "calledNumber", str(t, "number"), "cost", num(t, "cost"), "operator", str(t, "operator"), "amount", num(t, "amount"),
                    "totalEvent", String.valueOf(all.size()), "totalPages", "1"));
        }
        return out;
    }

    /** billing.TrafficSummary: what the line spent on traffic, top-ups and offers this period. */
    private static JsonObject dashboardCost(JsonObject l) {
        double traffic = 0, topups = 0, offers = 0;
        JsonArray trafficItems = new JsonArray(), topupItems = new JsonArray(), offerItems = new JsonArray();
        for (JsonElement e : arr(l, "traffic")) {
            JsonObject t = e.getAsJsonObject();
            traffic += num(t, "cost");
            if (num(t, "cost") > 0) trafficItems.add(gdpItem(str(t, "type") + " " + str(t, "number"), num(t, "cost"), str(t, "date"), "DEBIT"));
        }
        for (JsonElement e : arr(l, "topups")) {
            JsonObject t = e.getAsJsonObject();
            topups += num(t, "amount");
            topupItems.add(gdpItem("Ricarica " + str(t, "channel"), num(t, "amount"), str(t, "date"), "CREDIT"));
        }
        for (JsonElement e : arr(l, "options")) {
            JsonObject o = e.getAsJsonObject();
            offers += num(o, "price");
            offerItems.add(gdpItem(str(o, "name"), num(o, "price"), str(o, "renewalDate"), "DEBIT"));
        }
        JsonObject out = obj("totalTrafficAndDebits", round2(traffic), "totalTopupAndFee", round2(topups),
                "totalOffersAndServices", round2(offers), "trafficSummary", obj("trafficItems", lineTraffic(l)));
        out.add("offersAndServices", offerItems);
        out.add("trafficItem", trafficItems);
        out.add("topupAndFee", topupItems);
        return out;
    }

    private static JsonObject gdpItem(String description, double amount, String day, String credit) {
        String date = day.length() == 10 ? day + "T00:00:00" : day;  // the app reads date-times (yyyy-MM-ddTHH:mm:ss)
        return obj("amount", fmt(amount), "amountRequired", fmt(amount), "applicationDate", date, "credit", credit,
                "description", description, "eventId", newId("ev-"), "requestDate", date, "residualAmount", "0.00",
                "status", "DONE", "discountedAmount", 0.0);
    }

    private static JsonArray recurring(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(l, "options")) {
            JsonObject o = e.getAsJsonObject();
            out.add(gdpItem(str(o, "name"), num(o, "price"), str(o, "renewalDate"), "DEBIT"));
        }
        return out;
    }

    /** billing.DebitsCredits: the line's top-ups (credits) and option renewals (debits). */
    private static JsonArray debitsCredits(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(l, "topups")) {
            JsonObject t = e.getAsJsonObject();
            out.add(obj("requestPrice", fmt(num(t, "amount")), "actualPrice", fmt(num(t, "amount")), "remainingCredit", "0.00",
                    "remainingDebit", "0.00", "requestDate", str(t, "date"), "actualDate", str(t, "date"),
                    "description", "Ricarica " + str(t, "channel"), "type", "CREDIT"));
        }
        for (JsonElement e : arr(l, "options")) {
            JsonObject o = e.getAsJsonObject();
            out.add(obj("requestPrice", fmt(num(o, "price")), "actualPrice", fmt(num(o, "price")), "remainingCredit", "0.00",
                    "remainingDebit", "0.00", "requestDate", str(o, "activationDate"), "actualDate", str(o, "activationDate"),
                    "description", str(o, "name"), "type", "DEBIT"));
        }
        return out;
    }

    // ---------------------------------------------------------------- bills

    static JsonObject bill(String number) {
        for (JsonElement e : state.getAsJsonArray("bills")) {
            if (str(e.getAsJsonObject(), "billNumber").equals(number)) return e.getAsJsonObject();
        }
        return null;
    }

    /** billing.Bill list of the contract of the line (landline and postpaid bills). */
    private static JsonArray billsG2(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (l != null && !str(b, "contractId").equals(str(l, "contractId"))) continue;
            boolean paid = bool(b, "paid");
            out.add(obj("billNumber", str(b, "billNumber"), "amount", num(b, "amount"), "amountDue", paid ? 0.0 : num(b, "amount"),
                    "periodStart", str(b, "periodStart"), "periodEnd", str(b, "periodEnd"), "issueDate", str(b, "issueDate"),
                    "expirationDate", str(b, "dueDate"), "status", paid ? PAID : UNPAID, "payable", !paid,
                    "downloadUrl", baseUrl() + "v1/payment/bills/pdf?billNumber=" + str(b, "billNumber"),
                    "paymentProof", !paid && !b.has("proof")));  // the bill can take a proof: unpaid, none sent yet
        }
        return out;
    }

    /** billing2.FarcBill list (the billing account view). */
    private static JsonArray billsFarc() {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            boolean paid = bool(b, "paid");
            out.add(obj("billNumber", str(b, "billNumber"), "status", paid ? "PAID" : b.has("proof") ? "HANDLE" : "TO_PAY", "currency", "EUR",
                    "amountDueOriginal", num(b, "amount"), "amountDueRemaining", paid ? 0.0 : num(b, "amount"),
                    "receiptMethodName", str(billingOf(b), "paymentMethodType"), "statusOAR", paid ? "CLOSED" : "OPEN",
                    "customerId", str(customer(), "id"), "cdf", str(line(str(b, "lineId")), "billingCenterCode"), "trxDate", str(b, "issueDate"),
                    "dueDate", str(b, "dueDate"), "proofOfPayment", b.has("proof"), "flagCollection", false, "billType", "INVOICE",
                    "billStack", "DIGITAL", "downloadBillPdf", true, "billCompetenceStartDate", str(b, "periodStart"),
                    "billCompetenceEndDate", str(b, "periodEnd")));
        }
        return out;
    }

    private static JsonArray billTraffic(String number) {
        JsonArray out = new JsonArray();
        JsonObject b = bill(number);
        if (b == null) return out;
        for (JsonElement e : arr(b, "traffic")) {
            JsonObject t = e.getAsJsonObject();
            out.add(obj("date", str(t, "date"), "volumeDescription", str(t, "volume"), "called", str(t, "number"),
                    "description", str(t, "description"), "type", str(t, "type"), "volume", num(t, "amount"),
                    "volumeUnitOfMeasure", str(t, "unit"), "amount", num(t, "cost"), "amountDescription", fmt(num(t, "cost")) + " €"));
        }
        return out;
    }

    /** A one-page PDF of the bill, written from its data. */
    static Reply pdf(Req r) {
        JsonObject b = bill(firstOf(r.q("billId"), r.q("billNumber")));  // billId: the app's PDF address (EnvironmentConfig.billPdfPath)
        if (b == null && state.getAsJsonArray("bills").size() > 0) b = state.getAsJsonArray("bills").get(0).getAsJsonObject();
        if (b == null) return empty().status(404);
        String text = "Fattura " + str(b, "billNumber") + " - " + str(customer(), "name") + " " + str(customer(), "surname")
                + " - importo " + fmt(num(b, "amount")) + " EUR - " + (bool(b, "paid") ? PAID : UNPAID);
        Reply reply = new Reply();
        reply.raw = Pdf.page(text);
        reply.contentType = "application/pdf";
        reply.header("Content-Disposition", "attachment; filename=\"fattura-" + str(b, "billNumber") + ".pdf\"");
        return reply;
    }

    /** The billing data of a contract (payment method, address, e-bill). */
    static JsonObject billing(JsonObject line) {
        JsonObject k = contract(str(line, "contractId"));
        JsonObject b = k.getAsJsonObject("billing");
        if (b == null) {
            b = new JsonObject();
            k.add("billing", b);
        }
        return b;
    }

    private static JsonObject billingOf(JsonObject bill) {
        JsonObject k = contract(str(bill, "contractId"));
        return k == null ? new JsonObject() : k.getAsJsonObject("billing");
    }

    /** app.model5.BillingSummary. */
    private static JsonObject billingSummary(JsonObject l) {
        JsonObject b = billing(l);
        JsonObject out = obj("billingCenterCode", str(l, "billingCenterCode"), "billingType", str(b, "billingType"),
                "paymentMethodType", str(b, "paymentMethodType"), "paymentDeadline", str(b, "paymentDeadline"),
                "billingFrequency", str(b, "billingFrequency"), "billingStatus", "ACTIVE",
                "address", b.has("address") ? b.get("address") : customer().get("address"),  // no address of its own: the customer's
                "quanedexActive", bool(b, "eBill"), "quanedexTrafficDetail", bool(b, "trafficDetail"),
                "email", b.has("eBillEmail") ? str(b, "eBillEmail") : str(customer(), "email"));
        // the account holder always (the payment data screen reads the names), the bank account when there is one
        JsonObject account = obj("firstName", str(customer(), "name"), "lastName", str(customer(), "surname"), "active", b.has("iban"));
        if (b.has("iban")) {
            account.addProperty("cinIBAN", str(b, "iban"));
            account.addProperty("bankName", str(b, "bankName"));
        }
        out.add("paymentAccountInfo", account);
        return out;
    }

    /** app.model5.BillingSummaryResponse: the same billing in the G3 names; the e-bill's e-mail and its delivery issue (eBillIssue) when set. */
    private static JsonObject billingSummaryG3(JsonObject l) {
        JsonObject b = billing(l), g2 = billingSummary(l);
        return obj("billingType", str(b, "billingType"), "paymentDeadline", str(b, "paymentDeadline"), "billingFrequency", str(b, "billingFrequency"),
                "paymentMethodType", str(b, "paymentMethodType"), "billingAddress", g2.get("address"),
                "legal", obj("name", str(customer(), "name"), "surname", str(customer(), "surname")),
                "quanedexInfo", obj("email", b.has("eBillEmail") ? str(b, "eBillEmail") : str(customer(), "email"), "active", bool(b, "eBill"),
                        "issue", b.has("eBillIssue") ? str(b, "eBillIssue") : "NONE", "type", str(b, "billingType")));
    }

    // ---------------------------------------------------------------- payments

    /** Opens a transaction for a top-up or a bill payment; nothing is paid yet. */
    private static JsonObject openTransaction(Req r, String kind) {
        JsonObject t = new JsonObject();
        t.addProperty("id", newId("TX"));
        t.addProperty("kind", kind);
        t.addProperty("status", UNPAID);
        t.addProperty("date", now());
        if ("BILL".equals(kind)) {
            String number = firstOf(r.field("billNumber"), r.field("numero_fattura"));
            JsonObject b = bill(number);
            if (b == null) b = firstUnpaid();
            t.addProperty("billNumber", str(b, "billNumber"));
            t.addProperty("amount", num(b, "amount"));
        } else {
            // the number topped up (the msisdn a card/PayPal request names; another number may be no line of the data file)
            String msisdn = r.field("msisdn");
            t.addProperty("lineId", msisdn != null && !msisdn.isEmpty() ? msisdn : str(lineOf(r), "id"));
            String pmt = r.vars.containsKey("pmt") ? r.vars.get("pmt") : r.path.split("/")[2];
            t.addProperty("channel", pmt);
            t.addProperty("amount", amountOf(r));
            // a new card (no alias) to be remembered: saved once the payment is made
            t.addProperty("saveCard", bool(r.json(), "remember") && firstOf(r.field("alias"), "").isEmpty());
        }
        state.getAsJsonObject("transactions").add(str(t, "id"), t);
        return t;
    }

    private static String firstOf(String a, String b) {
        return a != null ? a : b;
    }

    private static JsonObject firstUnpaid() {
        for (JsonElement e : state.getAsJsonArray("bills")) {
            if (!bool(e.getAsJsonObject(), "paid")) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** The euros of a top-up: the price whose value the request names (pricevalue / priceValue / amount). */
    private static double amountOf(Req r) {
        String v = firstOf(r.field("pricevalue"), firstOf(r.field("priceValue"), r.field("amount")));
        if (v == null) return 0;
        for (JsonElement e : state.getAsJsonArray("topUpAmounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "value").equals(v) || fmt(num(a, "amount")).equals(fmt(parse(v)))) return num(a, "amount");
        }
        return parse(v);
    }

    /** Whether the request names one of the top-up amounts of the price list (by its value code or its euros). */
    private static boolean listedAmount(Req r) {
        String v = firstOf(r.field("pricevalue"), firstOf(r.field("priceValue"), r.field("amount")));
        if (v == null) return false;
        for (JsonElement e : state.getAsJsonArray("topUpAmounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "value").equals(v) || fmt(num(a, "amount")).equals(fmt(parse(v)))) return true;
        }
        return false;
    }

    /** A top-up of an amount the price list does not offer: refused, no transaction is opened. */
    private static Reply amountRefused(Req r) {
        return refuse(r, 400, "ERR-INVALID-AMOUNT-01", 6, "Importo non valido");
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v.replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Settles the transaction a result call names: paid only when a test set paid. */
    private static JsonObject settle(Req r) {
        String id = firstOf(r.field("idtransaction"), firstOf(r.field("transactionId"), r.q("transactionId")));
        JsonElement t = id == null ? null : state.getAsJsonObject("transactions").get(id);
        if (t == null) {
            JsonObject unknown = obj("id", id == null ? "" : id, "status", UNPAID, "amount", 0.0, "date", now());
            return unknown;
        }
        return settle(r, t.getAsJsonObject());
    }

    private static JsonObject settle(Req r, JsonObject t) {
        if (!UNPAID.equals(str(t, "status")) || !paid) return t;
        t.addProperty("status", PAID);
        if ("BILL".equals(str(t, "kind"))) {
            JsonObject b = bill(str(t, "billNumber"));
            if (b != null) b.addProperty("paid", true);
        } else {
            JsonObject l = line(str(t, "lineId"));
            if (l != null) {
                l.addProperty("credit", round2(num(l, "credit") + num(t, "amount")));
                JsonObject entry = obj("date", now(), "amount", num(t, "amount"), "channel", str(t, "channel"));
                arr(l, "topups").add(entry);
            }
            if (bool(t, "saveCard")) saveCard(t);
        }
        return t;
    }

    /** The card verification a result call names: once verified, the card joins the wallet. */
    private static JsonObject verifyAlias(Req r) {
        String id = r.q("transactionId");
        JsonElement t = id == null ? null : state.getAsJsonObject("transactions").get(id);
        if (t == null) return obj("id", id == null ? "" : id, "status", UNPAID, "amount", 0.0, "date", now());
        JsonObject tx = t.getAsJsonObject();
        if (UNPAID.equals(str(tx, "status")) && paid) {
            tx.addProperty("status", PAID);
            saveCard(tx);
        }
        return tx;
    }

    /** The card typed on the transaction's card page joins the saved cards (its number's last digits, its expiry). */
    private static void saveCard(JsonObject t) {
        String pan = str(t, "cardNumber");
        arr(wallet(), "creditCards").add(obj("alias", newId("ALIAS"), "holder", str(customer(), "name") + " " + str(customer(), "surname"),
                "truncatedPan", pan.length() < 4 ? "" : "************" + pan.substring(pan.length() - 4), "expiry", str(t, "cardExpiry"), "added", now()));
    }

    private static String cancel(Req r) {
        String id = firstOf(r.field("idtransaction"), r.field("transactionId"));
        JsonElement t = id == null ? null : state.getAsJsonObject("transactions").get(id);
        if (t != null && UNPAID.equals(str(t.getAsJsonObject(), "status"))) t.getAsJsonObject().addProperty("status", "Annullata");
        return id;
    }

    /** The PSD2 result (BillingPayResult / TopUpResultPsd2Response): status "Pagata" or "Da pagare". */
    private static JsonObject resultPsd2(JsonObject t) {
        boolean ok = PAID.equals(str(t, "status"));
        return obj("transactionId", str(t, "id"), "status", str(t, "status"), "amount", fmt(num(t, "amount")),
                "dataOperazione", str(t, "date"), "businessCodes", ok ? new String[0] : new String[]{"PAYMENT-NOT-COMPLETED"});
    }

    /**
     * The PSD2 top-up result (app.topup4.TopUpResultPSD2Response): status "OK" once paid, "KO" with the business
     * code PAYMENT-NOT-COMPLETED while unpaid.
     */
    private static JsonObject resultTopUpPsd2(JsonObject t) {
        boolean ok = PAID.equals(str(t, "status"));
        return obj("transactionId", str(t, "id"), "status", ok ? "OK" : "KO", "amount", fmt(num(t, "amount")),
                "amountpaid", ok ? fmt(num(t, "amount")) : fmt(0), "dataOperazione", str(t, "date"),
                "businessCodes", ok ? new String[0] : new String[]{"PAYMENT-NOT-COMPLETED"});
    }

    /**
     * G2 submit (TopUpSubmissionResponse / BillingPaySubmissionResponse step one): data.success and the transaction id;
     * the top-up answer (app.topup4.PayPalSubmissionResponse) reads successful, redirect_url, token_paypal, amountpaid.
     */
    private static Reply submitG2(Req r, String kind) {
        return submitG2Answer(openTransaction(r, kind));
    }

    private static Reply submitG2Answer(JsonObject t) {
        String token = newId("EC-");
        boolean ok = PAID.equals(str(t, "status"));
        // successful: the submission is accepted (its result call settles it; a scratch card is settled on submit)
        return json(obj("data", obj("success", true, "transactionId", str(t, "id"), "redirectUrl", payPage(t),
                "token", token, "status", str(t, "status"), "amount", num(t, "amount"),
                "successful", !"SCRATCH_CARD".equals(str(t, "channel")) || ok, "redirect_url", payPage(t), "token_paypal", token,
                "amountpaid", ok ? fmt(num(t, "amount")) : fmt(0), "dataOperazione", str(t, "date"))));
    }

    private static Reply resultG2(Req r) {
        JsonObject t = settle(r);
        boolean ok = PAID.equals(str(t, "status"));
        return json(obj("data", obj("success", ok, "successful", ok, "transactionId", str(t, "id"), "status", str(t, "status"),
                "amount", fmt(num(t, "amount")), "amountpaid", ok ? fmt(num(t, "amount")) : fmt(0), "date", str(t, "date"),
                "dataOperazione", str(t, "date"))));
    }

    /**
     * A scratch card's code (G2 SCRATCH_CARD submit): an unknown or used code is refused; a valid one tops the line up
     * by the card's value, and is used up, once paid (a test set paid).
     */
    private static Reply scratchCard(Req r) {
        JsonObject card = scratchCardOf(r);
        Reply refused = scratchRefusal(r, card);
        return refused != null ? refused : submitG2Answer(scratchTopUp(r, card));
    }

    /** The scratch card whose code a top-up names (G2 scratchcode, G3 scratchCode); null when the data file has none. */
    private static JsonObject scratchCardOf(Req r) {
        String code = firstOf(r.field("scratchcode"), r.field("scratchCode"));
        for (JsonElement e : state.getAsJsonArray("scratchCards")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Reply scratchRefusal(Req r, JsonObject card) {
        if (card == null) return refuse(r, 400, "ERR-SCRATCH-01", 6, "Codice non valido");
        if (bool(card, "used")) return refuse(r, 400, "ERR-SCRATCH-02", 6, "Codice gia' utilizzato");
        return null;
    }

    private static JsonObject scratchTopUp(Req r, JsonObject card) {
        JsonObject t = openTransaction(r, "TOPUP");
        t.addProperty("channel", "SCRATCH_CARD");
        t.addProperty("amount", num(card, "amount"));
        settle(r, t);
        if (PAID.equals(str(t, "status"))) card.addProperty("used", true);
        return t;
    }

    /**
     * The form the app posts to the card page (app.topup4.PaymentRedirectRequest): the page ends on urldone, or on
     * urlback when the customer leaves it.
     */
    private static JsonObject siaRedirect(JsonObject t) {
        return obj("amount", String.valueOf(Math.round(num(t, "amount") * 100)), "orderid", str(t, "id"), "currency", "978",
                "shopid", "VALVONIX", "urlback", payPage(t) + "/back", "urldone", payPage(t) + "/done", "lang", "ITA");
    }

    /**
     * The card page, sent the form: it ends on the form's urldone, paid (esito=OK) only once a test set paid, else refused (KO).
     * A Tre POS page (a transaction with its own end address) ends there with the POS's fields, keeping the secret code typed on it.
     */
    private static Reply paymentPageEnd(Req r) {
        JsonElement t = state.getAsJsonObject("transactions").get(r.vars.get("id"));
        boolean pos = t != null && t.getAsJsonObject().has("urlDone");
        String done = pos ? str(t.getAsJsonObject(), "urlDone") : r.form.get("urldone");
        if (done == null || done.isEmpty()) return paymentPage(r);
        if (t != null && r.form.containsKey("cardnumber")) {  // the card typed on the page (number, expiry yyyy-MM)
            t.getAsJsonObject().addProperty("cardNumber", r.form.get("cardnumber").replaceAll("\\D", ""));
            t.getAsJsonObject().addProperty("cardExpiry", firstOf(r.form.get("cardexpiry"), ""));
        }
        if (pos) t.getAsJsonObject().addProperty("pinTyped", firstOf(r.form.get("pin"), ""));
        String result = paid ? "OK" : "KO";
        return new Reply().status(302).header("Location", pos ? done + "?NUMORD=" + r.vars.get("id") + "&ORDERID=" + r.vars.get("id")
                + "&ESITO=" + result + "&RESULT=" + result : done + "?esito=" + result + "&orderid=" + r.vars.get("id"));
    }

    /** The web payment page of a transaction (this stand-in's; it never takes money). */
    private static String payPage(JsonObject t) {
        return baseUrl() + "payment-page/" + str(t, "id");
    }

    private static Reply paymentPage(Req r) {
        JsonElement t = state.getAsJsonObject("transactions").get(r.vars.get("id"));
        // PayPal's page of a top-up ends on the return address the app watches: approved once a test set paid, else cancelled
        if (t != null && "PAYPAL".equals(str(t.getAsJsonObject(), "channel")) && "TOPUP".equals(str(t.getAsJsonObject(), "kind"))) {
            return new Reply().status(302).header("Location", "http://localhost/" + (paid ? "testReturn" : "cancelUrl") + "?token=" + r.vars.get("id"));
        }
        String status = t == null ? "sconosciuta" : str(t.getAsJsonObject(), "status");
        Reply reply = new Reply();
        reply.raw = ("<html><body><h1>Pagamento " + r.vars.get("id") + "</h1><p>" + status + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        reply.contentType = "text/html; charset=utf-8";
        return reply;
    }

    // ---------------------------------------------------------------- prices, history

    /** G2 PricesResponse: one price list with its amounts. */
    private static JsonArray pricesG2(String channel) {
        JsonArray out = new JsonArray();
        JsonObject p = obj("code", "STANDARD", "description", "Ricarica", "paymentType", "PRE");
        p.add("amounts", amounts(channel));
        out.add(p);
        return out;
    }

    /** The price list's amounts; the default one of a single top-up, or of the automatic one (channels AUTO, AUTO_SME). */
    private static JsonArray amounts(String channel) {
        JsonArray amounts = new JsonArray();
        boolean auto = channel != null && channel.startsWith("AUTO");
        for (JsonElement e : state.getAsJsonArray("topUpAmounts")) {
            JsonObject a = e.getAsJsonObject();
            boolean preset = auto ? num(a, "amount") == num(state.getAsJsonObject("autoTopUpChoices"), "defaultAmount") : bool(a, "default");
            amounts.add(obj("label", fmt(num(a, "amount")) + " €", "amount", num(a, "amount"), "bonusAmount", num(a, "bonus"),
                    "defaultAmount", preset, "flagspecial", "N", "value", (int) num(a, "value"),
                    "amountCode", str(a, "value")));
        }
        return amounts;
    }

    /** app.topup4.PricesResponseChTopUp, one per payment method (charged to the bill: CTL, with a billing account). */
    private static JsonArray pricesG3(String channel) {
        JsonArray out = new JsonArray();
        boolean bill = arr(wallet(), "billingAccounts").size() > 0;
        for (String m : bill ? new String[]{"CREDIT_CARD", "PAYPAL", "CTL"} : new String[]{"CREDIT_CARD", "PAYPAL"}) {
            JsonObject p = obj("code", m, "description", m, "paymentMethodType", m, "paymentType", "PRE");
            p.add("amounts", amounts(channel));
            out.add(p);
        }
        return out;
    }

    /** The line's top-ups, newest first (by their date). */
    private static java.util.List<JsonObject> newestFirst(JsonObject l) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        arr(l, "topups").forEach(e -> all.add(e.getAsJsonObject()));
        all.sort(java.util.Comparator.comparing((JsonObject t) -> str(t, "date")).reversed());
        return all;
    }

    /** app.topup4.TopUpArchiveItem, newest first. */
    private static JsonArray topUpArchive(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonObject t : newestFirst(l)) {
            out.add(obj("dateTime", str(t, "date"), "amount", num(t, "amount"), "phoneNumber", str(l, "id"), "type", str(t, "channel")));
        }
        return out;
    }

    private static JsonArray topUpHistory(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonObject t : newestFirst(l)) {
            out.add(obj("amount", num(t, "amount"), "date", str(t, "date"), "lineId", str(l, "id"), "type", str(t, "channel")));
        }
        return out;
    }

    // ---------------------------------------------------------------- payment methods

    private static JsonObject wallet() {
        return state.getAsJsonObject("paymentMethods");
    }

    /** app.topup4.RegisteredPaymentMethods. */
    private static JsonObject methods() {
        JsonObject w = wallet();
        JsonArray cards = new JsonArray();
        for (JsonElement e : arr(w, "creditCards")) {
            JsonObject c = e.getAsJsonObject();
            cards.add(obj("active", true, "alias", str(c, "alias"), "holderName", str(c, "holder"), "stack", "DIGITAL",
                    "paymentMethod", "CREDIT_CARD", "expirationDate", str(c, "expiry"), "lastUpdate", str(c, "added"),
                    "truncatedPan", str(c, "truncatedPan"), "digitalId", str(c, "alias"), "tidDefault", false,
                    "pan", str(c, "truncatedPan")));
        }
        JsonObject out = new JsonObject();
        out.add("creditCards", cards);
        out.add("payPalAgreements", arr(w, "payPalAgreements"));
        out.add("billingAccounts", arr(w, "billingAccounts"));
        out.add("billingAccountsSme", new JsonArray());
        return out;
    }

    private static Reply addCard(Req r) {
        String pan = firstOf(r.field("pan"), "");
        if (pan.replaceAll("\\D", "").length() < 13) return refuse(r, 400, "ERR-INVALID-PAYMENT-01", 6, "Carta non valida");
        String digits = pan.replaceAll("\\D", "");
        JsonObject card = obj("alias", newId("ALIAS"), "holder", firstOf(r.field("holderName"), ""),
                "truncatedPan", "************" + digits.substring(digits.length() - 4),
                "expiry", firstOf(r.field("expirationDate"), ""), "added", now());
        arr(wallet(), "creditCards").add(card);
        return empty();
    }

    private static Reply remove(String list, String key, String value) {
        JsonArray a = arr(wallet(), list);
        for (int i = 0; i < a.size(); i++) {
            if (str(a.get(i).getAsJsonObject(), key).equals(value)) {
                a.remove(i);
                return empty();
            }
        }
        return empty().status(404);
    }

    /** The payment flags (app.model5.PaymentFlags) set off: the saved cards or PayPal agreements are forgotten. */
    private static Reply updateFlag(Req r) {
        String list = "CREDIT_CARD".equals(r.q("pmt")) ? "creditCards" : "PAYPAL".equals(r.q("pmt")) ? "payPalAgreements" : null;
        if (list == null) return ko(400, "ERR-PAY-01", "Metodo di pagamento non gestito");
        if (!Boolean.parseBoolean(r.q("status"))) wallet().add(list, new JsonArray());
        return base("OK");
    }

    /** billing2.FarcMdpResponse: the payment methods of each billing account (of the one asked for, when a cdf is given). */
    private static JsonObject mdp(String cdf) {
        JsonArray infos = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("contracts")) {
            JsonObject k = e.getAsJsonObject();
            JsonObject b = k.getAsJsonObject("billing");
            if (b == null) continue;
            JsonArray cards = new JsonArray(), banks = new JsonArray();
            if ("CREDIT_CARD".equals(str(b, "paymentMethodType"))) {
                cards.add(obj("creationDate", "", "lastUpdate", str(b, "lastUpdate"), "statusDetail", "CONSISTENCY", "mdpStatus", "AUTHORIZED",
                        "expirationDate", str(b, "cardExpiry"), "truncatedPan", str(b, "truncatedPan"), "network", "VISA", "md5", ""));
            }
            if (b.has("iban")) {
                banks.add(obj("lastName", str(customer(), "surname"), "firstName", str(customer(), "name"), "iban", str(b, "iban"),
                        "lastUpdate", str(b, "lastUpdate"), "bankAccountStatus", "AUTHORIZED", "creationDate", "", "statusDetail", "CONSISTENCY"));
            }
            // the billing account (cdf) of the contract's lines; its payment method's issue (refused, expired) as the data gives it
            JsonObject info = obj("mdpIssue", bool(b, "mdpIssue"), "cdfCode", str(line(k.getAsJsonArray("lines").get(0).getAsString()), "billingCenterCode"),
                    "customerID", str(customer(), "id"));
            if (!isEmpty(cdf) && !cdf.equals(str(info, "cdfCode"))) continue;
            info.add("creditCards", cards);
            info.add("bankAccounts", banks);
            info.add("postalBills", new JsonArray());
            infos.add(info);
        }
        return obj("mdpInfo", infos);
    }

    /** Changes how a contract's bills are paid: a bank account (IBAN) or a card. */
    /** The IBAN check digits (ISO 13616: the number moved to the front of its country code and digits, mod 97 = 1). */
    private static boolean ibanChecks(String iban) {
        String moved = iban.substring(4) + iban.substring(0, 4);
        int rest = 0;
        for (char c : moved.toCharArray()) {
            int v = Character.digit(c, 36);
            rest = (v > 9 ? rest * 100 + v : rest * 10 + v) % 97;
        }
        return rest == 1;
    }

    /** The contract's card: its last digits and its expiry, yyyy-MM (a form's yy-MM taken as 20yy); changed today. */
    private static void card(JsonObject billing, String pan, String expiry) {
        billing.addProperty("lastUpdate", java.time.LocalDate.now().toString());
        String digits = pan.replaceAll("\\D", "");
        billing.addProperty("truncatedPan", digits.length() < 4 ? "" : "************" + digits.substring(digits.length() - 4));
        billing.addProperty("cardExpiry", expiry.matches("\\d\\d-\\d\\d") ? "20" + expiry : expiry);
    }

    private static Reply editPaymentMethod(Req r) {
        JsonObject b = billing(lineOf(r));
        String iban = r.field("iban");
        if (iban != null) {
            if (!iban.replace(" ", "").matches("IT\\d{2}[A-Z]\\d{10}[0-9A-Z]{12}") || !ibanChecks(iban.replace(" ", "")))
                return refuse(r, 400, "ERR-INVALID-PAYMENT-01", 6, "IBAN non valido");
            b.addProperty("paymentMethodType", "BANK_ACCOUNT");
            b.addProperty("iban", iban.replace(" ", ""));
            b.addProperty("lastUpdate", java.time.LocalDate.now().toString());  // changed today
        } else if (r.field("alias") != null) {
            b.addProperty("paymentMethodType", "CREDIT_CARD");
            b.addProperty("cardAlias", r.field("alias"));
            card(b, firstOf(r.field("maskedPan"), ""), firstOf(r.field("expirationDate"), ""));
        } else {
            return refuse(r, 400, "ERR-INVALID-PAYMENT-01", 6, "Metodo di pagamento mancante");
        }
        return isG3(r) ? base(obj("result", "OK")) : empty();
    }

    // ---------------------------------------------------------------- automatic top-up

    private static JsonObject auto(JsonObject l) {
        JsonObject a = l.getAsJsonObject("autoTopUp");
        if (a == null) {
            a = obj("active", false);
            l.add("autoTopUp", a);
        }
        return a;
    }

    /** app.topup4.CheckResponse: whether automatic top-up is on and with which amount and frequency. */
    private static JsonObject autoCheck(JsonObject l) {
        JsonObject a = auto(l);
        JsonArray values = new JsonArray(), money = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("topUpAmounts")) {
            values.add((int) num(e.getAsJsonObject(), "value"));
            money.add(num(e.getAsJsonObject(), "amount"));
        }
        JsonObject info = bool(a, "active") ? obj("frequency", str(a, "frequency"), "frequencyValue", num(a, "threshold"),
                "amount", num(a, "amount"), "active", true, "paymentMethodType", str(a, "paymentMethodType"),
                "paymentMethodInfo", str(a, "paymentMethodInfo"), "offers", new String[0]) : null;
        // one option a kind of automatic top-up (below a credit threshold, at fixed times, when the line's offers renew:
        // app.topup4.TopUpOffer); the active one carries the activation
        JsonArray offers = new JsonArray();
        for (JsonElement e : arr(l, "options")) {
            offers.add(obj("code", str(e.getAsJsonObject(), "code"), "name", str(e.getAsJsonObject(), "name"),
                    "renewalDate", str(e.getAsJsonObject(), "renewalDate")));
        }
        JsonArray options = new JsonArray();
        for (String kind : new String[]{"CREDIT_THRESHOLD", "TIME", "OFFER_RENEWAL"}) {
            boolean on = bool(a, "active") && kind.equals(str(a, "frequency"));
            JsonObject option = obj("active", on, "activationInfo", on ? info : null, "renewalFrequency", kind);
            option.add("offers", "OFFER_RENEWAL".equals(kind) ? offers : new JsonArray());
            option.add("amounts", money);
            option.add("values", values);
            options.add(option);
        }
        JsonObject out = obj("active", bool(a, "active"), "paymentMethods", new String[]{"CREDIT_CARD", "PAYPAL"},
                "acceptedCreditCards", new String[]{"VISA", "MASTERCARD"});
        JsonArray renewals = new JsonArray();  // the credit thresholds (euros) and periods (days) offered
        JsonObject offered = state.getAsJsonObject("autoTopUpChoices");
        for (JsonElement e : arr(offered, "thresholds")) renewals.add(obj("active", true, "frequencyValue", e.getAsDouble(), "frequency", "CREDIT_THRESHOLD"));
        for (JsonElement e : arr(offered, "periods")) renewals.add(obj("active", true, "frequencyValue", e.getAsDouble(), "frequency", "TIME"));
        out.add("renewalOptions", renewals);
        out.add("autorechargeOptions", options);
        return out;
    }

    private static Reply autoSubmit(Req r) {
        JsonObject l = lineOf(r);
        JsonObject info = r.json().has("activationInfo") && r.json().get("activationInfo").isJsonObject()
                ? r.json().getAsJsonObject("activationInfo") : r.json();
        if (num(info, "amount") <= 0) return refuse(r, 400, "ERR-INVALID-PAYMENT-01", 6, "Importo non valido");
        setAuto(l, info, firstOf(r.field("alias"), ""));
        return empty();
    }

    /** The line's automatic top-up set on from an activation (app.topup4.ActivationInfo). */
    private static void setAuto(JsonObject l, JsonObject info, String alias) {
        JsonObject a = auto(l);
        a.addProperty("active", true);
        a.addProperty("amount", num(info, "amount"));
        a.addProperty("frequency", str(info, "frequency").isEmpty() ? "CREDIT_THRESHOLD" : str(info, "frequency"));
        a.addProperty("threshold", num(info, "frequencyValue"));
        a.addProperty("paymentMethodType", str(info, "paymentMethodType").isEmpty() ? "CREDIT_CARD" : str(info, "paymentMethodType"));
        a.addProperty("paymentMethodInfo", str(info, "paymentMethodInfo").isEmpty() ? alias : str(info, "paymentMethodInfo"));
    }
}
