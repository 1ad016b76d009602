package it.wind.valvoNix.bean;

/**
 * Answer of startPaypalInvoice: the PayPal page (base URL and token) where the bill is paid.
 */
public class SetCheckoutFattura {

	private String baseUrl;
	private String token;

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getToken() {
		return token;
	}
}
