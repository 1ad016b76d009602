package it.wind.valvoNix.bean;

import java.util.List;

/**
 * A roaming option and its price in each country.
 */
public class OptionEstero {

	private String id;
	private String name;
	private List<CountryRate> country_rates;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<CountryRate> getCountry_rates() {
		return country_rates;
	}
}
