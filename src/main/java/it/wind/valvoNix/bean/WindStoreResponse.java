/*
 * Pairs a version string and a Response with a list of Servizi, filled by constructor or by
 * chainable setters that return this.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class WindStoreResponse {
	/**
	 * The no-argument constructor keeps this empty list, while the three-argument constructor and
	 * setServizi replace it with the caller's list as given, which may be null.
	 */
	private List<Servizi> servizi = new ArrayList<Servizi>();
	private String version;
	private Response response;

	public WindStoreResponse() {
		super();
	}

	public WindStoreResponse(String version, Response response,
			List<Servizi> servizi) {
		super();
		this.version = version;
		this.response = response;
		this.servizi = servizi;
	}

	public String getVersion() {
		return version;
	}

	public WindStoreResponse setVersion(String version) {
		this.version = version;
		return this;
	}

	public Response getResponse() {
		return response;
	}

	public WindStoreResponse setResponse(Response response) {
		this.response = response;
		return this;
	}

	public List<Servizi> getServizi() {
		return servizi;
	}

	public WindStoreResponse setServizi(List<Servizi> servizi) {
		this.servizi = servizi;
		return this;
	}

	@Override
	public String toString() {
		return "WindStoreResponse [version=" + version + ", response="
				+ response + ", servizi=" + servizi + "]";
	}
}
