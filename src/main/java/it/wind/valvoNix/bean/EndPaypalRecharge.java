package it.wind.valvoNix.bean;

/**
 * Answer of the WIDE procedure endPaypalRechargeNew: the outcome of a PayPal top-up, its transaction, the amount paid and the channel's message.
 */
public class EndPaypalRecharge {

	private Response response;
	private String transactionId;
	private String amountpaid;
	private String channelMsg;

	public Response getResponse() {
		return response;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getAmountpaid() {
		return amountpaid;
	}

	public String getChannelMsg() {
		return channelMsg;
	}
}
