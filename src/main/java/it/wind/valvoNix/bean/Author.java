package it.wind.valvoNix.bean;

/**
 * The author of a news feed entry (its name).
 */
public class Author {

	private String name;

	public String getName() {
		return name;
	}
}
