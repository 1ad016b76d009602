/*
 * Holds a recharge history response. It has status fields plus a list of Recharges_history
 * entries, one per recharge, each with five strings read from hyphenated JSON keys through
 * @SerializedName. Recharges_history is an inner class, so creating one directly needs an
 * enclosing RechargeHistory instance.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RechargeHistory {

	private String responseID;
	/**
	 * Under Gson's default naming this field is bound to the JSON key "get".
	 */
	private String get;
	/**
	 * Stays null when no value was set, which is distinct from false.
	 */
	private Boolean isSuccessful;
	
	/**
	 * Starts empty, but the setter stores the given reference, so passing null makes the getter
	 * return null.
	 */
	private List<Recharges_history> recharges_history  = new ArrayList<Recharges_history>();
	
	public String getResponseID() {
		return responseID;
	}

	public void setResponseID(String responseID) {
		this.responseID = responseID;
	}

	public String getGet() {
		return get;
	}

	public void setGet(String get) {
		this.get = get;
	}

	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}
	
	/**
	 * @return the recharges_history
	 */
	public List<Recharges_history> getRecharges_history() {
		return recharges_history;
	}

	/**
	 * @param recharges_history the recharges_history to set
	 */
	public void setRecharges_history(List<Recharges_history> recharges_history) {
		this.recharges_history = recharges_history;
	}

	/**
	 * Amounts, bonus and date are all kept as the raw strings from the keys "recharge-amount" and
	 * so on. Nothing here parses or validates them.
	 */
	public class Recharges_history {
	

		@SerializedName("recharge-amount")
		private String recharge_amount;
		
		@SerializedName("recharge-bonus")
		private String recharge_bonus;
		
		@SerializedName("recharge-date")
		private String recharge_date;
		
		@SerializedName("recharge-msisdn")
		private String recharge_msisdn;
		
		@SerializedName("recharge-type")
		private String recharge_type;
		
		public String getRecharge_type() {
			return recharge_type;
		}
		public void setRecharge_type(String recharge_type) {
			this.recharge_type = recharge_type;
		}
		public String getRecharge_bonus() {
			return recharge_bonus;
		}
		public void setRecharge_bonus(String recharge_bonus) {
			this.recharge_bonus = recharge_bonus;
		}
		
		public String getRecharge_date() {
			return recharge_date;
		}
		public void setRecharge_date(String recharge_date) {
			this.recharge_date = recharge_date;
		}
		public String getRecharge_amount() {
			return recharge_amount;
		}
		public void setRecharge_amount(String recharge_amount) {
			this.recharge_amount = recharge_amount;
		}
		public String getRecharge_msisdn() {
			return recharge_msisdn;
		}
		public void setRecharge_msisdn(String recharge_msisdn) {
			this.recharge_msisdn = recharge_msisdn;
		}
		
	}
	
}
