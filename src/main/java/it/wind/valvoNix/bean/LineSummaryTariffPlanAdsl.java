/*
 * Carries a tariff plan as Gson maps it from JSON, with the same fields as LineSummaryTariffPlan
 * except type, family and canale, which it lacks. Every getter and setter only reads or writes its
 * field, and the constructor fills all of them, so nothing is derived or checked here.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * It shares no supertype with LineSummaryTariffPlan, so code handling both must treat them as
 * unrelated types, even for the fields they have in common.
 */
public class LineSummaryTariffPlanAdsl implements Serializable {

	/**
	 * Only these two keys need SerializedName; Gson reads the rest under their field names as
	 * written, underscores included.
	 */
	@SerializedName("CheckIncludedTraffic") private String checkIncludedTraffic;
	/**
	 * Same details type as LineSummaryTariffPlan, so a details object can be moved between the two
	 * classes.
	 */
	@SerializedName("CheckIncludedTrafficInfoDetails") private LineSummaryCheckIncludedTrafficInfoDetails checkIncludedTrafficInfoDetails;
	
	private String activation_date;
	private String activation_date_plan;
	private String consensus_mobile;
	private String consensus_others;
	private String consensus_wind;
	private String contract_code;
	private String contract_crm_id;
	private String line_type;
	private String msisdn;
	/**
	 * The setter stores and the getter returns the same list reference, not a copy.
	 */
	private List<LineSummaryParameters> parameters;
	private String payment_type;
	private String status;
	private String tariffplan_code;
	private String textCatalog;
	private String tariffplan_name;
	/**
	 * classificazione and priority are kept as text only; nothing in this class ranks or parses
	 * them.
	 */
	private String classificazione;
	private String priority;
	private ShapingDetails shaping_details;
	private String shapingInfo;
	
	/**
	 * The twenty-one positional arguments include many neighbouring Strings, so swapped values
	 * compile unnoticed. Here classificazione and priority come before shaping_details and
	 * shapingInfo, the reverse of LineSummaryTariffPlan's constructor.
	 */
	public LineSummaryTariffPlanAdsl(String checkIncludedTraffic,
			LineSummaryCheckIncludedTrafficInfoDetails checkIncludedTrafficInfoDetails,
			String activation_date, String activation_date_plan,
			String consensus_mobile, String consensus_others,
			String consensus_wind, String contract_code,
			String contract_crm_id, String line_type, String msisdn,
			List<LineSummaryParameters> parameters, String payment_type,
			String status, String tariffplan_code, String textCatalog,
			String tariffplan_name, String classificazione,
			String priority, ShapingDetails shaping_details, String shapingInfo) {
		// With no no-argument constructor, Gson builds instances without running any constructor,
		// so fields absent from the JSON stay null.
		super();
		this.checkIncludedTraffic = checkIncludedTraffic;
		this.checkIncludedTrafficInfoDetails = checkIncludedTrafficInfoDetails;
		this.activation_date = activation_date;
		this.activation_date_plan = activation_date_plan;
		this.consensus_mobile = consensus_mobile;
		this.consensus_others = consensus_others;
		this.consensus_wind = consensus_wind;
		this.contract_code = contract_code;
		this.contract_crm_id = contract_crm_id;
		this.line_type = line_type;
		this.msisdn = msisdn;
		this.parameters = parameters;
		this.payment_type = payment_type;
		this.status = status;
		this.tariffplan_code = tariffplan_code;
		this.textCatalog = textCatalog;
		this.tariffplan_name = tariffplan_name;
		this.classificazione = classificazione;
		this.priority = priority;
		this.shaping_details = shaping_details;
		this.shapingInfo = shapingInfo;
	}

	public String getClassificazione() {
		return classificazione;
	}

	public void setClassificazione(String classificazione) {
		this.classificazione = classificazione;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public ShapingDetails getShaping_details() {
		return shaping_details;
	}

	public void setShaping_details(ShapingDetails shaping_details) {
		this.shaping_details = shaping_details;
	}

	public String getShapingInfo() {
		return shapingInfo;
	}

	public void setShapingInfo(String shapingInfo) {
		this.shapingInfo = shapingInfo;
	}

	public String getTextCatalog() {
		return textCatalog;
	}

	public void setTextCatalog(String textCatalog) {
		this.textCatalog = textCatalog;
	}

	public String getCheckIncludedTraffic() {
		return checkIncludedTraffic;
	}

	public void setCheckIncludedTraffic(String checkIncludedTraffic) {
		this.checkIncludedTraffic = checkIncludedTraffic;
	}

	public LineSummaryCheckIncludedTrafficInfoDetails getCheckIncludedTrafficInfoDetails() {
		return checkIncludedTrafficInfoDetails;
	}

	public void setCheckIncludedTrafficInfoDetails(LineSummaryCheckIncludedTrafficInfoDetails checkIncludedTrafficInfoDetails) {
		this.checkIncludedTrafficInfoDetails = checkIncludedTrafficInfoDetails;
	}

	public String getActivation_date() {
		return activation_date;
	}

	public void setActivation_date(String activation_date) {
		this.activation_date = activation_date;
	}

	public String getActivation_date_plan() {
		return activation_date_plan;
	}

	public void setActivation_date_plan(String activation_date_plan) {
		this.activation_date_plan = activation_date_plan;
	}

	public String getConsensus_mobile() {
		return consensus_mobile;
	}

	public void setConsensus_mobile(String consensus_mobile) {
		this.consensus_mobile = consensus_mobile;
	}

	public String getConsensus_others() {
		return consensus_others;
	}

	public void setConsensus_others(String consensus_others) {
		this.consensus_others = consensus_others;
	}

	public String getConsensus_wind() {
		return consensus_wind;
	}

	public void setConsensus_wind(String consensus_wind) {
		this.consensus_wind = consensus_wind;
	}

	public String getContract_code() {
		return contract_code;
	}

	public void setContract_code(String contract_code) {
		this.contract_code = contract_code;
	}

	public String getContract_crm_id() {
		return contract_crm_id;
	}

	public void setContract_crm_id(String contract_crm_id) {
		this.contract_crm_id = contract_crm_id;
	}

	public String getLine_type() {
		return line_type;
	}

	public void setLine_type(String line_type) {
		this.line_type = line_type;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public List<LineSummaryParameters> getParameters() {
		return parameters;
	}

	public void setParameters(List<LineSummaryParameters> parameters) {
		this.parameters = parameters;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTariffplan_code() {
		return tariffplan_code;
	}

	public void setTariffplan_code(String tariffplan_code) {
		this.tariffplan_code = tariffplan_code;
	}

	public String getTariffplan_name() {
		return tariffplan_name;
	}

	public void setTariffplan_name(String tariffplan_name) {
		this.tariffplan_name = tariffplan_name;
	}	
}
