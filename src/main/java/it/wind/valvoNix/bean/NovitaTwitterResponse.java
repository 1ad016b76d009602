package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the WIDE procedure socialTwitter: the operator's latest tweets.
 */
public class NovitaTwitterResponse {

	private List<TwitterResult> results;

	public List<TwitterResult> getResults() {
		return results;
	}
}
