/*
 * Holds one deactivation reply with status block, code, ID, success flag, reason, headers, two
 * Integer timings and a version; setters return this for chaining.
 */
package it.wind.valvoNix.bean;

/**
 * Same fields and types as QuaneDexActivate. The two classes share no common type, so code handling
 * both must treat them separately.
 */
public class QuaneDexDeactivate {
	private Response response;
	private Integer statusCode;
	private String responseID;
	/**
	 * Boxed, so an absent flag is null. Testing it with a plain if unboxes it and throws
	 * NullPointerException when it is null.
	 */
	private Boolean isSuccessful;
	private String statusReason;
	private ResponseHeaders responseHeaders;
	/**
	 * Integer rather than Long, so values taken from CustomerDetailsResponse must be narrowed to
	 * fit.
	 */
	private Integer responseTime;
	private Integer totalTime;
	private String version;
	
	/**
	 * Leaves all fields null, ready to be filled step by step through the setters.
	 */
	public QuaneDexDeactivate() {
	}
	
	/**
	 * Copies each argument into its field unchanged, with no validation. responseTime and
	 * totalTime sit next to each other as Integer, so a swapped pair compiles without any warning.
	 */
	public QuaneDexDeactivate(Response response, Integer statusCode, String responseID,
			Boolean isSuccessful, String statusReason,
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
	 * Returning this lets calls chain, as in new
	 * QuaneDexDeactivate().setStatusCode(code).setVersion(v).
	 */
	public QuaneDexDeactivate setResponse(Response response) {
		this.response = response;
		return this;
	}



	public Integer getStatusCode() {
		return statusCode;
	}

	public QuaneDexDeactivate setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
		return this;
	}



	public String getResponseID() {
		return responseID;
	}

	public QuaneDexDeactivate setResponseID(String responseID) {
		this.responseID = responseID;
		return this;
	}


	public Boolean getIsSuccessful() {
		return isSuccessful;
	}


	public QuaneDexDeactivate setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
		return this;
	}


	public String getStatusReason() {
		return statusReason;
	}

	public QuaneDexDeactivate setStatusReason(String statusReason) {
		this.statusReason = statusReason;
		return this;
	}

	public ResponseHeaders getResponseHeaders() {
		return responseHeaders;
	}

	/**
	 * Stored and returned, but left out of toString.
	 */
	public QuaneDexDeactivate setResponseHeaders(ResponseHeaders responseHeaders) {
		this.responseHeaders = responseHeaders;
		return this;
	}

	public Integer getResponseTime() {
		return responseTime;
	}

	public QuaneDexDeactivate setResponseTime(Integer responseTime) {
		this.responseTime = responseTime;
		return this;
	}

	public Integer getTotalTime() {
		return totalTime;
	}

	public QuaneDexDeactivate setTotalTime(Integer totalTime) {
		this.totalTime = totalTime;
		return this;
	}

	public String getVersion() {
		return version;
	}


	public QuaneDexDeactivate setVersion(String version) {
		this.version = version;
		return this;
	}


	@Override
	public String toString() {
		// Prints eight fields in declaration order, leaving out responseHeaders; null fields show
		// as null.
		return "QuaneDexDeactivate [response=" + response + ", statusCode="
				+ statusCode + ", responseID=" + responseID + ", isSuccessful="
				+ isSuccessful + ", statusReason=" + statusReason
				+ ", responseTime=" + responseTime + ", totalTime=" + totalTime
				+ ", version=" + version + "]";
	}

}
