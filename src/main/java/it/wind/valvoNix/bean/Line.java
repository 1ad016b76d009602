/*
 * Holds one customer line as a set of string fields plus a preferred flag and an alias, with
 * setters that return the instance so calls chain. compareTo sorts lines into three groups by
 * payment type and line type, and equal groups compare as 0. toString joins most fields into one
 * readable string.
 */
package it.wind.valvoNix.bean;

public class Line implements Comparable<Line>{
	private String contract_code;
	private String msisdn;
	private String payment_type;
	private String rowid;
	private String status;
	private String line_type;
	/**
	 * Defaults to false; no constructor sets it.
	 */
	private boolean preferred;
	private String activation_date;
	private String activation_date_plan;
	private String consensus_mobile;
	private String consensus_others;
	private String consensus_wind;
	private String tariffplan_code;
	private String tariffplan_name;
	private String contract_crm_id;
	private String crm_id;
	private String preNoTax;
	/**
	 * Set only through setAlias; neither constructor nor toString touches it.
	 */
	private String alias;

	public Line() {
	}
	public Line(String msisdn) {
		this.msisdn = msisdn;
	}

	/**
	 * Fills every field except preferred and alias.
	 */
	public Line(String contract_code, String msisdn, String payment_type,
			String rowid, String status, String line_type,
			String activation_date, String activation_date_plan,
			String consensus_mobile, String consensus_others,
			String consensus_wind, String tariffplan_code,
			String tariffplan_name, String contract_crm_id, String crm_id, String preNoTax) {
		super();
		this.contract_code = contract_code;
		this.msisdn = msisdn;
		this.payment_type = payment_type;
		this.rowid = rowid;
		this.status = status;
		this.line_type = line_type;
		this.activation_date = activation_date;
		this.activation_date_plan = activation_date_plan;
		this.consensus_mobile = consensus_mobile;
		this.consensus_others = consensus_others;
		this.consensus_wind = consensus_wind;
		this.tariffplan_code = tariffplan_code;
		this.tariffplan_name = tariffplan_name;
		this.contract_crm_id = contract_crm_id;
		this.crm_id = crm_id;
		this.preNoTax = preNoTax;
	}

	public String getContract_code() {
		return contract_code;
	}

	/**
	 * Setters return this so they chain, e.g. new Line().setMsisdn(m).setStatus(s).
	 */
	public Line setContract_code(String contract_code) {
		this.contract_code = contract_code;
		return this;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public Line setMsisdn(String msisdn) {
		this.msisdn = msisdn;
		return this;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public Line setPayment_type(String payment_type) {
		this.payment_type = payment_type;
		return this;
	}

	public String getRowid() {
		return rowid;
	}

	public Line setRowid(String rowid) {
		this.rowid = rowid;
		return this;
	}

	public String getStatus() {
		return status;
	}

	public Line setStatus(String status) {
		this.status = status;
		return this;
	}

	public String getLine_type() {
		return line_type;
	}

	public Line setLine_type(String line_type) {
		this.line_type = line_type;
		return this;
	}

	public boolean isPreferred() {
		return preferred;
	}

	public Line setPreferred(boolean preferred) {
		this.preferred = preferred;
		return this;
	}

	public String getActivation_date() {
		return activation_date;
	}

	public Line setActivation_date(String activation_date) {
		this.activation_date = activation_date;
		return this;
	}

	public String getActivation_date_plan() {
		return activation_date_plan;
	}

	public Line setActivation_date_plan(String activation_date_plan) {
		this.activation_date_plan = activation_date_plan;
		return this;
	}

	public String getConsensus_mobile() {
		return consensus_mobile;
	}

	public Line setConsensus_mobile(String consensus_mobile) {
		this.consensus_mobile = consensus_mobile;
		return this;
	}

	public String getConsensus_others() {
		return consensus_others;
	}

	public Line setConsensus_others(String consensus_others) {
		this.consensus_others = consensus_others;
		return this;
	}

	public String getConsensus_wind() {
		return consensus_wind;
	}

	public Line setConsensus_wind(String consensus_wind) {
		this.consensus_wind = consensus_wind;
		return this;
	}

	public String getTariffplan_code() {
		return tariffplan_code;
	}

	public Line setTariffplan_code(String tariffplan_code) {
		this.tariffplan_code = tariffplan_code;
		return this;
	}

	public String getTariffplan_name() {
		return tariffplan_name;
	}

	public Line setTariffplan_name(String tariffplan_name) {
		this.tariffplan_name = tariffplan_name;
		return this;
	}

	public String getContract_crm_id() {
		return contract_crm_id;
	}

	public Line setContract_crm_id(String contract_crm_id) {
		this.contract_crm_id = contract_crm_id;
		return this;
	}

	public String getCrm_id() {
		return crm_id;
	}

	public Line setCrm_id(String crm_id) {
		this.crm_id = crm_id;
		return this;
	}
	
	public String getPreNoTax() {
		return preNoTax;
	}
	/**
	 * Returns void, unlike the other setters, so in a chain it can only come last.
	 */
	public void setPreNoTax(String preNoTax) {
		this.preNoTax = preNoTax;
	}

	/** The name the customer gave the line, shown instead of its number when set. */
	public String getAlias() {
		return alias;
	}

	public Line setAlias(String alias) {
		this.alias = alias;
		return this;
	}

	@Override
	public String toString() {
		// Leaves out preNoTax and alias.
		return "Line [ contract_code = " + contract_code + ", msisdn = "
				+ msisdn + ", payment_type = " + payment_type + ", rowid = "
				+ rowid + ", status = " + status + ", line_type = " + line_type
				+ ", preferred = " + preferred + ", activation_date = "
				+ activation_date + ", activation_date_plan = "
				+ activation_date_plan + ", consensus_mobile = "
				+ consensus_mobile + ", consensus_others = "
				+ consensus_others + ", consensus_wind = " + consensus_wind
				+ ", tariffplan_code = " + tariffplan_code
				+ ", tariffplan_name = " + tariffplan_name
				+ ", contract_crm_id = " + contract_crm_id + ", crm_id = "
				+ crm_id + ", parameters = " + ", parameters = " + " ]";
	}
	/**
	 * Ranks lines in three groups, compared case-insensitively: POST lines that are not INFOSTRADA
	 * come first, PRE lines second and INFOSTRADA lines third. Example: this PRE and another POST
	 * of line type MOBILE gives 1, so the prepaid line sorts after. payment_type and line_type
	 * must be non-null on both lines.
	 */
	@Override
	public int compareTo(Line another) {
		int ret = 0;
		if (this.payment_type.equalsIgnoreCase("POST") && ! this.line_type.equalsIgnoreCase("INFOSTRADA")){
			if (another.payment_type.equalsIgnoreCase("POST") && ! another.line_type.equalsIgnoreCase("INFOSTRADA"))
				ret = 0;
			else if (another.payment_type.equalsIgnoreCase("PRE"))
				ret = -1;
			else if (another.line_type.equalsIgnoreCase("INFOSTRADA"))
				ret = -1;
		} else if (this.payment_type.equalsIgnoreCase("PRE")) {
			// Payment type is tested before line type, so a PRE line of type INFOSTRADA counts as
			// prepaid.
			if (another.payment_type.equalsIgnoreCase("POST") && ! another.line_type.equalsIgnoreCase("INFOSTRADA"))
				ret = 1;
			else if (another.payment_type.equalsIgnoreCase("PRE"))
				ret = 0;
			else if (another.line_type.equalsIgnoreCase("INFOSTRADA"))
				ret = -1;
		} else if (this.line_type.equalsIgnoreCase("INFOSTRADA")) {
			// Reached only for non-PRE lines of type INFOSTRADA, including POST ones, which the
			// first branch excludes.
			if (another.payment_type.equalsIgnoreCase("PRE"))
				ret = 1;
			else if (another.payment_type.equalsIgnoreCase("POST") && ! another.line_type.equalsIgnoreCase("INFOSTRADA"))
				ret = 1;
			else if (another.line_type.equalsIgnoreCase("INFOSTRADA"))
				ret = 0;
		}
		// Stays 0 when a line fits none of the three groups, e.g. an unknown payment type, so such
		// lines compare equal to everything.
		return ret;
	}

}
