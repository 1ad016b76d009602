/*
 * Holds one activation reply: status block, status code, reply ID, success flag, reason, headers,
 * two timing values and a version. Every setter returns this, so a reply can be filled in a single
 * chained expression.
 */
package it.wind.valvoNix.bean;

/**
 * Same layout as QuaneDexDeactivate. Here responseTime and totalTime are Integer, while
 * CustomerDetailsResponse uses Long for them.
 */
public class QuaneDexActivate {
	
	private Response response;
	private Integer statusCode;
	private String responseID;
	/**
	 * Boxed Boolean, so a reply with no flag reads as null rather than false.
	 */
	private Boolean isSuccessful;
	private String statusReason;
	private ResponseHeaders responseHeaders;
	/**
	 * Boxed Integer: null when absent, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer responseTime;
	private Integer totalTime;
	private String version;
	
	/**
	 * Leaves all nine fields null.
	 */
	public QuaneDexActivate() {
	}
	
	/**
	 * Stores each argument unchanged. responseTime and totalTime are adjacent Integer parameters,
	 * so swapping them still compiles.
	 */
	public QuaneDexActivate(Response response, Integer statusCode,
			String responseID, Boolean isSuccessful, String statusReason,
			ResponseHeaders responseHeaders, Integer responseTime,
			Integer totalTime, String version) {
		super();
		this.response = response;
		this.statusCode = statusCode;
		this.responseID = responseID;
		this.isSuccessful = isSuccessful;
		this.statusReason = statusReason;
		this.responseHeaders = responseHeaders;
		this.responseTime = responseTime;
		this.totalTime = totalTime;
		this.version = version;
	}

	public Response getResponse() {
		return response;
	}



	/**
	 * Returns this, so calls chain, e.g. new
	 * QuaneDexActivate().setStatusCode(200).setIsSuccessful(true) builds a reply in one
	 * expression.
	 */
	public QuaneDexActivate setResponse(Response response) {
		this.response = response;
		return this;
	}



	public Integer getStatusCode() {
		return statusCode;
	}

	public QuaneDexActivate setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
		return this;
	}



	public String getResponseID() {
		return responseID;
	}

	public QuaneDexActivate setResponseID(String responseID) {
		this.responseID = responseID;
		return this;
	}


	public Boolean getIsSuccessful() {
		return isSuccessful;
	}


	public QuaneDexActivate setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
		return this;
	}


	public String getStatusReason() {
		return statusReason;
	}

	public QuaneDexActivate setStatusReason(String statusReason) {
		this.statusReason = statusReason;
		return this;
	}

	public ResponseHeaders getResponseHeaders() {
		return responseHeaders;
	}

	public QuaneDexActivate setResponseHeaders(ResponseHeaders responseHeaders) {
		this.responseHeaders = responseHeaders;
		return this;
	}

	public Integer getResponseTime() {
		return responseTime;
	}

	/**
	 * Takes an Integer, not a Long, so a timing value from CustomerDetailsResponse needs an
	 * explicit conversion first.
	 */
	public QuaneDexActivate setResponseTime(Integer responseTime) {
		this.responseTime = responseTime;
		return this;
	}

	public Integer getTotalTime() {
		return totalTime;
	}

	public QuaneDexActivate setTotalTime(Integer totalTime) {
		this.totalTime = totalTime;
		return this;
	}

	public String getVersion() {
		return version;
	}


	public QuaneDexActivate setVersion(String version) {
		this.version = version;
		return this;
	}


	@Override
	public String toString() {
		// Prints eight of the nine fields. responseHeaders is not included, so it never appears in
		// output built from this method.
		return "QuaneDexActivate [response=" + response + ", statusCode="
				+ statusCode + ", responseID=" + responseID + ", isSuccessful="
				+ isSuccessful + ", statusReason=" + statusReason
				+ ", responseTime=" + responseTime + ", totalTime=" + totalTime
				+ ", version=" + version + "]";
	}


	
}
