package it.wind.valvoNix.bean;

/**
 * The price of a call from one roaming zone to another.
 */
public class GeoZoneRate {

	private String fromgeozoneid;
	private String togeozoneid;
	private String rate;

	public String getFromgeozoneid() {
		return fromgeozoneid;
	}

	public String getTogeozoneid() {
		return togeozoneid;
	}

	public String getRate() {
		return rate;
	}
}
