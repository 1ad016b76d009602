/*
 * Carries a settings-read reply: a status block, an ID, a success flag, two string flags and a
 * field named get, with plain getters and void setters.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

public class CustomerSettingsRead {
	
	private Response response;
	private String responseID;
	
	/**
	 * Gson reads and writes this field under the capitalised key FlagRicordamiCC instead of the
	 * Java name; the same applies to flagRicordamiPP below with its own key.
	 */
	@SerializedName("FlagRicordamiCC")
	private String flagRicordamiCC;
	
	private String get;
	private Boolean isSuccessful;
	
	@SerializedName("FlagRicordamiPP")
	private String flagRicordamiPP;
	
	/**
	 * This is the only constructor and it takes all six values. With no no-argument constructor,
	 * any code creating an instance must supply each one, even if it is null.
	 */
	public CustomerSettingsRead(Response response, String responseID,
			String flagRicordamiCC, String get, Boolean isSuccessful,
			String flagRicordamiPP) {
		super();
		this.response = response;
		this.responseID = responseID;
		this.flagRicordamiCC = flagRicordamiCC;
		this.get = get;
		this.isSuccessful = isSuccessful;
		this.flagRicordamiPP = flagRicordamiPP;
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

	public String getFlagRicordamiCC() {
		return flagRicordamiCC;
	}

	public void setFlagRicordamiCC(String flagRicordamiCC) {
		this.flagRicordamiCC = flagRicordamiCC;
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

	public String getFlagRicordamiPP() {
		return flagRicordamiPP;
	}

	public void setFlagRicordamiPP(String flagRicordamiPP) {
		this.flagRicordamiPP = flagRicordamiPP;
	}

	
}
