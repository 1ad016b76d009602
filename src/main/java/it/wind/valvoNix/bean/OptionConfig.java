package it.wind.valvoNix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the WIDE procedure optionConfig: the options of an offer category. A plan catalogue
 * (TariffPlanConfig) is turned into one of these too, one Option a plan.
 */
public class OptionConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private Response response;
	private String version;
	private List<Option> options;

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<Option> getOptions() {
		return options;
	}

	public void setOptions(List<Option> options) {
		this.options = options;
	}
}
