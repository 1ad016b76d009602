package it.wind.valvoNix.bean;

/**
 * Answer of a PayPal top-up (endPayPalRecharge, doPayPalRefRecharge): its outcome and the top-up
 * it made or refused.
 */
public class PayPalErrorResponse {

	private Response response;
	private Recharge recharge;

	public Response getResponse() {
		return response;
	}

	public Recharge getRecharge() {
		return recharge;
	}

	public static class Recharge {
		private String transaction_id;
		private String msisdn;
		private String amount;
		private String cost_paied;

		public String getTransaction_id() {
			return transaction_id;
		}

		public String getMsisdn() {
			return msisdn;
		}

		public String getAmount() {
			return amount;
		}

		public String getCost_paied() {
			return cost_paied;
		}
	}
}
