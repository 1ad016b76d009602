/*
 * Pairs the roaming procedure's outcome with the options it offers; both are read-only here.
 */
package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the TYPO procedure roamingAvailableOptions.
 */
public class AvailableOptions {

	private Response response;
	private List<AvailableOption> available_options;

	public Response getResponse() {
		return response;
	}

	/**
	 * Null unless filled, so check it before iterating.
	 */
	public List<AvailableOption> getAvailable_options() {
		return available_options;
	}
}
