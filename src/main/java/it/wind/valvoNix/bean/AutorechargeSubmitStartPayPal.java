package it.wind.valvoNix.bean;

/**
 * Answer of autorechargeSubmitPPStart: the PayPal page (base URL and token) where the automatic top-up is agreed.
 */
public class AutorechargeSubmitStartPayPal {

	private String baseUrl;
	private String token;

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getToken() {
		return token;
	}
}
