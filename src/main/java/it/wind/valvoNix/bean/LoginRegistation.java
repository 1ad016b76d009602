package it.wind.valvoNix.bean;

/**
 * Answer of the last step of a registration or recovery: the username the customer logs in with.
 */
public class LoginRegistation {

	private String username;

	public String getUsername() {
		return username;
	}
}
