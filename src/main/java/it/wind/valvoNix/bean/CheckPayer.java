package it.wind.valvoNix.bean;

/**
 * Answer of the WIDE procedure checkPayer: whether the payer may top up the line (checkResult "0").
 */
public class CheckPayer {

	private Response response;
	private String checkResult;

	public Response getResponse() {
		return response;
	}

	public String getCheckResult() {
		return checkResult;
	}
}
