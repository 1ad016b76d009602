package it.wind.valvoNix.bean;

/**
 * A phone number of an address-book contact and its kind (mobile, home, work...), as the contact
 * page lists them.
 */
public class WindNumber {

	private String number;
	private String type;

	public WindNumber(String number, String type) {
		this.number = number;
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public String getType() {
		return type;
	}
}
