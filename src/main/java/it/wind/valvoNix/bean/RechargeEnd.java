package it.wind.valvoNix.bean;

/**
 * Answer of a card top-up (rechargeSubmitCCNew): its outcome, the transaction, the amount topped up and paid, and the channel's message.
 */
public class RechargeEnd {

	private Response response;
	private String transactionId;
	private String amount;
	private String amountpaid;
	private String channelMsg;

	public Response getResponse() {
		return response;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getAmount() {
		return amount;
	}

	public String getAmountpaid() {
		return amountpaid;
	}

	public String getChannelMsg() {
		return channelMsg;
	}
}
