/*
 * Holds one customer-details reply as plain data: a status block, status code, reply ID, the
 * CustomerDetails payload, success flag, reason, headers, two timing values and a version. Every
 * setter returns this, so a reply can be filled in one chained expression, and toString renders
 * all ten fields.
 */
package it.wind.valvoNix.bean;

public class CustomerDetailsResponse {
	
	private Response response;
	private Integer statusCode; 
	private String responseID;
	/**
	 * The only customer payload slot. This class never creates a CustomerDetails, so the field
	 * stays null unless the full constructor or setCustomer_details provides one.
	 */
	private CustomerDetails customer_details;
	/**
	 * Boxed Boolean: an unset reply yields null rather than false, and unboxing that null in a
	 * condition throws NullPointerException.
	 */
	private Boolean isSuccessful; 
	private String statusReason;
	private ResponseHeaders responseHeaders; 
	/**
	 * Long here, while QuaneDexActivate and QuaneDexDeactivate hold the same two values as
	 * Integer, so copying between them needs a conversion.
	 */
	private Long responseTime;
	private Long totalTime;
	private String version; 
	
	// constructors
	
	public CustomerDetailsResponse() {
		super();
	}

	/**
	 * Assigns each argument unchanged, with no null checks or copies. responseTime and totalTime
	 * are adjacent Long parameters, so passing them in swapped order still compiles.
	 */
	public CustomerDetailsResponse(Response response, Integer statusCode,
			String responseID, CustomerDetails customer_details,
			Boolean isSuccessful, String statusReason,
			ResponseHeaders responseHeaders, Long responseTime,
			Long totalTime, String version) {
		super();
		this.response = response;
		this.statusCode = statusCode;
		this.responseID = responseID;
		this.customer_details = customer_details;
		this.isSuccessful = isSuccessful;
		this.statusReason = statusReason;
		this.responseHeaders = responseHeaders;
		this.responseTime = responseTime;
		this.totalTime = totalTime;
		this.version = version;
	}


	// getter & setter
	
	public Response getResponse() {
		return response;
	}

	/**
	 * Returns this, as every setter here does, so calls chain, e.g. new
	 * CustomerDetailsResponse().setStatusCode(200).setIsSuccessful(true).
	 */
	public CustomerDetailsResponse setResponse(Response response) {
		this.response = response;
		return this;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	public CustomerDetailsResponse setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
		return this;
	}

	public String getResponseID() {
		return responseID;
	}

	public CustomerDetailsResponse setResponseID(String responseID) {
		this.responseID = responseID;
		return this;
	}

	public CustomerDetails getCustomer_details() {
		return customer_details;
	}

	public CustomerDetailsResponse setCustomer_details(CustomerDetails customer_details) {
		this.customer_details = customer_details;
		return this;
	}

	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	public CustomerDetailsResponse setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
		return this;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public CustomerDetailsResponse setStatusReason(String statusReason) {
		this.statusReason = statusReason;
		return this;
	}

	public ResponseHeaders getResponseHeaders() {
		return responseHeaders;
	}

	public CustomerDetailsResponse setResponseHeaders(ResponseHeaders responseHeaders) {
		this.responseHeaders = responseHeaders;
		return this;
	}

	public Long getResponseTime() {
		return responseTime;
	}

	public CustomerDetailsResponse setResponseTime(Long responseTime) {
		this.responseTime = responseTime;
		return this;
	}

	public Long getTotalTime() {
		return totalTime;
	}

	public CustomerDetailsResponse setTotalTime(Long totalTime) {
		this.totalTime = totalTime;
		return this;
	}

	public String getVersion() {
		return version;
	}

	public CustomerDetailsResponse setVersion(String version) {
		this.version = version;
		return this;
	}

	// print contents
	
	@Override
	public String toString() {
		// Null fields print as null, and nested objects print through their own toString.
		return "CustomerDetailsResponse [response=" + response
				+ ", statusCode=" + statusCode + ", responseID=" + responseID
				+ ", customer_details=" + customer_details + ", isSuccessful="
				+ isSuccessful + ", statusReason=" + statusReason
				+ ", responseHeaders=" + responseHeaders + ", responseTime="
				+ responseTime + ", totalTime=" + totalTime + ", version="
				+ version + "]";
	}
}
