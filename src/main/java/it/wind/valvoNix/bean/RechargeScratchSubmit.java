/*
 * Holds the result of a scratch recharge submission as strings, a Response and a Boolean success
 * flag. Each field except voucherGroup has a getter and a setter. voucherGroup has only a getter,
 * so outside code cannot assign it; only reflection, such as a JSON binder writing fields
 * directly, can fill it.
 */
package it.wind.valvoNix.bean;

public class RechargeScratchSubmit {

	private String voucherGroup;
	private Response response;
	private String actionCode;
	/**
	 * Stays null when no value was set, which is distinct from false.
	 */
	private Boolean isSuccessful;
	/**
	 * The recharge value and bonus are kept as strings, so no numeric format is enforced.
	 */
	private String rechargeValue;
	private String rec;
	private String timeStamp;
	private String transactionID;
	private String rechargeBonus;
	
	
	public Response getResponse() {
		return response;
	}
	public void setResponse(Response response) {
		this.response = response;
	}
	
	public String getActionCode() {
		return actionCode;
	}
	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}
	public String getRechargeValue() {
		return rechargeValue;
	}
	public void setRechargeValue(String rechargeValue) {
		this.rechargeValue = rechargeValue;
	}
	public String getRec() {
		return rec;
	}
	public void setRec(String rec) {
		this.rec = rec;
	}
	public String getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	public Boolean getIsSuccessful() {
		return isSuccessful;
	}
	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}
	public String getTransactionID() {
		return transactionID;
	}
	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}
	
	public String getRechargeBonus() {
		return rechargeBonus;
	}
	public void setRechargeBonus(String rechargeBonus) {
		this.rechargeBonus = rechargeBonus;
	}
	/**
	 * @return the voucherGroup
	 */
	public String getVoucherGroup() {
		// Returns null unless the field was filled by reflection, since nothing in this class
		// assigns it.
		return voucherGroup;
	}
	
	
	
	
	
	
	
}
