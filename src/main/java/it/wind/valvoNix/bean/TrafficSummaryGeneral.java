/*
 * Bundles a version string, a Response and a TrafficSummary from the billing package into one
 * object; the no-argument constructor leaves every field null, and each setter returns this so
 * fields can be filled in a chain.
 */
package it.wind.valvoNix.bean;

import billing.TrafficSummary;

public class TrafficSummaryGeneral {
	private String version;
	private Response response;
	private TrafficSummary traffic_summary;

	public TrafficSummaryGeneral() {
		super();
	}
	
	public TrafficSummaryGeneral(String version, Response response,
			TrafficSummary traffic_summary) {
		super();
		this.version = version;
		this.response = response;
		this.traffic_summary = traffic_summary;
	}

	public String getVersion() {
		return version;
	}

	public TrafficSummaryGeneral setVersion(String version) {
		this.version = version;
		return this;
	}

	public Response getResponse() {
		return response;
	}

	public TrafficSummaryGeneral setResponse(Response response) {
		this.response = response;
		return this;
	}

	public TrafficSummary getTraffic_summary() {
		return traffic_summary;
	}

	public TrafficSummaryGeneral setTraffic_summary(
			TrafficSummary traffic_summary) {
		this.traffic_summary = traffic_summary;
		return this;
	}

	/**
	 * Builds the text by plain concatenation, so an unset field appears as null and the nested
	 * objects contribute their own toString output.
	 */
	@Override
	public String toString() {
		return "TrafficSummaryGeneral [version=" + version + ", response="
				+ response + ", traffic_summary=" + traffic_summary + "]";
	}
}
