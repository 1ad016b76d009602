package it.wind.valvoNix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the WIDE procedure optionConfig for an option change: the outcome, the reminder text
 * ("wind ricorda") and the offers that the change removes from the line (listed as
 * TariffPlanChangeRequest.Outorders).
 */
public class OptionChangeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Response response;
	private String wind_ricorda;
	private List<TariffPlanChangeRequest.Outorders> outorders;

	public Response getResponse() {
		return response;
	}

	public String getWind_ricorda() {
		return wind_ricorda;
	}

	public List<TariffPlanChangeRequest.Outorders> getOutorders() {
		return outorders;
	}
}
