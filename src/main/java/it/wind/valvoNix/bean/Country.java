/*
 * Describes a country as read from JSON through Gson: its name, dialing prefixes, SMS, MMS and
 * data availability flags, the ids of the country, its continent and geographic zone, and an area.
 * Each setter returns the instance, so several setters can be chained in one expression.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

public class Country {

	private String name;
	private String prefix;
	/**
	 * Gson reads and writes this field under the JSON key prefix_italy. The other annotated fields
	 * map snake_case keys in the same way, while name, prefix, id and area use their own field
	 * names as keys.
	 */
	@SerializedName("prefix_italy")
	private String prefixitaly;
	/**
	 * The availability flags are Strings, so the incoming text is kept as it is and no boolean
	 * test is made here.
	 */
	@SerializedName("is_sms_available")
	private String smsavailable;
	@SerializedName("is_mms_available")
	private String mmsavailable;
	@SerializedName("is_data_available")
	private String dataavailable;
	private String id;
	@SerializedName("continent_id")
	private String continentid;
	@SerializedName("geo_zone_id")
	private String geozoneid;
	private String area;

	/**
	 * Gives an empty instance for callers that fill the fields with chained setters.
	 */
	public Country() {
	}

	public Country(String name, String prefix, String prefixitaly,
			String smsavailable, String mmsavailable, String dataavailable,
			String id, String continentid, String geozoneid, String area) {
		super();
		this.name = name;
		this.prefix = prefix;
		this.prefixitaly = prefixitaly;
		this.smsavailable = smsavailable;
		this.mmsavailable = mmsavailable;
		this.dataavailable = dataavailable;
		this.id = id;
		this.continentid = continentid;
		this.geozoneid = geozoneid;
		this.area = area;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns this, so for example new Country().setName(n).setPrefix(p) builds and fills an
	 * object in one expression.
	 */
	public Country setName(String name) {
		this.name = name;
		return this;
	}

	public String getPrefix() {
		return prefix;
	}

	public Country setPrefix(String prefix) {
		this.prefix = prefix;
		return this;
	}

	public String getPrefixitaly() {
		return prefixitaly;
	}

	public Country setPrefixitaly(String prefixitaly) {
		this.prefixitaly = prefixitaly;
		return this;
	}

	public String getSmsavailable() {
		return smsavailable;
	}

	public Country setSmsavailable(String smsavailable) {
		this.smsavailable = smsavailable;
		return this;
	}

	public String getMmsavailable() {
		return mmsavailable;
	}

	public Country setMmsavailable(String mmsavailable) {
		this.mmsavailable = mmsavailable;
		return this;
	}

	public String getDataavailable() {
		return dataavailable;
	}

	public Country setDataavailable(String dataavailable) {
		this.dataavailable = dataavailable;
		return this;
	}

	public String getId() {
		return id;
	}

	public Country setId(String id) {
		this.id = id;
		return this;
	}

	public String getContinentid() {
		return continentid;
	}

	public Country setContinentid(String continentid) {
		this.continentid = continentid;
		return this;
	}

	public String getGeozoneid() {
		return geozoneid;
	}

	public Country setGeozoneid(String geozoneid) {
		this.geozoneid = geozoneid;
		return this;
	}

	public String getArea() {
		return area;
	}

	public Country setArea(String area) {
		this.area = area;
		return this;
	}


	
	
}
