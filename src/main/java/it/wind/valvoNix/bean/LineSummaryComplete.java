/*
 * Carries one line's summary as a Serializable bean: PUK, credit balance, last recharge, option
 * and promo lists, mobile and ADSL tariff plans, shaping details, a response, SIM type, line
 * state, a CDF code and SIM expiry. It is shaped for Gson, where each field maps to a JSON key of
 * the same name except the two annotated ones. The no-arg constructor keeps the lists non-null,
 * while the full constructor takes every value as given.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LineSummaryComplete implements Serializable {
	/**
	 * Gson reads and writes this field under the key PUK, while unannotated fields use their own
	 * names as keys.
	 */
	@SerializedName("PUK")
	private String puk;
	private String credit_balance_value;
	private String is_voip;
	/**
	 * Boolean wrapper, so it stays null when not set, and callers that unbox it must check for
	 * null first.
	 */
	private Boolean isSuccessful;
	private String last_recharge_date;
	/**
	 * Both lists start empty; Gson builds through the no-arg constructor when one exists, so lists
	 * absent from the JSON stay empty rather than null.
	 */
	private List<LineSummaryRopz> line_options = new ArrayList<LineSummaryRopz>();
	private String line_tariffplan_offer;
	private List<LineSummaryRopz> line_promos = new ArrayList<LineSummaryRopz>();
	private ShapingDetails shaping_details;
	private LineSummaryTariffPlanAdsl line_tariffplan_adsl;
	private LineSummaryTariffPlan line_tariffplan;
	private Response response;
	private String sim_type;
	private String stato_linea;
	private String codiceCDF;
	/**
	 * Read and written under the key SimExpiryDate.
	 */
	@SerializedName("SimExpiryDate")
	private String simExpiryDate;

	public LineSummaryComplete() {

		this.line_options = new ArrayList<LineSummaryRopz>();
	}

	/**
	 * Stores the lists as given, replacing the empty defaults, so null arguments leave null lists.
	 */
	public LineSummaryComplete(String pUK, String credit_balance_value,
			String is_voip, Boolean isSuccessful, String last_recharge_date,
			List<LineSummaryRopz> line_options, String line_tariffplan_offer,
			List<LineSummaryRopz> line_promos, ShapingDetails shaping_details,
			LineSummaryTariffPlanAdsl line_tariffplan_adsl,
			LineSummaryTariffPlan line_tariffplan, Response response,
			String sim_type, String stato_linea, String codiceCDF,
			String simExpiryDate) {
		super();
		puk = pUK;
		this.credit_balance_value = credit_balance_value;
		this.is_voip = is_voip;
		this.isSuccessful = isSuccessful;
		this.last_recharge_date = last_recharge_date;
		this.line_options = line_options;
		this.line_tariffplan_offer = line_tariffplan_offer;
		this.line_promos = line_promos;
		this.shaping_details = shaping_details;
		this.line_tariffplan_adsl = line_tariffplan_adsl;
		this.line_tariffplan = line_tariffplan;
		this.response = response;
		this.sim_type = sim_type;
		this.stato_linea = stato_linea;
		this.codiceCDF = codiceCDF;
		this.simExpiryDate = simExpiryDate;
	}

	public String getPuk() {
		return puk;
	}

	public void setPuk(String puk) {
		this.puk = puk;
	}

	public String getStato_linea() {
		return stato_linea;
	}

	public void setStato_linea(String stato_linea) {
		this.stato_linea = stato_linea;
	}

	public String getCredit_balance_value() {
		return credit_balance_value;
	}

	public void setCredit_balance_value(String credit_balance_value) {
		this.credit_balance_value = credit_balance_value;
	}

	public String getIs_voip() {
		return is_voip;
	}

	public void setIs_voip(String is_voip) {
		this.is_voip = is_voip;
	}

	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public String getLast_recharge_date() {
		return last_recharge_date;
	}

	public void setLast_recharge_date(String last_recharge_date) {
		this.last_recharge_date = last_recharge_date;
	}

	public ShapingDetails getShaping_details() {
		return shaping_details;
	}

	public void setShaping_details(ShapingDetails shaping_details) {
		this.shaping_details = shaping_details;
	}

	/**
	 * Returns the held list itself, so changes made by the caller show up in this object.
	 */
	public List<LineSummaryRopz> getLine_options() {
		return line_options;
	}

	public void setLine_options(List<LineSummaryRopz> line_options) {
		this.line_options = line_options;
	}

	public String getLine_tariffplan_offer() {
		return line_tariffplan_offer;
	}

	public void setLine_tariffplan_offer(String line_tariffplan_offer) {
		this.line_tariffplan_offer = line_tariffplan_offer;
	}

	public List<LineSummaryRopz> getLine_promos() {
		return line_promos;
	}

	public void setLine_promos(List<LineSummaryRopz> line_promos) {
		this.line_promos = line_promos;
	}

	public LineSummaryTariffPlanAdsl getLine_tariffplan_adsl() {
		return line_tariffplan_adsl;
	}

	public void setLine_tariffplan_adsl(
			LineSummaryTariffPlanAdsl line_tariffplan_adsl) {
		this.line_tariffplan_adsl = line_tariffplan_adsl;
	}

	public LineSummaryTariffPlan getLine_tariffplan() {
		return line_tariffplan;
	}

	public void setLine_tariffplan(LineSummaryTariffPlan line_tariffplan) {
		this.line_tariffplan = line_tariffplan;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public String getSim_type() {
		return sim_type;
	}

	public void setSim_type(String sim_type) {
		this.sim_type = sim_type;
	}

	public String getCodiceCDF() {
		return codiceCDF;
	}

	public void setCodiceCDF(String codiceCDF) {
		this.codiceCDF = codiceCDF;
	}

	public String getSimExpiryDate() {
		return simExpiryDate;
	}

	public void setSimExpiryDate(String simExpiryDate) {
		this.simExpiryDate = simExpiryDate;
	}

}
