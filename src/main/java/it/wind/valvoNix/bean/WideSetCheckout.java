package it.wind.valvoNix.bean;

/**
 * Answer of startPaypalRechargeNew: the PayPal page (base URL and token) where the top-up is paid.
 */
public class WideSetCheckout {

	private String baseUrl;
	private String token;

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getToken() {
		return token;
	}
}
