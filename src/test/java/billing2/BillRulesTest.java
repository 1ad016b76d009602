/*
 * Reads billing answers with Gson and checks the rules the screens apply to them: a bill's status,
 * shown amount and type, a payment's outcome, and a debit/credit event's kind.
 */
package billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import billing.BillingPayResultPSD2Response;
import billing.GDPDebitsCreditsItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.topup4.ResultStatus;
import recharge.EventKind;

/**
 * The rules the bills, payment and movements screens read off the billing answers: a bill's state
 * and the amount it shows, the outcome of a bill payment, the kind of a debit/credit event.
 * The answers are read with Gson, as the service layer reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class BillRulesTest {

    private final Gson gson = new Gson();

    /**
     * The remaining amount is 0.0 only when the status is PAID and 36.49 otherwise, while the
     * original amount is always 36.49.
     */
    private FarcBill bill(String status) {
        return gson.fromJson("{\"billNumber\":\"F2025-000633\",\"status\":\"" + status + "\",\"amountDueOriginal\":36.49,"
                + "\"amountDueRemaining\":" + ("PAID".equals(status) ? "0.0" : "36.49") + ",\"billType\":\"POST\"}", FarcBill.class);
    }

    @Test
    public void unpaidBillIsToPayWithItsRemainingAmount() {
        FarcBill unpaid = bill("TO_PAY");
        assertEquals(PaymentStatus.TO_PAY, unpaid.resolveStatus());
        assertEquals(36.49, unpaid.getAmountDue2(), 0.001);
        assertEquals(PaymentTiming.POST, unpaid.resolveBillType());
    }

    @Test
    public void paidBillShowsTheOriginalAmountAndAProvenOneIsBeingVerified() {
        FarcBill paid = bill("PAID");
        assertEquals(PaymentStatus.PAID, paid.resolveStatus());
        // The paid bill's remaining amount is 0.0, so the 36.49 shown here has to come from the
        // original amount.
        assertEquals(36.49, paid.getAmountDue2(), 0.001);
        assertEquals(PaymentStatus.VERIFYING, bill("handle").resolveStatus());
        // An empty status and an unmapped one such as CREDIT both resolve to NONE.
        assertEquals(PaymentStatus.NONE, bill("").resolveStatus());
        assertEquals(PaymentStatus.NONE, bill("CREDIT").resolveStatus());
    }

    @Test
    public void billPaymentOutcomeFollowsTheBillStatus() {
        // The status strings are matched as given, case included; a null status resolves to NONE
        // rather than failing.
        BillingPayResultPSD2Response result = gson.fromJson("{\"status\":\"Da pagare\"}", BillingPayResultPSD2Response.class);
        assertEquals(ResultStatus.KO, result.getPaymentStatus());
        result.setStatus("Pagata");
        assertEquals(ResultStatus.OK, result.getPaymentStatus());
        result.setStatus("pagamento in corso");
        assertEquals(ResultStatus.WK, result.getPaymentStatus());
        result.setStatus(null);
        assertEquals(ResultStatus.NONE, result.getPaymentStatus());
    }

    @Test
    public void debitCreditEventsFallInTheirKind() {
        // One item is reused, so each setEventType call replaces the previous type before its kind
        // is read.
        GDPDebitsCreditsItem item = new GDPDebitsCreditsItem();
        item.setEventType("W3RecurringEvent");
        assertEquals(EventKind.REC, item.getEventKind());
        item.setEventType("W3BalanceAdjustEvent");
        assertEquals(EventKind.ADJ, item.getEventKind());
        item.setEventType("W3DebtPaymentEvent");
        assertEquals(EventKind.OS, item.getEventKind());
        // The reason is read while the type is the debt payment event.
        assertEquals("Attivazione", item.getReason());
        item.setEventType("W3Unknown");
        // An unknown event type yields null, not a default kind.
        assertNull(item.getEventKind());
    }
}
