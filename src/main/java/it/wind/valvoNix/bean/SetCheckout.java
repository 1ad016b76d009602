package it.wind.valvoNix.bean;

/**
 * Answer of the MASP procedure paymentsPaypalSetCheckout: the PayPal page where the top-up is paid.
 */
public class SetCheckout {

	private Result result;

	public Result getResult() {
		return result;
	}

	public static class Result {
		private String token;
		private String redirectUrl;

		public String getToken() {
			return token;
		}

		public String getRedirectUrl() {
			return redirectUrl;
		}
	}
}
