package it.wind.valvoNix.bean;

/**
 * Answer of the WIDE procedure endRegistrationNew.
 */
public class RegistrationEndResponse {

	private Response response;

	public Response getResponse() {
		return response;
	}
}
