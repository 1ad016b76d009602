package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the WIDE procedure lineServices: the services of a line, those of the customer record
 * (CRM) and those of the network.
 */
public class LineServices {

	private Line_services line_services;

	public Line_services getLine_services() {
		return line_services;
	}

	public static class Line_services {
		private List<Line_service> services_crm;
		private List<Line_service> services_network;

		public List<Line_service> getServices_crm() {
			return services_crm;
		}

		public List<Line_service> getServices_network() {
			return services_network;
		}
	}

	/** One service: its name, code, state and activation date. */
	public static class Line_service {
		private String name;
		private String code;
		private String status;
		private String activation_date;

		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}

		public String getStatus() {
			return status;
		}

		public String getActivation_date() {
			return activation_date;
		}
	}
}
