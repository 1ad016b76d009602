package billing;

/**
 * Answer of the payment portal login for a line (fetchPaymentPortalLoginInfos): the session is
 * then valid on the portal, which the bills screen opens with the session token as cookie. The
 * screen reads no field of it, only that it arrived.
 */
public class PaymentPortalLoginInfos {
}
