package it.wind.valvoNix.bean;

/**
 * A roaming option that a foreign operator's network offers; availability tells which customers see it.
 */
public class AvailableOption {

	private String name;
	private String telecom_operator_id;
	private String availability;

	public String getName() {
		return name;
	}

	public String getTelecom_operator_id() {
		return telecom_operator_id;
	}

	public String getAvailability() {
		return availability;
	}
}
