package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the TYPO procedure vasMobileTicketingDetails: a ticketing service that is bought by
 * sending an SMS.
 */
public class MyTicketLeafResponse {

	private Response response;
	private Servizio servizio;

	public Response getResponse() {
		return response;
	}

	public Servizio getServizio() {
		return servizio;
	}

	/** The service: its name and description, the number and text of the SMS that buys it, its details. */
	public static class Servizio {
		private String name;
		private String description;
		private String requestNumber;
		private String smsText;
		private List<Info> info;

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public String getRequestNumber() {
			return requestNumber;
		}

		public String getSmsText() {
			return smsText;
		}

		public List<Info> getInfo() {
			return info;
		}
	}
}
