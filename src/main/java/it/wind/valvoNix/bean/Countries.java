package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the TYPO procedure roamingCountries: every roaming country.
 */
public class Countries {

	private Response response;
	private List<Country> countries;

	public Response getResponse() {
		return response;
	}

	public List<Country> getCountries() {
		return countries;
	}
}
