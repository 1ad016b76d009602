package it.wind.valvoNix.bean;

import it.wind.valvoNix.bean.LineSummaryFisso.Parameter;
import java.util.List;

/**
 * A child line of a kids offer: its number and its parameters (the first one tells its role, MASTER or not).
 */
public class Child {

	private String msisdn;
	private List<Parameter> parameters;

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public List<Parameter> getParameters() {
		return parameters;
	}
}
