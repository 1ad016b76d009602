/*
 * Wraps a Response, one Servizio and a version string, created empty or all at once, with setters
 * that return this for chaining.
 */
package it.wind.valvoNix.bean;

public class WindStoreLeafResponse {
	private Response response;
	private Servizio servizio;
	private String version;
	
	public WindStoreLeafResponse() {
	}

	public WindStoreLeafResponse(Response response, Servizio servizio,
			String version) {
		super();
		this.response = response;
		this.servizio = servizio;
		this.version = version;
	}

	public Response getResponse() {
		return response;
	}

	public WindStoreLeafResponse setResponse(Response response) {
		this.response = response;
		return this;
	}

	public Servizio getServizio() {
		return servizio;
	}

	public WindStoreLeafResponse setServizio(Servizio servizio) {
		this.servizio = servizio;
		return this;
	}

	public String getVersion() {
		return version;
	}

	public WindStoreLeafResponse setVersion(String version) {
		this.version = version;
		return this;
	}

	/**
	 * Only response and version appear in the text; servizio is not printed, so logging this
	 * object does not show the service it carries.
	 */
	@Override
	public String toString() {
		return "WindStoreLeafResponse [response=" + response + ", version="
				+ version + "]";
	}
}
