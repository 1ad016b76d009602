package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the TYPO procedure roamingGeoZones.
 */
public class GeoZones {

	private Response response;
	private List<GeoZone> geozones;

	public Response getResponse() {
		return response;
	}

	public List<GeoZone> getGeozones() {
		return geozones;
	}
}
