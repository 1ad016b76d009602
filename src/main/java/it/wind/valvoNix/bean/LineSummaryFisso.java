/*
 * Holds the summary of a fixed line as a plain mutable bean. It keeps string fields for line state
 * and credit, lists of LineSummaryRopz option and promo entries, tariff-plan objects, and a
 * response block made of a Response, an ID and a success flag. Callers fill it through setters and
 * read it through getters, and no method validates or converts anything, so every value is kept
 * exactly as given. Two nested types ride along: Parameter, a serializable name/value/lov/type
 * record with an open map of extra properties, and Line_tariffplan_adsl, an inner holder of ADSL
 * tariff-plan details whose instances are tied to an enclosing LineSummaryFisso.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineSummaryFisso {

	/**
	 * Two accessor pairs, getPUK/setPUK and getpUK/setpUK, read and write this one field, so a
	 * write through either pair is seen by both getters.
	 */
	private String pUK;

	private String credit_balance_value;

	private String sim_type;
	private String is_voip;
	private String get;
	private String stato_linea;

	/**
	 * Both lists start empty, so their getters return a non-null list until a setter stores null.
	 * The getters hand out the live list, so adding to the result changes this bean.
	 */
	private List< LineSummaryRopz > line_options = new ArrayList<>();
	private List< LineSummaryRopz > line_promos = new ArrayList<>();

	
	private LineSummaryTariffPlanAdsl line_tariffplan_adsl;
	

	private LineSummaryTariffPlan line_tariffplan;

	private String line_tariffplan_offer;
	
	public String getLine_tariffplan_offer() {
		return line_tariffplan_offer;
	}

	public void setLine_tariffplan_offer( String line_tariffplan_offer ) {
		this.line_tariffplan_offer = line_tariffplan_offer;
	}

	private String codiceCDF;

	public String getIs_voip() {
		return is_voip;
	}

	public void setIs_voip( String is_voip ) {
		this.is_voip = is_voip;
	}

	public String getGet() {
		return get;
	}

	public void setGet( String get ) {
		this.get = get;
	}

	public String getStato_linea() {
		return stato_linea;
	}

	public void setStato_linea( String stato_linea ) {
		this.stato_linea = stato_linea;
	}

	
	public String getSim_type() {
		return sim_type;
	}

	public void setSim_type( String sim_type ) {
		this.sim_type = sim_type;
	}

	
	public List< LineSummaryRopz > getLine_options() {
		return line_options;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up here.
	 * Passing null replaces the empty default set at construction.
	 */
	public void setLine_options(List< LineSummaryRopz > line_options) {
		this.line_options = line_options;
	}

	public List< LineSummaryRopz > getLine_promos() {
		return line_promos;
	}

	public void setLine_promos(List< LineSummaryRopz > line_promos) {
		this.line_promos = line_promos;
	}

	public LineSummaryTariffPlanAdsl getLine_tariffplan_adsl() {
		return line_tariffplan_adsl;
	}

	public void setLine_tariffplan_adsl( LineSummaryTariffPlanAdsl line_tariffplan_adsl ) {
		this.line_tariffplan_adsl = line_tariffplan_adsl;
	}
	
	
	private Response response;
	
	private String responseID;
	
	/**
	 * This is a Boolean, not a boolean, so it has three states: true, false, and null when it was
	 * never set. Unboxing it directly, as in if (bean.getIsSuccessful()), throws
	 * NullPointerException in the null case.
	 */
	private Boolean isSuccessful;
	
	public Response getResponse() {
		return response;
	}

	public void setResponse( Response response ) {
		this.response = response;
	}

	public String getResponseID() {
		return responseID;
	}

	public void setResponseID( String responseID ) {
		this.responseID = responseID;
	}

	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful( Boolean isSuccessful ) {
		this.isSuccessful = isSuccessful;
	}


	public String getPUK() {
		return pUK;
	}

	public void setPUK( String pUK ) {
		this.pUK = pUK;
	}


	public String getCredit_balance_value() {
		return credit_balance_value;
	}

	public void setCredit_balance_value( String credit_balance_value ) {
		this.credit_balance_value = credit_balance_value;
	}


	public LineSummaryTariffPlan getLine_tariffplan() {
		return line_tariffplan;
	}


	public void setLine_tariffplan( LineSummaryTariffPlan line_tariffplan ) {
		this.line_tariffplan = line_tariffplan;
	}

	public String getpUK() {
		return pUK;
	}

	public void setpUK(String pUK) {
		this.pUK = pUK;
	}

	public String getCodiceCDF() {
		return codiceCDF;
	}

	public void setCodiceCDF(String codiceCDF) {
		this.codiceCDF = codiceCDF;
	}
	
	/**
	 * A named parameter of a line, an option or a request (the one parameter class of the bean
	 * package); serializable, since options travel in fragment arguments.
	 */
	public static class Parameter implements Serializable {

		/**
		 * Pinned at 1L, so adding or removing fields does not change the stream ID. Older
		 * serialized copies still load, and any fields they lack are left at their defaults.
		 */
		private static final long serialVersionUID = 1L;

		private String name;
		private String value;
		private String lov;
		private String type;

		public Parameter() {
		}

		/**
		 * Arguments run lov, name, type, value, which is not the declaration order of the fields.
		 * All four are Strings, so a swapped argument still compiles.
		 */
		public Parameter(String lov, String name, String type, String value) {
			this.lov = lov;
			this.name = name;
			this.type = type;
			this.value = value;
		}
		/**
		 * This map is serialized together with the other fields, so every value put here must
		 * itself be serializable, or writing the Parameter throws NotSerializableException. Both
		 * constructors start it empty.
		 */
		private Map< String, Object > additionalProperties = new HashMap< String, Object >();

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getLov() {
			return lov;
		}

		public void setLov(String lov) {
			this.lov = lov;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public Map< String, Object > getAdditionalProperties() {
			return this.additionalProperties;
		}

		/**
		 * Adds or replaces one entry: a repeated name overwrites the earlier value, and HashMap
		 * accepts a null name or a null value.
		 */
		public void setAdditionalProperty(String name, Object value) {
			this.additionalProperties.put(name, value);
		}
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing LineSummaryFisso, created as
	 * outer.new Line_tariffplan_adsl(), and keeps a reference to it.
	 */
	public class Line_tariffplan_adsl {

		private String tariffplan_code;
		private String tariffplan_name;
		private String contract_code;
		/**
		 * Both dates are plain strings; no format is enforced or parsed here.
		 */
		private String activation_date;
		private String activation_date_plan;
		private String payment_type;
		private String status;
		/**
		 * Typed List<Object>, so the entries carry no element type and callers must cast each
		 * item. The list starts empty rather than null.
		 */
		private List< Object > parameters = new ArrayList< Object >();
		private String priority;
		private String classificazione;
		private String shapingInfo;
		private String line_type;
		private String consensus_wind;
		private String consensus_others;
		private String consensus_mobile;
		private String textCatalog;

		public String getTextCatalog() {
			return textCatalog;
		}

		public void setTextCatalog( String textCatalog ) {
			this.textCatalog = textCatalog;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus( String status ) {
			this.status = status;
		}
		
		public String getContract_code() {
			return contract_code;
		}

		public void setContract_code( String contract_code ) {
			this.contract_code = contract_code;
		}

		public String getPayment_type() {
			return payment_type;
		}

		public void setPayment_type( String payment_type ) {
			this.payment_type = payment_type;
		}

		public String getTariffplan_name() {
			return tariffplan_name;
		}

		public void setTariffplan_name( String tariffplan_name ) {
			this.tariffplan_name = tariffplan_name;
		}

		public String getTariffplan_code() {
			return tariffplan_code;
		}

		public void setTariffplan_code( String tariffplan_code ) {
			this.tariffplan_code = tariffplan_code;
		}

		public String getConsensus_wind() {
			return consensus_wind;
		}

		public void setConsensus_wind( String consensus_wind ) {
			this.consensus_wind = consensus_wind;
		}

		public String getConsensus_mobile() {
			return consensus_mobile;
		}

		public void setConsensus_mobile( String consensus_mobile ) {
			this.consensus_mobile = consensus_mobile;
		}

		public String getActivation_date() {
			return activation_date;
		}

		public void setActivation_date( String activation_date ) {
			this.activation_date = activation_date;
		}

		public String getPriority() {
			return priority;
		}

		public void setPriority( String priority ) {
			this.priority = priority;
		}

		public List< Object > getParameters() {
			return parameters;
		}

		public void setParameters( List< Object > parameters ) {
			this.parameters = parameters;
		}

		public String getActivation_date_plan() {
			return activation_date_plan;
		}

		public void setActivation_date_plan( String activation_date_plan ) {
			this.activation_date_plan = activation_date_plan;
		}

		public String getShapingInfo() {
			return shapingInfo;
		}

		public void setShapingInfo( String shapingInfo ) {
			this.shapingInfo = shapingInfo;
		}

		public String getClassificazione() {
			return classificazione;
		}

		public void setClassificazione( String classificazione ) {
			this.classificazione = classificazione;
		}

		public String getLine_type() {
			return line_type;
		}

		public void setLine_type( String line_type ) {
			this.line_type = line_type;
		}

		public String getConsensus_others() {
			return consensus_others;
		}

		public void setConsensus_others( String consensus_others ) {
			this.consensus_others = consensus_others;
		}
	}

}
