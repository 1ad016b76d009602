package it.wind.valvoNix.helpers.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.topup4.CardNetwork;
import app.topup4.CreditCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The new-card rules the payment-method forms rest on: Luhn number, network-bound security code, holder and expiry. */
@RunWith(RobolectricTestRunner.class)
public class CardValidationTest {

    private static CreditCard card(String pan, String cvv, String holder) {
        CreditCard card = new CreditCard();
        card.setPan(pan);
        card.setNetwork(CardNetwork.fromCardNumber(pan));
        card.setCvv(cvv);
        card.setHolderName(holder);
        card.setExpirationDate("2030-12");
        return card;
    }

    @Test
    public void cardIsValidOnlyWithLuhnNumberNetworkCodeAndHolder() {
        assertTrue(ValidationHelper.isValidCreditCard(card("4111111111111111", "123", "Mario Rossi")));
        // American Express takes a four-digit code, the other networks three.
        assertTrue(ValidationHelper.isValidCreditCard(card("378282246310005", "1234", "Mario Rossi")));
        assertFalse(ValidationHelper.isValidCreditCard(card("378282246310005", "123", "Mario Rossi")));
        assertFalse(ValidationHelper.isValidCreditCard(card("4111111111111111", "1234", "Mario Rossi")));
        // A number failing the Luhn check, or a card without holder, is refused.
        assertFalse(ValidationHelper.isValidCreditCard(card("4111111111111112", "123", "Mario Rossi")));
        assertFalse(ValidationHelper.isValidCreditCard(card("4111111111111111", "123", "")));
    }
}
