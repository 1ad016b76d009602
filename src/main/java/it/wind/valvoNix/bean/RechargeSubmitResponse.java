/*
 * Wraps a Response, a response ID, a Recharge and a success flag. All four are set through the
 * constructor, and each can be replaced through its setter. Without a no-arg constructor, every
 * creation must pass all four values.
 */
package it.wind.valvoNix.bean;

public class RechargeSubmitResponse {

	private Response response;
	private String responseID;
	private Recharge recharge;
	/**
	 * Stays null when constructed with null, which is distinct from false.
	 */
	private Boolean isSuccessful;
	
	public RechargeSubmitResponse(Response response, String responseID,
			Recharge recharge, Boolean isSuccessful) {
		
		this.response = response;
		this.responseID = responseID;
		this.recharge = recharge;
		this.isSuccessful = isSuccessful;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public String getResponseID() {
		return responseID;
	}

	public void setResponseID(String responseID) {
		this.responseID = responseID;
	}

	public Recharge getRecharge() {
		return recharge;
	}

	public void setRecharge(Recharge recharge) {
		this.recharge = recharge;
	}

	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}
	
	
	
}
