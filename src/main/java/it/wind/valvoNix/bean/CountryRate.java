/*
 * Carries the call rates for one country as decoded from JSON by Gson: prices to fixed and mobile
 * lines, the initial click and the click duration, its own id and a country id.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

public class CountryRate {
	
	@SerializedName("price_to_fixed")
	private String pricetofixed;
	@SerializedName("price_to_mobile")
	private String pricetomobile;
	@SerializedName("initial_click")
	private String initialclick;
	@SerializedName("click_duration")
	private String clickduration;
	private String id;
	/**
	 * Read from the JSON key country_id. The other annotated fields follow the same snake_case
	 * mapping, while id keeps its field name.
	 */
	@SerializedName("country_id")
	private String countryid;

	public CountryRate(String pricetofixed, String pricetomobile,
			String initialclick, String clickduration, String id,
			String countryid) {
		super();
		this.pricetofixed = pricetofixed;
		this.pricetomobile = pricetomobile;
		this.initialclick = initialclick;
		this.clickduration = clickduration;
		this.id = id;
		this.countryid = countryid;
	}

	public String getPricetofixed() {
		return pricetofixed;
	}

	/**
	 * Unlike the setters in Country, these setters return void, so they cannot be chained.
	 */
	public void setPricetofixed(String pricetofixed) {
		this.pricetofixed = pricetofixed;
	}

	public String getPricetomobile() {
		return pricetomobile;
	}

	public void setPricetomobile(String pricetomobile) {
		this.pricetomobile = pricetomobile;
	}

	public String getInitialclick() {
		return initialclick;
	}

	public void setInitialclick(String initialclick) {
		this.initialclick = initialclick;
	}

	public String getClickduration() {
		return clickduration;
	}

	public void setClickduration(String clickduration) {
		this.clickduration = clickduration;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCountryid() {
		return countryid;
	}

	public void setCountryid(String countryid) {
		this.countryid = countryid;
	}

}
