package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the TYPO procedure roamingOptions: the roaming options of the mobile lines.
 */
public class OptionsEstero {

	private Response response;
	private List<OptionEstero> options;

	public Response getResponse() {
		return response;
	}

	public List<OptionEstero> getOptions() {
		return options;
	}
}
