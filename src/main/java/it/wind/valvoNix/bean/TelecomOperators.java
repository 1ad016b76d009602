/*
 * Holds the outcome block and the list of operators that the roaming operators call returns, read
 * through plain getters.
 */
package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the TYPO procedure roamingTelecomOperators.
 */
public class TelecomOperators {

	private Response response;
	private List<TelecomOperator> telecom_operators;

	public Response getResponse() {
		return response;
	}

	public List<TelecomOperator> getTelecom_operators() {
		return telecom_operators;
	}
}
