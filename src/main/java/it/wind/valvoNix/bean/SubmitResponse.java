package it.wind.valvoNix.bean;

/**
 * The outcome of a submitted request (a code check, an option change, a purchase).
 */
public class SubmitResponse {

	private Response response;

	public Response getResponse() {
		return response;
	}
}
