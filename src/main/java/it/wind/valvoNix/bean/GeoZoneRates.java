/*
 * Pairs the procedure's outcome with its zone-to-zone call prices; both are read-only here.
 */
package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the TYPO procedure roamingGeoZoneRates.
 */
public class GeoZoneRates {

	private Response response;
	private List<GeoZoneRate> geo_zone_rates;

	public Response getResponse() {
		return response;
	}

	/**
	 * Null unless filled, so check it first.
	 */
	public List<GeoZoneRate> getGeo_zone_rates() {
		return geo_zone_rates;
	}
}
