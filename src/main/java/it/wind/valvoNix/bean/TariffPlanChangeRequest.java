package it.wind.valvoNix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the WIDE procedure tariffplanConfig for a plan change: the outcome, the reminder text
 * ("wind ricorda") and the offers that the change removes from the line.
 */
public class TariffPlanChangeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Response response;
	private String wind_ricorda;
	private List<Outorders> outorders;

	public Response getResponse() {
		return response;
	}

	public String getWind_ricorda() {
		return wind_ricorda;
	}

	public List<Outorders> getOutorders() {
		return outorders;
	}

	/** An offer that leaves the line when the change is made. */
	public static class Outorders implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;

		public String getName() {
			return name;
		}
	}
}
