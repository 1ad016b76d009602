package it.wind.valvoNix.bean;

/**
 * Response bean with a Response, a message, a success flag, the child's customer and contract
 * codes, and family fields. There is no constructor taking values, so every field starts null
 * until its setter runs.
 */
public class CheckFamilyChild {
	private Response response;
	private String message;
	/**
	 * This is Boolean rather than boolean. Null means it was never set, and unboxing null in a
	 * condition throws NullPointerException. Treat a null getIsSuccessful result as its own case.
	 */
	private Boolean isSuccessful;
	private String chec;
	private String customerCodeChild;
	private String contractCodeChild;
	private String ruolo;
	private String idFamiglia;
	private String codFamiglia;

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the chec
	 */
	public String getChec() {
		return chec;
	}

	/**
	 * @param chec the chec to set
	 */
	public void setChec(String chec) {
		this.chec = chec;
	}

	/**
	 * @return the response
	 */
	public Response getResponse() {
		return response;
	}

	/**
	 * @param response the response to set
	 */
	public void setResponse(Response response) {
		this.response = response;
	}

	/**
	 * @return the customerCodeChild
	 */
	public String getCustomerCodeChild() {
		return customerCodeChild;
	}

	/**
	 * @param customerCodeChild the customerCodeChild to set
	 */
	public void setCustomerCodeChild(String customerCodeChild) {
		this.customerCodeChild = customerCodeChild;
	}

	/**
	 * @return the contractCodeChild
	 */
	public String getContractCodeChild() {
		return contractCodeChild;
	}

	/**
	 * @param contractCodeChild the contractCodeChild to set
	 */
	public void setContractCodeChild(String contractCodeChild) {
		this.contractCodeChild = contractCodeChild;
	}

	/**
	 * @return the isSuccessful
	 */
	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	/**
	 * @param isSuccessful the isSuccessful to set
	 */
	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	/**
	 * @return the ruolo
	 */
	public String getRuolo() {
		return ruolo;
	}

	/**
	 * @param ruolo the ruolo to set
	 */
	public void setRuolo(String ruolo) {
		this.ruolo = ruolo;
	}

	/**
	 * @return the idFamiglia
	 */
	public String getIdFamiglia() {
		return idFamiglia;
	}

	/**
	 * @param idFamiglia the idFamiglia to set
	 */
	public void setIdFamiglia(String idFamiglia) {
		this.idFamiglia = idFamiglia;
	}

	/**
	 * @return the codFamiglia
	 */
	public String getCodFamiglia() {
		return codFamiglia;
	}

	/**
	 * @param codFamiglia the codFamiglia to set
	 */
	public void setCodFamiglia(String codFamiglia) {
		this.codFamiglia = codFamiglia;
	}

}
