/*
 * Holds the outcome of a recharge submission: a Response, plus strings for the code, date,
 * amounts, transaction ID, channel message and payment mode, and a Boolean flag. The only
 * constructor takes all nine values, so the compiler adds no no-arg constructor and every creation
 * must supply them. The setters can replace values afterwards.
 */
package it.wind.valvoNix.bean;

public class RechargeSubmitCTLResponse {
	
	private Response response;
	private String rec;
	
	/**
	 * Arguments are stored in the order given. Seven adjacent parameters are Strings, so swapping,
	 * e.g., rechargedAmount and amountPaid still compiles but stores the wrong values.
	 */
	public RechargeSubmitCTLResponse(Response response, String rec,
			String dataOperazione, Boolean isSuccessful,
			String rechargedAmount, String amountPaid, String transactionID,
			String channelMsg, String modalitaPagamento) {
		super();
		this.response = response;
		this.rec = rec;
		this.dataOperazione = dataOperazione;
		this.isSuccessful = isSuccessful;
		this.rechargedAmount = rechargedAmount;
		this.amountPaid = amountPaid;
		this.transactionID = transactionID;
		this.channelMsg = channelMsg;
		this.modalitaPagamento = modalitaPagamento;
	}
	public Response getResponse() {
		return response;
	}
	public void setResponse(Response response) {
		this.response = response;
	}
	public String getRec() {
		return rec;
	}
	public void setRec(String rec) {
		this.rec = rec;
	}
	
	public String getDataOperazione() {
		return dataOperazione;
	}
	public void setDataOperazione(String dataOperazione) {
		this.dataOperazione = dataOperazione;
	}
	/**
	 * These fields are declared below the accessors that use them, which Java allows; their
	 * position does not change when they are assigned.
	 */
	private String dataOperazione;
	private Boolean isSuccessful;
	private String rechargedAmount;
	public Boolean getIsSuccessful() {
		return isSuccessful;
	}
	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}
	public String getRechargedAmount() {
		return rechargedAmount;
	}
	public void setRechargedAmount(String rechargedAmount) {
		this.rechargedAmount = rechargedAmount;
	}
	public String getAmountPaid() {
		return amountPaid;
	}
	public void setAmountPaid(String amountPaid) {
		this.amountPaid = amountPaid;
	}
	public String getTransactionID() {
		return transactionID;
	}
	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}
	/**
	 * amountPaid and rechargedAmount are separate strings, and nothing here relates or compares
	 * them.
	 */
	private String amountPaid;
	private String transactionID;
	private String channelMsg;
	private String modalitaPagamento;
	public String getChannelMsg() {
		return channelMsg;
	}
	public void setChannelMsg(String channelMsg) {
		this.channelMsg = channelMsg;
	}
	public String getModalitaPagamento() {
		return modalitaPagamento;
	}
	public void setModalitaPagamento(String modalitaPagamento) {
		this.modalitaPagamento = modalitaPagamento;
	}
	

}
