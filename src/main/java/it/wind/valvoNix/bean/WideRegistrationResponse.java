package it.wind.valvoNix.bean;

import java.io.Serializable;

/**
 * Answer of the first step of a registration or a credentials recovery (startRegistrationNew,
 * startRegistrationCF...): whether the customer is already registered (flagRegistrazione), the
 * customer and site codes the next steps send back, and the e-mail the code went to. It travels to
 * the next step in the fragment arguments.
 */
public class WideRegistrationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Response response;
	private String flagRegistrazione;
	private String email;
	private String errorCode;
	private String customerCode;
	private String siteCode;

	public Response getResponse() {
		return response;
	}

	public String getFlagRegistrazione() {
		return flagRegistrazione;
	}

	public String getEmail() {
		return email;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getSiteCode() {
		return siteCode;
	}
}
