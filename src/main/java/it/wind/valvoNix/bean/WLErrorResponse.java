/*
 * Holds an error reply's two Boolean flags, error code, error message and response ID; with no
 * declared constructor only the implicit no-argument one exists, so every field starts null and
 * setters return void.
 */
package it.wind.valvoNix.bean;

public class WLErrorResponse {
	/**
	 * The flags are Boolean wrappers rather than boolean, so a missing value stays null and
	 * unboxing it into a boolean throws NullPointerException.
	 */
	private Boolean authRequired;
	private String errorCode;
	private String errorMessage;
	private Boolean isSuccessful;
	private String responseID;
	
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getResponseID() {
		return responseID;
	}
	public void setResponseID(String responseID) {
		this.responseID = responseID;
	}
	public Boolean getIsSuccessful() {
		return isSuccessful;
	}
	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}
	public Boolean getAuthRequired() {
		return authRequired;
	}
	public void setAuthRequired(Boolean authRequired) {
		this.authRequired = authRequired;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
