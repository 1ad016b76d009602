package it.wind.valvoNix.bean;

/**
 * A roaming zone and its prices: received calls per minute, SMS, MMS and data.
 */
public class GeoZone {

	private String id;
	private String name;
	private String receiverate;
	private String smsrate;
	private String mmsrate;
	private String datarate;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getReceiverate() {
		return receiverate;
	}

	public String getSmsrate() {
		return smsrate;
	}

	public String getMmsrate() {
		return mmsrate;
	}

	public String getDatarate() {
		return datarate;
	}
}
