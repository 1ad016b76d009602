package it.wind.valvoNix.bean;

import app.roaming.Continent;

import java.util.List;

/**
 * Answer of the TYPO procedure roamingContinents: the continents of the roaming countries.
 */
public class Continents {

	private Response response;
	private List<Continent> continents;

	public Response getResponse() {
		return response;
	}

	public List<Continent> getContinents() {
		return continents;
	}
}
