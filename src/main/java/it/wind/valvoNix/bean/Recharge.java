/*
 * Holds one recharge record as five strings. Three of the fields are read and written under
 * hyphenated JSON keys through Gson's @SerializedName. The setters return the instance, so several
 * fields can be set in one chained expression.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

public class Recharge {
	
private String amount;
	
	/**
	 * Gson uses the annotation value as the JSON key, so renaming the Java field keeps the key
	 * "cost-paied", but editing the annotation changes what is read and written.
	 */
	@SerializedName("cost-paied")
	private String cost_paied;
	
	private String msisdn;
	
	@SerializedName("enabled-ref")
	private String enabled_ref;
	
	@SerializedName("transaction-id")
	private String transaction_id;

	/**
	 * Every field is null until a setter or the five-argument constructor fills it.
	 */
	public Recharge() {
		
	}

	public Recharge(String amount, String cost_paied, String msisdn,
			String enabled_ref, String transaction_id) {
		
		this.amount = amount;
		this.cost_paied = cost_paied;
		this.msisdn = msisdn;
		this.enabled_ref = enabled_ref;
		this.transaction_id = transaction_id;
	}

	public String getAmount() {
		return amount;
	}

	/**
	 * Returns this, so calls chain, e.g. new Recharge().setAmount(a).setMsisdn(m) sets both fields
	 * and yields the same object.
	 */
	public Recharge setAmount(String amount) {
		this.amount = amount;
		return this;
	}

	public String getCost_paied() {
		return cost_paied;
	}

	public Recharge setCost_paied(String cost_paied) {
		this.cost_paied = cost_paied;
		   return this;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public Recharge setMsisdn(String msisdn) {
		this.msisdn = msisdn;
		   return this;
	}

	public String getEnabled_ref() {
		return enabled_ref;
	}

	public Recharge setEnabled_ref(String enabled_ref) {
		this.enabled_ref = enabled_ref;
		   return this;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public Recharge setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
		   return this;
	}

	/**
	 * Fields that are null print as the text "null", since string concatenation converts them that
	 * way.
	 */
	@Override
	public String toString() {
		return "Recharge [amount=" + amount + ", cost_paied=" + cost_paied + ", msisdn=" + msisdn + ", enabled_ref="
				+ enabled_ref + ", transaction_id=" + transaction_id + "]";
	}
	
	
	
	
	

}
