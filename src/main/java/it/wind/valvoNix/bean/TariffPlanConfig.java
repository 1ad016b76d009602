/*
 * Holds a tariff plan response: status code and reason, a success flag, timing figures, a version,
 * response headers and the list of Tariff plans. Plain getters and void setters give access to
 * each field, and nothing is computed.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class TariffPlanConfig {
	
	private String responseID;
	private Integer statusCode;
	private Response response;
	/**
	 * Boolean and Integer wrappers stay null when unset, so unboxing them, as in if
	 * (getIsSuccessful()), throws a NullPointerException on a default-built object.
	 */
	private Boolean isSuccessful;
	private String statusReason;
	private List<Tariff> tariff_plans;
	private ResponseHeaders responseHeaders;
	/**
	 * totalTime and responseTime are plain integers, and this class fixes no unit for them.
	 */
	private Integer totalTime;
	private Integer responseTime;
	private String version;
	
	/**
	 * Starts tariff_plans as an empty list so callers can iterate or add without a null check. The
	 * other fields stay null.
	 */
	public TariffPlanConfig() {
		super();
		this.tariff_plans =  new ArrayList<Tariff>();
	}
	
	/**
	 * Stores each argument as given, so tariff_plans here may be null, unlike the default
	 * constructor's empty list.
	 */
	public TariffPlanConfig(String responseID, Integer statusCode,
			Response response, Boolean isSuccessful, String statusReason,
			List<Tariff> tariff_plans, ResponseHeaders responseHeaders,
			Integer totalTime, Integer responseTime, String version) {
		super();
		this.responseID = responseID;
		this.statusCode = statusCode;
		this.response = response;
		this.isSuccessful = isSuccessful;
		this.statusReason = statusReason;
		this.tariff_plans = tariff_plans;
		this.responseHeaders = responseHeaders;
		this.totalTime = totalTime;
		this.responseTime = responseTime;
		this.version = version;
	}

	/**
	 * Getter for response; its setter sits at the end of the class.
	 */
	public Response getResponse() {
		return response;
	}

	public String getResponseID() {
		return responseID;
	}

	public void setResponseID(String responseID) {
		this.responseID = responseID;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	public List<Tariff> getTariff_plans() {
		return tariff_plans;
	}

	public void setTariff_plans(List<Tariff> tariff_plans) {
		this.tariff_plans = tariff_plans;
	}

	public ResponseHeaders getResponseHeaders() {
		return responseHeaders;
	}

	public void setResponseHeaders(ResponseHeaders responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

	public Integer getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(Integer totalTime) {
		this.totalTime = totalTime;
	}

	public Integer getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(Integer responseTime) {
		this.responseTime = responseTime;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setResponse(Response response) {
		this.response = response;		
	}
	
	
	
}
