/*
 * Describes one promotion on a line with the same fields, Gson key names and constructor signature
 * as LineSummaryOption, kept as a separate type. Gson fills it from JSON, using @SerializedName
 * for the four capitalized keys and the Java field names for the rest. Code may also build it
 * through the fourteen-argument constructor. All accessors are direct field reads and writes with
 * no checks, so null, empty or duplicate values pass through unchanged.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineSummaryPromo {

	private String classificazione;

	private String priority;

	/**
	 * The JSON key starts with a capital letter while the field does not, and the annotation
	 * bridges that. The same applies to the three annotated fields below.
	 */
	@SerializedName("BonusInfo")
	private String bonusInfo;
	
	@SerializedName("BonusInfoDetails")
	private LineSummaryBonusInfoDetails bonusInfoDetails;
	
	@SerializedName("CheckIncludedTraffic")
	private String checkIncludedTraffic;
	
	@SerializedName("CheckIncludedTrafficInfoDetails")
	private LineSummaryCheckIncludedTrafficInfoDetails checkIncludedTrafficInfoDetails;

	/**
	 * No default list is assigned, so this is null both when Gson finds no parameters key and when
	 * the constructor receives null. Readers should check it before iterating.
	 */
	private List< LineSummaryParameters > parameters;

	private String status;

	private String activation_date;

	private String option_name;

	private String option_code;
	
	/**
	 * A structured ShapingDetails kept alongside the free-text shapingInfo; each is set on its own
	 * and neither is derived from the other.
	 */
	private ShapingDetails shaping_details;
	
	private String shapingInfo;

	private String textCatalog;

	/**
	 * Argument order does not follow declaration order: classificazione is the sixth argument but
	 * the first field, and shapingInfo comes last, after textCatalog. This signature matches
	 * LineSummaryOption's, so the same argument list builds either type; changing one alone breaks
	 * that match.
	 */
	public LineSummaryPromo( String bonusInfo, LineSummaryBonusInfoDetails bonusInfoDetails,
			String checkIncludedTraffic, LineSummaryCheckIncludedTrafficInfoDetails checkIncludedTrafficInfoDetails,
			String activation_date, String classificazione, String option_code, String option_name,
			List< LineSummaryParameters > parameters, String priority, ShapingDetails shaping_details, String status,
			String textCatalog, String shapingInfo ) {

		this.bonusInfo = bonusInfo;
		this.bonusInfoDetails = bonusInfoDetails;
		this.checkIncludedTraffic = checkIncludedTraffic;
		this.checkIncludedTrafficInfoDetails = checkIncludedTrafficInfoDetails;
		this.activation_date = activation_date;
		this.classificazione = classificazione;
		this.option_code = option_code;
		this.option_name = option_name;
		this.parameters = parameters;
		this.priority = priority;
		this.shaping_details = shaping_details;
		this.status = status;
		this.textCatalog = textCatalog;
		this.shapingInfo = shapingInfo;
	}

	public String getTextCatalog() {
		return textCatalog;
	}

	public void setTextCatalog( String textCatalog ) {
		this.textCatalog = textCatalog;
	}

	public String getBonusInfo() {
		return bonusInfo;
	}

	public void setBonusInfo( String bonusInfo ) {
		this.bonusInfo = bonusInfo;
	}

	public LineSummaryBonusInfoDetails getBonusInfoDetails() {
		return bonusInfoDetails;
	}

	public void setBonusInfoDetails( LineSummaryBonusInfoDetails bonusInfoDetails ) {
		this.bonusInfoDetails = bonusInfoDetails;
	}

	public String getCheckIncludedTraffic() {
		return checkIncludedTraffic;
	}

	public void setCheckIncludedTraffic( String checkIncludedTraffic ) {
		this.checkIncludedTraffic = checkIncludedTraffic;
	}

	public LineSummaryCheckIncludedTrafficInfoDetails getCheckIncludedTrafficInfoDetails() {
		return checkIncludedTrafficInfoDetails;
	}

	public void setCheckIncludedTrafficInfoDetails(
			LineSummaryCheckIncludedTrafficInfoDetails checkIncludedTrafficInfoDetails ) {
		this.checkIncludedTrafficInfoDetails = checkIncludedTrafficInfoDetails;
	}

	public String getActivation_date() {
		return activation_date;
	}

	public void setActivation_date( String activation_date ) {
		this.activation_date = activation_date;
	}

	public String getOption_code() {
		return option_code;
	}

	public void setOption_code( String option_code ) {
		this.option_code = option_code;
	}

	public String getOption_name() {
		return option_name;
	}

	public void setOption_name( String option_name ) {
		this.option_name = option_name;
	}

	public List< LineSummaryParameters > getParameters() {
		return parameters;
	}

	public void setParameters( List< LineSummaryParameters > parameters ) {
		this.parameters = parameters;
	}

	public String getClassificazione() {
		return classificazione;
	}

	public void setClassificazione( String classificazione ) {
		this.classificazione = classificazione;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority( String priority ) {
		this.priority = priority;
	}

	public ShapingDetails getShaping_details() {
		return shaping_details;
	}

	public void setShaping_details(ShapingDetails shaping_details) {
		this.shaping_details = shaping_details;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus( String status ) {
		this.status = status;
	}

	public String getShapingInfo() {
		return shapingInfo;
	}

	public void setShapingInfo( String shapingInfo ) {
		this.shapingInfo = shapingInfo;
	}
}
