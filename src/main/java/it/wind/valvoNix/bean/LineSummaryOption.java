/*
 * Describes one option attached to a line, filled from JSON by Gson or built directly through a
 * fourteen-argument constructor. Four fields carry @SerializedName, so the capitalized keys
 * BonusInfo, BonusInfoDetails, CheckIncludedTraffic and CheckIncludedTrafficInfoDetails land in
 * camelCase fields. The remaining fields bind by their Java names under Gson's default naming.
 * Getters and setters are plain pass-throughs, and nested detail objects and the parameter list
 * are stored by reference.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineSummaryOption {

	private String priority;

	/**
	 * Without this name Gson would look for the key bonusInfo. The JSON key differs only in its
	 * first letter, so removing the annotation leaves the field null for input that uses
	 * BonusInfo.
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
	 * May be null: the constructor stores whatever list it receives, and Gson leaves the field
	 * null when the key is absent, since no empty default is set here.
	 */
	private List< LineSummaryParameters > parameters;

	private String classificazione;

	private String status;

	private String activation_date;

	private String option_name;

	private String option_code;

	/**
	 * shaping_details holds a structured ShapingDetails while shapingInfo is a separate string.
	 * The two are set independently, and nothing keeps them consistent.
	 */
	private ShapingDetails shaping_details;

	private String shapingInfo;

	private String textCatalog;

	/**
	 * The bonus and check fields come first, then most of the others in alphabetical order, then
	 * textCatalog before shapingInfo, which differs from the field order. Many neighbouring
	 * parameters are Strings, so swapping two still compiles. Gson finds no no-args constructor,
	 * so it creates parsed instances without calling this one.
	 */
	public LineSummaryOption( String bonusInfo, LineSummaryBonusInfoDetails bonusInfoDetails,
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
