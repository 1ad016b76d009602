/*
 * Holds the texts that describe one shaping option: threshold, percent, info, title and option
 * code. All are strings, and the setters return nothing.
 */
package it.wind.valvoNix.bean;

public class ShapingItem{
	
	private String treshold;
	private String percent;
	private String shapingInfo;
	private String title;
	private String optionCode;
	
	
	/**
	 * Sets every field to an empty string, so getters on a default-built item return "" instead of
	 * null. The full constructor stores its arguments as given, nulls included.
	 */
	public ShapingItem() {
		super();
		this.treshold = "";
		this.percent = "";
		this.shapingInfo = "";
		this.title = "";
		this.optionCode = "";
	}
	
	public ShapingItem(String treshold, String percent,
			String shapingInfo, String title,
			String optionCode) {
		super();
		this.treshold = treshold;
		this.percent = percent;
		this.shapingInfo = shapingInfo;
		this.title = title;
		this.optionCode = optionCode;
	}

	public String getTreshold() {
		return treshold;
	}

	public void setTreshold(String treshold) {
		this.treshold = treshold;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getShapingInfo() {
		return shapingInfo;
	}

	public void setShapingInfo(String shapingInfo) {
		this.shapingInfo = shapingInfo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOptionCode() {
		return optionCode;
	}

	public void setOptionCode(String optionCode) {
		this.optionCode = optionCode;
	}

}
