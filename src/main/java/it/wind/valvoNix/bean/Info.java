package it.wind.valvoNix.bean;

/**
 * A label and its value describing a ticketing service (its cost, validity...).
 */
public class Info {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
