/*
 * Holds a version string, a Response and a single TrafficDetail as one value object. Fields are
 * set either through the three-argument constructor or through setters that return this, so calls
 * can be chained as new TrafficDetails().setVersion(v).setResponse(r).
 */
package it.wind.valvoNix.bean;

public class TrafficDetails {
	private String version;
	private Response response;
	private TrafficDetail traffic_details;
	
	/**
	 * Leaves all three fields null until the setters are called.
	 */
	public TrafficDetails() {
		super();
	}

	public TrafficDetails(String version, Response response,
			TrafficDetail traffic_details) {
		super();
		this.version = version;
		this.response = response;
		this.traffic_details = traffic_details;
	}

	public String getVersion() {
		return version;
	}

	public TrafficDetails setVersion(String version) {
		this.version = version;
		return this;
	}

	public Response getResponse() {
		return response;
	}

	public TrafficDetails setResponse(Response response) {
		this.response = response;
		return this;
	}

	public TrafficDetail getTraffic_details() {
		return traffic_details;
	}

	public TrafficDetails setTraffic_details(TrafficDetail traffic_details) {
		this.traffic_details = traffic_details;
		return this;
	}

	@Override
	public String toString() {
		return "TrafficDetails [version=" + version + ", response=" + response
				+ ", traffic_details=" + traffic_details + "]";
	}

	
}
